/*
 * Shows travel information and a rotating image set for the locality passed in the intent, and
 * watches the purchase time limit for seats held in the local database. onCreate reads the extras,
 * loads the held tickets, picks text sizes from the screen size, fills the texts from the
 * GestorTurismo list and starts a Timer that swaps images every 7 seconds. A Handler reposts the
 * tiempo runnable every 10 seconds. While tickets exist, it runs verificarTiempoSession, which
 * measures minutes since the first ticket started and warns or discards the seats. The navigation
 * methods cancel the pending check before starting the next screen, and most pass the date and
 * origin extras along.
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
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.welmero.tcs.dialog.DialogAvisosCarga;
import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.listas.ListaLocalidades;
import com.welmero.tcs.model.AgenciaBean;
import com.welmero.tcs.model.CarritoBean;
import com.welmero.tcs.model.DestinoTurismo;
import com.welmero.tcs.model.LogBean;
import com.welmero.tcs.model.PasajeBean;
import com.welmero.tcs.peticiones.ConsultaDatos;
import com.welmero.tcs.util.GestorTurismo;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TurismoActivity extends Activity {
	
	private Context context;
	private LogBean logApp=new LogBean();
	/**
	 * Suffix 0 to 4 of the mipmap name currently shown; shared by the first image in onCreate and
	 * the timer callback, and wraps back to 0 at 5.
	 */
	private int position=0;
	private Timer timer;
	/**
	 * Seats held locally; null or empty means no session check runs. Only the first element's
	 * start time is used for the timer, and onRestart reloads the list.
	 */
	private List<PasajeBean> ListaPasaje=null;
	/**
	 * Title and subtitle sizes passed to CarritoBean.Resumen in resumenAsientos.
	 */
	private int TamTitulo;
	private int TamSubtitulo;
	private String  CodLocalidad;
	private String  Fecha;
	private String  CodOrigen;
	private String  AgeOrigen;
	
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_turismo);
	    context=this;
	    Bundle bundle = getIntent().getExtras();
        // The CodLocalidad extra must be present; it is trimmed because the comparisons below
        // match against trimmed codes.
        CodLocalidad = bundle.getString("CodLocalidad").trim();
        Fecha = bundle.getString("Fecha");
        CodOrigen = bundle.getString("CodOrigen");
    	AgeOrigen  = bundle.getString("AgeOrigen");
    	DatabaseHelper db=new DatabaseHelper(context);
		ListaPasaje =db.getAllPasaje();
		db.close();
		
		// Extra large and large screens get 28/20, normal 18/15, and small or undefined sizes
		// 15/12.
		if ((getResources().getConfiguration().screenLayout &
			    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			  // on a large screen device ...
				
			TamTitulo=28;
			TamSubtitulo=20;
		}else if ((getResources().getConfiguration().screenLayout &
			    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			  // on a large screen device ...
			TamTitulo=28;
			TamSubtitulo=20;
		}else if ((getResources().getConfiguration().screenLayout &
			    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			TamTitulo=18;
			TamSubtitulo=15;
		}else if ((getResources().getConfiguration().screenLayout &
			    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			TamTitulo=15;
			TamSubtitulo=12;
		}else{
			TamTitulo=15;
			TamSubtitulo=12;
		}
		ListaLocalidades lista = new ListaLocalidades(context);
        // Scans every locality without breaking, so the last match wins; listAgencias stays null
        // when no code matches.
        for (int i=0;i<lista.size();i++){
        	if(lista.getLocalidad(i).getCodLocalidad().trim().compareTo(CodLocalidad)==0)
        		listAgencias=lista.getLocalidad(i).getAgencias();
        }
				
    // The badge starts from the database count here, while onRestart takes it from CarritoBean
    // instead.
    int cantidadPasaje=ListaPasaje.size();
    TextView cantPasajes=(TextView)findViewById(R.id.cantPasajes);
    cantPasajes.setText(cantidadPasaje+"");
  
    Bundle bundle1 = getIntent().getExtras();
	String locLista= bundle1.getString("CodLocalidad").trim();
	DestinoTurismo informacion=null;
	GestorTurismo dameturismo=new GestorTurismo();
	Log.i("codlocalidadrecibido",locLista);
	List<DestinoTurismo> ListaDestino= dameturismo.dameLista();
	// Last matching destination wins; with no match the text views keep whatever the layout
	// defines.
	for (int i=0;i<ListaDestino.size();i++){
		if (ListaDestino.get(i).getCodDestino().trim().compareTo(locLista.trim())==0){
		informacion=ListaDestino.get(i);
		}
	}
		if (informacion!=null){
		TextView titulo1=(TextView)findViewById(R.id.TVLabelLocalidad);
		 titulo1.setText(informacion.getDscDestino());
		 TextView parrafo1=(TextView)findViewById(R.id.parrafo1);
		 parrafo1.setText(informacion.getParrafo1());
		 TextView parrafo2=(TextView)findViewById(R.id.parrafo2);
		 parrafo2.setText(informacion.getParrafo2());
		 TextView parrafo3=(TextView)findViewById(R.id.parrafo3);
		 parrafo3.setText(informacion.getParrafo3());
		 TextView parrafo4=(TextView)findViewById(R.id.parrafo4);
		 parrafo4.setText(informacion.getParrafo4());
		}
				//---Alarma para verificar el tiempo en session
				 mHandlerTiempo.postDelayed(tiempo, 10000);				

				
		final ImageSwitcher ImageViewTurismo=(ImageSwitcher) findViewById(R.id.imgTuristica);
		// Supplies the views the switcher alternates between, each stretched to fill the frame.
		ImageViewTurismo.setFactory(new ViewSwitcher.ViewFactory() {
			
			public View makeView() {
				ImageView myView = new ImageView(TurismoActivity.this);
				myView.setScaleType(ImageView.ScaleType.FIT_XY);
				myView.setLayoutParams(new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				return myView;
			}
		});
		
		// Each fade lasts 3 seconds, fitting inside the 7 second timer period.
		Animation in=AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		Animation out=AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		in.setDuration(3000);
		out.setDuration(3000);           
		ImageViewTurismo.setInAnimation(in);
		ImageViewTurismo.setOutAnimation(out);
		// With position 0 and code "ABC" the name is "abc0"; getIdentifier returns 0 when no such
		// mipmap exists, which selects lim2 below.
		String sDrawableName = CodLocalidad.toLowerCase() + position;
        sDrawableName = sDrawableName.toLowerCase();
		int resID = getApplicationContext().getResources().getIdentifier(
				sDrawableName, "mipmap", getPackageName());
        if (resID > 0) 
        {           
        	ImageViewTurismo.setImageResource(
        	resID );
        } else {          
        	
        	ImageViewTurismo.setImageResource(
		        	  R.mipmap.lim2 );
        }     	
		timer = new Timer();
		// Delay 0 and period 7000 ms: the first tick runs at once, then every 7 seconds, on the
		// timer's own thread, so the image change is posted to the UI thread.
		timer.scheduleAtFixedRate(new TimerTask(){
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						
						int resID=0;
						int intentos=0;
                        // Tries at most 5 names from the current position, advancing and wrapping
                        // position on each try. If only abc0 and abc2 exist, the ticks show abc0
                        // (position becomes 1), then abc2 after skipping abc1 (position 3), then
                        // abc0 after skipping abc3 and abc4.
                        do
                        {
                            String sDrawableName = CodLocalidad.toLowerCase() + position;
                            sDrawableName = sDrawableName.toLowerCase();
                            resID = context.getResources().getIdentifier(
                                            sDrawableName, "mipmap", getPackageName());
                            position++;
                            if (position==5)
                                position=0;
                            intentos++;
                        }
                        while (resID==0 && intentos<5);
                        // sin imagenes para la localidad: imagen por defecto
                        if (resID==0)
                            resID=R.mipmap.lim2;


				            ImageViewTurismo.setImageResource(
				            		resID );
					}
					
				});
			}
		}, 0, 7000);
		
}
		
	  private Handler mHandlerTiempo = new Handler();
		 /**
		  * Reposts itself every 10 seconds while running. An exception before the repost ends the
		  * loop until onResume or onRestart posts it again.
		  */
		 private Runnable tiempo = new Runnable() {
			@Override
			public void run() {
				try {
					if (ListaPasaje != null) {
						if(ListaPasaje.size()>0)
						{new verificarTiempoSession().execute();}
					}
					
					mHandlerTiempo.postDelayed(this, 10000);
				} catch (Exception e) {
				}
			}
		};
	
	  @Override
		protected void onResume() {
			// onCreate has already posted one copy, so removing first keeps a single pending check
			// instead of two parallel loops.
			mHandlerTiempo.removeCallbacks(tiempo);
			mHandlerTiempo.postDelayed(tiempo, 10000);
		    // Paired with logApp.finalizar in onPause.
		    logApp.iniciar(context,"","","InfoTurismoActivity");
	        super.onResume();
	 }
	 @Override
	  protected void onPause() {
	    super.onPause();
	    // Stops session checks while hidden; the image timer keeps running, because only onDestroy
	    // cancels it.
	    mHandlerTiempo.removeCallbacks(tiempo);
	    logApp.finalizar();
	     super.onPause();
	     }

	 @Override
	protected void onRestart() {
	 super.onRestart();
	 // Another screen may have changed the held seats, so the list that gates the session check is
	 // reloaded and the badge refreshed.
	 DatabaseHelper db=new DatabaseHelper(context);
	 ListaPasaje =db.getAllPasaje();
	 db.close();
	 mHandlerTiempo.removeCallbacks(tiempo);
	 mHandlerTiempo.postDelayed(tiempo, 10000);
		CarritoBean sCarrito = new CarritoBean(context);
		TextView cantPasajes=(TextView)findViewById(R.id.cantPasajes);
	    cantPasajes.setText(sCarrito.getCantidad()+"");
	 	}
		  
	 @Override
	 protected void onStop() {

	  super.onStop();
	 	}

	 @Override
	protected void onDestroy() {
	  // Both the handler loop and the image timer stop here, so neither touches views after
	  // destruction.
	  mHandlerTiempo.removeCallbacks(tiempo);
	  if (timer != null)
		  timer.cancel();
	 super.onDestroy();
	 }

	List<AgenciaBean> listAgencias = null;

	 /**
	  * The pending check is removed so that only the screen in front keeps checking; onRestart and
	  * onResume schedule it again on return.
	  */
	 public void MapaAgenciaActivity(View v) {
		Intent i = new Intent(context, MapaAgenciaActivity.class);
		i.putExtra("CodLocalidad", CodLocalidad);
		i.putExtra("Fecha", Fecha);
		mHandlerTiempo.removeCallbacks(tiempo);
		i.putExtra("CodOrigen", CodOrigen);
    	i.putExtra("AgeOrigen", AgeOrigen);
		startActivity(i);
	 }
	 public void DetalleAgenciaActivity(View v) {
		 Intent i = new Intent(context, DetalleAgenciaActivity.class);
		 i.putExtra("CodLocalidad", CodLocalidad);
		 i.putExtra("Fecha", Fecha);
		 i.putExtra("CodOrigen", CodOrigen);
	    i.putExtra("AgeOrigen", AgeOrigen);
		 mHandlerTiempo.removeCallbacks(tiempo);
		 startActivity(i);
	 }

	    /**
	     * Stored itineraries lead to the results screen with the date and origin extras; otherwise
	     * the search screen opens with no extras.
	     */
	    public void buscarItinerarios(View v){  
	    	DatabaseHelper db=new DatabaseHelper(context);
	    	List<?> list= db.getAllItinerarios();
	    	if(list.size()>0){
		    	Intent myIntent = new Intent(context, ItinerariosResultadoActivity.class);
	 		    myIntent.putExtra("Fecha", Fecha);
	 		    myIntent.putExtra("CodOrigen", CodOrigen);
		    	myIntent.putExtra("AgeOrigen", AgeOrigen);
		    	mHandlerTiempo.removeCallbacks(tiempo);		  	
	 	        startActivity(myIntent);
	    	}
	    	else{
	    		Intent myIntent = new Intent(context, BusquedaActivity.class);
	    		mHandlerTiempo.removeCallbacks(tiempo);		    	  
	 	        startActivity(myIntent); 
	    	}	    	
	     }		
	    public void pasajeroFrecuente(View v){
	    	Intent myIntent = new Intent(context, LoginFrecuenteActivity.class);
	    	myIntent.putExtra("Fecha", Fecha);
	    	myIntent.putExtra("CodOrigen", CodOrigen);
	    	myIntent.putExtra("AgeOrigen", AgeOrigen);
	    	mHandlerTiempo.removeCallbacks(tiempo);		  
	        startActivity(myIntent);
	        
	    }		
	 	public void AgenciasActivity(View v) {
			Intent i = new Intent(context, DetalleAgenciaActivity.class);
			i.putExtra("CodLocalidad", CodLocalidad);
			i.putExtra("Fecha", Fecha);
			i.putExtra("CodOrigen", CodOrigen);
	    	i.putExtra("AgeOrigen", AgeOrigen);
			mHandlerTiempo.removeCallbacks(tiempo);
			startActivity(i);
		}
	 	
	    /**
	     * Goes through InicioSesion, with NextActivity telling it to continue to the purchase
	     * history.
	     */
	    public void HistorialCompras(View v){
	    	Intent myIntent = new Intent(context, InicioSesion.class);
			myIntent.putExtra("NextActivity", "Historico");
	    	myIntent.putExtra("Fecha", Fecha);
	    	myIntent.putExtra("CodOrigen", CodOrigen);
	    	myIntent.putExtra("AgeOrigen", AgeOrigen);
	    	mHandlerTiempo.removeCallbacks(tiempo);		    
	        startActivity(myIntent);
	     }
	    /**
	     * CarritoBean receives the badge view; the summary opens only when at least one seat is
	     * held, otherwise a toast is shown.
	     */
	    public void resumenAsientos(View v){  	
	    	TextView cantPasajes = (TextView)findViewById(R.id.cantPasajes);	    	
	    	CarritoBean sCarrito= new CarritoBean(context,cantPasajes);
	    	if(sCarrito.getCantidad()>0)
		    	sCarrito.Resumen(TamTitulo,TamSubtitulo);
	    	else
	    		Toast.makeText(context, "No tiene ningún asiento en compra", Toast.LENGTH_SHORT).show();
	     }
	    
	    
	    
		/**
		 * Releases the held seats through ConsultaDatos behind a blocking dialog. On success it
		 * clears local pasajes and itinerarios, opens the search screen and finishes this one; on
		 * failure it only shows a toast.
		 */
		class DescartarAsientos extends AsyncTask<String, String, String> {
			private Dialog dialogCarga;
			private boolean bandera;
			
			
			protected void onPreExecute() {
				super.onPreExecute();
				DialogAvisosCarga.Builder customBuilder= new
				DialogAvisosCarga.Builder(context);
				customBuilder.setMessage("Su tiempo maximo de compra ha terminado" ).setTitle("Viajes Horizonte");
				dialogCarga= customBuilder.create();
				dialogCarga.show();
				// Not cancellable, so back cannot dismiss the dialog while the request runs.
				dialogCarga.setCancelable(false);

			}
			protected String doInBackground(String... aurl) {
				ConsultaDatos consulta= new ConsultaDatos(context);
				 // Written on the background thread and read in onPostExecute, which AsyncTask
				 // runs after doInBackground completes.
				 bandera = consulta.DescartarAsientos();
				return null;
			}

			protected void onPostExecute(String unused) {
				dialogCarga.dismiss();
				if(bandera){
					DatabaseHelper db= new DatabaseHelper(context);
					db.deleteAllPasajes();
					db.deleteAllItinerarios();
					db.close();
					Intent myIntent = new Intent(context, BusquedaActivity.class);
					mHandlerTiempo.removeCallbacks(tiempo);
		 	        startActivity(myIntent);
		 	        finish();	

				}else{
					 Toast.makeText(context, "erro", Toast.LENGTH_SHORT).show();

				}

			}
		}
	    
	    /**
	     * The fields are set at construction on the UI thread: the first held seat's start time
	     * and the current time. The caller guarantees the list is non-empty.
	     */
	    class verificarTiempoSession extends AsyncTask<String, String, String> {
			
			Long segundos, horas, minutos;
			private Date horaInicio = ListaPasaje.get(0).getInicioTiempo();
			Calendar cActual= Calendar.getInstance();
			private Date horaactual = cActual.getTime();
			
			protected void onPreExecute() {
				super.onPreExecute();
				
			}
			protected String doInBackground(String... aurl) {
				//diferencia en segundos
		        segundos= ((horaactual.getTime() - horaInicio.getTime())/1000);
		        horas = segundos/3600;
		        segundos = segundos - (horas*3600);
		        minutos = segundos/60;
		        segundos = segundos -(minutos*60);
		        minutos = minutos + (horas*60);
				return null;
			}

			protected void onPostExecute(String unused) {
				Log.i("clase","TurismoActivity - "+ Long.toString(minutos)+":"+ Long.toString(segundos));
				Log.i("Minutos", Long.toString(minutos));
									
				// Minute 15 gives the five-minute warning. From 19 on the time is over: at 19 or
				// 20 the seats are released on the server, and above 20 local data is cleared.
				// Checks run every 10 seconds, so a warning repeats several times within its
				// minute.
				if(minutos>14 && minutos <16){
					Toast.makeText(context, "Tiene cinco minutos para realizar la compra ", Toast.LENGTH_LONG).show();					
				}else if( minutos >=19){
					
					Toast.makeText(context, "Se agoto el tiempo permitido para la comra", Toast.LENGTH_LONG).show();
					// By the time onPostExecute runs, the runnable has already reposted itself, so
					// this removal cancels that pending check and the expiry path runs once.
					mHandlerTiempo.removeCallbacks(tiempo);
					if(minutos<=20){
				    	DescartarAsientos descarAsiento= new DescartarAsientos();
					    descarAsiento.execute();
					}else
					{
						// Above 20 minutes the server call is skipped, only local data is cleared,
						// and this activity is not finished.
						DatabaseHelper db= new DatabaseHelper(context);
						db.deleteAllPasajes();
						db.deleteAllItinerarios();
						db.close();					
						Intent myIntent = new Intent(context, BusquedaActivity.class);
						mHandlerTiempo.removeCallbacks(tiempo);
			 	        startActivity(myIntent);	
					}
				}else if(minutos>4 && minutos <6 || minutos>9 && minutos <11){
                 
					Toast.makeText(context, "Tiempo transcurrido : "+ Long.toString(minutos)+" minuto(s)", Toast.LENGTH_SHORT).show();
				}
		    }
		}
}
