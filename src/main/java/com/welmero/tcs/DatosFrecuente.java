/*
 * An Android screen that shows a points holder's name, document, class, points and balance, all
 * taken from the launching intent. It also shows a count of stored tickets and a table of point
 * transactions loaded in the background. After the banner's first layout pass, the nested
 * containers are sized and cargaDatos starts; its result goes to generarHistorial, which fills the
 * inner ScrollView. A Handler loop in tiempo rereads the stored tickets every 10 seconds and,
 * while any exist, runs verificarTiempoSession, which measures elapsed minutes and then warns,
 * releases seats or clears local data. Each navigation method stops that loop before starting
 * another activity.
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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.ViewTreeObserver.OnScrollChangedListener;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welmero.tcs.dialog.DialogAvisosCarga;
import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.model.CarritoBean;
import com.welmero.tcs.model.CompraBean;
import com.welmero.tcs.model.ItinerarioBean;
import com.welmero.tcs.model.LogBean;
import com.welmero.tcs.model.PasajeBean;
import com.welmero.tcs.model.VentaPuntosBean;
import com.welmero.tcs.peticiones.ConsultaDatos;
import com.welmero.tcs.util.JSONParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatosFrecuente extends Activity {
	/**
	 * Fecha, CodOrigen and AgeOrigen are never shown here; they are only forwarded unchanged in
	 * the intents built by the navigation methods.
	 */
	private String documento,clase,puntos,saldo,nombre,Fecha,CodOrigen,AgeOrigen;
	/**
	 * TamTitulo and TamSubtitulo are text sizes picked from the screen-size class in onCreate and
	 * reused for every view built at runtime.
	 */
	private int TamTitulo,TamSubtitulo,cant,suma;
	private Context context;

	JSONParser jsonParser = new JSONParser();
	private LogBean logApp=new LogBean();
	/**
	 * ListaPasaje is reloaded by the timer and read at index 0 when verificarTiempoSession is
	 * constructed, so it must be non-empty at that moment; tiempo checks this before starting the
	 * task.
	 */
	private List<PasajeBean> Listacompra,ListaPasaje=null;
	protected CompraBean compraEliminar;
	private ScrollView ScrollCuerpo,scroll;
	private LinearLayout cabecera, linearContenedorSUpScroll,linearContentScroll;

	/**
	 * The height left for the inner content below the banner and header. It stays 0 until the
	 * global layout listener runs, so the scroll and touch handlers size the content from 0 before
	 * then.
	 */
	protected int tamanoOriginalScroll;
	/**
	 * Created during activity construction on the main thread, so its posts and tiempo's reposts
	 * run on the UI thread.
	 */
	private Handler mHandlerTiempo=new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datos_frecuente);
		context=this;
		Bundle extras = getIntent().getExtras();
		documento=extras.getString("documento");
		nombre = extras.getString("nombre");
		clase=extras.getString("clase");
		puntos=extras.getString("puntos");
		saldo=extras.getString("saldo");	
		Fecha = extras.getString("Fecha");
		CodOrigen = extras.getString("CodOrigen");
		AgeOrigen = extras.getString("AgeOrigen");
		
		// The mask keeps only the size bits; LARGE and XLARGE share 28/20, and SMALL shares 16/13
		// with any undefined size.
		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		if (screenSize == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			TamTitulo = 18;
			TamSubtitulo = 15;

		} else if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			TamTitulo = 28;
			TamSubtitulo = 20;
		} else if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {//tablet
			TamTitulo =28;
			TamSubtitulo =20;
		} else if (screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			TamTitulo = 16;
			TamSubtitulo = 13;
		} else {
			TamTitulo = 16;
			TamSubtitulo =13;
		}
		DatabaseHelper bdHelper =new DatabaseHelper(context);
		// Both lists come from the same stored ticket rows; suma adds each importe and needs every
		// value to be an integer string, or parseInt throws NumberFormatException.
		Listacompra= bdHelper.getAllPasaje();		
		ListaPasaje= bdHelper.getAllPasaje(); bdHelper.close();
		suma=0;
		cant=Listacompra.size();
		for(int i=0;i<Listacompra.size();i++){
			suma=suma+Integer.parseInt(Listacompra.get(i).getImporteVal());
		}
		((TextView) findViewById(R.id.cantPasajes)).setText(cant+"");
		((TextView) findViewById(R.id.TextViewNombre)).setText(nombre);
	    ((TextView) findViewById(R.id.TextViewDocumento)).setText(documento);
	    ((TextView) findViewById(R.id.TextViewClase)).setText(clase);
	    ((TextView) findViewById(R.id.TextViewPuntos)).setText(puntos + " puntos de pasajero frecuente");
	    ((TextView) findViewById(R.id.TextViewSaldo)).setText(saldo + " puntos de pasajero frecuente");
      // Acceso al layout de la cabecera
        LinearLayout baner = (LinearLayout) findViewById(R.id.banner);
		cabecera = (LinearLayout) findViewById(R.id.Cabecera);
		ScrollCuerpo = (ScrollView) findViewById(R.id.scrollCuerpo);
		LinearLayout cuerpo = (LinearLayout) findViewById(R.id.cuerpo);

		// The runtime view chain is cuerpo > linearContenedorSUpScroll > linearContentScroll >
		// scroll; their real heights are set only once layout sizes are known.
		linearContenedorSUpScroll = new LinearLayout(context);
		linearContenedorSUpScroll.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		linearContenedorSUpScroll.setOrientation(LinearLayout.VERTICAL);
		cuerpo.addView(linearContenedorSUpScroll);

		linearContentScroll = new LinearLayout(context);
		linearContentScroll.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		linearContentScroll.setOrientation(LinearLayout.VERTICAL);
		linearContentScroll.setBackgroundColor(getResources().getColor(
				R.color.normal));
		linearContenedorSUpScroll.addView(linearContentScroll);

		scroll = new ScrollView(context);
		scroll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		scroll.setScrollbarFadingEnabled(false);
		linearContentScroll.addView(scroll);

		// Touch moves the inner content's lower edge with the outer scroll offset
		// (tamanoOriginalScroll + scrollY). Returning false leaves the event to ScrollCuerpo so it
		// still scrolls.
		ScrollCuerpo.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int parteBaja = tamanoOriginalScroll
						+ ScrollCuerpo.getScrollY();
				linearContentScroll.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, parteBaja));
				return false;
			}
		});

		// Heights are only valid after layout, so this listener removes itself and runs once.
		baner.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						baner.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						// This reduces to ScrollCuerpo height minus cabecera height. For example,
						// with ScrollCuerpo 1000, banner 200 and cabecera 100, altoScroll is 900
						// and tamanoOriginalScroll is 700.
						int altoScroll = ScrollCuerpo.getHeight()
								- (baner.getHeight() + cabecera.getHeight())
								+ baner.getHeight();
						linearContenedorSUpScroll
								.setLayoutParams(new LinearLayout.LayoutParams(
										LayoutParams.MATCH_PARENT, altoScroll));

						tamanoOriginalScroll = ScrollCuerpo.getHeight()
								- (baner.getHeight() + cabecera.getHeight());
						linearContentScroll
								.setLayoutParams(new LinearLayout.LayoutParams(
										LayoutParams.MATCH_PARENT,
										tamanoOriginalScroll));
						// CARGA DATOS 
						new cargaDatos().execute();
					}
				});
		// Scroll changes come from any source, not just touches, and the same height is applied
		// here as in the touch listener.
		OnScrollChangedListener listener =new OnScrollChangedListener() {
			public void onScrollChanged() {
				int parteBaja=tamanoOriginalScroll+ScrollCuerpo.getScrollY();
				linearContentScroll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,parteBaja));
			}
		};
		ScrollCuerpo.getViewTreeObserver().addOnScrollChangedListener(listener);

		// This is the first check, 10 seconds after creation; onResume removes and reposts tiempo,
		// so only one run stays pending.
		mHandlerTiempo.postDelayed(tiempo, 10000);
		
	}
	/**
	 * The repost is inside the try, so any exception while reading the database or starting the
	 * task ends the 10-second loop until onResume posts it again.
	 */
	private Runnable tiempo = new Runnable() {
		public void run() {			
			try{
				DatabaseHelper bdHelper =new DatabaseHelper(context);
				ListaPasaje= bdHelper.getAllPasaje();
				bdHelper.close();				
				if(ListaPasaje!=null && ListaPasaje.size()>0){
					new verificarTiempoSession().execute();
				}				
				mHandlerTiempo.postDelayed(this, 10000);
			}catch(Exception ex){

			}
		}
	};
	@Override
	protected void onResume() {
		// Removing before posting keeps a single pending tiempo, even though onCreate has already
		// posted one.
		mHandlerTiempo.removeCallbacks(tiempo);
		mHandlerTiempo.postDelayed(tiempo, 10000);		
		logApp.iniciar(context,"","","DatosPaxFrecuenteActivity");
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// The loop is stopped while the screen is not visible, so no timeout action starts from
		// the background.
		mHandlerTiempo.removeCallbacks(tiempo);
		logApp.finalizar();
		super.onPause();
	}

	@Override
	protected void onRestart() {
		  super.onRestart();
			// On return from another activity, the count shown comes from CarritoBean rather than
			// the raw row count used in onCreate.
			DatabaseHelper bdHelper =new DatabaseHelper(context);
			ListaPasaje= bdHelper.getAllPasaje();
			bdHelper.close();
            CarritoBean carritoBean = new CarritoBean(context);
	        // Muestro cantidad asientos para la compra.
	        ((TextView) findViewById(R.id.cantPasajes)).setText(carritoBean.getCantidad() + "");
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
	 * Each call clears the inner scroll and rebuilds it. A null or empty list leaves it with an
	 * empty container and adds no header.
	 */
	private void generarHistorial(ArrayList<VentaPuntosBean> ListaVentas) {
		LinearLayout linearContenedorSlide= new LinearLayout(context);
		linearContenedorSlide.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		linearContenedorSlide.setOrientation(LinearLayout.VERTICAL);
		scroll.removeAllViews();

		if(ListaVentas != null && ListaVentas.size() > 0){

			LinearLayout linearCabecera= new LinearLayout(context);
			linearCabecera.setOrientation(LinearLayout.HORIZONTAL);
			linearCabecera.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			linearCabecera.setPadding(15, 0, 0, 0);
			linearCabecera.setBackgroundColor(getResources().getColor(R.color.celeste));

			// The header goes into cabecera, which is never cleared here, so each call that has
			// data appends one header row there.
			cabecera.addView(linearCabecera);

			TextView tituloDescripcion= new TextView(context);
			// The row width is shared by weight between a left info block (0.10) and two 0.17
			// cells; the header and rows reuse the same params, so their columns match.
			LinearLayout.LayoutParams paramInfo =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,0.10f);
			tituloDescripcion.setLayoutParams(paramInfo);
			tituloDescripcion.setText("Descripción");
			tituloDescripcion.setTextSize(TamTitulo);
			tituloDescripcion.setTextColor(getResources().getColor(R.color.normal));
			linearCabecera.addView(tituloDescripcion);

			TextView title_distancia= new TextView(context);
			LinearLayout.LayoutParams lpcab =
					new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,0.17f);

			title_distancia.setLayoutParams(lpcab);
			title_distancia.setText("Puntaje");
			title_distancia.setTextSize(TamTitulo);
			title_distancia.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
			title_distancia.setTextColor(getResources().getColor(R.color.normal));
			linearCabecera.addView(title_distancia);

			TextView title_tarifa= new TextView(context);
			title_tarifa.setLayoutParams(lpcab);
			title_tarifa.setText("Canje");
			title_tarifa.setTextSize(TamTitulo);
			title_tarifa.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
			title_tarifa.setTextColor(getResources().getColor(R.color.normal));
			linearCabecera.addView(title_tarifa);

			for(int i = 0; i < ListaVentas.size();i++){
				LinearLayout linearItem= new LinearLayout(context);
				linearItem.setOrientation(LinearLayout.HORIZONTAL);
				linearItem.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
				linearContenedorSlide.addView(linearItem);

				LinearLayout linearInfoLocalidades= new LinearLayout(context);

				linearInfoLocalidades.setLayoutParams(paramInfo);
				linearInfoLocalidades.setOrientation(LinearLayout.VERTICAL);
				linearInfoLocalidades.setPadding(15, 5, 15, 5);
				linearItem.addView(linearInfoLocalidades);

				TextView origenDescriticion= new TextView(context);
				origenDescriticion.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
				origenDescriticion.setText(ListaVentas.get(i).getRuta());
				origenDescriticion.setTextColor(getResources().getColor(R.color.letra));
				origenDescriticion.setTextSize(TamSubtitulo);
				linearInfoLocalidades.addView(origenDescriticion);

				TextView servicio= new TextView(context);
				servicio.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
				// The literal text "null" is shown as " - ". getServicio() must return a non-null
				// string, or compareTo throws.
				servicio.setText(ListaVentas.get(i).getServicio().compareTo("null") != 0 ? ListaVentas.get(i).getServicio():" - ");
				servicio.setTextSize(TamSubtitulo);
				servicio.setTextColor(getResources().getColor(R.color.letra));
				linearInfoLocalidades.addView(servicio);

				TextView hora= new TextView(context);
				hora.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
				hora.setText(ListaVentas.get(i).getProgramacion());
				hora.setTextColor(getResources().getColor(R.color.letra));
				hora.setTextSize(TamSubtitulo);
				linearInfoLocalidades.addView(hora);
				TextView nombre= new TextView(context);
				nombre.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
				// The importe is shown with a fixed suffix, so an importe of "45" prints as "S/.
				// 45.00".
				nombre.setText("S/. "+ListaVentas.get(i).getImporte()+".00");
				nombre.setTextColor(getResources().getColor(R.color.letra));
				nombre.setTextSize(TamSubtitulo);
				linearInfoLocalidades.addView(nombre);



				TextView distancia= new TextView(context);
				distancia.setLayoutParams(lpcab);
				distancia.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
				// The puntaje and canje cells share lpcab and differ only by background shade.
				distancia.setText(ListaVentas.get(i).getPuntaje());
				distancia.setTextColor(getResources().getColor(R.color.letra));	
				distancia.setBackgroundColor(getResources().getColor(R.color.gris1));
				distancia.setTextSize(TamTitulo);				
				linearItem.addView(distancia);

				TextView duracion= new TextView(context);
				duracion.setLayoutParams(lpcab);
				duracion.setText(ListaVentas.get(i).getCanje());
				duracion.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
				duracion.setTextColor(getResources().getColor(R.color.letra));
				duracion.setBackgroundColor(getResources().getColor(R.color.gris2));
				duracion.setTextSize(TamTitulo);
				linearItem.addView(duracion);


				// The separator is a 1-pixel line added after each row, inside the scrolled
				// container.
				LinearLayout Separador= new LinearLayout(context);
				Separador.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,1));
				Separador.setOrientation(LinearLayout.VERTICAL);
				Separador.setBackgroundColor(getResources().getColor(R.color.letra));
				linearContenedorSlide.addView(Separador);	
			}
		}

		// The inner scroll sits inside ScrollCuerpo, so the parent is told not to intercept;
		// otherwise the outer view would take vertical drags meant for this list.
		linearContenedorSlide.setOnTouchListener(new OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				scroll.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		scroll.addView(linearContenedorSlide);
	}
	/**
	 * This goes through InicioSesion with NextActivity set to "Historico" rather than opening the
	 * history screen directly.
	 */
	public void HistorialCompras(View v){
		Intent i = new Intent(context,InicioSesion.class);
		i.putExtra("NextActivity", "Historico");
		i.putExtra("Fecha", Fecha);
		i.putExtra("CodOrigen", CodOrigen);
		i.putExtra("AgeOrigen", AgeOrigen);
		 mHandlerTiempo.removeCallbacks(tiempo);
		startActivity(i);
	}
	public void AgenciasActivity(View v){
		Intent intent = new Intent(context,DetalleAgenciaActivity.class);
		intent.putExtra("Fecha", Fecha);
		intent.putExtra("CodOrigen", CodOrigen);
		intent.putExtra("AgeOrigen", AgeOrigen);
		// CodLocalidad receives the same value as CodOrigen.
		intent.putExtra("CodLocalidad", CodOrigen);
		 mHandlerTiempo.removeCallbacks(tiempo);
		startActivity(intent);
	}
	/**
	 * If any itineraries are stored locally, the results screen opens; otherwise the search screen
	 * opens. The timer is stopped on both paths.
	 */
	public void buscarItinerarios(View v){
		
		DatabaseHelper bdHelperItinerario = new DatabaseHelper(context);
		List<ItinerarioBean> listaItinerario = bdHelperItinerario.getAllItinerarios();
		bdHelperItinerario.close();

		if(listaItinerario.size() > 0){
			Intent I = new Intent(context,ItinerariosResultadoActivity.class);
			I.putExtra("Fecha", Fecha);
			I.putExtra("CodOrigen", CodOrigen);
			I.putExtra("AgeOrigen", AgeOrigen);
			 mHandlerTiempo.removeCallbacks(tiempo);
			 startActivity(I);
		}else{
		    Intent iniciar2=new Intent(context, BusquedaActivity.class);
		    mHandlerTiempo.removeCallbacks(tiempo);	
		    startActivity(iniciar2);}

	
	}
	public void resumenAsientos(View v){
        TextView cantPasajes = (TextView) findViewById(R.id.cantPasajes);
        CarritoBean carritoBean = new CarritoBean(DatosFrecuente.this, cantPasajes);
        // The summary opens only when the cart holds at least one seat; otherwise a short toast is
        // shown.
        if(carritoBean.getCantidad() > 0) {
            carritoBean.Resumen(TamTitulo, TamSubtitulo);
        }
        else {
            Toast.makeText(DatosFrecuente.this, "No tiene ningún asiento en compra", Toast.LENGTH_SHORT).show();
        }
	}
	/**
	 * Runs when the purchase time is over. It shows a non-cancelable dialog, asks ConsultaDatos to
	 * release the seats off the UI thread, and on success clears stored tickets and itineraries,
	 * then opens the search screen and finishes this activity. On failure it only shows a toast.
	 */
	class DescartarAsientos extends AsyncTask<String, String, String>{
        private Dialog dialogCarga;
        private boolean bandera;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DialogAvisosCarga.Builder mensajeCarga = new DialogAvisosCarga.Builder(context);
            mensajeCarga.setMessage("Su tiempo maximo de compra ha terminado").setTitle("Cruz del Sur");
            dialogCarga = mensajeCarga.create();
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
            if(bandera){
                DatabaseHelper bdHelper =new DatabaseHelper(context);
                bdHelper.deleteAllPasajes();
                bdHelper.deleteAllItinerarios();
                bdHelper.close();

                Intent i2 = new Intent(context, BusquedaActivity.class);
                mHandlerTiempo.removeCallbacks(tiempo);
                startActivity(i2);
                finish();
            }else{
                Toast.makeText(context, "erro", Toast.LENGTH_SHORT).show();
            }
        }
    }
	/**
	 * horaInicio and horaactual are captured when the task object is constructed on the UI thread,
	 * not when doInBackground runs.
	 */
	class verificarTiempoSession extends AsyncTask<String, String, String> {
		Long segundos,minutos,horas;
		private Date horaInicio = ListaPasaje.get(0).getInicioTiempo();
		Calendar cActual = Calendar.getInstance();
		private Date horaactual = cActual.getTime();
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// The seconds carried over exclude whole minutes. For example, diff 1,170,000 ms gives
			// 1170 s, 0 hours, 19 minutes and 30 seconds, which falls in the timeout band below.
			long diff = horaactual.getTime() - horaInicio.getTime();
			segundos = diff / 1000;
			horas = segundos / 3600;
			segundos = segundos - horas * 3600;
			minutos = segundos / 60;
			segundos = segundos - minutos * 60;
			minutos = minutos + horas * 60;
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("clase","DatosFrecuente -"+Long.toString(minutos)+":"+Long.toString(segundos));
			Log.i("Minutos",Long.toString(minutos));
			// Minutes here include whole hours (diff 3,725,000 ms gives 62 min, 5 s), so elapsed
			// times of an hour or more stay past these bands.
			if(minutos > 14 && minutos < 16){
				Toast.makeText(context, "Tiene cinco minutos para realizar la compra ", Toast.LENGTH_LONG).show();
				
			}else if (minutos >= 19){
				Toast.makeText(context, "Se agoto el tiempo permitido para la comra", Toast.LENGTH_LONG).show();
				 mHandlerTiempo.removeCallbacks(tiempo);
				if(minutos <= 20){
					new DescartarAsientos().execute();
				}else{
					DatabaseHelper bdHelper =new DatabaseHelper(context);
					bdHelper.deleteAllPasajes();
					bdHelper.deleteAllItinerarios();
					bdHelper.close();
					Intent intent = new Intent(context, BusquedaActivity.class);
					 mHandlerTiempo.removeCallbacks(tiempo);
					startActivity(intent);
				}
			}else if( (minutos > 4 && minutos<6) || (minutos > 9 && minutos<11) ){
				// A duration of 0 equals Toast.LENGTH_SHORT.
				Toast.makeText(context, "Tiempo transcurrido : "+Long.toString(minutos)+" minuto(s)", 0).show();
			}
		}
	}
	/**
	 * Shows a non-cancelable loading dialog, fetches the history off the UI thread, then dismisses
	 * the dialog and passes the list, possibly null, to generarHistorial on the UI thread.
	 */
	class cargaDatos extends AsyncTask<String, String, String>{
	private Dialog dialogCarga;
	private ArrayList<VentaPuntosBean> ListaVentas=null;
	private ConsultaDatos consultaDatos=new ConsultaDatos(context);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogAvisosCarga.Builder mensajeCarga = new DialogAvisosCarga.Builder(context);
			mensajeCarga.setMessage("Consultando datos").setTitle("Cruz del Sur");
			dialogCarga = mensajeCarga.create();
			dialogCarga.show();
			dialogCarga.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... params) {
			ListaVentas=consultaDatos.historialFrecuente();
			
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			dialogCarga.dismiss();
			generarHistorial(ListaVentas);
		}
	}

	
}
