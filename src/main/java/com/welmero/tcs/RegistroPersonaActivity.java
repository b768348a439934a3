/*
 * Registration screen that collects a new user's email, name, surname and password. It keeps the
 * route values from the launching intent and forwards them to whichever screen comes next. It
 * loads the tickets (PasajeBean) stored in the local database to show how many are in the cart,
 * and colours each field's background as the user types to show whether its content is acceptable.
 * On submit, resetear validates the fields and runs RegistrarUsuario in the background; on success
 * the user goes to InicioSesion. While tickets exist, the tiempo Runnable fires every 10 seconds
 * and starts verificarTiempoSession. That task measures the minutes since the first ticket was
 * reserved, shows warnings, and at 19 minutes or more discards the purchase. Each method that
 * leaves the screen removes the pending tiempo callback first.
 */
package com.welmero.tcs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.welmero.tcs.model.PersonaBean;
import com.welmero.tcs.peticiones.ConsultaDatos;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RegistroPersonaActivity extends Activity {
	
	/**
	 * cant is the number of stored tickets when the screen is created; suma adds up their
	 * getImporteVal values parsed as whole numbers.
	 */
	private int cant,suma;
	/**
	 * Logging starts in onResume and ends in onPause, so each visible period is logged once.
	 */
	private LogBean logApp= new LogBean();
	private Context context;
	/**
	 * Text sizes chosen from the screen size class in onCreate and passed to CarritoBean.Resumen
	 * for the cart summary.
	 */
	private int TamTitulo,TamSubtitulo;
	/**
	 * Values read from the launching intent's extras and copied into every outgoing intent, so the
	 * flow keeps its date and origin.
	 */
	private String NextActivity,Fecha,CodOrigen,AgeOrigen;
	/**
	 * Tickets from the local database. tiempo starts a session check only when this list is
	 * non-null and non-empty, and verificarTiempoSession reads element 0 of it.
	 */
	private List<PasajeBean> ListaPasaje=null;
	//timer
	private Handler mHandlerTiempo = new Handler();
	/**
	 * Set by the email field's watcher. resetear adds one to its score when this is true and
	 * subtracts one when it is false.
	 */
	protected boolean banderaEmail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registro_persona);
		
		// The launching intent must carry extras: getExtras returns null when there are none, and
		// the getString calls below would then throw.
		Bundle b=getIntent().getExtras();
		
		NextActivity=b.getString("NextActivity");
		Fecha=b.getString("Fecha");
		CodOrigen=b.getString("CodOrigen");
		AgeOrigen=b.getString("AgeOrigen");
		context=this;
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Masks out the screen size bucket. Large and xlarge use sizes 28/20, normal uses 18/15,
		// and small or undefined use 15/12.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)  == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			  TamTitulo=28;
			  TamSubtitulo=20;
		}else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)  == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			  TamTitulo=28;
			  TamSubtitulo=20;
		}else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)  == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			TamTitulo=18;
			TamSubtitulo=15;
			// Only on normal-size screens narrower than 350 pixels are the form's left and right
			// margins reduced to 10 pixels.
			if(display.getWidth()<350){
		         LinearLayout lm2 = (LinearLayout) findViewById(R.id.Form);
		         LinearLayout.LayoutParams parametros_celda = (LinearLayout.LayoutParams) lm2.getLayoutParams();
		         parametros_celda.setMargins(10,0,10,0);
		         lm2.setLayoutParams(parametros_celda);
		      }
			
		}else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)  == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			 TamTitulo=15;
			 TamSubtitulo=12;
		}else {
			 TamTitulo=15;
			 TamSubtitulo=12;
		 }
		
		DatabaseHelper db = new DatabaseHelper(context);
		ListaPasaje = db.getAllPasaje();
		db.close();
		
		suma = 0;
		cant =ListaPasaje.size();
		for (int i = 0; i < ListaPasaje.size(); i++) {
			// Each getImporteVal must be an integer string, because Integer.parseInt throws on a
			// value such as "12.50" and stops onCreate. Example: values "20" and "35" give suma
			// 55.
			suma +=Integer.parseInt(ListaPasaje.get(i).getImporteVal());
		}
		TextView cantPasajes =(TextView)findViewById(R.id.cantPasajes);
		cantPasajes.setText(""+cant);
		
		final EditText EditTextEmail=(EditText)findViewById(R.id.EditTextEmail);
		EditTextEmail.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				if(EditTextEmail.getText().toString().matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+\\.+[a-z]+") 
						|| EditTextEmail.getText().toString().matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")
						&& s.length() > 0){
					// A valid address gets the background_inputn drawable and sets banderaEmail;
					// anything else gets background_input_n and clears it.
					Drawable drawableIn = context.getResources().getDrawable(R.drawable.background_inputn);
					EditTextEmail.setBackgroundDrawable(drawableIn);
					banderaEmail = true;
				}else{
					Drawable drawableIn = context.getResources().getDrawable(R.drawable.background_input_n);
					EditTextEmail.setBackgroundDrawable(drawableIn);
					banderaEmail = false;
				}
			}
		});
		
		final EditText EditTextEmailConfirm=(EditText)findViewById(R.id.EditTextEmailConfirm);
		EditTextEmailConfirm.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// The confirmation turns valid only when it has a valid format and equals the
				// trimmed email. It is re-checked only when this field changes, so editing the
				// first email afterwards leaves this background as it was.
				if((EditTextEmailConfirm.getText().toString().matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+\\.+[a-z]+") 
						|| EditTextEmailConfirm.getText().toString().matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+"))
						&& s.length() > 0 && EditTextEmail.getText().toString().trim().compareTo(EditTextEmailConfirm.getText().toString().trim())==0){
					Drawable drawableIn = context.getResources().getDrawable(R.drawable.background_inputn);
					EditTextEmailConfirm.setBackgroundDrawable(drawableIn);
				}else{
					Drawable drawableIn = context.getResources().getDrawable(R.drawable.background_input_n);
					EditTextEmailConfirm.setBackgroundDrawable(drawableIn);
				}
			}
		});
		
		final EditText EditTextNombre=(EditText)findViewById(R.id.EditTextNombre);
        EditTextNombre.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// The name, surname and password fields are judged only on being non-empty.
				if(s.length()>0){
				Drawable drawableIn = context.getResources().getDrawable(R.drawable.background_inputn);
				EditTextNombre.setBackgroundDrawable(drawableIn);
				 }else{
					 Drawable drawableIn = context.getResources().getDrawable(R.drawable.background_input_n);
					 EditTextNombre.setBackgroundDrawable(drawableIn);
				 }
			}
		});
        
        final EditText EditTextApellidos=(EditText)findViewById(R.id.EditTextApellidos);
        EditTextApellidos.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()>0){
				Drawable drawableIn = context.getResources().getDrawable(R.drawable.background_inputn);
				EditTextApellidos.setBackgroundDrawable(drawableIn);
				 }else{
					 Drawable drawableIn = context.getResources().getDrawable(R.drawable.background_input_n);
					 EditTextApellidos.setBackgroundDrawable(drawableIn);
				 }
			}
		});
        
        final EditText EditTextPass=(EditText)findViewById(R.id.EditTextPass);
        EditTextPass.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()>0){
				Drawable drawableIn = context.getResources().getDrawable(R.drawable.background_inputn);
				EditTextPass.setBackgroundDrawable(drawableIn);
				 }else{
					 Drawable drawableIn = context.getResources().getDrawable(R.drawable.background_input_n);
					 EditTextPass.setBackgroundDrawable(drawableIn);
				 }
			}
		});
        
        final EditText EditPassConfir=(EditText)findViewById(R.id.EditPassConfir);
        EditPassConfir.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// The password confirmation is valid when it is non-empty and equals the trimmed
				// password. As with the email confirmation, it is re-checked only when this field
				// is edited.
				if(s.length()>0 && EditTextPass.getText().toString().trim().compareTo(EditPassConfir.getText().toString().trim())==0){
				Drawable drawableIn = context.getResources().getDrawable(R.drawable.background_inputn);
				EditPassConfir.setBackgroundDrawable(drawableIn);
				 }else{
					 Drawable drawableIn = context.getResources().getDrawable(R.drawable.background_input_n);
					 EditPassConfir.setBackgroundDrawable(drawableIn);
				 }
			}
		});
		//render timer
		mHandlerTiempo.postDelayed(tiempo, 10000);
       }

	@Override
	protected void onResume() {
		// onResume follows onCreate, which has already posted tiempo; removing it first keeps a
		// single pending tick instead of two overlapping 10-second cycles.
		mHandlerTiempo.removeCallbacks(tiempo);
		mHandlerTiempo.postDelayed(tiempo, 10000);
		logApp.iniciar(context,"","","RegistroUsuarioActivity");
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The timer is stopped while the screen is paused and posted again in onResume.
		mHandlerTiempo.removeCallbacks(tiempo);
		logApp.finalizar();
		super.onPause();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		DatabaseHelper db = new DatabaseHelper(context);
		// Reloads the ticket list so the timer works on the current database contents after
		// returning from another screen. The count shown here comes from CarritoBean.getCantidad,
		// not from the list size.
		ListaPasaje = db.getAllPasaje();
		db.close(); 
		CarritoBean carrito= new CarritoBean(context);
		TextView cantPasajes =(TextView)findViewById(R.id.cantPasajes);
		cantPasajes.setText(""+carrito.getCantidad());
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
    protected void onDestroy() {
		// Removes any pending tick so tiempo cannot start tasks after the activity is destroyed.
		mHandlerTiempo.removeCallbacks(tiempo);
        super.onDestroy();
    }
	
	/**
	 * Builds a PersonaBean from the trimmed fields; the surname goes into setAPaterno. The
	 * confirmation fields are only compared against the originals and are never stored.
	 */
	public void resetear(View v){
		PersonaBean mPersonaBean = new PersonaBean();
		
		final EditText EditTextEmail=(EditText)findViewById(R.id.EditTextEmail);
		mPersonaBean.setEmail(EditTextEmail.getText().toString().trim());
		
		final EditText EditTextEmailConfirm=(EditText)findViewById(R.id.EditTextEmailConfirm);
		
		EditText EditTextNombre=(EditText)findViewById(R.id.EditTextNombre);
		mPersonaBean.setNombres(EditTextNombre.getText().toString().trim());
		
        EditText EditTextApellidos=(EditText)findViewById(R.id.EditTextApellidos);
        mPersonaBean.setAPaterno(EditTextApellidos.getText().toString().trim());
        
        EditText EditTextPass=(EditText)findViewById(R.id.EditTextPass);
        mPersonaBean.setPassword(EditTextPass.getText().toString().trim());
        
        EditText EditPassConfir=(EditText)findViewById(R.id.EditPassConfir);
        
        // Scoring: matching emails add one, banderaEmail adds one (or subtracts one when false),
        // and matching passwords add one, so only 3 means every check passed. Example: matching,
        // valid emails with different passwords give 2 and the message " La contraseña no
        // coincide".
        int flag=0;
    	String msg="";
    	// All four main fields must be non-empty after trimming; otherwise the score stays 0 and
    	// only the "all fields required" message is shown.
    	if(EditTextEmail.getText().toString().trim().length()>0 && EditTextNombre.getText().toString().trim().length()>0 && EditTextApellidos.getText().toString().trim().length()>0 && EditTextPass.getText().toString().trim().length()>0){
    		if(EditTextEmail.getText().toString().trim().compareTo(EditTextEmailConfirm.getText().toString().trim())!=0){
    			msg="El E-mail no coincide.";
    		}else{
    			++flag;
    		}
    		if(banderaEmail==true){
    			++flag;
    		}else{
    			--flag;
    			msg+=" Email incorrecto";
    		}
    		if(EditTextPass.getText().toString().trim().compareTo(EditPassConfir.getText().toString().trim())!=0){
    			msg+=" La contraseña no coincide";
    		}else{
    			++flag;
    		}
    	}else{
    		msg="Todos los campos son obligatorios";
    	}
    	
    	if(flag==3){
    		// The registration call runs in an AsyncTask, off the UI thread.
    		new RegistrarUsuario().execute(mPersonaBean);
    	}else{
    		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    	}

	}

	public void pasajeroFrecuente(View v){
		Intent intent = new Intent(context, LoginFrecuenteActivity.class);
        intent.putExtra("Fecha", Fecha);
		intent.putExtra("CodOrigen", CodOrigen);
		intent.putExtra("AgeOrigen", AgeOrigen);
		mHandlerTiempo.removeCallbacks(tiempo);
		startActivity(intent);
		finish();
	}
	
	public void AgenciasActivity(View v){
		Intent intent = new Intent(context, DetalleAgenciaActivity.class);
		intent.putExtra("Fecha", Fecha);
		intent.putExtra("CodOrigen", CodOrigen);
		// CodOrigen is sent under two keys, CodOrigen and CodLocalidad.
		intent.putExtra("CodLocalidad", CodOrigen);
		intent.putExtra("AgeOrigen", AgeOrigen);
		mHandlerTiempo.removeCallbacks(tiempo);
		startActivity(intent);
		finish();
	}

	public void buscarItinerarios(View v){
		DatabaseHelper db = new DatabaseHelper(context); 
        List<ItinerarioBean> ListaItinerarios = db.getAllItinerarios();
        db.close();
        // If itineraries are cached locally, the user returns to the results screen with the date
        // and origin; otherwise the search screen opens with no extras.
        if(ListaItinerarios.size()>0){
        	Intent intent = new Intent(context, ItinerariosResultadoActivity.class);
    		intent.putExtra("Fecha", Fecha);
    		intent.putExtra("CodOrigen", CodOrigen);
    		mHandlerTiempo.removeCallbacks(tiempo);
    		startActivity(intent);
        	
    		finish();
        }else{
        	Intent intent = new Intent(context, BusquedaActivity.class);
    		mHandlerTiempo.removeCallbacks(tiempo);
    		startActivity(intent);
        	finish();
        }
	}
	
	public void HistorialCompras (View v){
		Intent intent = new Intent(context, InicioSesion.class);
		// The purchase history is reached through the login screen, which receives "Historico" as
		// its NextActivity.
		intent.putExtra("NextActivity", "Historico");
		intent.putExtra("AgeOrigen", AgeOrigen);
		intent.putExtra("Fecha", Fecha);
		intent.putExtra("CodOrigen", CodOrigen);
		mHandlerTiempo.removeCallbacks(tiempo);
		startActivity(intent);
		finish();
	}
	
	public void resumenAsientos(View v){ 
		AbrirResumen();
	}
	
	private void AbrirResumen() {
		TextView cantPasajes =(TextView)findViewById(R.id.cantPasajes);
		// CarritoBean receives the count view along with the context. The summary opens only when
		// the cart holds at least one seat.
		CarritoBean carrito= new CarritoBean(context,cantPasajes);
		if(carrito.getCantidad()>0){
			carrito.Resumen(TamTitulo,TamSubtitulo);
		}else{
			Toast.makeText(context, "No tiene ningún asiento en compra", Toast.LENGTH_SHORT).show();
		}
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back does not simply pop this screen: it opens InicioSesion with the original
	    // NextActivity and extras, finishes this activity and returns true to consume the key.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	Intent intent = new Intent(context, InicioSesion.class);
			intent.putExtra("NextActivity", NextActivity);
			intent.putExtra("Fecha", Fecha);
			intent.putExtra("CodOrigen", CodOrigen);
			intent.putExtra("AgeOrigen", AgeOrigen);
			mHandlerTiempo.removeCallbacks(tiempo);
			startActivity(intent);	        
	        finish();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The runnable reposts itself every 10 seconds whether or not tickets exist, and only
	 * removeCallbacks ends the cycle. An exception thrown before postDelayed skips the repost and
	 * also stops the cycle.
	 */
	private Runnable tiempo = new Runnable() {
		@Override
		public void run() {
			try {
				if(ListaPasaje!=null){
					if(ListaPasaje.size()>0){
					new verificarTiempoSession().execute();
					}
				}
				mHandlerTiempo.postDelayed(this, 10000);
			} catch (Exception e) {}
		}
	};
	
	//seccion Cancelar asiento
	
		class DescartarAsientos extends AsyncTask<String, String, String> {
			/**
			 * True when the server call that releases the seats reports success.
			 */
			private boolean bandera;
			private Dialog dialogCarga;
			@Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            // A dialog the user cannot cancel stays on screen while the seats are released
	            // remotely.
	            DialogAvisosCarga.Builder builder = new DialogAvisosCarga.Builder(context);	
				builder.setMessage("Su tiempo maximo de compra ha terminado")
				            	.setTitle("Transportes Andinos");	
				dialogCarga = builder.create(); 
				dialogCarga.show();
				dialogCarga.setCancelable(false);
	        }

			@Override
			protected String doInBackground(String... params) {
				ConsultaDatos consultaDatos = new ConsultaDatos(context);
            	bandera = consultaDatos.DescartarAsientos();
				return null;
			}
			
			@Override
	        protected void onPostExecute(String result) { 
				dialogCarga.dismiss();
				// On success, the local tickets and itineraries are cleared and the search screen
				// opens. On failure only a toast appears, and the timer stays stopped because
				// verificarTiempoSession removed it before starting this task.
				if(bandera){
					DatabaseHelper db = new DatabaseHelper(context);
					db.deleteAllPasajes();
					db.deleteAllItinerarios();
					db.close();
					Intent intent = new Intent(context, BusquedaActivity.class);
					finish();  
					mHandlerTiempo.removeCallbacks(tiempo);
					startActivity(intent);	
				}else{
					Toast.makeText(context, "erro", Toast.LENGTH_SHORT).show();  
				}
	        } 
		}
	class verificarTiempoSession extends AsyncTask<String, String, String> {

		/**
		 * These initializers run when tiempo creates the task on the UI thread, so the reference
		 * time is taken at creation. tiempo's checks ensure the list is non-empty here. Elapsed
		 * time is measured from the first ticket only.
		 */
		private Date horaInicio=ListaPasaje.get(0).getInicioTiempo();	
		Calendar cActual= Calendar.getInstance() ;
		private Date horaactual=cActual.getTime();
		Long minutos,segundos,horas;

			@Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	        }

			@Override
			protected String doInBackground(String... params) {
				// Splits the elapsed milliseconds into hours, minutes and seconds, with minutos
				// holding the total elapsed minutes. Example: 1,260,000 ms gives 1260 s,
				// 0 h, 21 min, 0 s; an elapsed time of 1 h 2 min gives minutos 62.
				segundos = (horaactual.getTime()-horaInicio.getTime())/1000;
			    horas = segundos/3600;
			    segundos -= horas*3600;
			    minutos = segundos/60 + horas*60;
			    segundos %= 60;
				return null;
			}
			
			@Override
	        protected void onPostExecute(String result) { 
				Log.i("clase", "RegistroPersonaActivity - "+ Long.toString(minutos) +":"+ Long.toString(segundos) );
				Log.i("Minutos", Long.toString(minutos));
				
				// Whole minutes: 15 shows the five-minute warning, 5 and 10 show the elapsed time,
				// and 19 or more ends the purchase. Because a tick comes every 10 seconds, each
				// warning repeats about six times during its minute.
				if(minutos>14 && minutos<16){
					Toast.makeText(context, "Tiene cinco minutos para realizar la compra ", Toast.LENGTH_LONG).show();
				}else if(minutos>=19){
					Toast.makeText(context, "Se agoto el tiempo permitido para la comra", Toast.LENGTH_LONG).show();  
					// The tick that created this task reposted itself before the task finished, so
					// this removal cancels that pending tick.
					mHandlerTiempo.removeCallbacks(tiempo);
					// At 19 or 20 minutes the seats are released through the server. Beyond 20
					// minutes, for example after a long pause, only the local data is cleared and
					// the search screen opens, and this activity is not finished.
					if(minutos<=20){
						new DescartarAsientos().execute();
					}else{
						DatabaseHelper db = new DatabaseHelper(context);
						db.deleteAllPasajes();
						db.deleteAllItinerarios();
						db.close();
						Intent intent = new Intent(context, BusquedaActivity.class);
						mHandlerTiempo.removeCallbacks(tiempo);
						startActivity(intent);	
					}
				}else if((minutos>4 && minutos<6) || (minutos>9 && minutos<11)){
					Toast.makeText(context, "Tiempo transcurrido : "+ Long.toString(minutos)+" minuto(s)", Toast.LENGTH_SHORT).show();
				}
	         } 
		}
		//Registrar Usuario ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
		class RegistrarUsuario extends AsyncTask<PersonaBean, String, String> {
		private boolean bandera;
		private Dialog dialogCarga;
		/**
		 * Kept as a field so onPostExecute can read getMensaje after doInBackground has run the
		 * request.
		 */
		ConsultaDatos consultaDatos= new ConsultaDatos(context);
				@Override
		        protected void onPreExecute() {
		            super.onPreExecute();
		            DialogAvisosCarga.Builder builder = new DialogAvisosCarga.Builder(context);	
					builder.setMessage("Verificando datos")
					            	.setTitle("Transportes Andinos");	
					dialogCarga = builder.create(); 
					dialogCarga.show();
					dialogCarga.setCancelable(false);
		        }
				@Override
				protected String doInBackground(PersonaBean... params) {
					
					// params[0] is the PersonaBean built by resetear.
					bandera = consultaDatos.registrarUsuario(params[0]);
					return null;
				}
				@Override
		        protected void onPostExecute(String result) { 
					dialogCarga.dismiss();
					// On success, a decision dialog shows the server's message, and Aceptar opens
					// InicioSesion with the forwarded extras. On failure, a cancelable notice
					// shows the message, the user stays on the form, and the timer keeps running.
					if(bandera){
						DialogDecision.Builder builder = new DialogDecision.Builder(context);	
						builder.setMessage(consultaDatos.getMensaje())
						            	.setTitle("Transportes Andinos")
						            	.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
						        	        public void onClick(DialogInterface dialog, int id) {
						        	        	Intent intent = new Intent(context, InicioSesion.class);
												intent.putExtra("NextActivity", NextActivity);
												intent.putExtra("Fecha", Fecha);
												intent.putExtra("CodOrigen", CodOrigen);
												intent.putExtra("AgeOrigen", AgeOrigen);
												mHandlerTiempo.removeCallbacks(tiempo);
												startActivity(intent);	        
										        finish();
						        	        	
						        	        }
						        	      });
						// dialogCarga is reused to hold the result dialog once the loading dialog
						// has been dismissed.
						dialogCarga = builder.create();
						dialogCarga.show();
						dialogCarga.setCancelable(false);
					}else{
						DialogAvisos.Builder builder = new DialogAvisos.Builder(context);	
						builder.setMessage(consultaDatos.getMensaje())
						            	.setTitle("Transportes Andinos");
						dialogCarga = builder.create();
						dialogCarga.show();
						dialogCarga.setCancelable(true);
					}
		        } 
			}
}
