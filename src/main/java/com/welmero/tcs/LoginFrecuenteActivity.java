/*
 * Runs the frequent-customer login screen and tracks how long the seats held in the local database
 * have been reserved. The user picks a document type and enters a document number and password;
 * `loginfrecuente` sends them to `ConsultaDatos.loginfrecuente` in the background. On success it
 * opens `DatosFrecuente` with the person's data and closes this screen; on failure it shows the
 * server message. When the screen resumes, a stored "frecuente" session triggers the same login
 * automatically. A `Handler` loop runs every 10 seconds and, while tickets exist, starts
 * `verificarTiempoSession`, which warns the user as time passes and, from minute 19 on, releases
 * or clears the held seats.
 */
package com.welmero.tcs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welmero.tcs.dialog.DialogAvisos;
import com.welmero.tcs.dialog.DialogAvisosCarga;
import com.welmero.tcs.dialog.DialogCorto;
import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.model.CarritoBean;
import com.welmero.tcs.model.CompraBean;
import com.welmero.tcs.model.ItinerarioBean;
import com.welmero.tcs.model.LogBean;
import com.welmero.tcs.model.MaestrosBean;
import com.welmero.tcs.model.PasajeBean;
import com.welmero.tcs.model.PersonaBean;
import com.welmero.tcs.model.SessionBean;
import com.welmero.tcs.peticiones.ConsultaDatos;
import com.welmero.tcs.util.JSONParser;
import com.welmero.tcs.util.ListMaestrosAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LoginFrecuenteActivity extends Activity {
	JSONParser jsonParser = new JSONParser();
	private Context context;
	/**
	 * Read from the launching intent in onCreate and forwarded unchanged to every activity this
	 * screen starts.
	 */
	private String Fecha, CodOrigen, AgeOrigen;
	/**
	 * Started in onResume and finished in onPause, so each visible period of the screen is logged
	 * once.
	 */
	private LogBean logApp = new LogBean();

	private EditText editUsuario, editPassword;
	/**
	 * Code of the chosen document type. It is preset to "DNI" only if the "documentos" master list
	 * contains that code; otherwise it stays null until the user picks one, and VerDatosFrecuente
	 * refuses to log in.
	 */
	private String codTipoDocumento;
	private TextView txtTipoDocumeno;

	private LinearLayout LinearTipoDocumeno;
	private DialogCorto dialogTipoDocumeno;

	/**
	 * Tickets held in the local database. The timer starts a time check only while this list is
	 * non-empty, which is what lets verificarTiempoSession read its first element.
	 */
	private List<PasajeBean> ListaPasaje = null;
	/**
	 * cant is the ticket count shown on screen; suma is the total of the ticket amounts, both
	 * computed in onCreate.
	 */
	private int cant, suma;

	/**
	 * Shared by loginfrecuente: it first holds the loading dialog, then is replaced by the error
	 * dialog when the login fails.
	 */
	public Dialog dialogCarga;
	/**
	 * Text sizes chosen from the screen size class and passed to CarritoBean.Resumen for the cart
	 * summary.
	 */
	private int TamTitulo, TamSubtitulo;
	protected Dialog dialogCompra;
	protected CompraBean compraEliminar;

	private Handler mHandlerTiempo = new Handler();
	/**
	 * Reposts itself every 10,000 ms. If starting the check throws, the empty catch skips the
	 * repost, and the loop stops until onResume schedules it again.
	 */
	private Runnable tiempo = new Runnable() {
		public void run() {
			try {
				if (ListaPasaje != null && ListaPasaje.size() > 0)
					new verificarTiempoSession().execute();
				mHandlerTiempo.postDelayed(this, (1000 * 10));
			} catch (Exception e) {
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_frecuente);
		context = this;
		
		Bundle extras = getIntent().getExtras();
		Fecha = extras.getString("Fecha");
		CodOrigen = extras.getString("CodOrigen");
		AgeOrigen = extras.getString("AgeOrigen");

		// Letras
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			// Large and extra-large screens both get 28/20, normal screens get 18/15, and small or
			// undefined size classes fall back to 15/12.
			TamTitulo = 28;
			TamSubtitulo = 20;
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			TamTitulo = 28;
			TamSubtitulo = 20;
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			TamTitulo = 18;
			TamSubtitulo = 15;
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			TamTitulo = 15;
			TamSubtitulo = 12;
		} else {
			TamTitulo = 15;
			TamSubtitulo = 12;
		}

		// Each ticket's getImporteVal must parse as an integer, or parseInt throws
		// NumberFormatException and onCreate fails. For example, amounts "15" and "20" give cant 2
		// and suma 35.
		DatabaseHelper agencia = new DatabaseHelper(context);
		ListaPasaje = agencia.getAllPasaje();
		suma = 0;
		cant = ListaPasaje.size();
		for (int i = 0; i < ListaPasaje.size(); i++) {
			suma = suma + Integer.parseInt(ListaPasaje.get(i).getImporteVal());
		}
		((TextView) findViewById(R.id.cantPasajes)).setText(cant + "");
		agencia.close();

		// Document types come from the "documentos" master table. They are shown as a ListView
		// inside a DialogCorto rather than as a spinner.
		List<MaestrosBean> listTipoDocumeno = new DatabaseHelper(context)
				.getAllMaestroTipo("documentos");

		ListMaestrosAdapter ListTipoDocumeno = new ListMaestrosAdapter(
				listTipoDocumeno, this);

		ListView listTipoDo = new ListView(context);
		listTipoDo.setAdapter(ListTipoDocumeno);
		listTipoDo
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// A pick updates both the visible label and the code sent at login, then
						// closes the dialog.
						MaestrosBean selTipoDo = (MaestrosBean) (MaestrosBean) parent
								.getItemAtPosition(position);
						txtTipoDocumeno.setText(selTipoDo.getDscMaestro());
						codTipoDocumento = selTipoDo.getCodMaestro();
						dialogTipoDocumeno.dismiss();
					}
				});

		txtTipoDocumeno = (TextView) findViewById(R.id.txtTipoDocumeno);
		LinearTipoDocumeno = (LinearLayout) findViewById(R.id.LinearTipoDocumeno);

		// SETEANDO VALORES POR DEFECTO PARA TIPO DOCUMENTO
		txtTipoDocumeno.setInputType(InputType.TYPE_NULL);

		// The loop scans the whole list, so if several entries share the code "DNI", the last one
		// wins.
		for (int j = 0; j < listTipoDocumeno.size(); j++) {
			if (listTipoDocumeno.get(j).getCodMaestro().compareTo("DNI") == 0) {
				codTipoDocumento = listTipoDocumeno.get(j).getCodMaestro();
				txtTipoDocumeno.setText(listTipoDocumeno.get(j)
						.getDscMaestro());
			}
		}
		DialogCorto.Builder b = new DialogCorto.Builder(this);
		b.setTitle("Documentos");
		b.setContentView(listTipoDo);
		dialogTipoDocumeno = b.create();
		// With input disabled and focus off, the label behaves like a button. Both the label and
		// its enclosing layout open the document dialog.
		txtTipoDocumeno.setFocusable(false);

		LinearTipoDocumeno.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogTipoDocumeno.show();
			}
		});
		txtTipoDocumeno.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogTipoDocumeno.show();
			}
		});

		txtTipoDocumeno
				.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							dialogTipoDocumeno.show();
						}
					}
				});
		editUsuario = (EditText) findViewById(R.id.editUsuario);
		editPassword = (EditText) findViewById(R.id.editPassword);

		// The first check runs 10 seconds after creation. onResume removes and reposts it, so only
		// one callback is ever pending.
		mHandlerTiempo.postDelayed(tiempo, (1000 * 10));

	}

	@Override
	protected void onResume() {

		// Removing before reposting keeps repeated resumes from stacking two parallel timer loops.
		mHandlerTiempo.removeCallbacks(tiempo);
		mHandlerTiempo.postDelayed(tiempo, (1000 * 10));
		logApp.iniciar(context, "", "", "LoginFrecuenteActivity");
		DatabaseHelper db = new DatabaseHelper(context);
		// A stored "frecuente" session maps codigo to document type, descripcion to document
		// number and pass to password. A successful automatic login finishes this activity before
		// the user can interact with it.
		SessionBean sessionFrecuente = db.getSessionTipo("frecuente");
		db.close();
		if (sessionFrecuente != null) {
			PersonaBean usuario = new PersonaBean();
			usuario.setTipoDoc(sessionFrecuente.getCodigo());
			usuario.setDoc(sessionFrecuente.getDescripcion());
			usuario.setPassword(sessionFrecuente.getPass());
			new loginfrecuente().execute(usuario);
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the timer while the screen is not visible; onResume restarts it.
		mHandlerTiempo.removeCallbacks(tiempo);
		logApp.finalizar();
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Reloads the tickets so the timer reflects purchases or discards made on other screens.
		// The count label is refreshed from CarritoBean rather than from this list.
		DatabaseHelper agencia = new DatabaseHelper(context);
		ListaPasaje = agencia.getAllPasaje();
		agencia.close();

		CarritoBean comprarPasajes = new CarritoBean(context);
		((TextView) findViewById(R.id.cantPasajes)).setText(comprarPasajes
				.getCantidad() + "");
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

	public void VerDatosFrecuente(View view) {
		PersonaBean persona = new PersonaBean();
		persona.setTipoDoc(codTipoDocumento);
		persona.setDoc(editUsuario.getText().toString().trim());
		persona.setPassword(editPassword.getText().toString().trim());

		if (codTipoDocumento == null || codTipoDocumento.length() == 0 ||editUsuario.getText().toString().trim().length() == 0
				||editPassword.getText().toString().trim().length() == 0) {
			Toast.makeText(context, "ingresar todos los datos",
					Toast.LENGTH_SHORT).show();
		} else {
			new loginfrecuente().execute(persona);
		}
	}

	/**
	 * Opens InicioSesion with NextActivity set to "Historico", so the login screen there can route
	 * to the purchase history.
	 */
	public void HistorialCompras(View view) {
		Intent siguiente = new Intent(context, InicioSesion.class);
		siguiente.putExtra("NextActivity", "Historico");
		siguiente.putExtra("Fecha", Fecha);
		siguiente.putExtra("CodOrigen", CodOrigen);
		siguiente.putExtra("AgeOrigen", AgeOrigen);
		mHandlerTiempo.removeCallbacks(tiempo);
		startActivity(siguiente);

	}

	/**
	 * If itineraries are already stored locally, the user returns to the results screen with the
	 * trip extras. Otherwise a fresh search starts without extras.
	 */
	public void buscarItinerarios(View view) {
		DatabaseHelper agencia = new DatabaseHelper(context);
		List<ItinerarioBean> ListaItinerarios = agencia.getAllItinerarios();
		agencia.close();
		if (ListaItinerarios.size() > 0) {
			Intent siguiente = new Intent(context,
					ItinerariosResultadoActivity.class);
			siguiente.putExtra("Fecha", Fecha);
			siguiente.putExtra("CodOrigen", CodOrigen);
			siguiente.putExtra("AgeOrigen", AgeOrigen);
			mHandlerTiempo.removeCallbacks(tiempo);
			startActivity(siguiente);
		} else {
			Intent siguiente = new Intent(context, BusquedaActivity.class);
			mHandlerTiempo.removeCallbacks(tiempo);
			startActivity(siguiente);
		}

	}

	/**
	 * CarritoBean receives the label view, so the summary it shows can work with the on-screen
	 * count. With zero seats, only a toast appears.
	 */
	public void resumenAsientos(View view) {
		TextView pasaje = (TextView) findViewById(R.id.cantPasajes);
		CarritoBean comprarPasajes = new CarritoBean(context, pasaje);
		if (comprarPasajes.getCantidad() > 0) {
			comprarPasajes.Resumen(TamTitulo, TamSubtitulo);
		} else {
			Toast.makeText(context, "No tiene ningún asiento en compra",
					Toast.LENGTH_SHORT).show();
		}

	}

	public void AgenciasActivity(View view) {
		Intent siguiente = new Intent(context, DetalleAgenciaActivity.class);
		siguiente.putExtra("Fecha", Fecha);
		siguiente.putExtra("CodOrigen", CodOrigen);
		// CodLocalidad gets the same value as CodOrigen.
		siguiente.putExtra("CodLocalidad", CodOrigen);
		siguiente.putExtra("AgeOrigen", AgeOrigen);
		mHandlerTiempo.removeCallbacks(tiempo);
		startActivity(siguiente);
	}

	/**
	 * Persona carries the result from the background thread to onPostExecute. A null result means
	 * the login failed, and the reason is read from the same ConsultaDatos instance.
	 */
	class loginfrecuente extends AsyncTask<PersonaBean, String, String> {

		private PersonaBean Persona = null;
		private ConsultaDatos consultaDatos = new ConsultaDatos(context);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			DialogAvisosCarga.Builder mensaje = new DialogAvisosCarga.Builder(
					context);
			mensaje.setMessage("Verificando datos").setTitle("Cruz del Sur");
			dialogCarga = mensaje.create();
			dialogCarga.show();
			// Not cancellable, so the user cannot dismiss the dialog while the request is still
			// running.
			dialogCarga.setCancelable(false);
		}

		@Override
		protected String doInBackground(PersonaBean... persona) {
			Persona = consultaDatos.loginfrecuente(persona[0]);
			// The returned string is unused; the outcome travels through the Persona field.
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			dialogCarga.dismiss();
			if (Persona != null) {
				// The name is built as "APaterno AMaterno Nombres", and the document as "DscDoc -
				// Doc".
				Intent siguiente = new Intent(context, DatosFrecuente.class);
				siguiente.putExtra(
						"nombre",
						Persona.getAPaterno() + " " + Persona.getAMaterno()
								+ " " + Persona.getNombres());
				siguiente.putExtra("documento",
						Persona.getDscDoc() + " - " + Persona.getDoc());
				siguiente.putExtra("clase", Persona.getClase());
				siguiente.putExtra("puntos", Persona.getPuntos());
				siguiente.putExtra("saldo", Persona.getSaldos());
				siguiente.putExtra("Fecha", Fecha);
				siguiente.putExtra("CodOrigen", CodOrigen);
				siguiente.putExtra("AgeOrigen", AgeOrigen);
				mHandlerTiempo.removeCallbacks(tiempo);
				startActivity(siguiente);
				// Finishing removes the login screen from the back stack once the user is
				// authenticated.
				finish();
			} else {
				DialogAvisos.Builder mensaje = new DialogAvisos.Builder(context);
				mensaje.setMessage(consultaDatos.getMensaje()).setTitle(
						"Cruz del Sur");
				// The error dialog reuses the shared field and, unlike the loading dialog, can be
				// cancelled.
				dialogCarga = mensaje.create();
				dialogCarga.show();
				dialogCarga.setCancelable(true);
			}
		}

	}

	/**
	 * Asks the server to release the held seats. If the server confirms, the local tickets and
	 * itineraries are deleted and the app returns to the search screen. Otherwise only a toast is
	 * shown and local data is kept.
	 */
	class DescartarAsientos extends AsyncTask<String, String, String> {
		/**
		 * This field shadows the activity's dialogCarga, so this task never touches the login
		 * dialog.
		 */
		private Dialog dialogCarga;
		private boolean bandera;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			DialogAvisosCarga.Builder mensaje = new DialogAvisosCarga.Builder(
					context);
			mensaje.setMessage("Su tiempo maximo de compra ha terminado")
					.setTitle("Cruz del Sur");
			dialogCarga = mensaje.create();
			dialogCarga.show();
			dialogCarga.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... args) {
			bandera = new ConsultaDatos(context).DescartarAsientos();
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			dialogCarga.dismiss();
			if (bandera) {
				DatabaseHelper agencia = new DatabaseHelper(context);
				agencia.deleteAllPasajes();
				agencia.deleteAllItinerarios();
				agencia.close();

				Intent siguiente = new Intent(context, BusquedaActivity.class);
				mHandlerTiempo.removeCallbacks(tiempo);
				startActivity(siguiente);
				finish();
			} else {
				Toast.makeText(context, "erro", Toast.LENGTH_SHORT).show();
			}
		}
	}

	class verificarTiempoSession extends AsyncTask<String, String, String> {
		/**
		 * These fields are set when the task is constructed on the UI thread. The start time comes
		 * from the first ticket, and "now" is captured at construction, not when doInBackground
		 * runs.
		 */
		private Date horaInicio = ListaPasaje.get(0).getInicioTiempo();
		Calendar cActual = Calendar.getInstance();
		private Date horaactual = cActual.getTime();
		Long segundos, minutos, horas;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		protected String doInBackground(String... args) {
			// Splits the elapsed milliseconds into hours, minutes and seconds. For example,
			// 1,230,000 ms gives 1230 s, 0 h, 20 min and 30 s. minutos then adds the whole hours
			// back, so 65 minutes elapsed reads as 65.
			segundos = (horaactual.getTime() - horaInicio.getTime()) / 1000;
			horas = segundos / (3600);
			segundos = segundos - (horas * 3600);
			minutos = segundos / 60;
			segundos = segundos - (minutos * 60);
			minutos = minutos + (horas * 60);
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			// Logs the elapsed time as minutes:seconds, with minutes including whole hours.
			Log.i("clase",
					"LoginFrecuenteActivity" + " -"
							+ Long.toString(minutos) + ":"
							+ Long.toString(segundos));
			Log.i("Minutos", Long.toString(minutos));
			// minutos is whole, so this range means exactly minute 15. With a check every 10
			// seconds, the five-minute warning repeats on roughly six consecutive ticks.
			if (minutos > 14 && minutos < 16) {
				Toast.makeText(
						context,
						"Tiene cinco minutos para realizar la compra ",
						Toast.LENGTH_LONG).show();
			} else {
				// At minutes 19 and 20 the seats are released on the server. From minute 21 on,
				// only the local tickets and itineraries are cleared and the search screen opens
				// directly.
				if (minutos >= 19) {
					Toast.makeText(context,
							"Se agoto el tiempo permitido para la comra",
							Toast.LENGTH_LONG).show();
					// Stopping the timer here keeps later ticks from launching a second discard.
					mHandlerTiempo.removeCallbacks(tiempo);
					if (minutos <= 20) {
						new DescartarAsientos().execute();
					} else {
						DatabaseHelper agencia = new DatabaseHelper(context);
						agencia.deleteAllPasajes();
						agencia.deleteAllItinerarios();
						agencia.close();
						Intent siguiente = new Intent(context,
								BusquedaActivity.class);
						mHandlerTiempo.removeCallbacks(tiempo);
						startActivity(siguiente);
					}
				} else {
					// Shows the elapsed-time notice during minutes 5 and 10 only.
					if ((minutos > 4 && minutos < 6)
							|| (minutos > 9 && minutos < 11)) {
						Toast.makeText(
								context,
								"Tiempo transcurrido : "
										+ Long.toString(minutos) + " minuto(s)",
								Toast.LENGTH_SHORT).show();
					}

				}

			}
		}

	}

}
