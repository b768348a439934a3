/*
 * Drives a login screen inside a seat-purchase flow, accepting either e-mail and password or a
 * Facebook login, both verified by ConsultaDatos in background AsyncTasks. A successful login goes
 * to HistorialCompras when the NextActivity extra is "Historico" and to MetodoPagoActivity
 * otherwise, passing along the Fecha, CodOrigen and AgeOrigen extras it received. While the screen
 * is shown, the tiempo Runnable reloads the locally stored seats every 10 seconds and runs
 * verificarTiempoSession, which warns, discards the seats on the server, or clears them locally
 * depending on the minutes since the first seat started. The field dialogCarga is shared by both
 * login paths, and the Handler callbacks are removed before every navigation so no check fires
 * after another screen takes over.
 */
package com.welmero.tcs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welmero.tcs.dialog.DialogAvisos;
import com.welmero.tcs.dialog.DialogAvisosCarga;
import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.model.CarritoBean;
import com.welmero.tcs.model.CompraBean;
import com.welmero.tcs.model.LogBean;
import com.welmero.tcs.model.PasajeBean;
import com.welmero.tcs.model.PersonaBean;
import com.welmero.tcs.model.SessionBean;
import com.welmero.tcs.peticiones.ConsultaDatos;
import com.welmero.tcs.util.JSONParser;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class InicioSesion extends Activity {
	JSONParser jsonParser = new JSONParser();
	private Context context;
	private EditText editPassword, editUsuario;
	/**
	 * Compared with "Historico" in onResume and after each login, so it must be non-null; any
	 * other value leads to the payment screen.
	 */
	private String NextActivity;
	/**
	 * TamTitulo and TamSubtitulo are text sizes chosen from the screen size and passed to
	 * CarritoBean.Resumen; cant is the number of seats loaded in onCreate.
	 */
	private int TamTitulo, TamSubtitulo, cant, suma;
	private String Fecha;
	private String CodOrigen;
	private String AgeOrigen;
	/**
	 * Reassigned by both login tasks and the Facebook callback: it first holds the loading dialog
	 * and, after a failed login, the notice dialog with the server message.
	 */
	public Dialog dialogCarga;
	protected Dialog dialogCompra;
	protected CompraBean compraEliminar;
	private LogBean logApp = new LogBean();
	/**
	 * Refreshed by the tiempo Runnable on each tick; verificarTiempoSession reads its first
	 * element when constructed, so it must be non-empty at that moment.
	 */
	private List<PasajeBean> ListaPasaje = null;
	/**
	 * Main-thread Handler that schedules the tiempo Runnable every 10000 ms.
	 */
	private Handler mHandlerTiempo = new Handler();
	// -----------FacBook------------//
	private CallbackManager callbackManager;
	private AccessTokenTracker accessTokenTracker;
	private ProfileTracker profileTracker;
	private LoginButton authButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inicio_sesion);
		// The SDK is initialized before the CallbackManager and trackers are created, since they
		// rely on it.
		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();

		accessTokenTracker = new AccessTokenTracker() {
			@Override
			protected void onCurrentAccessTokenChanged(
					AccessToken accessToken, AccessToken accessToken2) {
				// Atrapa cambios de acceso
			}
		};

		profileTracker = new ProfileTracker() {
			@Override
			protected void onCurrentProfileChanged(Profile profile,
					Profile profile2) {
				// Captura los cambios del perfil
				if (profile != null)
					Log.i(this.getClass().getSimpleName(),
							"profile oldProfile: " + profile.getFirstName());
				if (profile2 != null)
					Log.i(this.getClass().getSimpleName(),
							"profile currentProfile: "
									+ profile2.getFirstName());
			}
		};
		// Tracking is started here and stopped in onStop, but never restarted in onStart.
		accessTokenTracker.startTracking();
		profileTracker.startTracking();

		Bundle extras = getIntent().getExtras();
		// The launching Intent must carry extras; getExtras returns null otherwise and this line
		// would throw.
		NextActivity = extras.getString("NextActivity");
		Fecha = extras.getString("Fecha");
		CodOrigen = extras.getString("CodOrigen");
		AgeOrigen = extras.getString("AgeOrigen");

		context = InicioSesion.this;

		// Logs a Base64 SHA digest of each signing certificate of the app's own package; lookup or
		// algorithm errors are ignored and only skip the logging.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.welmero.tcs", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:",
						Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}

		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();

		// Large and xlarge screens get 28/20, normal 18/15, small and any other size 15/12.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

			TamTitulo = 28;
			TamSubtitulo = 20;

		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			TamTitulo = 28;
			TamSubtitulo = 20;

		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			TamTitulo = 18;
			TamSubtitulo = 15;

			// On normal screens shorter than 500 pixels, the bottom margin of CuerpoTransiciones
			// and the margins of Form are reduced to fit the form.
			if (display.getHeight() < 500) {

				LinearLayout Form = (LinearLayout) findViewById(R.id.CuerpoTransiciones);
				LinearLayout.LayoutParams paramF = (LinearLayout.LayoutParams) Form
						.getLayoutParams();
				paramF.setMargins(0, 0, 0, 40);
				Form.setLayoutParams(paramF);

				LinearLayout Datos = (LinearLayout) findViewById(R.id.Form);
				LinearLayout.LayoutParams paramD = (LinearLayout.LayoutParams) Datos
						.getLayoutParams();
				paramD.setMargins(20, 20, 20, 0);
				Datos.setLayoutParams(paramD);
			}

		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			TamTitulo = 15;
			TamSubtitulo = 12;

		} else {
			TamTitulo = 15;
			TamSubtitulo = 12;
		}

		DatabaseHelper dbHelper = new DatabaseHelper(context);
		// The helper is closed right after the read; the list is kept in ListaPasaje.
		ListaPasaje = dbHelper.getAllPasaje();
		dbHelper.close();

		suma = 0;
		cant = ListaPasaje.size();
		for (int i = 0; i < ListaPasaje.size(); i++) {
			// Each ticket's amount must be integer text, since Integer.parseInt throws otherwise
			// and onCreate would fail.
			suma = suma + Integer.parseInt(ListaPasaje.get(i).getImporteVal());
		}
		((TextView) findViewById(R.id.cantPasajes)).setText("" + cant);

		TextView textViewRegistrar = (TextView) findViewById(R.id.TextViewRegistrar);
		textViewRegistrar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(context, RegistroPersonaActivity.class);
				i.putExtra("Fecha", Fecha);
				i.putExtra("CodOrigen", CodOrigen);
				i.putExtra("AgeOrigen", AgeOrigen);
				i.putExtra("NextActivity", NextActivity);
				// Removed before leaving so the seat check does not run while the registration
				// screen is on top.
				mHandlerTiempo.removeCallbacks(tiempo);
				startActivity(i);
			}
		});

		TextView textViewResetearPass = (TextView) findViewById(R.id.textViewResetearPass);
		textViewResetearPass.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(context, RestablecerContrasenaActivity.class);
				i.putExtra("Fecha", Fecha);
				i.putExtra("CodOrigen", CodOrigen);
				i.putExtra("AgeOrigen", AgeOrigen);
				i.putExtra("NextActivity", NextActivity);
				mHandlerTiempo.removeCallbacks(tiempo);
				startActivity(i);
			}
		});

		// -----Elementos para loguaer con Facebook ---------//
		editPassword = (EditText) findViewById(R.id.editPassword);
		editUsuario = (EditText) findViewById(R.id.editUsuario);

		// Only the email read permission is requested; the result comes back through
		// onActivityResult into callbackManager and then to the callback field.
		authButton = (LoginButton) findViewById(R.id.login_button);
		authButton.setReadPermissions("email");
		authButton.registerCallback(callbackManager, callback);
		// -----Fin Elementos para loguaer con Facebook ---------//

		mHandlerTiempo.postDelayed(tiempo, 10000);
	}

	/**
	 * Bound from the layout; builds the credentials from the trimmed fields and starts
	 * VericarLogin only when both are non-empty, otherwise shows a toast.
	 */
	public void login(View v) {

		PersonaBean oPersona = new PersonaBean();
		oPersona.setEmail(editUsuario.getText().toString().trim());
		oPersona.setPassword(editPassword.getText().toString().trim());

		if (editUsuario.getText().toString().trim().length() == 0
				|| editPassword.getText().toString().trim().length() == 0) {
			Toast.makeText(context, "ingresar todos los datos",
					Toast.LENGTH_SHORT).show();
		} else {
			new VericarLogin().execute(oPersona);

		}

	}

	/**
	 * Opens the frequent-passenger login; NextActivity is not forwarded here, unlike the
	 * registration and reset links.
	 */
	public void pasajeroFrecuente(View v) {

		Intent i = new Intent(context, LoginFrecuenteActivity.class);
		i.putExtra("Fecha", Fecha);
		i.putExtra("CodOrigen", CodOrigen);
		i.putExtra("AgeOrigen", AgeOrigen);
		mHandlerTiempo.removeCallbacks(tiempo);
		startActivity(i);

	}

	/**
	 * Returns to the itinerary results when any itinerary is stored locally, otherwise to a fresh
	 * search without the extras.
	 */
	public void buscarItinerarios(View v) {
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		if (dbHelper.getAllItinerarios().size() > 0) {
			Intent i = new Intent(context, ItinerariosResultadoActivity.class);
			i.putExtra("Fecha", Fecha);
			i.putExtra("CodOrigen", CodOrigen);
			i.putExtra("AgeOrigen", AgeOrigen);
			mHandlerTiempo.removeCallbacks(tiempo);
			startActivity(i);
		} else {
			Intent intent = new Intent(context, BusquedaActivity.class);
			mHandlerTiempo.removeCallbacks(tiempo);
			startActivity(intent);
		}

	}

	@Override
	protected void onResume() {
		// The current Facebook profile is only logged here.
		Profile profile = Profile.getCurrentProfile();
		if (profile != null)
			Log.e("profile", profile.toString());
		mHandlerTiempo.removeCallbacks(tiempo);
		// onCreate already posted tiempo, so it is removed first; without that a resume would
		// leave two polling loops running.
		mHandlerTiempo.postDelayed(tiempo, 10000);

		logApp.iniciar(context, "", "", "InicioSesionActivity");
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		// A stored "usuario" session skips the form: the activity forwards at once with the
		// session code and finishes.
		SessionBean oSession = dbHelper.getSessionTipo("usuario");
		dbHelper.close();
		if (oSession != null) {
			if (NextActivity.compareTo("Historico") == 0) {
				Intent intent = new Intent(context, HistorialCompras.class);
				intent.putExtra("usuario", oSession.getCodigo());
				intent.putExtra("Fecha", Fecha);
				intent.putExtra("AgeOrigen", AgeOrigen);
				intent.putExtra("CodOrigen", CodOrigen);
				startActivity(intent);
				mHandlerTiempo.removeCallbacks(tiempo);
				finish();
			} else {
				Intent intent = new Intent(context,
						MetodoPagoActivity.class);
				intent.putExtra("usuario", oSession.getCodigo());
				intent.putExtra("Fecha", Fecha);
				// The session code is sent both as usuario and as email.
				intent.putExtra("email", oSession.getCodigo());
				intent.putExtra("AgeOrigen", AgeOrigen);
				intent.putExtra("CodOrigen", CodOrigen);
				startActivity(intent);
				mHandlerTiempo.removeCallbacks(tiempo);
				finish();
			}
		}

		super.onResume();
	}

	@Override
	protected void onPause() {

		super.onPause();
		// Stops the polling while paused; onResume starts it again.
		mHandlerTiempo.removeCallbacks(tiempo);

		logApp.finalizar();
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Refreshes the seat count on return, since another screen may have changed the cart.
		CarritoBean oCarrito = new CarritoBean(context); // capturar la cantidad
															// el carrito
		((TextView) findViewById(R.id.cantPasajes)).setText("" + oCarrito.getCantidad());

	}

	@Override
	protected void onStop() {
		super.onStop();
		accessTokenTracker.stopTracking();
		profileTracker.stopTracking();
	}

	@Override
	protected void onDestroy() {
		mHandlerTiempo.removeCallbacks(tiempo);
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Required for the LoginButton: without forwarding, the Facebook result never reaches the
		// callback.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * Checks e-mail and password off the main thread; a null PersonaBean from VerificarLogin means
	 * failure, with the reason in consultaDatos.getMensaje().
	 */
	class VericarLogin extends AsyncTask<PersonaBean, String, String> {
		ConsultaDatos consultaDatos = new ConsultaDatos(context);
		PersonaBean oPersona = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogAvisosCarga.Builder builder = new DialogAvisosCarga.Builder(
					context);
			builder.setMessage("Verificando datos").setTitle("Cruz del Sur");
			dialogCarga = builder.create();
			dialogCarga.show();
			// Non-cancelable, so the user cannot dismiss it while the request runs; onPostExecute
			// dismisses it.
			dialogCarga.setCancelable(false);
		}

		@Override
		protected String doInBackground(PersonaBean... parametro) {
			// The result travels through the oPersona field, not the return value, which is always
			// null.
			oPersona = consultaDatos.VerificarLogin(parametro[0]);
			return null;
		}

		protected void onPostExecute(String result) {
			dialogCarga.dismiss();
			if (oPersona != null) {
				if (NextActivity.compareTo("Historico") == 0) {
					Intent intent = new Intent(context, HistorialCompras.class);
					// The history screen gets the e-mail returned by the server, while the payment
					// branch sends the typed user text.
					intent.putExtra("usuario", oPersona.getEmail());
					intent.putExtra("Fecha", Fecha);
					intent.putExtra("CodOrigen", CodOrigen);
					intent.putExtra("AgeOrigen", AgeOrigen);
					mHandlerTiempo.removeCallbacks(tiempo);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(context,
							MetodoPagoActivity.class);
					intent.putExtra("usuario", editUsuario.getText().toString()
							.trim());
					intent.putExtra("Fecha", Fecha);
					intent.putExtra("email", oPersona.getEmail());
					intent.putExtra("CodOrigen", CodOrigen);
					intent.putExtra("AgeOrigen", AgeOrigen);
					mHandlerTiempo.removeCallbacks(tiempo);
					startActivity(intent);
					finish();
				}
			} else {
				DialogAvisos.Builder builderAA = new DialogAvisos.Builder(
						context);
				builderAA.setMessage(consultaDatos.getMensaje()).setTitle(
						"Cruz del Sur");
				// Replaces dialogCarga with a cancelable notice so the user can close the error
				// and retry.
				dialogCarga = builderAA.create();
				dialogCarga.show();
				dialogCarga.setCancelable(true);
			}
		}
	}

	public void AgenciasActivity(View v) {

		Intent i = new Intent(context, DetalleAgenciaActivity.class);
		i.putExtra("Fecha", Fecha);
		i.putExtra("CodOrigen", CodOrigen);
		i.putExtra("AgeOrigen", AgeOrigen);
		// The origin code is sent again under CodLocalidad for the agency detail screen.
		i.putExtra("CodLocalidad", CodOrigen);
		mHandlerTiempo.removeCallbacks(tiempo);
		startActivity(i);

	}

	public void resumenAsientos(View v) {
		AbrirResumen();

	}

	private void AbrirResumen() {

		TextView et = (TextView) findViewById(R.id.cantPasajes);
		// The TextView is passed so CarritoBean can work with the on-screen count.
		CarritoBean oCarrito = new CarritoBean(context, et); // capturar la
																// cantidad el
																// carrito
		if (oCarrito.getCantidad() > 0) {
			// Opens the purchase summary with the text sizes picked in onCreate; an empty cart
			// only gets a toast.
			oCarrito.Resumen(TamTitulo, TamSubtitulo);
		} else {
			Toast.makeText(context, "No tiene ningún asiento en compra",
					Toast.LENGTH_SHORT).show();
		}
	}

	// ------Inicia metodos de FB ----//

	private FacebookCallback<LoginResult> callback = new FacebookCallback<LoginResult>() {
		@Override
		public void onSuccess(LoginResult loginResult) {
			// These two calls discard their return values; the token is read again below for the
			// Graph request.
			loginResult.getAccessToken();
			Profile.getCurrentProfile();

			// The loading dialog stays open through the Graph request and is dismissed by
			// VericarLoginFacebook, or below when no e-mail is available.
			final DialogAvisosCarga.Builder builder = new DialogAvisosCarga.Builder(
					context);
			builder.setMessage("Verificando datos").setTitle("Cruz del Sur");
			dialogCarga = builder.create();
			dialogCarga.show();
			dialogCarga.setCancelable(false);
			GraphRequest request = GraphRequest.newMeRequest(
					loginResult.getAccessToken(),
					new GraphRequest.GraphJSONObjectCallback() {
						/**
						 * Metodo donde se obtiene el objeto que devuelve FB
						 */
						@Override
						public void onCompleted(JSONObject object,
								GraphResponse response) {
							// On a Graph error only a line is printed, so the loading dialog shown
							// above is not dismissed on this path.
							if (response.getError() != null) {
								System.out.println("ERROR");
							} else {
								
								// The e-mail is copied into the user field because
								// VericarLoginFacebook later reads it as the usuario extra.
								editUsuario.setText(object
										.optString("email"));
								PersonaBean oPersona = new PersonaBean();
								oPersona
										.setEmail(object.optString("email").toString());
								oPersona.setAPaterno(object.optString(
										"last_name").toString());
								oPersona.setNombres(object.optString(
										"first_name").toString());
								oPersona.setID(object.optString("id").toString());		
								Log.e("VericarLoginFacebook", oPersona.toString());
								// optString yields an empty string for a missing field, so an
								// account that withholds its e-mail fails this check and gets a
								// toast instead of a server call.
								if (oPersona.getEmail() != null && oPersona.getEmail().length() > 1) {
									new VericarLoginFacebook()
											.execute(oPersona);
								} else {
									dialogCarga.dismiss();
									Toast.makeText(context,
											"Su cuenta de Facebook no permite acceder a su email",
											Toast.LENGTH_LONG).show();
								}
								

							}
							Log.v("FaceBook Response :", response.toString());
						}
					});

			Bundle parameters = new Bundle();
			// Limits the Graph "me" request to the four fields copied into PersonaBean above.
			parameters.putString("fields", "id, first_name, last_name, email");
			request.setParameters(parameters);
			request.executeAsync();
		}

		// Cancel and error are ignored; the loading dialog is only created in onSuccess, so none
		// is left open here.
		@Override
		public void onCancel() {

		}

		@Override
		public void onError(FacebookException e) {
		}
	};

	/**
	 * Registers or matches the Facebook user on the server; it shows no dialog of its own and
	 * dismisses the one created in onSuccess.
	 */
	class VericarLoginFacebook extends AsyncTask<PersonaBean, String, String> {
		ConsultaDatos consultaDatos = new ConsultaDatos(context);
		PersonaBean Persona = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(PersonaBean... parametro) {
			// As with VericarLogin, the outcome is kept in a field and null means failure.
			Persona = consultaDatos.VerificarLoginFacebook(parametro[0]);
			return null;
		}

		protected void onPostExecute(String result) {
			dialogCarga.dismiss();
			if (Persona != null) {
				if (NextActivity.compareTo("Historico") == 0) {
					Intent intent = new Intent(context, HistorialCompras.class);
					// Both branches send the user field, which holds the Facebook e-mail set in
					// onCompleted.
					intent.putExtra("usuario", editUsuario.getText().toString()
							.trim());
					intent.putExtra("Fecha", Fecha);
					intent.putExtra("CodOrigen", CodOrigen);
					intent.putExtra("AgeOrigen", AgeOrigen);
					startActivity(intent);
					mHandlerTiempo.removeCallbacks(tiempo);
					finish();
				} else {
					Intent intent = new Intent(context,
							MetodoPagoActivity.class);
					intent.putExtra("usuario", editUsuario.getText().toString()
							.trim());
					intent.putExtra("Fecha", Fecha);
					intent.putExtra("email", Persona.getEmail());
					intent.putExtra("CodOrigen", CodOrigen);
					intent.putExtra("AgeOrigen", AgeOrigen);
					startActivity(intent);
					mHandlerTiempo.removeCallbacks(tiempo);
					finish();
				}
			} else {
				DialogAvisos.Builder builderAA = new DialogAvisos.Builder(
						context);
				builderAA.setMessage(consultaDatos.getMensaje()).setTitle(
						"Cruz del Sur");
				dialogCarga = builderAA.create();
				dialogCarga.show();
				dialogCarga.setCancelable(true);
			}
		}
	}

	// ------Fin F1 metodos de FB ----//
	class DescartarAsientos extends AsyncTask<String, String, String> {

		/**
		 * This local dialog shadows the activity's dialogCarga, so the timeout notice does not
		 * disturb the login dialogs.
		 */
		private Dialog dialogCarga;
		private boolean bandera;

		protected void onPreExecute() {
			super.onPreExecute();
			DialogAvisosCarga.Builder builderA = new DialogAvisosCarga.Builder(
					context);
			builderA.setMessage("Su tiempo maximo de compra ha terminado")
					.setTitle("Cruz del Sur");
			dialogCarga = builderA.create();
			dialogCarga.show();
			dialogCarga.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... parametro) {
			ConsultaDatos consultaDatos = new ConsultaDatos(context);
			// True means the server accepted the discard; only then are local pasajes and
			// itineraries deleted and the user sent back to search.
			bandera = consultaDatos.DescartarAsientos();
			return null;
		}

		protected void onPostExecute(String result) {

			dialogCarga.dismiss();

			if (bandera) {
				// Borramos itinereario y pasaje
				DatabaseHelper oDbHelper = new DatabaseHelper(context);
				oDbHelper.deleteAllPasajes();
				oDbHelper.deleteAllItinerarios();
				oDbHelper.close();
				Intent i = new Intent(context, BusquedaActivity.class);
				mHandlerTiempo.removeCallbacks(tiempo);
				startActivity(i);
				finish();
			} else {
				// A failed discard only shows a short toast and keeps the local seats; polling was
				// already stopped by the caller.
				Toast.makeText(context, "erro", Toast.LENGTH_SHORT).show();
			}

		}
	}

	//Verificar tiempo de session para un solo asiento
	class verificarTiempoSession extends AsyncTask<String, String, String> {
		/**
		 * Filled by doInBackground and read in onPostExecute; minutos is the total elapsed
		 * minutes.
		 */
		Long  minutos, segundos, horas;
		
		/**
		 * Both times are taken when the task object is built on the main thread, right after
		 * tiempo reloaded ListaPasaje, not when doInBackground runs.
		 */
		private Date horaInicio = ListaPasaje.get(0)
				.getInicioTiempo();
		Calendar cActual = Calendar.getInstance();
		private Date horaactual = cActual.getTime();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... parametro) {
			
			// Splits elapsed milliseconds into hours, minutes and seconds. For example, 1,250,000
			// ms gives 1250 s, 0 h, 20 min and 50 s. Minutes count the whole elapsed time,
			// including whole hours.
			segundos = (horaactual.getTime() - horaInicio.getTime());
			segundos = segundos / 1000;
			horas = segundos / 3600; 
			segundos = segundos - (horas * 3600);
			minutos = (horas * 60) + segundos / 60;
			segundos = segundos % 60;

			return null;
		}

		protected void onPostExecute(String result) {
			
			Log.i("clase", "InicioSesion -" + Long.toString(minutos) + ":" + Long.toString(segundos));
			
			Log.i("Minutos", Long.toString(minutos));

			// With integer minutes this means exactly 15; at 10-second polling the warning appears
			// about six times during that minute.
			if (minutos > 14 && minutos < 16) { 
				// Quedan cinco minutos para completar la compra
				Toast.makeText(context, "Tiene cinco minutos para realizar la compra ", Toast.LENGTH_LONG).show();
								
			}else if (minutos >= 19) {
				// At 19 minutes or more the polling is stopped here, so the end-of-time branch
				// runs once per start of the loop.
				Toast.makeText(context, "Se agoto el tiempo permitido para la comra", Toast.LENGTH_LONG).show();
				
				mHandlerTiempo.removeCallbacks(tiempo);
				// PAra finalizar el contador
				if (minutos <= 20) {
					// At 19 or 20 minutes the server is asked to release the seats; beyond 20, for
					// example when returning after a long pause, the seats are cleared only
					// locally and the activity is not finished.
					new DescartarAsientos().execute();
				} else {

					DatabaseHelper dbHelper = new DatabaseHelper(context);
					dbHelper.deleteAllPasajes();
					dbHelper.deleteAllItinerarios();
					dbHelper.close();

					Intent i = new Intent(context, BusquedaActivity.class);
					mHandlerTiempo.removeCallbacks(tiempo);
					startActivity(i);
				}
			} else if ((minutos > 4 && minutos < 6)
					|| (minutos > 9 && minutos < 11)) {
				// At exactly 5 or 10 minutes the elapsed time is shown on each 10-second tick.
				Toast.makeText(context, "Tiempo transcurrido : " + Long.toString(minutos) + " minuto(s)",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Polling body: reloads seats, starts a time check only when any exist, then schedules itself
	 * again 10000 ms later.
	 */
	private Runnable tiempo = new Runnable() {

		@Override
		public void run() {
			// An exception before postDelayed ends the loop until onResume posts it again.
			try {
				DatabaseHelper dbHelper = new DatabaseHelper(context);
				ListaPasaje = dbHelper.getAllPasaje();
				dbHelper.close();

				if (ListaPasaje != null && ListaPasaje.size() > 0) {
					new verificarTiempoSession().execute();
				}
				// Rescheduled even with no seats, so the check starts by itself once seats are
				// stored.
				mHandlerTiempo.postDelayed(this, 10000);
			} catch (Exception ex) {

			}

		}
	};

}
