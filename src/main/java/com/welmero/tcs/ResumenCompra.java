/*
 * Shows the tickets currently in the purchase cart, grouped by route, with a total and buttons to
 * pay, keep shopping or drop a seat. It also runs a 15-to-20-minute purchase timer on a
 * main-thread Handler. onCreate, onRestart and onResume each reload itineraries and tickets from
 * the local database: with no data they hand off to the search or itinerary-results screens,
 * otherwise they restart the timer that polls every 10 s. generarListaCompra rebuilds the list
 * after the first layout pass and again after each seat removal. Three AsyncTasks do the
 * background work: one checks elapsed time and two release one seat or all seats through
 * ConsultaDatos before local rows are deleted.
 */
package com.welmero.tcs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welmero.tcs.dialog.DialogAvisosCarga;
import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.listas.ListaLocalidades;
import com.welmero.tcs.model.CarritoBean;
import com.welmero.tcs.model.ItinerarioBean;
import com.welmero.tcs.model.LogBean;
import com.welmero.tcs.model.PasajeBean;
import com.welmero.tcs.peticiones.ConsultaDatos;
import com.welmero.tcs.util.JSONParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 *
 * esta actividad se encarga de mostrar el resumen de la compra
 * 
 */
public class ResumenCompra extends Activity {
	/**
	 * Set in onCreate and read by the timer runnable, the click handlers and the AsyncTasks, so
	 * none of them may run before onCreate.
	 */
	private Context context;

	JSONParser jsonParser = new JSONParser();
	private LogBean logApp = new LogBean();

	/**
	 * Reloaded by onCreate, onRestart, onResume and every timer tick. The verificarTiempoSession
	 * initializer reads its first element, so the runnable only creates that task when the list is
	 * non-empty.
	 */
	private List<PasajeBean> ListaPasaje = null;

	private ScrollView ScrollCuerpo;
	private LinearLayout linearContentScroll,linearContenedorSUpScroll;
	/**
	 * Height in pixels of the visible list area, computed once in the global-layout callback. The
	 * touch and scroll listeners add the current scroll offset to it.
	 */
	protected  int  tamanoOriginalScroll ;


	/**
	 * Runs the session timer on the thread that created the activity. Each lifecycle path calls
	 * removeCallbacks before postDelayed, so at most one run of the timer is pending at a time.
	 */
	private Handler mHandlerTiempo = new Handler();

	private RelativeLayout baner;

	/**
	 * Text sizes in sp and paddings, margins and button sizes in pixels. They are chosen once in
	 * onCreate from the screen size class and density, and generarListaCompra and AbrirResumen
	 * read them afterwards.
	 */
	private int TamTitulo, TamSubtitulo, TamCampos,PadingLeftItem,PadingRItem,MarginTop,tamanoLineaBotones,PadingTB,btnEliminar;
	/**
	 * Holds the TOTAL amount label of the most recently built list. It is replaced on every call
	 * to generarListaCompra.
	 */
	private TextView textTotal;


	/**
	 * Administra el tiempo de sesion
	 * 
	 * 
	 */
	private Runnable tiempo = new Runnable() {
		// Reads the tickets again, starts an elapsed-time check only when at least one ticket
		// exists, and then schedules itself again in 10 s. If anything in the body throws, the
		// catch skips the repost, and the timer stays stopped until a lifecycle method posts it
		// again.
		public void run() {
			try {
				// Opens a fresh helper on each tick and closes it right after the query, so no
				// database handle stays open between ticks.
				DatabaseHelper consultas = new DatabaseHelper(context);
				ListaPasaje = consultas.getAllPasaje();// obtenemos la lista de pasajes
				consultas.close();

				// verificamos que tenga pasajes en compra
				if (ListaPasaje != null) {
					if (ListaPasaje.size() > 0) {
						verificarTiempoSession sesion = new verificarTiempoSession();
						sesion.execute();
					}
				}
				// This repost is queued before the check's onPostExecute runs, because execute
				// returns at once. When time is up, the removeCallbacks in onPostExecute therefore
				// cancels this pending run.
				mHandlerTiempo.postDelayed(this, 10000);
			}catch(Exception e){}
		}
	};

	/**
	 * All stored itineraries. Only the first one is read here, to choose the banner image.
	 */
	private List<ItinerarioBean> Itinerarios;
	/**
	 * The selected itinerary. Navigation extras take the date, the origin code (characters 0 to 2
	 * of getCodRuta) and the boarding agency from it.
	 */
	private ItinerarioBean Itinerario;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before any findViewById call below.
		super.onCreate(savedInstanceState);
		// guardamos la instancia de la activity
		setContentView(R.layout.activity_resumen_compra);
		context = this;

		DatabaseHelper consultas = new DatabaseHelper(context);
		Itinerarios = consultas.getAllItinerarios();// obtenemos la lista de
		// itineranrios o rutas encontradas
		Itinerario = consultas.getItinerario();

		ListaPasaje = consultas.getAllPasaje();// obtenemos la lista de pasajes
		// encontrados
		consultas.close();
		// With no stored itineraries there is nothing to summarize, so control goes back to the
		// search screen and this activity finishes.
		if (Itinerarios.size() < 1) {
			Intent intent = new Intent(context, BusquedaActivity.class);
			mHandlerTiempo.removeCallbacks(tiempo);
			startActivity(intent);
			finish();
		} else {

		// The cart count shown here is overwritten a few lines below with the number of tickets,
		// and again by generarListaCompra.
		CarritoBean carrito = new CarritoBean(context);
		TextView cantPasajes = (TextView) this.findViewById(R.id.cantPasajes);
		cantPasajes.setText(carrito.getCantidad()+"");

		// With no tickets, or no selected itinerary, control goes back to the itinerary results.
		// The boarding date is passed only when an itinerary exists.
		if (ListaPasaje.size() < 1 || Itinerario==null ) {
			mHandlerTiempo.removeCallbacks(tiempo);
			Intent intent = new Intent(context, ItinerariosResultadoActivity.class);
			if(Itinerario!=null) {
				intent.putExtra("Fecha",Itinerario.getDscFechaEmbarque());
			}
			startActivity(intent);
			finish();
		} else {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display d = w.getDefaultDisplay();
			int width = d.getWidth();
			// Masks the screen-size bits of screenLayout and sets the sizing fields for large,
			// xlarge, normal, small or any other class. Normal screens are adjusted further by
			// width and density below.
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
				TamTitulo = 27;
				TamSubtitulo = 19;
				TamCampos = 25;
				PadingLeftItem = 35;
				PadingRItem = 10;
				MarginTop = 3;
				tamanoLineaBotones = 80;
				PadingTB=20;
				btnEliminar = 35;
			} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
				TamTitulo = 28;
				TamSubtitulo = 20;
				TamCampos = 25;
				PadingLeftItem = 40;
				MarginTop = 5;
				tamanoLineaBotones = 120;
				PadingTB=20;
				PadingRItem = 10;
				btnEliminar = 35;
			} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
				TamTitulo = 18;
				TamSubtitulo = 15;
				TamCampos = 15;
				PadingLeftItem = 20;
				PadingRItem = 10;
				MarginTop = 1;
				tamanoLineaBotones = 120;
				PadingTB=20;
				btnEliminar = 35;
				// On normal screens narrower than 350 pixels, paddings and buttons shrink. For
				// example, PadingLeftItem drops from 20 to 5 and tamanoLineaBotones from 120 to
				// 60.
				if (width < 350) {
					PadingLeftItem = 5;
					PadingTB = 10;
					PadingRItem = 3;
					btnEliminar = 25 ;
					tamanoLineaBotones = 60;
					RelativeLayout banner = (RelativeLayout) this.findViewById(R.id.banner);
					ViewGroup.LayoutParams paramsBanner = banner.getLayoutParams();
					paramsBanner.height = 1;
				}
				// Exact densityDpi matches override the button row height and delete-button size.
				// Any other density keeps the normal-screen values set above.
				if (this.getResources().getDisplayMetrics().densityDpi == 640) {
					tamanoLineaBotones = 170;
				}
				if (this.getResources().getDisplayMetrics().densityDpi == 600) {
					tamanoLineaBotones = 175;
					btnEliminar = 70;
				}
				if (this.getResources().getDisplayMetrics().densityDpi == 240) {
					tamanoLineaBotones = 60;
					btnEliminar = 20;
				}
				if (this.getResources().getDisplayMetrics().densityDpi == 120) {
					tamanoLineaBotones = 60;
					btnEliminar = 10;
				}

			} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
				TamTitulo = 15;
				TamSubtitulo = 12;
				TamCampos = 12;
				MarginTop = 1;
				PadingLeftItem = 0;
				PadingTB = 5;
				PadingRItem = 0;
				btnEliminar = 10;
				tamanoLineaBotones = 40;
			} else {
				TamTitulo = 15;
				TamSubtitulo = 12;
				TamCampos = 12;
				MarginTop=1;
				PadingLeftItem = 0;
				PadingTB = 5;
				PadingRItem = 0;
				btnEliminar =7;
				tamanoLineaBotones = 38;
			}
			int size = ListaPasaje.size();
			for (int i = 0; i < ListaPasaje.size(); i++) {
				Integer.parseInt(ListaPasaje.get(i).getImporteVal());
			}
			TextView Cantidad = (TextView) this.findViewById(R.id.cantPasajes);
			Cantidad.setText(size + "");

			// Stored in a field, and also copied into the final local banner below so the
			// anonymous listeners can capture it.
			baner = (RelativeLayout) this.findViewById(R.id.banner);

			// Takes characters 3 to 5 of the first itinerary's alternate route code, lowercases
			// them and appends "1". For example, "XXXYYY" gives "yyy1". This name is then looked
			// up as a mipmap resource.
			String code_img = Itinerarios.get(0).getCodRutaAlterna().substring(3, 6).toLowerCase() + 1;
			int i = getApplicationContext().getResources().getIdentifier(code_img, "mipmap", getPackageName());
			// getIdentifier returns 0 when no resource has that name, so any other code falls back
			// to the lim1 image.
			if (i > 0) {
				baner.setBackgroundDrawable(getResources().getDrawable(i));// rango de imagen
			} else {
				baner.setBackgroundDrawable(getResources().getDrawable(R.mipmap.lim1));// rango de imagen
			}

			String html = Itinerario.getDscRutaAlterna() + " <small><small><small>( Servicio " + Itinerario.getDscServicio() + " )</small></small></small>";
			Spanned result = Html.fromHtml(html);
			SpannableString buffer = new SpannableString(result);
			buffer.setSpan(new StyleSpan(Typeface.BOLD), 0, buffer.length(), 0);

			buffer.setSpan(new StyleSpan(Typeface.BOLD), 0, buffer.length(), 0);

			final LinearLayout cabecera = (LinearLayout) this.findViewById(R.id.Cabecera);

			ScrollCuerpo = (ScrollView) this.findViewById(R.id.scrollCuerpo);
			ScrollCuerpo.setVerticalScrollBarEnabled(true);
			LinearLayout cuerpo = (LinearLayout) this.findViewById(R.id.cuerpo);
			// Builds two nested vertical containers inside the cuerpo layout. The outer one gets a
			// fixed height after layout, and the inner one is the parent that generarListaCompra
			// fills.
			linearContenedorSUpScroll= new LinearLayout(context);
			linearContenedorSUpScroll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			linearContenedorSUpScroll.setOrientation(LinearLayout.VERTICAL);
			cuerpo.addView(linearContenedorSUpScroll);

			linearContentScroll = new LinearLayout(context);
			linearContentScroll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			linearContentScroll.setOrientation(LinearLayout.VERTICAL);
			linearContenedorSUpScroll.addView(linearContentScroll);
			final RelativeLayout banner =baner;
			// Grows the inner container by the current scroll offset on every touch. For example,
			// a height of 700 px at scrollY 150 becomes 850 px. Returning false lets the
			// ScrollView still handle the touch.
			ScrollCuerpo.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int tamanoOriginalScrollt=tamanoOriginalScroll +ScrollCuerpo.getScrollY() ;
					linearContentScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,tamanoOriginalScrollt));
					return false;
				}
			});

			banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { // Esperamos a que se alla creado el alto del layout.
				@Override
				public void onGlobalLayout() {
					banner.getViewTreeObserver().removeGlobalOnLayoutListener(this); // Dejamos de escuchar para que no se ejecute mas.

					// Heights exist only after layout, which is why this runs in the callback. For
					// example, a scroll view 1000 px high with a 200 px banner and a 100 px header
					// leaves 700 px for the list containers.
					int tamanoNuev=ScrollCuerpo.getHeight()-(banner.getHeight()+cabecera.getHeight());
					linearContenedorSUpScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,tamanoNuev));
					tamanoOriginalScroll =ScrollCuerpo.getHeight()-(banner.getHeight()+cabecera.getHeight()) ;
					linearContentScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,tamanoOriginalScroll));
					generarListaCompra();

				}
			});
			// Runs before the layout callback, while tamanoOriginalScroll is still 0. The callback
			// rebuilds the list once real heights are known.
			generarListaCompra();

			// Applies the same height formula as the touch listener whenever the outer ScrollView
			// scrolls.
			ViewTreeObserver.OnScrollChangedListener scrollListener =  new ViewTreeObserver.OnScrollChangedListener(){
				@Override
				public void onScrollChanged() {
					int tamanoOriginalScrollt=tamanoOriginalScroll +ScrollCuerpo.getScrollY() ;
					linearContentScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,tamanoOriginalScrollt));
				}
			};
			ScrollCuerpo.getViewTreeObserver().addOnScrollChangedListener(scrollListener); // Escuchamos los cambios del scrollView.

			// Starts the session timer. Its first check runs 10 s after creation.
			mHandlerTiempo.postDelayed(tiempo, 10000);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}

		}
	}

	/**
	 * Repeats the onResume checks. Since onResume also runs after onRestart, the data is read and
	 * the timer is reset twice on a restart.
	 */
	@Override
	protected void onRestart() {

		DatabaseHelper consultas = new DatabaseHelper(context);
		// obtenemos la lista de itineranrios o rutas encontradas
		Itinerarios = consultas.getAllItinerarios();
		// obtenemos la lista de pasajes encontrados
		ListaPasaje = consultas.getAllPasaje();
		consultas.close();
		// Without tickets, control returns to search when no itineraries exist, or otherwise to
		// the itinerary results with the date, origin code and boarding agency. The timer is
		// cancelled first in both cases.
		if (ListaPasaje.size() < 1) {
			if (Itinerarios.size() < 1) {
				mHandlerTiempo.removeCallbacks(tiempo);
				Intent intent = new Intent(context, BusquedaActivity.class);
				startActivity(intent);
				finish();
			} else {
				mHandlerTiempo.removeCallbacks(tiempo);
				Intent intent = new Intent(context, ItinerariosResultadoActivity.class);
				ItinerarioBean itinerario = consultas.getItinerario();
				if (itinerario != null) {
					intent.putExtra("Fecha", itinerario.getDscFechaEmbarque());
					intent.putExtra("CodOrigen",itinerario.getCodRuta().substring(0, 3));
					intent.putExtra("AgeOrigen",itinerario.getCODAGE_AGEEMB_SELEC());
				}
				context.startActivity(intent);
				finish();
			}
		}else{
			// With tickets still in the cart, the badge count is refreshed and the timer is reset,
			// so exactly one check is pending 10 s from now.
			CarritoBean carrito = new CarritoBean(context);
			TextView cantPasajes = (TextView) this.findViewById(R.id.cantPasajes);
			cantPasajes.setText(carrito.getCantidad()+"");
			mHandlerTiempo.removeCallbacks(tiempo);
			mHandlerTiempo.postDelayed(tiempo, 10000);
			logApp.iniciar(context, "", "", "ResumenCompraActivity");
		}
		super.onRestart();
	}

	/**
	 * Reads itineraries and tickets again each time the screen becomes visible, because other
	 * screens may have added or removed purchases in the meantime.
	 */
	@Override
	protected void onResume() {

		DatabaseHelper consultas = new DatabaseHelper(context);
		// obtenemos la lista de itineranrios o rutas encontradas
		Itinerarios = consultas.getAllItinerarios();
		// obtenemos la lista de pasajes encontrados
		ListaPasaje = consultas.getAllPasaje();
		consultas.close();
		// Same routing as onRestart: search when no itineraries exist, itinerary results when only
		// the tickets are empty.
		if (ListaPasaje.size() < 1) {
			if (Itinerarios.size() < 1) {
				mHandlerTiempo.removeCallbacks(tiempo);
				Intent intent = new Intent(context, BusquedaActivity.class);
				startActivity(intent);
				finish();
			} else {
				mHandlerTiempo.removeCallbacks(tiempo);
				Intent intent = new Intent(context, ItinerariosResultadoActivity.class);
				ItinerarioBean itinerario = consultas.getItinerario();
				if (itinerario != null) {
					intent.putExtra("Fecha", itinerario.getDscFechaEmbarque());
					intent.putExtra("CodOrigen",itinerario.getCodRuta().substring(0, 3));
					intent.putExtra("AgeOrigen",itinerario.getCODAGE_AGEEMB_SELEC());
				}
				context.startActivity(intent);
				finish();
			}
		}else{
			CarritoBean carrito = new CarritoBean(context);
			TextView cantPasajes = (TextView) this.findViewById(R.id.cantPasajes);
			cantPasajes.setText(carrito.getCantidad()+"");
			// Removing before posting keeps a single pending timer run even when onRestart has
			// already posted one.
			mHandlerTiempo.removeCallbacks(tiempo);
			mHandlerTiempo.postDelayed(tiempo, 10000);
			// Starts the usage log that onPause later closes with finalizar.
			logApp.iniciar(context, "", "", "ResumenCompraActivity");
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the timer while the screen is not in front, so it does not keep checking elapsed
		// time in the background. onResume restarts it.
		mHandlerTiempo.removeCallbacks(tiempo);
		logApp.finalizar();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Also drops any pending timer run in case onPause did not remove it.
		mHandlerTiempo.removeCallbacks(tiempo);
		super.onDestroy();
	}

	/**
	 * Se manda a la agencia a la que se ira con el pasaje
	 */
	public void sePulsa(View view) {
		// Compares the selected itinerary's destination code (characters 3 to 5 of the alternate
		// route) with each known locality code. The agency screen opens only on a match, and a
		// toast appears when nothing matched.
		ListaLocalidades listLoc = new ListaLocalidades(context);
		boolean mostrarMensaje = true;
		for (int i = 0; i < listLoc.size(); i++) {
			if (Itinerario.getCodRutaAlterna().substring(3, 6).compareTo(listLoc.getLocalidad(i).getCodLocalidad()) == 0) {
				Intent intent = new Intent(context,DetalleAgenciaActivity.class);
				intent.putExtra("CodLocalidad", Itinerario.getCodRutaAlterna().substring(3, 6));
				intent.putExtra("Fecha", Itinerario.getDscFechaEmbarque());
				intent.putExtra("CodOrigen",Itinerario.getCodRuta().substring(0, 3));
				intent.putExtra("AgeOrigen",Itinerario.getCODAGE_AGEEMB_SELEC());
				startActivity(intent);
				mostrarMensaje = false;
				mHandlerTiempo.removeCallbacks(tiempo);
			}
		}
		if (mostrarMensaje) {
			Toast notificacion = Toast.makeText(context,"No hay informacion", Toast.LENGTH_SHORT);
			notificacion.show();
		}
	}

	/**
	 * Se manda a los sitios turisticos de la ciudad
	 */
	public void turismo(View view) {
		// Uses the same destination-code match as sePulsa, but opens the tourism screen.
		ListaLocalidades listLoc = new ListaLocalidades(context);
		boolean mostrarMensaje = true;
		for (int i = 0; i < listLoc.size(); i++) {
			if (Itinerario.getCodRutaAlterna().substring(3, 6).compareTo(listLoc.getLocalidad(i).getCodLocalidad()) == 0) {
				Intent intent = new Intent(context,TurismoActivity.class);
				intent.putExtra("CodLocalidad", Itinerario.getCodRutaAlterna().substring(3, 6));
				intent.putExtra("Fecha", Itinerario.getDscFechaEmbarque());
				intent.putExtra("CodOrigen",Itinerario.getCodRuta().substring(0, 3));
				intent.putExtra("AgeOrigen",Itinerario.getCODAGE_AGEEMB_SELEC());
				startActivity(intent);
				mostrarMensaje = false;
				mHandlerTiempo.removeCallbacks(tiempo);
			}
		}
		if (mostrarMensaje) {
			Toast notificacion = Toast.makeText(context,
					"No hay informacion", Toast.LENGTH_SHORT);
			notificacion.show();
		}

	}

	/**
	 * Se manda a la relacion de agencias de la empresa
	 */
	public void AgenciasActivity(View view) {
		// Unlike sePulsa, this uses the origin code (characters 0 to 2 of the route) as the
		// locality, so it lists the agencies at the boarding city.
		Intent intent = new Intent(context, DetalleAgenciaActivity.class);
		intent.putExtra("CodLocalidad", Itinerario.getCodRuta().substring(0, 3));
		intent.putExtra("CodOrigen",Itinerario.getCodRuta().substring(0, 3));
		intent.putExtra("Fecha", Itinerario.getDscFechaEmbarque());
		intent.putExtra("AgeOrigen",Itinerario.getCODAGE_AGEEMB_SELEC());
		mHandlerTiempo.removeCallbacks(tiempo);
		startActivity(intent);
	}

	/**
	 * Se llama a la activity de pasajero frecuente
	 */
	public void pasajeroFrecuente(View view) {
		// Passes the same date, origin and agency extras as the other navigation methods and stops
		// the timer, so it does not fire while the login screen is shown.
		Intent intent = new Intent(context, LoginFrecuenteActivity.class);
		intent.putExtra("Fecha", Itinerario.getDscFechaEmbarque());
		intent.putExtra("CodOrigen",Itinerario.getCodRuta().substring(0, 3));
		intent.putExtra("AgeOrigen",Itinerario.getCODAGE_AGEEMB_SELEC());
		startActivity(intent);
		mHandlerTiempo.removeCallbacks(tiempo);
	}

	/**
	 * se llama a la activty de historial de compras
	 */
	public void HistorialCompras(View view) {
		// Goes through the login screen, and the NextActivity extra "Historico" tells it which
		// screen to open after sign-in.
		Intent intent = new Intent(context, InicioSesion.class);
		intent.putExtra("NextActivity", "Historico");
		intent.putExtra("Fecha", Itinerario.getDscFechaEmbarque());
		intent.putExtra("CodOrigen",Itinerario.getCodRuta().substring(0, 3));
		intent.putExtra("AgeOrigen",Itinerario.getCODAGE_AGEEMB_SELEC());
		startActivity(intent);
		mHandlerTiempo.removeCallbacks(tiempo);
	}

	/**
	 * Se manda a la busqueda de itineraarios
	 */
	public void buscarItinerarios(View view) {
		// Queries the database again instead of using the Itinerarios field. The results screen
		// gets the current itinerary's extras, and the search screen gets none.
		DatabaseHelper consultas = new DatabaseHelper(context);
		List<ItinerarioBean> Itinerarios = consultas.getAllItinerarios();
		if (Itinerarios.size() > 0) {
			Intent intent = new Intent(context,
					ItinerariosResultadoActivity.class);
			intent.putExtra("Fecha", Itinerario.getDscFechaEmbarque());
			intent.putExtra("CodOrigen",Itinerario.getCodRuta().substring(0, 3));
			intent.putExtra("AgeOrigen",Itinerario.getCODAGE_AGEEMB_SELEC());
			startActivity(intent);
			mHandlerTiempo.removeCallbacks(tiempo);
		} else {

			Intent intent = new Intent(context, BusquedaActivity.class);

			startActivity(intent);
			mHandlerTiempo.removeCallbacks(tiempo);
		}
	}

	/**
	 * Se muestra el detalle de los asientos
	 */
	public void resumenAsientos(View view) {
		// Handler for the seats-summary button, which delegates to AbrirResumen.
		AbrirResumen();
	}

	/**
	 * Builds a cart bound to the count label and opens its summary with the title and subtitle
	 * sizes chosen in onCreate. An empty cart only shows a toast.
	 */
	private void AbrirResumen() {
		TextView textCantidad = (TextView) this	.findViewById(R.id.cantPasajes);
		CarritoBean carrito = new CarritoBean(context , textCantidad);
		if (carrito.getCantidad() > 0) {
			carrito.Resumen(TamTitulo,TamSubtitulo);
		} else {
			Toast notificacion = Toast.makeText(context, "No tiene ningún asiento en compra", Toast.LENGTH_SHORT);
			notificacion.show();
		}
	}

	private String ObtenerFecha(String valor) {
		Date fecha = null;

		String mes = "01";
		SimpleDateFormat formato_fecha = new SimpleDateFormat("dd/MM/yyyy");// creamos
		// formato de
		// año
		formato_fecha.setLenient(false);
		try {
			fecha = formato_fecha.parse(valor);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		final Calendar c = Calendar.getInstance();
		c.setTime(fecha);

		switch (c.get(Calendar.MONTH)) {
		case Calendar.JANUARY:
			mes = "01";
			break;
		case Calendar.FEBRUARY:
			mes = "02";
			break;
		case Calendar.MARCH:
			mes = "03";
			break;
		case Calendar.APRIL:
			mes = "04";
			break;
		case Calendar.MAY:
			mes = "05";
			break;
		case Calendar.JUNE:
			mes = "06";
			break;
		case Calendar.JULY:
			mes = "07";
			break;
		case Calendar.AUGUST:
			mes = "08";
			break;
		case Calendar.SEPTEMBER:
			mes = "09";
			break;
		case Calendar.OCTOBER:
			mes = "10";
			break;
		case Calendar.NOVEMBER:
			mes = "11";
			break;
		case Calendar.DECEMBER:
			mes = "12";
			break;
		}

		return c.get(Calendar.DAY_OF_MONTH) + "/" + mes;
	}

	/**
	 * The ticket whose delete button was last pressed. The click handler sets it before it starts
	 * DescartarAsiento.
	 */
	protected PasajeBean compraEliminar;

	protected Dialog dialogCompra;

	/**
	 * Reads the tickets again, sums their prices and rebuilds the list from scratch: an inner
	 * ScrollView holding one block per ticket and a total row, followed by a separator and a
	 * pay/continue button row. It is called after the first layout pass and after each successful
	 * seat removal.
	 */
	private void generarListaCompra(){
		// Integer sum of the ticket prices. Integer.parseInt throws on any price that is not a
		// plain integer string, so prices must be stored as whole numbers.
		int importe = 0;
		DatabaseHelper consultas = new DatabaseHelper(context);
		// Kept final so each delete button's click handler can look up its ticket by position in
		// this same sorted list.
		final List<PasajeBean> Listacompra= consultas.getAllPasaje();
		consultas.close();
		int size = Listacompra.size();
		for (int i = 0; i < Listacompra.size(); i++) {
			importe = importe+ Integer.parseInt(Listacompra.get(i).getImporteVal());
		}
		TextView Cantidad = (TextView) this.findViewById(R.id.cantPasajes);
		Cantidad.setText(size + "");
		// Clears the previous build so that rebuilding after a removal does not stack duplicate
		// rows.
		linearContentScroll.removeAllViews();
		ScrollView scrollHijo = new ScrollView(context);

		scrollHijo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.1f));
		scrollHijo.setScrollbarFadingEnabled(false);
		// Tells the parent not to intercept touches, so the inner list can scroll inside the outer
		// ScrollView. Returning false keeps normal touch handling.
		scrollHijo.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		linearContentScroll.addView(scrollHijo);
		//Se ordena la lista  por origen
		Collections.sort(Listacompra, new Comparator<PasajeBean>() {
			// Orders tickets by origin name. Collections.sort is stable, so tickets with the same
			// origin keep their database order.
			public int compare(PasajeBean p1, PasajeBean p2) {
				return p1.getDesc_embarque().compareTo( p2.getDesc_embarque());
			}
		});
		// An empty list, for example after the last seat was removed elsewhere, shows only a
		// toast, and no buttons are added.
		if (Listacompra.size() > 0) {
			LinearLayout content = new LinearLayout(context);
			content.setOrientation(LinearLayout.VERTICAL);
			content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.1f));

			for (int i = 0; i < Listacompra.size(); i++) {

				LinearLayout DatosRuta = new LinearLayout(context);
				DatosRuta.setOrientation(LinearLayout.HORIZONTAL);
				DatosRuta.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				DatosRuta.setPadding(10, 10, 10, 10);
				content.addView(DatosRuta);

				// la ruta se muestra en el primer pasaje y cuando cambia el origen o el destino
				if(i==0||(Listacompra.get(i).getDesc_embarque().equals(Listacompra.get(i-1).getDesc_embarque())&&!Listacompra.get(i).getDesc_desembarque().equals(Listacompra.get(i-1).getDesc_desembarque()))){
					Log.d("Entra","al 0");
					TextView ruta = new TextView(context);
					ruta.setText("Ruta: " + Listacompra.get(i).getDesc_embarque() + " - "+ Listacompra.get(i).getDesc_desembarque()+"\nHora de embarque: "+Listacompra.get(i).getHorSalida());
					ruta.setTextColor(context.getResources().getColor(R.color.letra));
					ruta.setTextSize(TypedValue.COMPLEX_UNIT_SP, TamSubtitulo);
					ruta.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					ruta.setPadding(10, 0, 10, 0);
					DatosRuta.addView(ruta);
				}else if(!Listacompra.get(i).getDesc_embarque().equals(Listacompra.get(i-1).getDesc_embarque())){
					Log.d("Entra","al otro");
					TextView ruta = new TextView(context);
					ruta.setText("Ruta: " + Listacompra.get(i).getDesc_embarque() + " - "+ Listacompra.get(i).getDesc_desembarque()+"\nHora de embarque: "+Listacompra.get(i).getHorSalida());
					ruta.setTextColor(context.getResources().getColor(R.color.letra));
					ruta.setTextSize(TypedValue.COMPLEX_UNIT_SP, TamSubtitulo);
					ruta.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					ruta.setPadding(10, 0, 10, 0);
					DatosRuta.addView(ruta);
				}
				LinearLayout DatosFecha = new LinearLayout(context);
				DatosFecha.setOrientation(LinearLayout.HORIZONTAL);
				DatosFecha.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				DatosFecha.setPadding(10, 10, 10, 10);
				content.addView(DatosFecha);

				TextView Fecha = new TextView(context);
				Fecha.setText("Fecha de Embarque: " + Listacompra.get(i).getFechEmb() + " - \nFecha de Desembarque" + Listacompra.get(i).getFchLleg());
				Fecha.setTextColor(context.getResources().getColor(R.color.letra));
				Fecha.setTextSize(TypedValue.COMPLEX_UNIT_SP, TamSubtitulo);
				Fecha.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				Fecha.setPadding(10, 0, 10, 0);
				DatosFecha.addView(Fecha);

				LinearLayout Pasaje = new LinearLayout(context);
				Pasaje.setOrientation(LinearLayout.HORIZONTAL);
				Pasaje.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				// The ticket row uses the size-dependent paddings. Its four children have weights
				// 0.11, 0.15, 0.15 and 0.18, which the total row below repeats so the columns line
				// up.
				Pasaje.setPadding(PadingLeftItem, PadingTB, PadingRItem, PadingTB);
				Pasaje.setGravity(Gravity.CENTER);
				content.addView(Pasaje);

				//Se añaden los nombre
				TextView nombre = new TextView(context);
				nombre.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,0.11f));
				nombre.setText(Listacompra.get(i).getApePat() + " " + Listacompra.get(i).getApeMat());
				nombre.setTextSize(TypedValue.COMPLEX_UNIT_SP, TamCampos);
				nombre.setTextColor(getResources().getColor(R.color.letra));
				Pasaje.addView(nombre);

				//ASiento
				TextView Asiento = new TextView(context);
				Asiento.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,0.15f));
				Asiento.setText("Asiento " + Listacompra.get(i).getAsiento());
				Asiento.setTextSize(TypedValue.COMPLEX_UNIT_SP, TamCampos);
				Asiento.setTextColor(getResources().getColor(R.color.letra));
				Pasaje.addView(Asiento);

				TextView Importe = new TextView(context);
				Importe.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,0.15f));
				// Shows the stored price with ".00" appended. For example, "45" becomes "S/.
				// 45.00".
				Importe.setText("S/. "+Listacompra.get(i).getImporteVal()+".00");
				Importe.setTextSize(TypedValue.COMPLEX_UNIT_SP, TamCampos);
				Importe.setTextColor(getResources().getColor(R.color.celeste));
				Pasaje.addView(Importe);

				//btn
				LinearLayout btnEliminarCompra = new LinearLayout(context);
				btnEliminarCompra.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,0.18f));
				btnEliminarCompra.setPadding(1,1,1,1);
				Pasaje.addView(btnEliminarCompra);
				Button btn_eliminarCompra = new Button(context);
				// The delete button is square, btnEliminar pixels on each side, as chosen in
				// onCreate.
				btn_eliminarCompra.setLayoutParams(new LinearLayout.LayoutParams(btnEliminar, btnEliminar));
				btn_eliminarCompra.setBackgroundDrawable(getResources().getDrawable(R.mipmap.diseno_eliminar));
				final String CodASiento = Listacompra.get(i).getAsiento();
				// Copied into a final local so each handler removes the ticket at its own index.
				final int pos=i;
				btn_eliminarCompra.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						compraEliminar = Listacompra.get(pos);
						DatabaseHelper consultas = new DatabaseHelper(context);

						// Deletes the local row, matched by departure time, programmed date and
						// seat, before the server release starts. The list is rebuilt only if that
						// release reports success.
						consultas.DeleteCompra(compraEliminar.getHorSalida(), compraEliminar.getFechProg(), compraEliminar.getAsiento());
						consultas.close();
						DescartarAsiento eliminar = new DescartarAsiento();
						eliminar.execute(compraEliminar);

					}
				});
				btnEliminarCompra.addView(btn_eliminarCompra);

				LinearLayout Pleca = new LinearLayout(context);
				Pleca.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
				Pleca.setOrientation(LinearLayout.VERTICAL);
				Pleca.setBackgroundColor(getResources().getColor(R.color.letra));
				content.addView(Pleca);
			}

			// The total row reuses the column weights of the ticket rows. An empty first cell
			// stands in for the name column so the amount sits under the prices.
			LinearLayout Total = new LinearLayout(context);
			Total.setOrientation(LinearLayout.HORIZONTAL);
			Total.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			Total.setPadding(PadingLeftItem, PadingTB, 10, PadingTB);
			Total.setGravity(Gravity.CENTER);
			content.addView(Total);

			//se añaden los espacios que no comprenden
			TextView Estudiante = new TextView(context);
			Estudiante.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,0.1f));
			Estudiante.setTextSize(TypedValue.COMPLEX_UNIT_SP, TamCampos);
			Estudiante.setTextColor(getResources().getColor(R.color.letra));
			Total.addView(Estudiante);

			//TitulTotal
			TextView TitulTotal = new TextView(context);
			TitulTotal.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,0.15f));
			TitulTotal.setText("TOTAL");
			TitulTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, TamCampos);
			TitulTotal.setTextColor(getResources().getColor(R.color.celeste));
			Total.addView(TitulTotal);

			//Cantidad
			textTotal = new TextView(context);
			textTotal.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,0.15f));
			// For example, prices 45 and 60 give importe 105 and the text "S/. 105.00".
			textTotal.setText("S/. "+importe+".00");
			textTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, TamCampos);
			textTotal.setTextColor(getResources().getColor(R.color.celeste));
			Total.addView(textTotal);
			LinearLayout btnComprarsMas = new LinearLayout(context);
			btnComprarsMas.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,0.18f));
			Total.addView(btnComprarsMas);

			LinearLayout btns = new LinearLayout(context);
			btns.setOrientation(LinearLayout.HORIZONTAL);
			// The button row has the fixed pixel height tamanoLineaBotones, set per screen class
			// in onCreate.
			btns.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tamanoLineaBotones));
			btns.setPadding(PadingLeftItem, 5, 20, 5);

			final Button btn_action_pagar = new Button(context);
			// Both buttons share this params object, so they get the same weight and margins and
			// split the row equally.
			LinearLayout.LayoutParams paramsMaxTime =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,0.1f);
			int margenBtns =MarginTop;
			paramsMaxTime.setMargins(20,margenBtns,20,margenBtns);
			btn_action_pagar.setLayoutParams(paramsMaxTime);
			btn_action_pagar.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_seleccionar_asientos));
			btn_action_pagar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Pagar();
				}
			});
			btn_action_pagar.setText("Pagar");
			btn_action_pagar.setTextSize(TamCampos);
			btns.addView(btn_action_pagar);

			final Button btn_resumen_baucher = new Button(context);
			btn_resumen_baucher.setLayoutParams(paramsMaxTime);
			btn_resumen_baucher.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_seleccionar_asientos));
			btn_resumen_baucher.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Cerrar();
				}
			});
			btn_resumen_baucher.setText("Seguir comprando");
			btn_resumen_baucher.setTextSize(TamCampos);
			btns.addView(btn_resumen_baucher);


			LinearLayout Pleca = new LinearLayout(context);
			Pleca.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
			Pleca.setOrientation(LinearLayout.VERTICAL);
			Pleca.setBackgroundColor(getResources().getColor(R.color.letra));

			// The separator and buttons are added to the outer container after the inner
			// ScrollView, so they stay below it and do not scroll with the ticket list.
			linearContentScroll.addView(Pleca);
			linearContentScroll.addView(btns);
			scrollHijo.addView(content);
		} else {
			Toast notificacion = Toast.makeText(context,"No tiene ningún asiento en compra", Toast.LENGTH_SHORT);
			notificacion.show();
		}
	}

	/**
	 * Goes to login with NextActivity "MetodoDePago" so payment follows sign-in. The timer is
	 * stopped before the screen changes.
	 */
	public void Pagar() {
		Intent intent = new Intent(context, InicioSesion.class);
		intent.putExtra("NextActivity", "MetodoDePago");
		intent.putExtra("Fecha", Itinerario.getDscFechaEmbarque());
		intent.putExtra("CodOrigen",Itinerario.getCodRuta().substring(0, 3));
		intent.putExtra("AgeOrigen",Itinerario.getCODAGE_AGEEMB_SELEC());
		mHandlerTiempo.removeCallbacks(tiempo);
		startActivity(intent);
	}

	public void Cerrar() {
		// "Seguir comprando" returns to seat selection with the origin code and agency. No date is
		// passed here.
		Intent intent = new Intent(context, AsientosActivity.class);
		intent.putExtra("CodOrigen",Itinerario.getCodRuta().substring(0, 3));
		intent.putExtra("AgeOrigen",Itinerario.getCODAGE_AGEEMB_SELEC());
		startActivity(intent);
		mHandlerTiempo.removeCallbacks(tiempo);
	}

	/**
	 * AsyncTask para descartar un asiento de la compra
	 * 
	 * 
	 */
	class DescartarAsiento extends AsyncTask<PasajeBean, String, String> {
		/**
		 * Modal progress dialog, shown in onPreExecute and dismissed in onPostExecute whether or
		 * not the release succeeded.
		 */
		private Dialog dialogCarga;
		private boolean bandera = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogAvisosCarga.Builder builderCargar = new DialogAvisosCarga.Builder(context);
			builderCargar.setMessage("Descartando Asiento").setTitle("Cruz del Sur");
			dialogCarga = builderCargar.create();
			dialogCarga.show();
			// Made non-cancelable so the user cannot dismiss it while the release request is still
			// running.
			dialogCarga.setCancelable(false);
		}

		protected String doInBackground(PasajeBean... args) {
			ConsultaDatos consulta = new ConsultaDatos(context);
			// Runs off the main thread. Only the first argument is used, so the task releases
			// exactly one ticket per execute call.
			bandera = consulta.DescartarAsiento(args[0]);
			return null;
		}

		protected void onPostExecute(String output) {

			if (bandera) {
				CarritoBean carrito = new CarritoBean(context);
				// The cart is counted again after the release. If it is empty, control goes to
				// seat selection. Otherwise the list is rebuilt, which also updates the total.
				if (carrito.getCantidad() < 1) {
					Intent intent = new Intent(context, AsientosActivity.class);
					startActivity(intent);
					mHandlerTiempo.removeCallbacks(tiempo);
				}else{
					generarListaCompra();
				}
			}
			dialogCarga.dismiss();
		}
	}

	/**
	 * Se elimina la session si es que se acabo el tiempo del maximo compra
	 * 
	 * 
	 */
	class DescartarAsientos extends AsyncTask<String, String, String> {
		/**
		 * Result of releasing every seat on the server, set in doInBackground and read in
		 * onPostExecute.
		 */
		private Dialog dialogCarga;
		private boolean bandera;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogAvisosCarga.Builder builderCargar = new DialogAvisosCarga.Builder(context);
			builderCargar.setMessage("Su tiempo maximo de compra ha terminado").setTitle("Cruz del Sur");
			dialogCarga = builderCargar.create();
			dialogCarga.show();
			dialogCarga.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... args) {
			ConsultaDatos consulta = new ConsultaDatos(context);
			bandera = consulta.DescartarAsientos();
			return null;
		}

		@Override
		protected void onPostExecute(String output) {
			dialogCarga.dismiss();
			// Local tickets and itineraries are cleared only after the server confirms the
			// release, and then the user returns to search. On failure, the local data stays and
			// only a toast is shown.
			if (bandera) {
				DatabaseHelper consultas = new DatabaseHelper(context);
				consultas.deleteAllPasajes();
				consultas.deleteAllItinerarios();
				consultas.close();
				Intent intent = new Intent(context, BusquedaActivity.class);
				mHandlerTiempo.removeCallbacks(tiempo);
				startActivity(intent);
				finish();
			} else {
				Toast.makeText(context, "erro", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * 
	 * Verifica el tiempo maximo de uso de sesion
	 * 
	 */
	class verificarTiempoSession extends AsyncTask<String, String, String> {
		/**
		 * Elapsed time since the first ticket's start, filled in doInBackground and read in
		 * onPostExecute.
		 */
		Long segundos;
		Long horas;
		Long minutos;
		private Date horaInicio;
		/**
		 * Field initializers run in textual order when the task is constructed on the timer's
		 * thread. So the current time is taken then, not when doInBackground runs.
		 */
		Calendar cActual = Calendar.getInstance();
		private Date horaactual = cActual.getTime();

		{
			// Reads the start time of the first ticket in the current list. The runnable
			// constructs this task only after checking that the list is non-empty.
			horaInicio = ListaPasaje.get(0).getInicioTiempo();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... args) {
			// Elapsed time since the first ticket's start, split into hours, minutes and seconds.
			// For example, 1265000 ms gives 1265 s, which is 0 h, 21 min and 5 s. Minutes are what
			// is then counted in total, including whole hours, so they are not limited to 0 to 59.
			segundos = (horaactual.getTime() - horaInicio.getTime()) / 1000;
			horas = segundos / 3600;
			segundos = segundos - (horas * 3600);
			minutos = segundos / 60;
			segundos = segundos - (minutos * 60);
			minutos = minutos + (horas * 60);
			return null;
		}

		@Override
		protected void onPostExecute(String output) {
			Log.i("clase", "ResumenCompra - " + Long.toString(minutos) + ":"	+ Long.toString(segundos));
			Log.i("Minutos", Long.toString(minutos));
			// Minutes are whole numbers, so the first branch matches only minute 15. Because the
			// check repeats every 10 s, that toast can show several times during that minute.
			if (minutos > 14 && minutos < 16) {
				Toast.makeText(context,	"Tiene cinco minutos para realizar la compra ", Toast.LENGTH_LONG).show();
			} else if (minutos >= 19) {
				Toast.makeText(context,	"Se agoto el tiempo permitido para la comra", Toast.LENGTH_LONG).show();
				// Stops further checks, including the run the runnable has already reposted, so
				// expiry is handled only once.
				mHandlerTiempo.removeCallbacks(tiempo);
				// At minute 19 or 20 the seats are released on the server first. Past 20 minutes,
				// for example after returning from the background, only the local data is cleared
				// and the user goes to search.
				if (minutos <= 20) {
					DescartarAsientos descartarAsientos = new DescartarAsientos();
					descartarAsientos.execute();
				} else {

					DatabaseHelper consultas = new DatabaseHelper(context);

					consultas.deleteAllPasajes();
					consultas.deleteAllItinerarios();

					consultas.close();

					Intent intent = new Intent(context, BusquedaActivity.class);
					mHandlerTiempo.removeCallbacks(tiempo);
					startActivity(intent);
				}
			} else if ((minutos > 4 && minutos < 6)|| (minutos > 9 && minutos < 11)) {
				// At minutes 5 and 10 a short toast shows the elapsed minutes. Other minutes below
				// 15 show nothing.
				Toast.makeText(context,"Tiempo transcurrido : " + Long.toString(minutos)+ " minuto(s)", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
