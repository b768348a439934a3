/*
 * Lists the itineraries in the local database for one route and day: a five-button date bar around
 * the chosen day, a banner picked from the destination code, and a nested scroll list whose rows
 * show boarding and arrival times, service, agency and four fares. onCreate resolves the day from
 * the "Fecha" extra, builds the bar and containers, then fills the list through generarLista after
 * the first layout; date taps and onResume rebuild it. Tapping a row stores it as the selected
 * itinerary and opens ResumenViaje. While pasajes exist, a 10-second handler poll times the
 * purchase window, warning and then discarding seats; each startActivity call first cancels that
 * poll.
 */
package com.welmero.tcs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnScrollChangedListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welmero.tcs.dialog.DialogAvisosCarga;
import com.welmero.tcs.dialog.DialogAvisosCarga.Builder;
import com.welmero.tcs.dialog.DialogDecision;
import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.listas.ListaLocalidades;
import com.welmero.tcs.model.CarritoBean;
import com.welmero.tcs.model.CompraBean;
import com.welmero.tcs.model.DestinoTurismo;
import com.welmero.tcs.model.ItinerarioBean;
import com.welmero.tcs.model.LogBean;
import com.welmero.tcs.model.PasajeBean;
import com.welmero.tcs.peticiones.ConsultaDatos;
import com.welmero.tcs.util.BotonFecha;
import com.welmero.tcs.util.GestorTurismo;
import com.welmero.tcs.util.JSONParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * State lives in fields shared by onCreate, the lifecycle callbacks, generarLista and the two
 * inner tasks. Most UI code reads Itinerarios.get(0) for route and agency codes, so it depends on
 * onCreate and onResume redirecting to the search screen when the list is empty.
 */
public class ItinerariosResultadoActivity extends Activity {
	/**
	 * Itinerary flagged as selected in the database, or null; generarLista highlights the row with
	 * the same ID, and a row tap uses it to decide whether a previous selection must be cleared
	 * first.
	 */
	private ItinerarioBean Itinerario;
	private List<PasajeBean> Listacompra;
	/**
	 * Text sizes are applied with COMPLEX_UNIT_SP, while the padding values go to setPadding as
	 * raw pixels; all of them are set once in onCreate from the screen-size class.
	 */
	private int PaddingBottomFechaBtn, PaddingItemTopBottom, PaddingLeft,
			SizeTextTituloInfo, SizeTexthora, SizeTexttituloItem,
			TamSubtitulo, TamTitulo, SizeTextBotonN;
	Context context = null;
	ScrollView ScrollCuerpo; 
	TextView TextViewDscRutas1, TextViewFechaDestino;
	/**
	 * All itineraries in the local database, re-read in onCreate and onResume; element 0 supplies
	 * the route code whose characters 0-2 are the origin and 3-5 the destination.
	 */
	List<ItinerarioBean> Itinerarios = new ArrayList<ItinerarioBean>();
	protected CompraBean compraEliminar;
	protected DialogDecision dialog;
	JSONParser jsonParser = new JSONParser();
	private LogBean logApp = new LogBean();
	protected Dialog dialogCompra;
	/**
	 * Refreshed on each tick of tiempo; verificarTiempoSession reads element 0 when it is
	 * constructed, so the tick only creates that task after checking the list is not empty.
	 */
	private List<PasajeBean> ListaPasaje = null;
	//Handler para controlar el tiempo de session
	private Handler mHandlerTiempo = new Handler();
	//RUnnable para ejecutar el task para controlar el tiempo de session
	private Runnable tiempo = new Runnable() {
		// Each tick re-reads the pasajes, starts a time check only when at least one exists, and
		// then schedules itself again 10000 ms later. The repost is the last statement inside the
		// try, so an exception before it ends the polling until onResume posts the runnable again.
		public void run() {
			try {
				DatabaseHelper db = new DatabaseHelper(context);
				ListaPasaje = db.getAllPasaje();
				db.close();
				if (ListaPasaje != null)
					if (ListaPasaje.size() > 0) {
						new verificarTiempoSession().execute();
					}	
				// The repost happens before the task's onPostExecute can run, because both run on
				// the main thread; that callback can then remove this pending post once the
				// purchase window has expired.
				mHandlerTiempo.postDelayed(this, 10000);
			} catch (Exception ex) {
			}

		}
	};
	
	/**
	 * Set to true when discarding is triggered by the timeout; DescartarAsientos then shows the
	 * timeout message and, on success, clears itineraries as well as pasajes before returning to
	 * search.
	 */
	public boolean BanderaBorrado = false;
	public DialogAvisosCarga dialogCarga ;
	/**
	 * Display size in pixels from the deprecated Display getters; width sets the fixed column
	 * widths of every list row.
	 */
	int width, height;
	/**
	 * linearContenedorSUpScroll is added to cuerpo and holds linearContentScroll, which holds
	 * scroll; the middle container's height follows the outer scroll offset.
	 */
	LinearLayout linearContentScroll, linearContenedorSUpScroll;
	ScrollView scroll;
	// deteccion de moviminto....
	int tamanoOriginalScroll;
	/**
	 * Day shown, as "dd/MM/yy" text: the normalised extra, today when that fails, or the first
	 * itinerary's day when the chosen one has no match.
	 */
	String date;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_itinerarios_resultado);
		context = this;
		// Created before the database read; its count fills the cart badge further down.
		CarritoBean carritoBean = new CarritoBean(context);
		DatabaseHelper db = new DatabaseHelper(context);
		// Itineraries, the selected itinerary and the pasajes are read in one database session
		// that is closed before any UI work.
		Itinerarios = db.getAllItinerarios();
		Itinerario = db.getItinerario();
		  Listacompra = db.getAllPasaje();
		  ListaPasaje = db.getAllPasaje();
		db.close();
		// With no itineraries there is nothing to list, so the screen removes the pending poll,
		// opens the search activity and finishes; the rest of onCreate is skipped and views such
		// as scroll are never built.
		if (Itinerarios.size()<1) {
			Intent intent = new Intent(context, BusquedaActivity.class);
			mHandlerTiempo.removeCallbacks(tiempo);
			startActivity(intent);
			finish();
		}else	
			{
			Bundle extras = getIntent().getExtras();
			// A missing extras bundle makes getString throw; that is caught and leaves date null,
			// and parsing null below then fails too and falls back to today.
			try {
				date =  extras.getString("Fecha");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Display supplies the narrow-screen check in the normal-size branch and the width
			// used for row columns.
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();		
			// Tamaño Grande
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
				TamTitulo = 24;
				TamSubtitulo = 17;			
				SizeTextBotonN = 30;	
				SizeTexttituloItem=16;
			    SizeTexthora = 30;
			    PaddingBottomFechaBtn=10;    
			    PaddingItemTopBottom = 17;
			    PaddingLeft = 20;
			    SizeTextTituloInfo =20;
			    
			}
			// Tamaño Extra Grande
			else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			    TamTitulo = 28;
				TamSubtitulo = 20;			
				SizeTextBotonN = 40;
				SizeTexttituloItem=20;
			    SizeTexthora = 40;
			    PaddingItemTopBottom = 25;
			    PaddingLeft = 40;
			    PaddingBottomFechaBtn=10;
			    SizeTextTituloInfo =20;
			  
			}
			// Tamaño Normal
			else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			    TamTitulo = 18;
				TamSubtitulo = 15;			
				SizeTextBotonN = 18;
				SizeTexttituloItem= 12;
			    SizeTexthora = 19;
			    PaddingItemTopBottom = 5;
			    PaddingBottomFechaBtn=5;
			    PaddingLeft = 40;
			    SizeTextTituloInfo =12;
			    // On normal screens narrower than 350 pixels, the row's left padding drops from 40
			    // to 5 and the fare text from 12 sp to 10 sp.
			    if(display.getWidth()<350)
			    {        
			    	PaddingLeft =5;
			    	SizeTextTituloInfo =10;
			    }

			}
			// Tamaño Pequeño
			else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			    TamTitulo = 17;
				TamSubtitulo = 14;			
				SizeTextBotonN = 15;
				SizeTexttituloItem= 9;
			    SizeTexthora = 15;
			    PaddingItemTopBottom = 5;
			    PaddingBottomFechaBtn=5;
			    PaddingLeft = 10;
			    SizeTextTituloInfo = 9;
			    	        
			}
			// Tamaño no definido
			else {
			    TamTitulo = 17;
				TamSubtitulo = 14;			
				SizeTextBotonN = 15;
				SizeTexttituloItem= 9;
			    SizeTexthora = 15;
			    PaddingItemTopBottom = 5;
			    PaddingBottomFechaBtn=5;
			    PaddingLeft = 10;
			    SizeTextTituloInfo = 9;
			    
			}	
			TextView cantidadcarrito = (TextView) findViewById(R.id.cantPasajes);
			// Cart badge text is the count from CarritoBean, prefixed with an empty string to make
			// it a String.
			cantidadcarrito.setText("" + carritoBean.getCantidad());

			Date fechaSeleccionada = null;

			// Non-lenient parsing rejects out-of-range fields such as a day 32 instead of rolling
			// them over, and formatting the parsed date back gives two-digit fields, matching the
			// itinerary date strings compared as text below.
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
			sdf.setLenient(false);
			fechaSeleccionada = new Date();
			try {
				fechaSeleccionada = sdf.parse(date);			
				date = sdf.format(fechaSeleccionada);
			} catch (Exception ex) {
				fechaSeleccionada= new Date();
				date = sdf.format(fechaSeleccionada);				
				ex.printStackTrace();
			}
			
			// Set when any itinerary's first boarding date equals date, compared as exact text.
			boolean encontrado= false;

			for (int i = 0; i < Itinerarios.size(); i++) {
				
				
				if (Itinerarios.get(i).getDscFechaEmbarque().compareTo(date)==0) {
					encontrado = true;
				}
			}
			try {
				// Only the first itinerary's date is checked: with no match and that date later
				// than the chosen day, the view jumps to it; otherwise the chosen day is kept even
				// if nothing matches, and the list shows its empty message.
				if (  (encontrado== false)  && (sdf.parse(Itinerarios.get(0).getDscFechaEmbarque()).after(fechaSeleccionada) )) {
				
						date = Itinerarios.get(0).getDscFechaEmbarque();
						
						fechaSeleccionada = sdf.parse(date);
					
					
				}
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			

			// Header date shows the resolved day; date-bar taps later replace it, and row taps and
			// navigation buttons pass this text on as the "Fecha" extra.
			TextViewFechaDestino = (TextView) findViewById(R.id.txtFechaDate);
			TextViewFechaDestino.setText(date);

			width = display.getWidth();// deprecated
			height = display.getHeight();// deprecated
			
			Calendar fechaSelec = GregorianCalendar.getInstance();			
			fechaSelec.setTime(fechaSeleccionada);	
			
			Log.i("FechaSeleccionada",""+fechaSeleccionada);
			Log.i("FechaSelec",""+fechaSelec.toString());
			
			// Calendar.MONTH is zero-based, so January is 0 and December 11; DAY_OF_WEEK runs from
			// 1 for Sunday to 7 for Saturday, which is the numbering the label switch below
			// expects.
			int anoSelecionado = fechaSelec.get(Calendar.YEAR);
			int mesSelecionado = fechaSelec.get(Calendar.MONTH);
			int diaSelecionado = fechaSelec.get(Calendar.DAY_OF_MONTH);
			int diaSemanaSelecionado = fechaSelec.get(Calendar.DAY_OF_WEEK);
			
			Log.i("MesSelecionado",""+mesSelecionado);
			Log.i("DiaSelecionado",""+diaSelecionado);
			Log.i("DiaSemanaSelecionado",""+diaSemanaSelecionado);

			// Today's month and day decide how far before the chosen day the bar may start.
			Calendar fechaActual = Calendar.getInstance();
			
			
			
			int mesActualAux=fechaActual.get(Calendar.MONTH);
			int diaActualAux=fechaActual.get(Calendar.DAY_OF_MONTH);		
			Log.i("MesActual",""+mesActualAux);
			Log.i("DiaActual",""+mesActualAux);
			
				// Length of the chosen month, read from a calendar set to its first day.
				GregorianCalendar gc = new GregorianCalendar(anoSelecionado,mesSelecionado,1);
				int diasMesSeleccionado= gc.getActualMaximum(Calendar.DAY_OF_MONTH);
				// Offset from the first button of the bar to the chosen day, kept between 0 and 2;
				// 2 puts the chosen day in the middle of the five buttons.
				int indicador = 2;
				
				
				int auxMexAnt=0;
				// In January the previous month is December of the year before, so the year is
				// decremented; from here anoSelecionado is the year of that previous month and is
				// reused when the bar start is moved back into it.
				if(mesSelecionado==0)
				{
					auxMexAnt= 11;
					anoSelecionado=anoSelecionado-1;
					
				}else{
					auxMexAnt= mesSelecionado-1;
					
				}
				
				// Length of the month before the chosen one; for example, a chosen day in March of
				// a non-leap year gives 28.
				GregorianCalendar gc2 = new GregorianCalendar(anoSelecionado,auxMexAnt,1);
				int diasMesAnterior= gc2.getActualMaximum(Calendar.DAY_OF_MONTH);
				Log.i("MesAnterior",""+auxMexAnt);
				
				
				
				// Within the current month the offset is the distance from today, clamped to 0..2,
				// so the bar never starts before today. Example: today the 10th and chosen the
				// 11th give 1 and buttons 10 to 14; chosen the 15th gives 5, clamped to 2, buttons
				// 13 to 17; chosen today gives 0.
				if(mesSelecionado== (mesActualAux))
				{
					indicador=diaSelecionado-(diaActualAux);
					Log.i("DiaSelecionado",""+diaSelecionado);
					Log.i("DiaActual+1",""+diaActualAux);
					Log.i("Indicador",""+indicador);

					if (indicador > 2) {
						indicador = 2;
					}
					if (indicador < 0) {
						indicador = 0;
					}

				}else {	//si no es del mimo mes			
					// Month before today, wrapping from January (0) to December (11).
					int mesAnteriorHoy=0;

					if(mesActualAux==0)
					{
						mesAnteriorHoy= 11;
					}else{
						mesAnteriorHoy= mesActualAux-1;
					} 
					
					Log.i("MexAntActualAux",""+mesAnteriorHoy);
					
					// When the month before the chosen one equals the month before today, a chosen
					// day 1 gets offset 0 and day 2 gets offset 1; all other cases in this branch
					// use 2.
					if(auxMexAnt== mesAnteriorHoy )//entonces se encuentra con el mes anterior
					{

						indicador = 2;
						if(diaSelecionado==1)
						{
							indicador = 0;
						}else{
							indicador = 2;
						}	
						if(diaSelecionado==2)
						{
							indicador = 1;
						}
						
						

					}else{
						indicador = 2;				
					}
				}
				Log.i("Indicador",""+indicador);
				
				// Becomes the real date of the first button: it starts on the chosen day and is
				// moved back below.
				Calendar fechaAux = Calendar.getInstance();
				fechaAux.setTime(fechaSeleccionada);
				
				// Weekday of the first button; subtracting the offset can leave 0 or -1, which the
				// block below wraps. Example: a chosen Sunday (1) with offset 2 gives -1,
				// corrected to 6 (Friday).
				int diaSemanaAux=diaSemanaSelecionado-indicador;
				
				Log.i("DiaSemanaSelecionado",""+diaSemanaSelecionado);
				Log.i("indicadorDia",""+diaSemanaAux);
				
				// Only three combinations fall below 1: Sunday minus 1, Sunday minus 2 and Monday
				// minus 2; a result of exactly 1 is already a valid Sunday.
				if(diaSemanaAux<2){
					
				if (diaSemanaSelecionado == 1 && indicador == 1) {
					diaSemanaAux=7;
				}
				if (diaSemanaSelecionado == 1 && indicador == 2) {
					diaSemanaAux=6;
				}

				if (diaSemanaSelecionado == 2 && indicador == 2) {
					diaSemanaAux=7;
				}
				}
				
				// Counter for the printed day numbers: each button shows auxFecha minus indicador.
				int auxFecha=diaSelecionado;
				Log.i("Indicador",""+indicador);
				Log.i("DiaSelecionado",""+diaSelecionado);

				// desde aqui diasMesAnterior guarda el ultimo dia del mes en que empieza la barra
				if (indicador > 0) {//menor
					
					// A chosen day 2 with a positive offset puts the first button on the last day
					// of the previous month and zeroes the offset. Example: today the 1st, chosen
					// the 2nd, after a 31-day month: offset 1, buttons 31, 1, 2, 3, 4. Calendar
					// fields are resolved only when read, so setting the day before the month
					// still yields that date.
					if(diaSelecionado == 2)
					{
						auxFecha = diasMesAnterior ;
						fechaAux.set(Calendar.DAY_OF_MONTH, auxFecha);	
						fechaAux.set(Calendar.MONTH, auxMexAnt);
						fechaAux.set(Calendar.YEAR, anoSelecionado);
						// Making the selected-month length equal the previous month's last day
						// means the wrap limit, copied into diasMesAnterior below, sends the
						// second button back to 1.
						diasMesSeleccionado = auxFecha;
						indicador = 0;
					}
					else{
						auxFecha = diaSelecionado;
					}
					
					
					// A chosen day 1 with a positive offset starts in the previous month. Example:
					// today the 15th of a 31-day month, chosen the 1st of the next month: offset
					// 2, auxFecha 30, buttons 30, 31, 1, 2, 3, wrapping after 31 because
					// diasMesAnterior still holds the previous month's length.
					if(diaSelecionado == 1 && diaActualAux < diasMesAnterior)
					{
						auxFecha = diasMesAnterior-1;
						
						if(diaActualAux<auxFecha)
						{
							Log.i("prueba: ", "llega aqui");
							fechaAux.set(Calendar.DAY_OF_MONTH, auxFecha);
							
							fechaAux.set(Calendar.YEAR, anoSelecionado);
						}else{
							
							
							fechaAux.set(Calendar.DAY_OF_MONTH, diasMesAnterior);
							fechaAux.set(Calendar.YEAR, anoSelecionado);
							
							auxFecha =diasMesAnterior;
							
							if (diaSemanaSelecionado ==2 ){
								diaSemanaAux = 1 ;
							}
						}
						
						fechaAux.set(Calendar.MONTH, auxMexAnt);
						fechaAux.set(Calendar.YEAR, anoSelecionado);
						indicador = 0;
					}else{
						// Reached with day 1 when today's day is not below the previous month's
						// length: the first button is set to that last day and diasMesAnterior
						// switches to the chosen month's length as the wrap limit.
						if(diaSelecionado==1)
						{
							fechaAux.set(Calendar.DAY_OF_MONTH, diasMesAnterior);
							fechaAux.set(Calendar.YEAR, anoSelecionado);
							
							auxFecha = diasMesAnterior;
							diasMesAnterior = diasMesSeleccionado;
							indicador = 0;
						}else{
							// From here diasMesAnterior holds the chosen month's length, so
							// numbers wrap back to 1 after it. Example: the 30th of a 30-day month
							// with offset 2 shows 28, 29, 30, 1, 2.
							diasMesAnterior = diasMesSeleccionado;
						}
					}
					
				}else{
					diasMesAnterior = diasMesSeleccionado;
				}
				
				Log.i("Indicador",""+indicador);
				
				LinearLayout barraFechas =  (LinearLayout) findViewById(R.id.barraMetodoPago);
				// Moves the first button's date back by whatever offset remains; the branches
				// above zero it after placing fechaAux directly.
				fechaAux.add( Calendar.DATE, indicador*-1);
				
				
				// Cleared first so the bar holds only the five buttons built below.
				barraFechas.removeAllViews();
				for (int i = 0; i < 5; i++) {
					
					Log.i("DiaSemanaSelecionado",""+diaSemanaSelecionado);
					Log.i("indicadorDia",""+diaSemanaAux);
					Log.i("auxFecha",""+auxFecha);
					Log.i("Indicador",""+indicador);
					
					
					String diaSemana="";
					// Three-letter Spanish weekday label for 1 (Sunday) to 7 (Saturday); any other
					// value leaves the label empty.
					switch (diaSemanaAux) {
					case 1:diaSemana="DOM";
							
						break;
					case 2:diaSemana="LUN";
						
					break;
					case 3:diaSemana="MAR";
						
					break;
					case 4:diaSemana="MIE";
						
					break;
					case 5:diaSemana="JUE";
						
					break;
					case 6:diaSemana="VIE";
						
					break;
					case 7:diaSemana="SAB";
						
					break;
					
					default:diaSemana="";
					}
					
					// Once the printed number passes the wrap limit, counting restarts at 1 with
					// offset 0, while fechaAux keeps the real date through Calendar.add, so the
					// stored date stays correct across the month end.
					if((auxFecha - indicador)>diasMesAnterior){
						auxFecha=1;
						indicador=0;
					}
					final BotonFecha item = new BotonFecha(context);
					SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yy");
					
					
					// Stored in the same dd/MM/yy pattern as the itinerary dates, so a tap can
					// pass it straight to generarLista for a text match.
					item.setFecha(sdf2.format(fechaAux.getTime()));
					item.setPadding(0, 0, 0, PaddingBottomFechaBtn);
					// Weekday in two steps of small text above the day number in big text; the
					// span below makes the whole label bold.
					Spanned scrpcion = Html.fromHtml("<small><small>"+diaSemana+"</small></small><br />"+"<big>"+(auxFecha - indicador)+"</big>");						
					SpannableString contenidoAux = new SpannableString(scrpcion);
				    contenidoAux.setSpan(new StyleSpan(Typeface.BOLD),0,contenidoAux.length(),0);
					item.setText(contenidoAux);					
					item.setTextSize(TypedValue.COMPLEX_UNIT_SP, SizeTextBotonN);					
					item.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.MATCH_PARENT, 0.1f));
					Drawable fondo = null;
					// Highlight compares the printed number with the chosen date's day of month;
					// the highlighted button is disabled, so tapping it again has no effect.
					if ((auxFecha-indicador) == fechaSeleccionada.getDate()) {
						fondo = context.getResources().getDrawable(
								R.drawable.boton_itinerario_sisel);
						item.setTextColor(Color.WHITE);
						item.setEnabled(false);
					} else {
						fondo = context.getResources().getDrawable(
								R.drawable.boton_itinerario_nosel);
						item.setTextColor(getResources().getColor(
								R.color.letra));
					}

					item.setBackgroundDrawable(fondo);
					// A tap resets every bar button to the unselected look and enables it, then
					// marks this one, shows its date in the header and rebuilds the list for that
					// date.
					item.setOnClickListener(new Button.OnClickListener() {
						public void onClick(View v) {
							int cn = barraFechas.getChildCount();
							for (int i = 0; i < cn; i++) {

								BotonFecha b = (BotonFecha) barraFechas
										.getChildAt(i);
								b.setBackgroundDrawable(context.getResources()
										.getDrawable(
												R.drawable.boton_itinerario_nosel));
								b.setTextColor(getResources().getColor(
										R.color.letra));
								b.setTextSize(TypedValue.COMPLEX_UNIT_SP,SizeTextBotonN);
								b.setEnabled(true);
							}
							// Actualmente seleccionado
							final BotonFecha actualSeleccionado = (BotonFecha) v;
							actualSeleccionado.setBackgroundDrawable(context
									.getResources()
									.getDrawable(
											R.drawable.boton_itinerario_sisel));
							actualSeleccionado.setTextColor(Color.WHITE);
							actualSeleccionado.setTextSize(TypedValue.COMPLEX_UNIT_SP,SizeTextBotonN);
							actualSeleccionado.setEnabled(false);
							TextViewFechaDestino.setText(actualSeleccionado.getFecha());
							generarLista(actualSeleccionado.getFecha());
						}
					});

					// Day counter, weekday and real date advance together per button; the weekday
					// wraps from 8 back to 1 (Sunday).
					auxFecha++;
					diaSemanaAux++;
					fechaAux.add( Calendar.DATE, 1);
					
					if (diaSemanaAux == 8) {
						diaSemanaAux = 1;
					}		
					barraFechas.addView(item);
				}
			// Termina la barra de fechas

			// Inicio de la cabecera.........			
			//set ruta
			Spanned scrpcionRUta = Html.fromHtml(Itinerarios.get(0).getDscRutaAlterna()+" <small><small>"+"(Ruta directa)"+"</small></small>");						
			// Route title is the first itinerary's alternate route description followed by a small
			// "(Ruta directa)" tag, all in bold.
			TextViewDscRutas1 = (TextView) findViewById(R.id.dscRuta);
			SpannableString contenidoAuxRUta = new SpannableString(scrpcionRUta);
			contenidoAuxRUta.setSpan(new StyleSpan(Typeface.BOLD),0,contenidoAuxRUta.length(),0);
			TextViewDscRutas1.setText(contenidoAuxRUta);
			
		    // EL DESTINO
			((TextView) findViewById(R.id.txtTituloDestino)).setText(Itinerarios.get(0).getDscDestino());
			
			// fondo
			RelativeLayout banner = (RelativeLayout) findViewById(R.id.banner);
			// Banner image name is the lowercased destination part of the route code plus "1";
			// getIdentifier returns 0 when no mipmap has that name, and the default banner is used
			// then. The route code needs at least six characters or substring throws.
			String nombre=Itinerarios.get(0).getCodRutaAlterna().substring(3, 6).toLowerCase()+"1";
			
			
			Context mContext=getApplicationContext();
			int it = mContext.getResources().getIdentifier(nombre,
			           "mipmap",
			           getPackageName());
			if (it>0) {
				
				banner.setBackgroundDrawable(getResources().getDrawable(
						it));
		}else{
			banner.setBackgroundDrawable(getResources().getDrawable(
					R.mipmap.lim1));
		}
			// fin fondo
			final LinearLayout cabecera = (LinearLayout) findViewById(R.id.Cabecera);
			//fin cabecera
			
			ScrollCuerpo = (ScrollView) findViewById(R.id.scrollCuerpo);
			// Outer scroll bar is hidden; the inner scroll keeps its bar with fading disabled.
			ScrollCuerpo.setVerticalScrollBarEnabled(false);
			LinearLayout cuerpo = (LinearLayout) findViewById(R.id.cuerpo);
			
			// inicio de cuerpo
			linearContenedorSUpScroll = new LinearLayout(context);			
			linearContenedorSUpScroll.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,//ancho
					LayoutParams.MATCH_PARENT//alto
					));
			linearContenedorSUpScroll.setOrientation(LinearLayout.VERTICAL);
			cuerpo.addView(linearContenedorSUpScroll);
			
			// contiene el scrolll			
			linearContentScroll = new LinearLayout(context);			
			linearContentScroll.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,//ancho
					LayoutParams.MATCH_PARENT//alto
					));
			linearContentScroll.setOrientation(LinearLayout.VERTICAL);
			linearContenedorSUpScroll.addView(linearContentScroll);
			//scroll           
			scroll = new ScrollView(context);
			scroll.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,//ancho
					LayoutParams.MATCH_PARENT//alto
					));
			scroll.setScrollbarFadingEnabled(false);
			linearContentScroll.addView(scroll);
			
			 // Touching the outer scroll view sizes the list container to its original height plus
			 // the outer offset, so the list grows as the content above moves away; returning
			 // false leaves the touch to the scroll view. Example: 600 px original height and a
			 // 200 px outer offset give 800 px.
			 ScrollCuerpo.setOnTouchListener(new View.OnTouchListener() {
	                //Setting on Touch Listener for handling the touch inside ScrollView
	                @Override
					public boolean onTouch(View v, MotionEvent event) {
				int altoNuevo=tamanoOriginalScroll+ScrollCuerpo.getScrollY();
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,//ancho
				altoNuevo//alto
				);
				linearContentScroll.setLayoutParams(params);
	                    return false;
	                }
		  });
			//scroll que muestra todo
				
			ViewTreeObserver vto = banner.getViewTreeObserver(); 
			// Heights are only known after a layout pass, so the sizing and the first generarLista
			// call wait for it; the listener removes itself so this runs once. Example: outer view
			// 1000 px, banner 300, header 100 leave 600 for the list and 900 for its container.
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
			    @SuppressWarnings("deprecation")
				@Override 
			    public void onGlobalLayout() {
			      ViewTreeObserver obs = banner.getViewTreeObserver();
			      obs.removeGlobalOnLayoutListener(this);
			      
			      int alturaExcedente = ScrollCuerpo.getHeight() - (banner.getHeight()+cabecera.getHeight());
			      
			      
			      
			      int altoNuevo=alturaExcedente+banner.getHeight();
					
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,//ancho
					altoNuevo//alto
					);
					linearContenedorSUpScroll.setLayoutParams(params);       			      
			      tamanoOriginalScroll = ScrollCuerpo.getHeight() - (banner.getHeight()+cabecera.getHeight());
			      params = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,//ancho
							tamanoOriginalScroll//alto
							);
			      linearContentScroll.setLayoutParams(params);
			      
			      generarLista(date);
			      
			      
			    } 
			});
			// Same sizing on every scroll change, which also covers scrolling that continues after
			// the finger lifts and so sends no touch events.
			OnScrollChangedListener mOnScrollChangedListener = new OnScrollChangedListener() {            
				@Override
				public void onScrollChanged() {
			     int altoNuevo=tamanoOriginalScroll+ScrollCuerpo.getScrollY();
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,//ancho
					altoNuevo//alto
					);
					linearContentScroll.setLayoutParams(params);
			    }
			};
			ScrollCuerpo.getViewTreeObserver().addOnScrollChangedListener(mOnScrollChangedListener);
			
			//segundo plano o timer
			mHandlerTiempo.postDelayed(tiempo, 10000);
		}
	}

	/**
	 * On each resume the itineraries and the selection are read again; an empty list sends the
	 * user to search. Otherwise the list is rebuilt for the selected itinerary's boarding day, or
	 * for date when none is selected, the cart badge is refreshed and logging starts.
	 */
	protected void onResume() {
		DatabaseHelper db = new DatabaseHelper(context);
		Itinerarios = db.getAllItinerarios();
		Itinerario = db.getItinerario();
		db.close();
		if (Itinerarios.size()<1) {
			Intent intent = new Intent(context, BusquedaActivity.class);
			mHandlerTiempo.removeCallbacks(tiempo);
			startActivity(intent);
			finish();
		}else{
			if (Itinerario==null) {
				
				generarLista(date);
			}else{
			
			generarLista(Itinerario.getDscFechaEmbarque());
			}
			CarritoBean carritoBean = new CarritoBean(context);
			TextView cantidadcarrito = (TextView) findViewById(R.id.cantPasajes);
			cantidadcarrito.setText("" + carritoBean.getCantidad());			
			// Removing before posting keeps a single tick chain, since onCreate has already posted
			// one.
			mHandlerTiempo.removeCallbacks(tiempo);
			mHandlerTiempo.postDelayed(tiempo, 10000);
			logApp.iniciar(context, "", "", "ResultadoItinerariosActivity");//log registro
		}
		super.onResume();
	}

	/**
	 * Polling stops while the screen is not in front; logApp.finalizar closes the log entry
	 * started by logApp.iniciar in onResume.
	 */
	protected void onPause() {
		super.onPause();
		mHandlerTiempo.removeCallbacks(tiempo);
		logApp.finalizar();// log registro
		super.onPause();
	}

	protected void onRestart() {
		super.onRestart();

	}

	protected void onStop() {
		super.onStop();
	}

	/*
	 * llenar la lista con los datos recibidos como parametro del activity
	 * anterior
	 */
	private void generarLista(String seleccion) {

		// Rebuilds the list for one day: every itinerary whose effective boarding date equals the
		// trimmed argument adds a row, a top separator, a fare row and a bottom separator; with no
		// match a centred message is shown. The argument must not be null, and scroll must already
		// exist.
		scroll.removeAllViews();
		LinearLayout linearContent = new LinearLayout(context);
		linearContent.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT,//ancho
				LayoutParams.MATCH_PARENT//alto
				));
		linearContent.setOrientation(LinearLayout.VERTICAL);
		String selec = seleccion.trim();
		int hayItem = 0;
		for (int i = 0; i < Itinerarios.size(); i++) {
			
			String fechaVerificarItem="";
			// Each itinerary carries two sets of boarding data. With no boarding agency selected
			// (empty code), the second set is used when its locality equals the route origin; with
			// an agency selected, it is used when its agency code matches. The same rule picks the
			// time and agency text below.
			if(Itinerarios.get(i).getCODAGE_AGEEMB_SELEC().length() == 0)
			{
				if (Itinerarios.get(i).getCODLOC_AGEEMB2().trim().compareTo(Itinerarios.get(i).getCodRutaAlterna().substring(0, 3)) == 0) {
					fechaVerificarItem=Itinerarios.get(i).getDscFechaEmbarque2();
				}else{
					fechaVerificarItem=Itinerarios.get(i).getDscFechaEmbarque();
				}
				
				
			}else{
				
				if (Itinerarios.get(i).getCODAGE_AGEEMB2().trim().compareTo(Itinerarios.get(i).getCODAGE_AGEEMB_SELEC()) == 0) {
					fechaVerificarItem=Itinerarios.get(i).getDscFechaEmbarque2();
				}else{
					fechaVerificarItem=Itinerarios.get(i).getDscFechaEmbarque();
				}
				
			} 
			// Exact text comparison, so both dates must use the same dd/MM/yy layout.
			if (fechaVerificarItem.trim().compareTo(selec) == 0) {			
			
				hayItem++;
				// Hay que crear el conenido
				

				LinearLayout linearcuadro = new LinearLayout(context);
				linearcuadro.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				linearcuadro.setOrientation(LinearLayout.HORIZONTAL);
				linearcuadro.setPadding(PaddingLeft,0, 0, 0);	
				
				// inicio el embarque

				LinearLayout linearembarque = new LinearLayout(context);

				// Fixed column widths of 18%, 43% and 20% of the screen width; the arrow column
				// fills what is left through MATCH_PARENT.
				linearembarque.setLayoutParams(new LayoutParams(
						(int) (width * 0.18),
						LinearLayout.LayoutParams.MATCH_PARENT));
				linearembarque.setOrientation(LinearLayout.VERTICAL);
				linearembarque.setPadding(0,  PaddingItemTopBottom,  0, PaddingItemTopBottom);

				TextView textEmbarque = new TextView(context);
				textEmbarque.setLayoutParams(new LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				textEmbarque.setText("Embarque");
				textEmbarque.setTextSize(TypedValue.COMPLEX_UNIT_SP, SizeTexttituloItem);
				textEmbarque.setTextColor(getResources().getColor(
						R.color.letra));
				linearembarque.addView(textEmbarque);

				TextView textEmbarqueHora = new TextView(context);
				textEmbarqueHora.setLayoutParams(new LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				
				if(Itinerarios.get(i).getCODAGE_AGEEMB_SELEC().length() == 0)
				{
					if (Itinerarios.get(i).getCODLOC_AGEEMB2().trim().compareTo(Itinerarios.get(i).getCodRutaAlterna().substring(0, 3)) == 0) {
						
						textEmbarqueHora.setText(Itinerarios.get(i).getDscHoraEmbarque2());
					}else{
						
						textEmbarqueHora.setText(Itinerarios.get(i).getDscHoraEmbarque());
					}
					
					
				}else{
					
					if (Itinerarios.get(i).getCODAGE_AGEEMB2().trim().compareTo(Itinerarios.get(i).getCODAGE_AGEEMB_SELEC()) == 0) {
						
						textEmbarqueHora.setText(Itinerarios.get(i).getDscHoraEmbarque2());
					}else{
						
						textEmbarqueHora.setText(Itinerarios.get(i).getDscHoraEmbarque());
					}
					
				}			
				textEmbarqueHora.setTextSize(TypedValue.COMPLEX_UNIT_SP, SizeTexthora);
				
				textEmbarqueHora.setTextColor(getResources().getColor(
						R.color.letra));
				linearembarque.addView(textEmbarqueHora);
				linearcuadro.addView(linearembarque);

				// Fin el embarque

				// inicio el medio
				
				LinearLayout linearMedio = new LinearLayout(context);

				linearMedio.setLayoutParams(new LayoutParams(
						(int) (width * 0.43),
						LinearLayout.LayoutParams.MATCH_PARENT));
				linearMedio.setOrientation(LinearLayout.VERTICAL);
				linearMedio.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
				linearMedio.setPadding(0,  PaddingItemTopBottom,  0, PaddingItemTopBottom);

				TextView textHeadMedio = new TextView(context);
				textHeadMedio.setLayoutParams(new LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				textHeadMedio.setText(Itinerarios.get(i).getDscServicio());
				textHeadMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, SizeTexttituloItem);
				textHeadMedio.setTextColor(getResources().getColor(
						R.color.letra));
				linearMedio.addView(textHeadMedio);

				TextView textEmbarqueAgenciaEmbarque = new TextView(context);
				textEmbarqueAgenciaEmbarque
						.setLayoutParams(new LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
				
				if(Itinerarios.get(i).getCODAGE_AGEEMB_SELEC().length() == 0)
				{
					if (Itinerarios.get(i).getCODLOC_AGEEMB2().trim().compareTo(Itinerarios.get(i).getCodRutaAlterna().substring(0, 3)) == 0) {
						
						textEmbarqueAgenciaEmbarque.setText("Agencia "+Itinerarios.get(i).getDscAgenciaEmbarque2());
					}else{
						
						textEmbarqueAgenciaEmbarque.setText("Agencia "+Itinerarios.get(i).getDscAgenciaEmbarque());
					}
					
					
				}else{
					
					if (Itinerarios.get(i).getCODAGE_AGEEMB2().trim().compareTo(Itinerarios.get(i).getCODAGE_AGEEMB_SELEC()) == 0) {
						
						textEmbarqueAgenciaEmbarque.setText("Agencia "+Itinerarios.get(i).getDscAgenciaEmbarque2());
					}else{
						
						textEmbarqueAgenciaEmbarque.setText("Agencia "+Itinerarios.get(i).getDscAgenciaEmbarque());
					}
					
				}			
				
				textEmbarqueAgenciaEmbarque
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, SizeTexttituloItem);
				textEmbarqueAgenciaEmbarque.setTextColor(getResources().getColor(
						R.color.letra));
				textEmbarqueAgenciaEmbarque.setGravity(Gravity.CENTER);
				linearMedio.addView(textEmbarqueAgenciaEmbarque);
		
				linearcuadro.addView(linearMedio);

				// Fin el medio

				// inicio de fin del cuadro
				
				LinearLayout linearfinalCuadro = new LinearLayout(context);

				linearfinalCuadro.setLayoutParams(new LayoutParams(
						(int) (width * 0.2),
						LinearLayout.LayoutParams.MATCH_PARENT));
				linearfinalCuadro.setOrientation(LinearLayout.VERTICAL);
				linearfinalCuadro.setPadding(0,  PaddingItemTopBottom,  0, PaddingItemTopBottom);

				TextView textHeadLastCuadro = new TextView(context);
				textHeadLastCuadro
						.setLayoutParams(new LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
								
				// Arrival heading with a small "(aprox)" tag, in normal weight.
				Spanned scrpcion = Html.fromHtml("Llegada"+" <small><small>"+"(aprox)"+"</small></small>");						
				SpannableString contenidoAux = new SpannableString(scrpcion);
			    contenidoAux.setSpan(new StyleSpan(Typeface.NORMAL),0,contenidoAux.length(),0);
				textHeadLastCuadro.setText(contenidoAux);
				textHeadLastCuadro.setTextSize(TypedValue.COMPLEX_UNIT_SP, SizeTexttituloItem);
				textHeadLastCuadro.setTextColor(getResources().getColor(
						R.color.letra));
				linearfinalCuadro.addView(textHeadLastCuadro);

				TextView textLlegada = new TextView(context);
				textLlegada.setLayoutParams(new LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				
				// Arrival time follows the boarding rule with the destination fields, the selected
				// destination agency and route code characters 3 to 5.
				if(Itinerarios.get(i).getCODAGE_AGEDES_SELEC().length() == 0)
				{
					if (Itinerarios.get(i).getCODLOC_AGEDES2().trim().compareTo(Itinerarios.get(i).getCodRutaAlterna().substring(3, 6)) == 0) {
						
						textLlegada.setText(Itinerarios.get(i).getDscHoraLlegada2());
					}else{
						
						textLlegada.setText(Itinerarios.get(i).getDscHoraLlegada());
					}
					
					
				}else{
					
					if (Itinerarios.get(i).getCODAGE_AGEDES2().trim().compareTo(Itinerarios.get(i).getCODAGE_AGEDES_SELEC()) == 0) {
						
						textLlegada.setText(Itinerarios.get(i).getDscHoraLlegada2());
					}else{
						
						textLlegada.setText(Itinerarios.get(i).getDscHoraLlegada());
					}
					
				}			
				
				textLlegada.setTextSize(TypedValue.COMPLEX_UNIT_SP, SizeTexthora);
				textLlegada.setTextColor(getResources().getColor(
						R.color.letra));
				linearfinalCuadro.addView(textLlegada);

				linearcuadro.addView(linearfinalCuadro);

				// fin inicio fin cuadro

				// inicio imagen FLecha
				LinearLayout linearimagenflecha = new LinearLayout(context);
				linearimagenflecha.setLayoutParams(new LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
				linearimagenflecha.setOrientation(LinearLayout.VERTICAL);
				linearimagenflecha.setGravity(Gravity.CENTER);
				linearimagenflecha.setBackgroundColor(getResources().getColor(R.color.fondoflecha));
				ImageView flecha = new ImageView(context);
				flecha.setLayoutParams(new LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				flecha.setImageResource(R.mipmap.arrow_right);
				linearimagenflecha.addView(flecha);
				linearcuadro.addView(linearimagenflecha);

			

				
					
					LinearLayout separadorSuperior = new LinearLayout(context);
					separadorSuperior.setLayoutParams(new LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							1));
					separadorSuperior.setOrientation(LinearLayout.VERTICAL);
					separadorSuperior.setBackgroundColor(getResources().getColor(R.color.fondoflecha));
					
					
					
					LinearLayout separadorInferior = new LinearLayout(context);
					separadorInferior.setLayoutParams(new LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							2));
					separadorInferior.setOrientation(LinearLayout.VERTICAL);
					separadorInferior.setBackgroundColor(getResources().getColor(R.color.letra));
			
					// Default row drawable; it is replaced by a flat colour when this row is the
					// selected itinerary.
					linearcuadro.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.background_item));

					if (Itinerario!=null) {
					
						if (Itinerario.getID().compareTo(Itinerarios.get(i).getID())==0) {
							
							linearcuadro.setBackgroundColor(getResources().getColor(R.color.CelesteBajo));
						}
					}
					
					  // Index captured for the click listener, which looks the itinerary up again
					  // in Itinerarios when tapped.
					  final int pos = i ; 
					
					
					//Escuchador
					linearcuadro.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
							// A row tap makes it the selected itinerary in the database, clearing
							// a different previous selection first, then opens ResumenViaje with
							// the header date, the origin code and the selected boarding agency;
							// those origin values come from the first itinerary in all three
							// branches, not the tapped one.
							Intent intent = new Intent(context, ResumenViaje.class);
							DatabaseHelper db = new DatabaseHelper(context);
							if (Itinerario!= null )
							{
									if (Itinerario.getID().compareTo(Itinerarios.get(pos).getID())!=0) 
									{
										
										db.Deselecionar_Itinerario(Itinerario.getID());
										db.Seleccionar_Itinerario(Itinerarios.get(pos).getID());
										db.close();
										intent.putExtra("Fecha", TextViewFechaDestino.getText());
										intent.putExtra("CodOrigen", Itinerarios.get(0).getCodRutaAlterna().substring(0, 3));
										intent.putExtra("AgeOrigen", Itinerarios.get(0).getCODAGE_AGEEMB_SELEC());
										mHandlerTiempo.removeCallbacks(tiempo);;
										startActivity(intent);
									}else{
										
										db.Seleccionar_Itinerario(Itinerarios.get(pos).getID());
										intent.putExtra("Fecha", TextViewFechaDestino.getText());
										intent.putExtra("CodOrigen", Itinerarios.get(0).getCodRutaAlterna().substring(0, 3));
										intent.putExtra("AgeOrigen", Itinerarios.get(0).getCODAGE_AGEEMB_SELEC());
										mHandlerTiempo.removeCallbacks(tiempo);;
										startActivity(intent);
										
									}			
								
							
								
							}else{
								
								db.Seleccionar_Itinerario(Itinerarios.get(pos).getID());
								intent.putExtra("Fecha", TextViewFechaDestino.getText());
								intent.putExtra("CodOrigen", Itinerarios.get(0).getCodRutaAlterna().substring(0, 3));
								intent.putExtra("AgeOrigen", Itinerarios.get(0).getCODAGE_AGEEMB_SELEC());
								mHandlerTiempo.removeCallbacks(tiempo);;
								startActivity(intent);
							}
							db.close();
							
						}
					});
					
					// While a row is touched, the ancestors are asked not to intercept, and
					// requestDisallowInterceptTouchEvent passes up the view tree, so the outer
					// scroll view does not take over the gesture; returning false still lets the
					// click listener fire.
					linearcuadro.setOnTouchListener(new View.OnTouchListener() {
		                //Setting on Touch Listener for handling the touch inside ScrollView
		                @Override
						public boolean onTouch(View v, MotionEvent event) {
		                    // Disallow the touch request for parent scroll on touch of child view
		                scroll.getParent().requestDisallowInterceptTouchEvent(true);
		                	
		                    return false;
		                }
					  });
					linearContent.addView(linearcuadro);
					
					// FIN DE CUADRO
								
					//inicio valores
					
					LinearLayout linearPrecios = new LinearLayout(context);
					linearPrecios.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					linearPrecios.setOrientation(LinearLayout.HORIZONTAL);
					linearPrecios.setPadding(0, 0, 0, 0);	
						
					LinearLayout linearInsu = new LinearLayout(context);			
					
					
					// Zero width with equal weight 0.10 splits the fare row into four equal
					// columns, added below in the order Insuperable, De ocasión, Regular, VIP.
					linearInsu.setLayoutParams(new LinearLayout.LayoutParams(
							0,
							LinearLayout.LayoutParams.WRAP_CONTENT, (float)0.10));
					linearInsu.setPadding(5, 3, 5, 3);	
					linearInsu.setOrientation(LinearLayout.VERTICAL);

					TextView textInsuperable = new TextView(context);
					textInsuperable
							.setLayoutParams(new LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
					textInsuperable.setText("Insuperable");
					textInsuperable.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							SizeTexttituloItem);
					textInsuperable.setTextColor(getResources().getColor(
							R.color.ColorInsuperable));
					textInsuperable.setGravity(Gravity.CENTER);
					linearInsu.addView(textInsuperable);

					TextView textValorInsu = new TextView(context);
					textValorInsu.setLayoutParams(new LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					String valorInsu = "";
					// Fares are whole numbers printed with a fixed ".00", so 45 becomes "S./
					// 45.00"; zero or less shows "-".
					if (Itinerarios.get(i).getInsuperable() > 0) {
						
						valorInsu = "S./ "+Integer.toString(Itinerarios.get(i).getInsuperable())+".00";
						
					} else {
						valorInsu = "-";
					}
					textValorInsu.setText(valorInsu);
					textValorInsu.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							SizeTextTituloInfo);
					textValorInsu.setTextColor(getResources().getColor(
							R.color.ColorInsuperable));
					textValorInsu.setGravity(Gravity.CENTER);
					linearInsu.addView(textValorInsu);

					//FIN INSUPERABLE
					// INICIO VIP
					LinearLayout linearVip = new LinearLayout(context);

					linearVip.setLayoutParams(new LinearLayout.LayoutParams(
							0,
							LinearLayout.LayoutParams.WRAP_CONTENT, (float)0.10));
					linearVip.setOrientation(LinearLayout.VERTICAL);
					linearVip.setPadding(5, 3, 5, 3);	
					
					TextView textVip = new TextView(context);

					textVip.setLayoutParams(new LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					textVip.setText("VIP");
					textVip.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							SizeTexttituloItem);
					textVip.setTextColor(getResources().getColor(
							R.color.ColorVip));
					textVip.setGravity(Gravity.CENTER);
					linearVip.addView(textVip);

					TextView textValorVip = new TextView(context);
					textValorVip.setLayoutParams(new LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					String valorvip = "";
					if (Itinerarios.get(i).getVip() > 0) {
						
						valorvip = "S./ "+Integer.toString(Itinerarios.get(i).getVip())+".00";
						
					} else {
						valorvip = "-";
					}
					textValorVip.setText(valorvip);
					textValorVip.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							SizeTextTituloInfo);
					textValorVip.setTextColor(getResources().getColor(
							R.color.ColorVip));
					textValorVip.setGravity(Gravity.CENTER);
					linearVip.addView(textValorVip);
								
					
					LinearLayout separadorTrasInsuperable = new LinearLayout(context);
					separadorTrasInsuperable.setLayoutParams(new LinearLayout.LayoutParams(
							1,
							LinearLayout.LayoutParams.MATCH_PARENT));
					separadorTrasInsuperable.setBackgroundColor(getResources().getColor(R.color.botonDes));
					
					//FIN INICIO VIP
				
					//INICIO REGULAR
					LinearLayout linearRegular = new LinearLayout(context);

					linearRegular.setLayoutParams(new LinearLayout.LayoutParams(
							0,
							LinearLayout.LayoutParams.WRAP_CONTENT, (float)0.10));
					linearRegular.setOrientation(LinearLayout.VERTICAL);
					linearRegular.setPadding(5, 3, 5, 3);	

					TextView textRegular = new TextView(context);

					textRegular.setLayoutParams(new LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					textRegular.setText("Regular");
					textRegular.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							SizeTexttituloItem);
					textRegular.setTextColor(getResources().getColor(
							R.color.letra));
					textRegular.setGravity(Gravity.CENTER);
					linearRegular.addView(textRegular);

					TextView textValorRegular = new TextView(context);

					textValorRegular.setLayoutParams(new LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));

					String valorregular = "";
					if (Itinerarios.get(i).getRegular() > 0) {
						
						valorregular = "S./ "+Integer.toString(Itinerarios.get(i).getRegular())+".00";
						
					} else {
						valorregular = "-";
					}
					textValorRegular.setText(valorregular);	
					
					textValorRegular.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							SizeTextTituloInfo);
					textValorRegular.setTextColor(getResources().getColor(
							R.color.letra));
					textValorRegular.setGravity(Gravity.CENTER);
					linearRegular.addView(textValorRegular);
					
					LinearLayout separadorTrasOcasion = new LinearLayout(context);
					separadorTrasOcasion.setLayoutParams(new LinearLayout.LayoutParams(
							1,
							LinearLayout.LayoutParams.MATCH_PARENT));
					separadorTrasOcasion.setBackgroundColor(getResources().getColor(R.color.botonDes));
					
					// FIN REGULAR 
					
					//INICIO OCASION

					LinearLayout linearOcasion = new LinearLayout(context);

					linearOcasion.setLayoutParams(new LinearLayout.LayoutParams(
							0,
							LinearLayout.LayoutParams.WRAP_CONTENT, (float)0.10));
					linearOcasion.setPadding(5, 3, 5, 3);	
					linearOcasion.setOrientation(LinearLayout.VERTICAL);

					TextView textOcasion = new TextView(context);
					
					textOcasion
							.setLayoutParams(new LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
					textOcasion.setText("De ocasión");
					textOcasion.setTextSize(TypedValue.COMPLEX_UNIT_SP,SizeTexttituloItem);
					textOcasion.setTextColor(getResources().getColor(
							R.color.celeste));
					textOcasion.setGravity(Gravity.CENTER);
					linearOcasion.addView(textOcasion);

					TextView textValorOcasion = new TextView(context);
					textValorOcasion.setLayoutParams(new LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					String valorocasion = "";
					if (Itinerarios.get(i).getOcasion() > 0) {
					
						valorocasion = "S./ "+Integer.toString(Itinerarios.get(i).getOcasion())+".00";
						
					} else {
						valorocasion = "-";
					}
					textValorOcasion.setText(valorocasion);
					textValorOcasion.setTextSize(TypedValue.COMPLEX_UNIT_SP,SizeTextTituloInfo);
					textValorOcasion.setTextColor(getResources().getColor(
							R.color.celeste));
					textValorOcasion.setGravity(Gravity.CENTER);
					linearOcasion.addView(textValorOcasion);
					
					LinearLayout separadorTrasRegular = new LinearLayout(context);
					separadorTrasRegular.setLayoutParams(new LinearLayout.LayoutParams(
							1,
							LinearLayout.LayoutParams.MATCH_PARENT));
					separadorTrasRegular.setBackgroundColor(getResources().getColor(R.color.botonDes));
										
					//FIN OCASION
					
			
					linearPrecios.addView(linearInsu);
					// Separator names do not follow their positions: each one simply sits between
					// the two columns added around it.
					linearPrecios.addView(separadorTrasInsuperable);
					linearPrecios.addView(linearOcasion);					
					linearPrecios.addView(separadorTrasOcasion);
					linearPrecios.addView(linearRegular);
					linearPrecios.addView(separadorTrasRegular);
					linearPrecios.addView(linearVip);
					
					// Fare row sits between a 1 px line in the arrow background colour and a 2 px
					// line in the text colour.
					linearContent.addView(separadorSuperior);
					linearContent.addView(linearPrecios);
					linearContent.addView(separadorInferior);
				

			}
		}
		// No itinerary matched the day, so a centred message takes the place of the list.
		if (hayItem==0) {
			TextView no_item = new TextView(context);
			no_item.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			no_item.setText("No se ha encontrado itinerario para la ruta y fecha indicada.");
			no_item.setPadding(50, 50, 50, 50);
			no_item.setTextSize(20);
			no_item.setTextColor(getResources().getColor(R.color.botonDes));
			no_item.setGravity(Gravity.CENTER);
			scroll.addView(no_item);
		}else{
			scroll.addView(linearContent);	
		}
		
	}

	/**
	 * Opens agency details for the destination when its code appears in ListaLocalidades; every
	 * matching entry starts the activity, and a toast appears only when none matches.
	 */
	public void sePulsa(View view) {

		ListaLocalidades listaL = new ListaLocalidades(context);
		boolean inform = true;
		for (int i = 0; i < listaL.size(); i++) {
			if (Itinerarios.get(0).getCodRutaAlterna().substring(3, 6)
					.compareTo(listaL.getLocalidad(i).getCodLocalidad()) == 0) {
				Intent intent = new Intent(context, DetalleAgenciaActivity.class);
				intent.putExtra("CodLocalidad", Itinerarios.get(0).getCodRutaAlterna().substring(3, 6));
				intent.putExtra("Fecha", TextViewFechaDestino.getText());
				intent.putExtra("CodOrigen", Itinerarios.get(0).getCodRutaAlterna().substring(0, 3));				
				intent.putExtra("AgeOrigen", Itinerarios.get(0).getCODAGE_AGEEMB_SELEC());
				mHandlerTiempo.removeCallbacks(tiempo);;
				startActivity(intent);
				inform = false;
			}
		}
		if (inform) {
			Toast.makeText(context, "No hay informacion", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Same lookup as sePulsa, but against the destinations from GestorTurismo, opening
	 * TurismoActivity on a match.
	 */
	public void turismo(View view) {

		GestorTurismo destinosm = new GestorTurismo();
		List<DestinoTurismo> lista = destinosm.dameLista();
		boolean inform = true;
		for (int i = 0; i < lista.size(); i++) {
			if (Itinerarios.get(0).getCodRutaAlterna().substring(3, 6)
					.compareTo(lista.get(i).getCodDestino()) == 0) {
				
				Intent intent = new Intent(context, TurismoActivity.class);
				intent.putExtra("CodLocalidad", Itinerarios.get(0).getCodRutaAlterna().substring(3, 6));
				intent.putExtra("Fecha", TextViewFechaDestino.getText());
				intent.putExtra("CodOrigen", Itinerarios.get(0).getCodRutaAlterna().substring(0, 3));
				intent.putExtra("AgeOrigen", Itinerarios.get(0).getCODAGE_AGEEMB_SELEC());
				mHandlerTiempo.removeCallbacks(tiempo);;
				startActivity(intent);
				inform = false;
			}
		}
		if (inform) {
			Toast.makeText(context, "No hay informacion", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Agency details for the route origin, with no lookup first.
	 */
	public void AgenciasActivity(View view) {

		Intent intent = new Intent(context, DetalleAgenciaActivity.class);
		intent.putExtra("CodLocalidad", Itinerarios.get(0).getCodRutaAlterna().substring(0,3));
		intent.putExtra("Fecha", TextViewFechaDestino.getText());
		intent.putExtra("CodOrigen", Itinerarios.get(0).getCodRutaAlterna().substring(0, 3));
		intent.putExtra("AgeOrigen", Itinerarios.get(0).getCODAGE_AGEEMB_SELEC());
		mHandlerTiempo.removeCallbacks(tiempo);;
		startActivity(intent);

		
	}
	
	public void pasajeroFrecuente(View view) {

		// Login screen for frequent travellers, carrying the same date and origin extras as the
		// other buttons.
		Intent intent = new Intent(context, LoginFrecuenteActivity.class);
		intent.putExtra("Fecha", TextViewFechaDestino.getText());
		intent.putExtra("CodOrigen", Itinerarios.get(0).getCodRutaAlterna().substring(0, 3));
		intent.putExtra("AgeOrigen", Itinerarios.get(0).getCODAGE_AGEEMB_SELEC());
		mHandlerTiempo.removeCallbacks(tiempo);;
		startActivity(intent);
	
	
	}

	public void HistorialCompras(View view) {

		// Goes through InicioSesion with "Historico" as the next screen to open.
		Intent intent = new Intent(context, InicioSesion.class);
		intent.putExtra("Fecha", TextViewFechaDestino.getText());
		intent.putExtra("NextActivity", "Historico");
		intent.putExtra("CodOrigen", Itinerarios.get(0).getCodRutaAlterna().substring(0, 3));
		intent.putExtra("AgeOrigen", Itinerarios.get(0).getCODAGE_AGEEMB_SELEC());
		mHandlerTiempo.removeCallbacks(tiempo);;
		startActivity(intent);
	
	}
	public void resumenAsientos(View view) {
		AbrirResumen();
	}

	/*
	 * ir al activty siguiente
	 */
	private void AbrirResumen() {
		// Abrir resumen
		TextView cantidadcarrito = (TextView) findViewById(R.id.cantPasajes);
		// Cart bean gets the badge view; the summary uses the title and subtitle sizes chosen for
		// the screen class, and an empty cart only shows a toast.
		CarritoBean carritoBean = new CarritoBean(context, cantidadcarrito);
		if (carritoBean.getCantidad() > 0) {
			carritoBean.Resumen(TamTitulo, TamSubtitulo);
		} else {
			Toast.makeText(context, "No tiene ningún asiento en compra",
					Toast.LENGTH_SHORT).show();

		}

	}
	protected void onDestroy() {
		// Removes any pending tick so the poll does not run after the activity is destroyed.
		mHandlerTiempo.removeCallbacks(tiempo);
		super.onDestroy();
	}
	/*
	 * eliminar itinerarios y rehacer la consulta
	 */

	public void NuevaBusqueda(View view) {
		// Deletes the itineraries before opening search; the activity is not finished, but
		// onResume finds the empty list on return and redirects to search.
		Intent intent = new Intent(context, BusquedaActivity.class);
		DatabaseHelper db = new DatabaseHelper(ItinerariosResultadoActivity.this.context);
		db.deleteAllItinerarios();
		db.close();
		mHandlerTiempo.removeCallbacks(tiempo);;
		startActivity(intent);
		db.close();
	}
	
	/**
	 * Discards held seats through ConsultaDatos off the main thread behind a non-cancelable
	 * dialog; BanderaBorrado selects both the dialog message and the follow-up.
	 */
	class DescartarAsientos extends AsyncTask<String, String, String> {
		private boolean bandera;

		  /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
    		 Builder builder = new Builder(ItinerariosResultadoActivity.this.context);
    		
    		if (BanderaBorrado ) {
    			 builder.setMessage("Su tiempo maximo de compra ha terminado").setTitle("Viajes Ejemplo");
    		}else{
    			builder.setMessage("Descartando Asiento").setTitle("Viajes Ejemplo");
    		}			 
     		// Dialog is stored in a field so onPostExecute can dismiss it.
     		dialogCarga = builder.create();
     		dialogCarga.show();
     		dialogCarga.setCancelable(false);  
            
        }
		@Override
		protected String doInBackground(String... params) {
			ConsultaDatos consultaDatos = new ConsultaDatos(ItinerariosResultadoActivity.this.context);		
			// Result kept in a field because doInBackground returns null; onPostExecute decides
			// from it.
			bandera = consultaDatos.DescartarAsientos();
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			dialogCarga.dismiss();
			if (bandera)
			{				
				mHandlerTiempo.removeCallbacks(tiempo);
				// In timeout mode all pasajes and itineraries are deleted and the user starts
				// again from search.
				if (BanderaBorrado ) {
					DatabaseHelper db = new DatabaseHelper(ItinerariosResultadoActivity.this.context);
					db.deleteAllPasajes();
					db.deleteAllItinerarios();
					db.close();
					Intent intent = new Intent(ItinerariosResultadoActivity.this.context, BusquedaActivity.class);
					mHandlerTiempo.removeCallbacks(tiempo);;
					startActivity(intent);		
					finish();
				}else{
					// Otherwise only the pasajes are deleted; the next screen is ResumenViaje when
					// an itinerary is still selected, and search when none is.
					DatabaseHelper db = new DatabaseHelper(ItinerariosResultadoActivity.this.context);
					db.deleteAllPasajes();
					Itinerario = db.getItinerario();
					db.close();
					Intent intent;
					if (Itinerario==null) {
						
						intent = new Intent(ItinerariosResultadoActivity.this.context, BusquedaActivity.class);
					
					}else{
					 intent = new Intent(ItinerariosResultadoActivity.this.context, ResumenViaje.class);
					
					}
					intent.putExtra("Fecha", TextViewFechaDestino.getText());
					intent.putExtra("CodOrigen", Itinerarios.get(0).getCodRutaAlterna().substring(0, 3));
					intent.putExtra("AgeOrigen", Itinerarios.get(0).getCODAGE_AGEEMB_SELEC());
					mHandlerTiempo.removeCallbacks(tiempo);;
					startActivity(intent);
					finish();
				}				
			}else{
				
				// On failure the screen stays and only a toast is shown.
				Toast.makeText(ItinerariosResultadoActivity.this.context, "error", Toast.LENGTH_SHORT).show(); 
			}

		}

	}
	/**
	 * Times the purchase window from the first pasaje's start time and reacts in whole-minute
	 * bands. Its field initialisers run when tiempo constructs the task on the main thread after
	 * checking ListaPasaje is not empty, so the current time is fixed at that moment.
	 */
	class verificarTiempoSession extends AsyncTask<String, String, String> {		
		Long segundos;
		Long minutos;
		Long horas;
		private Date horaInicio =  ListaPasaje.get(0).getInicioTiempo();
		Calendar cActual = Calendar.getInstance();
		private Date horaactual = cActual.getTime();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... args) {
			// Turns elapsed milliseconds into hours, minutes and seconds. For example, 1250000 ms
			// gives 1250 s, which is 0 h, 20 min and 50 s. Minutes count the whole elapsed time,
			// including any full hours.
			segundos = (horaactual.getTime() - horaInicio.getTime()) / 1000;
			
			horas = segundos / 3600;
	        segundos = segundos - (horas* 3600) ;           
	        minutos = segundos / 60 + horas * 60;
	        segundos= segundos % 60;	
	        
			return null;

		}

		@Override
		protected void onPostExecute(String file_url) {
			Log.i("clase", "ItinerariosResultadoActivity -"+Long.toString(minutos)+":"+Long.toString(segundos) );
			Log.i("Minutos",Long.toString(minutos));
			// With a 10-second poll, each one-minute band is hit on about six consecutive ticks,
			// so the toast can repeat during that minute; minute 15 gives the five-minute warning,
			// shown with duration 1, which is Toast.LENGTH_LONG.
			if (minutos>14 && minutos < 16) {//en el minuto 15
			Toast.makeText(context,"Tiene cinco minutos para realizar la compra ", 1).show();		
						
			} else if (minutos >= 19) {//La session expiro
				Toast.makeText(context,"Se agoto el tiempo permitido para la comra", 1).show();			
				mHandlerTiempo.removeCallbacks(tiempo);
				if (minutos<=20) {
					   	    BanderaBorrado = true;
					   	    new DescartarAsientos().execute();
				}else{
					DatabaseHelper db = new DatabaseHelper(context);
					db.deleteAllPasajes();
					db.deleteAllItinerarios();
					db.close();
					Intent intent = new Intent(context, BusquedaActivity.class);
					mHandlerTiempo.removeCallbacks(tiempo);;
					startActivity(intent);
					
				}
			
				
			} else if ((minutos > 4 && minutos <6) || (minutos > 9 && minutos <11) ) {//en el minuto 5 o 10
				Toast.makeText(context,"Tiempo transcurrido : "+Long.toString(minutos)+" minuto(s)", Toast.LENGTH_SHORT).show();			
		
			}		
		}
	}
}
