/*
 * Shows a password-reset form that sends the typed email to a remote service, and passes the
 * Fecha, CodOrigen and AgeOrigen extras it received on to the next screen. On creation it loads
 * the locally stored tickets to show how many there are. A Handler reposts a Runnable every 10
 * seconds. While tickets exist, that Runnable starts an AsyncTask that measures the minutes since
 * the first ticket's start time and warns the user, or ends the purchase once 19 minutes have
 * passed. Each navigation method removes that Runnable before it starts another activity and
 * finishes this one, so no check is left pending for a closed screen.
 */
package com.welmero.tcs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welmero.tcs.dialog.DialogAvisos;
import com.welmero.tcs.dialog.DialogAvisosCarga;
import com.welmero.tcs.dialog.DialogDecision;
import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.model.CarritoBean;
import com.welmero.tcs.model.ItinerarioBean;
import com.welmero.tcs.model.LogBean;
import com.welmero.tcs.model.PasajeBean;
import com.welmero.tcs.peticiones.ConsultaDatos;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RestablecerContrasenaActivity extends Activity {

	/**
	 * TamTitulo and TamSubtitulo are text sizes picked from the screen-size bucket and later
	 * handed to the cart summary; cant and suma hold the ticket count and the summed ImporteVal
	 * values from onCreate.
	 */
	private int TamTitulo,TamSubtitulo,cant,suma;
	private Context context;
	private String NextActivity, Fecha,CodOrigen,AgeOrigen;
	private LogBean logApp=new LogBean();
	private List<PasajeBean> ListaPasaje=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_restablecer_contrasena);
		
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		
		Bundle bundle = getIntent().getExtras();
		NextActivity=bundle.getString("NextActivity");
		Fecha = bundle.getString("Fecha");
		CodOrigen = bundle.getString("CodOrigen");
		AgeOrigen = bundle.getString("AgeOrigen");
		
		context=this;
		// The masked screenLayout bits pick the sizes: large and xlarge get 28/20, normal gets
		// 18/15, and small or any other bucket gets 15/12.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			TamTitulo=28;
			TamSubtitulo=20;
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			TamTitulo=28;
			TamSubtitulo=20;
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			TamTitulo=18;
			TamSubtitulo=15;
		// On a normal-size screen shorter than 500 pixels, the Form layout gets a 50-pixel top
		// margin and 10-pixel side margins.
		if(display.getHeight()<500){
				LinearLayout l=(LinearLayout)findViewById(R.id.Form);
				LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) l.getLayoutParams();
				params.setMargins(10, 50, 10, 0);
				l.setLayoutParams(params);
			}
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			TamTitulo=15;
			TamSubtitulo=12;
		}else{
			TamTitulo=15;
			TamSubtitulo=12;
		}
		

		DatabaseHelper dbHelper = new DatabaseHelper(context);
		ListaPasaje = dbHelper.getAllPasaje();
		dbHelper.close();
		suma=0;
		cant=ListaPasaje.size();
		
		// Each ImporteVal is parsed as an int, so a non-numeric or empty value throws
		// NumberFormatException and onCreate stops at this loop.
		for (int i = 0; i < ListaPasaje.size(); i++) {
			suma = suma + Integer.parseInt(ListaPasaje.get(i).getImporteVal());
		}
		
		((TextView) findViewById(R.id.cantPasajes)).setText(cant + "");

		// Starts the 10-second check cycle that the tiempo Runnable then keeps alive by reposting
		// itself.
		mHandlerTiempo.postDelayed(tiempo, 10000);
	}
	@Override
	protected void onResume() {
		// onResume always follows onCreate, which has already posted tiempo, so removing it first
		// leaves exactly one pending callback instead of two parallel cycles.
		mHandlerTiempo.removeCallbacks(tiempo);
		mHandlerTiempo.postDelayed(tiempo, 10000);
		logApp.iniciar(context,"", "", "RestablecerContraseñaActivity");
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Pausing ends the log session and cancels the timer; onResume restarts both, so checks
		// only run while the screen is in the foreground.
		logApp.finalizar();
		super.onPause();
		mHandlerTiempo.removeCallbacks(tiempo);
	}

	@Override
	protected void onRestart() {
		// The ticket list is reloaded so the timer measures against the current first ticket,
		// while the visible count comes from CarritoBean rather than from the list size.
		super.onRestart();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		ListaPasaje = dbHelper.getAllPasaje();
		dbHelper.close();
		CarritoBean carBean = new CarritoBean(context);
		((TextView) findViewById(R.id.cantPasajes)).setText(carBean.getCantidad() + "");
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		mHandlerTiempo.removeCallbacks(tiempo);
		super.onDestroy();
	}

	

	
	/**
	 * The email is trimmed before being sent, so surrounding spaces typed by the user never reach
	 * the service.
	 */
	public void resetear(View view) {
		EditText Email = (EditText) findViewById(R.id.EditTextEmail);
		new ResetearPassword().execute(Email.getText().toString().trim());
	}

	public void pasajeroFrecuente(View view) {
		Intent intent = new Intent(this, LoginFrecuenteActivity.class);
		intent.putExtra("Fecha", Fecha);
		intent.putExtra("CodOrigen", CodOrigen);
		intent.putExtra("AgeOrigen", AgeOrigen);
		mHandlerTiempo.removeCallbacks(tiempo);
		startActivity(intent);
		finish();
	}

	/**
	 * If any itineraries are stored, the user goes to the results screen with Fecha and CodOrigen;
	 * otherwise to the search screen with no extras.
	 */
	public void buscarItinerarios(View view) {

		DatabaseHelper dbHelper = new DatabaseHelper(context);

		List<ItinerarioBean> ListaItinerario = dbHelper.getAllItinerarios();
		dbHelper.close();
		if (ListaItinerario.size() > 0) {
			Intent intent = new Intent(this, ItinerariosResultadoActivity.class);
			intent.putExtra("Fecha", Fecha);
			intent.putExtra("CodOrigen", CodOrigen);
			mHandlerTiempo.removeCallbacks(tiempo);
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent(this, BusquedaActivity.class);
			mHandlerTiempo.removeCallbacks(tiempo);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * The purchase history is reached through InicioSesion, with NextActivity set to "Historico"
	 * so the login screen knows where to continue.
	 */
	public void HistorialCompras(View view) {
		Intent intent = new Intent(this, InicioSesion.class);
		intent.putExtra("NextActivity", "Historico");
		intent.putExtra("AgeOrigen", AgeOrigen);
		intent.putExtra("Fecha", Fecha);
		intent.putExtra("CodOrigen", CodOrigen);
		mHandlerTiempo.removeCallbacks(tiempo);
		startActivity(intent);
		finish();
	}

	public void AgenciasActivity(View view) {
		Intent intent = new Intent(this, AgenciasActivity.class);
		intent.putExtra("Fecha", Fecha);
		intent.putExtra("CodOrigen", CodOrigen);
		intent.putExtra("AgeOrigen", AgeOrigen);
		mHandlerTiempo.removeCallbacks(tiempo);
		startActivity(intent);
		finish();
	}

	public void resumenAsientos(View view) {
		AbrirResumen();
	}

	/**
	 * CarritoBean gets the count TextView so the summary can update it; with zero seats only a
	 * toast is shown.
	 */
	private void AbrirResumen() {
		
		TextView cantAsientos = (TextView)findViewById(R.id.cantPasajes);
		CarritoBean carBean = new CarritoBean(context,cantAsientos);
		
		if (carBean.getCantidad() > 0) {
			carBean.Resumen(TamTitulo,TamSubtitulo);
		}else{
			Toast.makeText(context, "No tiene ningún asiento en compra", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The back key is consumed (true) and replaced by a return to InicioSesion with the same
	    // NextActivity and extras this screen received.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        Intent intent = new Intent(context, InicioSesion.class);
			intent.putExtra("NextActivity", NextActivity);
			intent.putExtra("CodOrigen", CodOrigen);
			intent.putExtra("AgeOrigen", AgeOrigen);
			intent.putExtra("Fecha", Fecha);
			mHandlerTiempo.removeCallbacks(tiempo);
			startActivity(intent);
			finish();
	        return  true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

	private Handler mHandlerTiempo = new Handler();
	// Checks the elapsed purchase time every 10 seconds while seats are held
	private Runnable tiempo = new Runnable() {
		public void run() {

			try {

				// The size check matters because verificarTiempoSession reads ListaPasaje.get(0)
				// in a field initializer, which would throw on an empty list. The repost is inside
				// the try, so an exception raised before it ends the cycle.
				if (ListaPasaje != null) {
					if (ListaPasaje.size() > 0)
						new verificarTiempoSession().execute();
				}
				mHandlerTiempo.postDelayed(this, 10000);

			} catch (Exception e) {
			}

		}
	};

	class verificarTiempoSession extends AsyncTask<String, String, String> {
		Long segundos, horas, minutos;
		/**
		 * These initializers run on the UI thread when the task is constructed, so both the start
		 * time and the current time are fixed then, not when doInBackground runs.
		 */
		private Date horaInicio=ListaPasaje.get(0).getInicioTiempo();
		Calendar cActual=Calendar.getInstance();
	    private Date horaactual=cActual.getTime();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... arg0) {
					
					 // Splits the elapsed milliseconds into hours, total elapsed minutes and
					 // leftover seconds. For example, 1,265,000 ms gives 1265 s, 0 h, 21 min and 5
					 // s. Because minutos includes whole hours, 61 minutes reads as 61 minutes.
					 segundos = (horaactual.getTime() - horaInicio.getTime()) / 1000;
					 horas = (segundos / 3600);
					 segundos = segundos - horas*3600;
					 minutos = horas*60 + segundos / 60;
					 segundos = segundos % 60;

			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("clase", "RestablecerContrasenaActivity - "+Long.toString(minutos) + ":"+ Long.toString(segundos));
			
			Log.i("Minutos", Long.toString(minutos));
			
			// Because minutos is a whole number, the first branch means exactly 15 minutes. With
			// checks every 10 seconds, the five-minute warning appears about six times during that
			// minute, and the same applies to the 5- and 10-minute notices below.
			if (minutos > 14 && minutos < 16) 
				Toast.makeText(context,	"Tiene cinco minutos para realizar la compra ",	1).show();
			
			else if (minutos >= 19) 
				{	
					Toast.makeText(context,	"Se agoto el tiempo permitido para la comra", 1).show();
					// Removing the pending callback stops further checks, so the discard or
					// cleanup below is started only once.
					mHandlerTiempo.removeCallbacks(tiempo);
					// At 19 or 20 minutes the server is asked to release the seats. Past 20
					// minutes the server call is skipped: the local ticket and itinerary tables
					// are cleared directly and the search screen is opened.
					if (minutos <= 20) {
						new DescartarAsientos().execute();
					}else{
						DatabaseHelper dbHelper = new DatabaseHelper(context);
						dbHelper.deleteAllPasajes();
						dbHelper.deleteAllItinerarios();
						dbHelper.close();
						Intent intent=new Intent(context,BusquedaActivity.class);
						mHandlerTiempo.removeCallbacks(tiempo);
						startActivity(intent);
					}
					
				} 
			else if ((minutos > 4 && minutos < 6) || (minutos > 9 && minutos < 11))
				Toast.makeText(context,
						"Tiempo transcurrido : " + Long.toString(minutos)
								+ " minuto(s)", Toast.LENGTH_SHORT).show();

		}
	}

	
	class ResetearPassword extends AsyncTask<String, String, String> {
		
		/**
		 * The ConsultaDatos instance is kept as a field so onPostExecute can read the message
		 * produced by the same request that set bandera in the background.
		 */
		ConsultaDatos consultaDatos=new ConsultaDatos(context);
		private Dialog dialogCarga;
		private boolean bandera;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogAvisosCarga.Builder avisos = new DialogAvisosCarga.Builder(context);
			avisos.setMessage("Verificando datos").setTitle("Viajes Horizonte");
			dialogCarga = avisos.create();
			dialogCarga.show();
			dialogCarga.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... args) {
			bandera=consultaDatos.resetearPass(args[0]);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			dialogCarga.dismiss();
			// On success, a non-cancelable decision dialog appears whose Aceptar button returns to
			// InicioSesion with the same extras the back key uses. On failure, a cancelable dialog
			// shows the server message and the user stays on this screen.
			if(bandera)
			{	
					DialogDecision.Builder avisos = new DialogDecision.Builder(context);
					avisos.setMessage(consultaDatos.getMensaje()).setTitle("Viajes Horizonte").setPositiveButton("Aceptar", 
								new DialogInterface.OnClickListener() {
								
									public void onClick(DialogInterface arg0, int arg1) {
												Intent intent=new Intent(context,InicioSesion.class);	
												intent.putExtra("NextActivity", NextActivity);
												intent.putExtra("CodOrigen", CodOrigen);
												intent.putExtra("AgeOrigen", AgeOrigen);
												intent.putExtra("Fecha", Fecha);
												mHandlerTiempo.removeCallbacks(tiempo);
												startActivity(intent);
												finish();
											}
									});
							// dialogCarga is reused to hold the result dialog after the loading
							// dialog has been dismissed.
							dialogCarga = avisos.create();
							dialogCarga.show();
							dialogCarga.setCancelable(false);
			}	
			else{
					DialogAvisos.Builder avisos = new DialogAvisos.Builder(context);
					avisos.setMessage(consultaDatos.getMensaje()).setTitle("Viajes Horizonte");
					dialogCarga = avisos.create();
					dialogCarga.show();
					dialogCarga.setCancelable(true);
					
			}	
		}

	}
	
	/**
	 * Runs after the timer has already been cancelled. On success it clears the local tickets and
	 * itineraries and opens the search screen. On failure it only shows a toast, and no further
	 * time checks run until onResume posts tiempo again.
	 */
	class DescartarAsientos extends AsyncTask<String, String, String> {
		
		private Dialog dialogCarga;
		private boolean bandera;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogAvisosCarga.Builder avisos = new DialogAvisosCarga.Builder(context);
			avisos.setMessage("Su tiempo maximo de compra ha terminado").setTitle("Viajes Horizonte");
			dialogCarga = avisos.create();
			dialogCarga.show();
			dialogCarga.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... args) {
			ConsultaDatos consultaDatos=new ConsultaDatos(context);
			bandera=consultaDatos.DescartarAsientos();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			dialogCarga.dismiss();
			if(bandera)
			{
			
				// The local tables are cleared only after the server confirms the discard, so a
				// failed request leaves the stored tickets in place.
				DatabaseHelper dbHelper = new DatabaseHelper(context);
				dbHelper.deleteAllPasajes();
				dbHelper.deleteAllItinerarios();
				dbHelper.close();
			
				Intent intent=new Intent(context,BusquedaActivity.class);
				finish();
				mHandlerTiempo.removeCallbacks(tiempo);
				startActivity(intent);
		
					
			}	
			else{
				Toast.makeText(context, "erro", Toast.LENGTH_SHORT).show();
			}
			
		}

	}
}
