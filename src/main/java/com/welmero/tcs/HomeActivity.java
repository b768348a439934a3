/*
 * Startup screen that signs out any Facebook session, erases the app's private preferences and
 * starts an activity log. If a connection is reported, it runs the initial data load on a
 * background task, then opens the search screen on success. Otherwise it shows a dialog that
 * cannot be dismissed and whose button closes the activity.
 */
package com.welmero.tcs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;

import com.welmero.tcs.dialog.DialogDecision;
import com.welmero.tcs.model.LogBean;
import com.welmero.tcs.peticiones.ConsultaDatos;
import com.welmero.tcs.util.Internet;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;

public class HomeActivity extends Activity {
	Context context = null;
	Dialog dialog;
	Dialog ImagenCruzDelSur;
	private LogBean logApp = new LogBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FacebookSdk.sdkInitialize(getApplicationContext());
		// Facebook logout plus a null token and profile means every launch starts with no
		// signed-in user.
		LoginManager.getInstance().logOut();
		AccessToken.setCurrentAccessToken(null);
		Profile.setCurrentProfile(null);
		setContentView(R.layout.activity_home);
		context = this;
		Internet internet = new Internet(this.getApplicationContext());
		SharedPreferences sharedPreferences = getSharedPreferences("Cruz del Sur", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Clearing and committing synchronously wipes all stored values before the load begins, so
		// no earlier session data carries over.
		editor.clear();
		editor.commit();
		// The log is closed with finalizar only in the task's success path or its error-dialog
		// button; the no-connection dialog closes without it.
		logApp.iniciar(context, "", "", "HomeActivity");

		if (internet.internet()) {
			context = this;
			new carga().execute();

		} else {
			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrate for 1 second
			v.vibrate(1000);

			DialogDecision.Builder builder = new DialogDecision.Builder(context);
			builder.setMessage("Disculpe las molestias. \n Al parecer su conexión a internet está lenta o no está conectado.").setTitle("Cruz del Sur")
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							finish();
						}
					});
			dialog = builder.create();
			dialog.show();
			// With cancel disabled, pressing OK is the only way out, and it ends the activity.
			dialog.setCancelable(false);
		}
	}

	/**
	 * doInBackground keeps CargaInicial's result in bandera and returns null; onPostExecute reads
	 * bandera on the main thread to pick the next screen.
	 */
	class carga extends AsyncTask<String, String, String> {
		boolean bandera = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			bandera = new ConsultaDatos(context).CargaInicial();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (bandera) {
				logApp.finalizar();
				Intent intent = new Intent();
				intent = intent.setClass(HomeActivity.this, BusquedaActivity.class);
				startActivity(intent);
				// Finishing here removes this screen from the back stack.
				finish();
			} else {

				Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				// Vibrate for 1 second
				v.vibrate(1000);

				DialogDecision.Builder builder = new DialogDecision.Builder(context);
				builder.setMessage("Verifique su conexión de datos").setTitle("Cruz del Sur").setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						logApp.finalizar();
						finish();
					}
				});
				dialog = builder.create();
				dialog.show();
				dialog.setCancelable(false);
			}
		}
	}

}
