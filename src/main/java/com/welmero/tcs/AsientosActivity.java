/*
 * Shows the seat map for the selected trip, lets the user pick seats for the cart and runs a
 * countdown on the purchase. onCreate reads the stored itineraries, the selected itinerary and the
 * cart tickets from the local database. When these are missing it redirects to the search or
 * results screen; otherwise it sizes the layout from the screen size class and density and starts
 * cargaAsientos. Each successful load replaces PrimerPiso and SegundoPiso, and
 * generarCuerpoAsientos turns them into one or two decks inside the shared ScrollView. Two
 * handlers repeat on the UI thread: consulta refreshes the map every 15 seconds through
 * cargaSegundoPlano, and tiempo checks the elapsed purchase time every 10 seconds through
 * verificarTiempoSession, which warns and finally discards the held seats. Tapping a free seat
 * starts VerificarDisponiblidad, which on success opens the passenger data screen, while most
 * methods taking a View open another screen and cancel both runnables.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welmero.tcs.dialog.DialogAvisos;
import com.welmero.tcs.dialog.DialogAvisosCarga;
import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.model.AsientoBean;
import com.welmero.tcs.model.CarritoBean;
import com.welmero.tcs.model.ItinerarioBean;
import com.welmero.tcs.model.LogBean;
import com.welmero.tcs.model.PasajeBean;
import com.welmero.tcs.model.PisoBean;
import com.welmero.tcs.peticiones.ConsultaDatos;
import com.welmero.tcs.util.JSONParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;


public class AsientosActivity extends Activity {
	// Parser 
	JSONParser jsonParser = new JSONParser();
	/**
	 * Set to this activity at the start of onCreate; every database helper, dialog builder and
	 * async task in this class uses it, so none of them may run before onCreate.
	 */
	private Context context;
	/**
	 * Selected itinerary read once in onCreate. A null value sends the user to the results list,
	 * and the other methods dereference it without checks, relying on that redirect having
	 * finished the activity.
	 */
	private  ItinerarioBean Itinerario;
	/**
	 * Floor models the seat map is built from. Each successful load in cargaAsientos or
	 * cargaSegundoPlano replaces both with the floors read back from ConsultaDatos, and
	 * generarCuerpoAsientos reads these fields directly.
	 */
	PisoBean PrimerPiso = new PisoBean(1, "Primer Piso");
	PisoBean SegundoPiso = new PisoBean(1, "Segundo Piso");
	
	/**
	 * Cost label; ProcesarCompra and resumenAsientos pass it to CarritoBean together with the
	 * ticket-count label.
	 */
	private TextView TxtCosto;
	/**
	 * Seat last tapped. A free seat's click listener stores its view here before
	 * VerificarDisponiblidad runs, and that task then replaces it with the seat returned by
	 * ConsultaDatos.
	 */
	private AsientoBean asientoSeleccionado = null;
	/**
	 * Cart tickets. They are loaded from the database in onCreate and by the tiempo runnable, and
	 * from CarritoBean at the start of every map build. The list size drives the ten-ticket cap,
	 * and the first entry's start time drives the countdown.
	 */
	private List<PasajeBean> ListaPasaje = null;
	private LogBean logApp = new LogBean();
	/**
	 * Total price and ticket count, computed once in onCreate for the footer labels.
	 */
	private int suma, cant;
	/**
	 * The ScrollView is the only view replaced on refresh: each load clears it and adds the
	 * freshly built map.
	 */
	private ScrollView scroll;
	private LinearLayout linearContentScroll,linearContenedorSUpScroll;
	/**
	 * Pixel measurements for rows, paddings and blocks, chosen in onCreate from the screen size
	 * class and density. sizeText is applied in sp to every seat label, and TamTitulo and
	 * TamSubtitulo go to the cart summary. If no size branch matches, they all keep the default 0.
	 */
	private int sizeText,TamTitulo,TamSubtitulo,alturaAsiento,padingLR, padingTB,alturaServicios,alturaEscaleraSegundo;
	/**
	 * Layout weights: proporcionPasadizo sets the aisle column between the seat columns, and
	 * margen sets the blank columns on either side of the deck.
	 */
	private float proporcionPasadizo,margen;
	public String SOL,DOL;
	private int padingInterno,paddingTituloPiso;
	
	
	/**
	 * Both handlers are created with the activity on the UI thread, so their runnables, and the
	 * AsyncTasks those runnables start, are launched from the main looper.
	 */
	private Handler mHandler = new Handler();
	private Handler mHandlerTiempo = new Handler();
	/**
	 * Periodic refresh: each run starts a silent reload of the seat data. Any exception is
	 * swallowed so the loop keeps going.
	 */
	private Runnable consulta = new Runnable() {
		public void run() {
			try {
				cargaSegundoPlano cargaSP = new cargaSegundoPlano();
	    		cargaSP.execute();
	    		// Re-posting from inside run makes it repeat every 15 seconds until some
	    		// removeCallbacks call cancels it. The blocking loads and onResume remove it
	    		// before scheduling it again, so copies do not pile up.
	    		mHandler .postDelayed(this, 15000);
			} catch(Exception ex) {
			}
		}
	};

	/**
	 * Countdown check, run every 10 seconds while the screen is active.
	 */
	private Runnable tiempo = new Runnable() {
		public void run() {
			try {
				// Reloads the cart from the database on each tick so the check uses the current
				// tickets. The elapsed-time task only starts when at least one ticket exists,
				// because its fields read the first ticket's start time.
				DatabaseHelper db = new DatabaseHelper(context);
				ListaPasaje =  db.getAllPasaje();
				db.close();
				
				if (ListaPasaje!=null){
					if (ListaPasaje.size()>0){
					
						verificarTiempoSession cargaSP = new verificarTiempoSession() ;
						cargaSP.execute();
					  
					}
				}
				// Rescheduled whether or not the check ran. The task's onPostExecute runs later on
				// this same thread, so its removeCallbacks cancels the copy posted here once the
				// time limit is reached.
				mHandlerTiempo.postDelayed(this, 10000);
			} catch(Exception ex) {
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_asientos);
		context = this;		

		// Reads everything the screen needs in one database session: all stored itineraries, the
		// selected one and the cart tickets.
		DatabaseHelper db = new DatabaseHelper(context);
		List<ItinerarioBean> lisItinerario =  db.getAllItinerarios();
		Itinerario = db.getItinerario();
		ListaPasaje =  db.getAllPasaje();
		db.close();
		
		// No stored itineraries means nothing to show, so the user goes to the search screen. The
		// activity finishes so that Back does not return here.
		if(lisItinerario.size() < 1){
			Intent activity = new Intent(context,  BusquedaActivity.class); 
			mHandlerTiempo.removeCallbacks(tiempo);
			startActivity(activity);
			finish();
		} else {
			
			// Itineraries exist but none is selected. The results list is reopened for the first
			// itinerary's origin (the first three characters of its route code), with an empty
			// date and that itinerary's selected boarding agency.
			if  (Itinerario==null){
				mHandlerTiempo.removeCallbacks(tiempo);
				Intent activity = new Intent(context,  ItinerariosResultadoActivity.class); 
				activity.putExtra("CodOrigen", lisItinerario.get(0).getCodRuta().substring(0, 3));
				activity.putExtra("Fecha", "");
				activity.putExtra("AgeOrigen", lisItinerario.get(0).getCODAGE_AGEEMB_SELEC());
				startActivity(activity);
				finish();	
			} else {
				
				
				Log.i("itinerario ",Itinerario.toString());
				Log.i("densityDpi",""+ getResources().getDisplayMetrics().densityDpi);

				// Sums each ticket's importe, which must be a whole-number string because
				// Integer.parseInt is used. Two tickets of 40 and 55 give a count of 2 and a
				// footer of S/. 95.00.
				suma=0;
				cant=ListaPasaje.size();		
				for(int pos=0;pos<ListaPasaje.size();pos++){
					suma+=Integer.parseInt(ListaPasaje.get(pos).getImporteVal());
				}
				
				// The display width read here is in pixels and is only used for the narrow-screen
				// case of the normal size class.
				Display display = ((WindowManager) getSystemService(
						AsientosActivity.this.WINDOW_SERVICE)).getDefaultDisplay();
				
				// Size class comes first; exact densityDpi matches then override some values.
				// Example: a normal screen narrower than 350 pixels at 240 dpi ends with seat rows
				// 80 high, side padding 5, aisle weight 0.16 and side weight 4, because the
				// density check overwrites the narrow-screen values.
				if((getResources().getConfiguration().screenLayout &
					    Configuration.SCREENLAYOUT_SIZE_MASK) 
						== Configuration.SCREENLAYOUT_SIZE_LARGE){
	                // on a large screen device ...
					sizeText=24;
					TamTitulo=24;
					TamSubtitulo=18;
					proporcionPasadizo=(float) 0.17;
					margen=(float) 5;
					padingLR=20;
					padingTB=10;
					padingInterno=15;
					alturaAsiento=150;
					alturaServicios=120;	
					alturaEscaleraSegundo=180;
					paddingTituloPiso=20;
					
					// In the large class the density overrides only change the row and service
					// block heights.
					if (getResources().getDisplayMetrics().densityDpi==160){
						alturaAsiento=110;
					}
					if (getResources().getDisplayMetrics().densityDpi==544){
						alturaAsiento=190;
						alturaServicios=130;
					}
					
					
					
				}
				
				else if((getResources().getConfiguration().screenLayout &
					    Configuration.SCREENLAYOUT_SIZE_MASK) 
					  ==Configuration.SCREENLAYOUT_SIZE_XLARGE ){
	                // on an extra large screen device ...
					sizeText=28;
					TamTitulo=28;
					TamSubtitulo=20;
					proporcionPasadizo=(float) 0.15;
					margen=(float) 3;
					padingLR=20;
					padingTB=10;
					padingInterno=15;
					alturaAsiento=100;
					alturaServicios=120;	
					alturaEscaleraSegundo=180;
					paddingTituloPiso=20;
					
				}
				
				else if((getResources().getConfiguration().screenLayout 
						& Configuration.SCREENLAYOUT_SIZE_MASK) 
						== Configuration.SCREENLAYOUT_SIZE_NORMAL) {
					// on a normal screen device			
						sizeText=12;
						TamTitulo=18;
						TamSubtitulo=15;
						proporcionPasadizo=(float) 0.15;
						margen=(float) 3;
						padingLR=20;
						padingTB=10;
						padingInterno=15;
						alturaAsiento=100;
						alturaServicios=120;	
						alturaEscaleraSegundo=180;	
						paddingTituloPiso=20;
					// Narrow-display pass: it tightens paddings and heights before the density
					// checks below, and those checks may overwrite some of these values again.
					if (display.getWidth()<350){
						proporcionPasadizo=(float) 0.19;
						margen=(float) 7;
						padingLR=5;
						padingTB=5;
						padingInterno=5;
						alturaAsiento=80;
						alturaServicios=90;	
						alturaEscaleraSegundo=150;	
						paddingTituloPiso=5;
						
					}
					// Each density check tests one exact dpi value, so a device at any other
					// density keeps the values set by its size class and width.
					if (getResources().getDisplayMetrics().densityDpi==640){
						alturaAsiento=220;
						alturaServicios=130;
						
					}
					if (getResources().getDisplayMetrics().densityDpi==600){
						alturaAsiento=210;
						alturaServicios=130;
						
					}
					if (getResources().getDisplayMetrics().densityDpi==560){
						alturaAsiento=190;
						alturaServicios=130;
						
					}
					if (getResources().getDisplayMetrics().densityDpi==544){
						alturaAsiento=190;
						alturaServicios=130;
						
					}
					if (getResources().getDisplayMetrics().densityDpi==480){
						alturaAsiento=160;
					}
					
					if (getResources().getDisplayMetrics().densityDpi==240){
						proporcionPasadizo=(float) 0.16;
						margen=(float) 4;
						padingLR=5;
						alturaAsiento=80;
						alturaEscaleraSegundo=145;
					}
					if (getResources().getDisplayMetrics().densityDpi==160){
						alturaAsiento=65;
						alturaEscaleraSegundo=130;
					}
					
					if (getResources().getDisplayMetrics().densityDpi==120){
						proporcionPasadizo=(float) 0.16;
						margen=(float) 4;
						padingLR=5;
						alturaAsiento=45;
						alturaServicios=65;
					}
				
						
				}
				
				else if((getResources().getConfiguration().screenLayout &
					    Configuration.SCREENLAYOUT_SIZE_MASK) 
					  ==Configuration.SCREENLAYOUT_SIZE_SMALL ){
	                // on a small screen device ...
					sizeText=15;
					TamTitulo=15;
					TamSubtitulo=12;
					proporcionPasadizo=(float) 0.17;
					margen=(float) 7;
					padingLR=5;
					padingTB=5;
					padingInterno=5;
					alturaAsiento=45;
					alturaServicios=70;	
					alturaEscaleraSegundo=90;	
					paddingTituloPiso=5;
					
				} else if (getResources().getDisplayMetrics().densityDpi==560) {
					Log.i("densityDpi",""+ getResources().getDisplayMetrics().densityDpi);
					
					sizeText=15;
					TamTitulo=15;
					TamSubtitulo=12;
					proporcionPasadizo=(float) 0.19;
					margen=(float) 7;
					padingLR=5;
					padingTB=5;
					padingInterno=5;
					alturaAsiento=90;
					alturaServicios=80;	
					alturaEscaleraSegundo=120;
					paddingTituloPiso=5;
				}

				((TextView)this.findViewById(R.id.cantPasajes)).setText(""+cant);		
				TxtCosto =(TextView) this.findViewById(R.id.Costo);
				TxtCosto.setText("S/. "+suma+".00");
							
				// Route line: the alternate route description followed by the service name in much
				// smaller text. A bold span then covers the whole line.
				Spanned htmlText = Html.fromHtml(Itinerario.getDscRutaAlterna()+
						" <small><small><small>( Servicio "+Itinerario.getDscServicio()+" )</small></small></small>");
				
				
				TextView txtRuta=((TextView)this.findViewById(R.id.dscRuta));
				Spannable Title = new SpannableString(htmlText);
				Title.setSpan(new StyleSpan(Typeface.BOLD), 0, Title.length(), 0);
				txtRuta.setText(Title);
				
				TextView txtEmbarque= ((TextView)this.findViewById(R.id.dscFechaEmbarque));
				Title.setSpan(new StyleSpan(Typeface.BOLD), 0, Title.length(), 0);
				
				
				// Chooses which of the two boarding times to show. With no agency selected, the
				// second boarding is used when its locality code matches the first three
				// characters of the alternate route. With an agency selected, it is used when its
				// agency code matches the selection. Otherwise the first boarding is shown. Dates
				// are shortened by ObtenerFecha.
				if(Itinerario.getCODAGE_AGEEMB_SELEC().length()==0){
					if (Itinerario.getCODLOC_AGEEMB2().trim().compareTo(Itinerario.getCodRutaAlterna().substring(0, 3))==0){
						txtEmbarque.setText("Embarque "+ObtenerFecha(Itinerario.getDscFechaEmbarque2())+" "+Itinerario.getDscHoraEmbarque2());
					}else{
						txtEmbarque.setText("Embarque "+ObtenerFecha(Itinerario.getDscFechaEmbarque())+" "+Itinerario.getDscHoraEmbarque());	
						
					}
					
				}else{
					if (Itinerario.getCODAGE_AGEEMB2().trim().compareTo(Itinerario.getCODAGE_AGEEMB_SELEC())==0){
						txtEmbarque.setText("Embarque "+ObtenerFecha(Itinerario.getDscFechaEmbarque2())+" "+Itinerario.getDscHoraEmbarque2());
					}else{
						txtEmbarque.setText("Embarque "+ObtenerFecha(Itinerario.getDscFechaEmbarque())+" "+Itinerario.getDscHoraEmbarque());	
						
					}
					
				}
				
				// View nesting is cuerpo, then two vertical wrappers, then the ScrollView. Only
				// the ScrollView's content is rebuilt later.
				LinearLayout cuerpo = (LinearLayout ) this.findViewById(R.id.cuerpo);
				
				linearContenedorSUpScroll = new LinearLayout(context);
				linearContenedorSUpScroll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				linearContenedorSUpScroll.setOrientation(LinearLayout.VERTICAL);
				cuerpo.addView(linearContenedorSUpScroll);
				
				linearContentScroll = new LinearLayout(context);
				linearContentScroll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				linearContentScroll.setOrientation(LinearLayout.VERTICAL);
				linearContenedorSUpScroll.addView(linearContentScroll);
				
				
				scroll = new ScrollView(context);
				scroll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				scroll.setScrollbarFadingEnabled(false);
				linearContentScroll.addView(scroll);
				
				// The first load shows a blocking dialog and restarts polling when it ends. The
				// countdown check begins 10 seconds after creation.
				cargaAsientos cargaA = new cargaAsientos();
				cargaA.execute();	

				//handler para generar cuenta regresiva
				mHandlerTiempo .postDelayed(tiempo, 10000);
	
			} 
		}
		
	} 
	
	
	
	@Override
	protected void onResume() {
		// Re-reads the stored itineraries on every resume, because the countdown in this class can
		// delete them. The same two redirects as in onCreate then apply.
		DatabaseHelper db = new DatabaseHelper(context);
		List<ItinerarioBean> lisItinerario =  db.getAllItinerarios();
		db.close();
		if(lisItinerario.size()<1){
			Intent activity = new Intent(context,  BusquedaActivity.class); 
			mHandlerTiempo.removeCallbacks(tiempo);
			startActivity(activity);
			finish();
			
		} else if(Itinerario==null) {	
			mHandlerTiempo.removeCallbacks(tiempo);
			Intent activity = new Intent(context,  ItinerariosResultadoActivity.class); 
			activity.putExtra("CodOrigen", lisItinerario.get(0).getCodRuta().substring(0, 3));
			activity.putExtra("Fecha", "");
			activity.putExtra("AgeOrigen", lisItinerario.get(0).getCODAGE_AGEEMB_SELEC());
			startActivity(activity);
			finish();			
		} else {
			
			// Starts the usage log that onPause closes. Both repeating runnables are then
			// restarted from scratch, each pending copy removed before its new post, and a refresh
			// starts at once instead of 15 seconds later. On first launch this refresh runs
			// alongside the initial load from onCreate.
			logApp.iniciar(context, "", "", "AsientosActivity");
			mHandlerTiempo.removeCallbacks(tiempo);
			mHandlerTiempo .postDelayed(tiempo, 10000);
			mHandler.removeCallbacks(consulta);
			mHandler .postDelayed(consulta, 15000);
			
			cargaSegundoPlano cargaSP = new cargaSegundoPlano();
			cargaSP.execute();
			
			// The count label is taken from CarritoBean here, replacing the database total shown
			// by onCreate.
			CarritoBean boletos = new CarritoBean(context);
			((TextView)this.findViewById(R.id.cantPasajes)).setText(""+boletos.getCantidad());
		}
		super.onResume();
	}
	
	
		
	@Override
	protected void onPause() {
		// Closes the log session opened in onResume. Only the countdown is cancelled here; the
		// 15-second refresh stays queued while the screen is in the background.
		logApp.finalizar();
		
		super.onPause();
		mHandlerTiempo.removeCallbacks(tiempo);
	}



	@Override
	protected void onRestart() {
		
		// onRestart runs before onStart and onResume. After a return to this screen, both this
		// method and onResume therefore reschedule the countdown and each starts a refresh.
		DatabaseHelper db = new DatabaseHelper(context);
		List<ItinerarioBean> lisItinerario =  db.getAllItinerarios();
		db.close();
		if(lisItinerario.size()<1){
			Intent activity = new Intent(context,  BusquedaActivity.class); 
			mHandlerTiempo.removeCallbacks(tiempo);
			startActivity(activity);
			finish();
			
		} else if(Itinerario==null ) {	
			Log.i("Asientos - Itinearios",""+lisItinerario.size());
			mHandlerTiempo.removeCallbacks(tiempo);
			Intent activity = new Intent(context,  ItinerariosResultadoActivity.class); 
			activity.putExtra("CodOrigen", lisItinerario.get(0).getCodRuta().substring(0, 3));
			activity.putExtra("Fecha", "");
			activity.putExtra("AgeOrigen", lisItinerario.get(0).getCODAGE_AGEEMB_SELEC());
			startActivity(activity);
			finish();
		} else {
			
			Log.i("Asientos - Itinerario",""+Itinerario.toString());
			mHandlerTiempo.removeCallbacks(tiempo);
			mHandlerTiempo .postDelayed(tiempo, 10000);
			
			cargaSegundoPlano cargaSP = new cargaSegundoPlano();
			cargaSP.execute();
			
			CarritoBean boletos = new CarritoBean(context);
			((TextView)this.findViewById(R.id.cantPasajes)).setText(""+boletos.getCantidad());
		}
		
		super.onRestart();
	}



	@Override
	protected void onStop() {
		
		super.onStop();
	}



	@Override
	protected void onDestroy() {
		
		// Cancels both repeating runnables so that neither fires after the activity is destroyed.
		mHandler.removeCallbacks(consulta);
		mHandlerTiempo.removeCallbacks(tiempo);
		super.onDestroy();
	}
	
	
	private String ObtenerFecha(String dscFechaSalida) {
		
		// Strict parsing of a day/month/year string, so out-of-range parts such as day 32 are
		// rejected instead of rolled into the next month.
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
		formatter.setLenient(false);
		 
		Date oldDate1 = null;
		try {
			oldDate1 = formatter.parse(dscFechaSalida);
		} catch (ParseException e) {
		
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(oldDate1);

		String mes=null;
		// Calendar months count from 0, so the switch maps 0 to 01 through 11 to 12 as two-digit
		// text.
		switch (cal.get(Calendar.MONTH)) {
		case 0:
			mes="01";
			break;
		case 1:
			mes="02";
			break;
		case 2:
			mes="03";
			break;
		case 3:
			mes="04";
			break;
		case 4:
			mes="05";
			break;
		case 5:
			mes="06";
			break;
		case 6:
			mes="07";
			break;
		case 7:
			mes="08";
			break;
		case 8:
			mes="09";
			break;
		case 9:
			mes="10";
			break;
		case 10:
			mes="11";
			break;
		case 11:
			mes="12";
			break;

		default:
			break;
		}
		
		// The day of month is not padded while the month is: a day of 05 and a month of 03 give
		// 5/03.
		return cal.get(Calendar.DATE)+"/"+mes;
	}

	/**
	 * Builds a detached view tree for the whole seat map from PrimerPiso, SegundoPiso and the
	 * cart. Callers assign both floors first, clear the ScrollView and add the result, because a
	 * ScrollView holds a single child. Each deck is a title bar followed by a horizontal row of
	 * three vertical columns (left seats, aisle, right seats), filled top to bottom in the order
	 * of the floor's getFila values.
	 */
	public LinearLayout generarCuerpoAsientos(){
		// The cart is re-read from CarritoBean on every build, so seats already in the purchase
		// are marked using the latest list.
		CarritoBean boletos = new CarritoBean(context);
		ListaPasaje= boletos.getBoletos();
		
		LinearLayout body = new LinearLayout(context);
		body.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		body.setOrientation(LinearLayout.VERTICAL);
		
		// Five-pixel spacer above the decks.
		LinearLayout espacio_Pisos_Arriba =new LinearLayout(context);		
		espacio_Pisos_Arriba.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 5));
		espacio_Pisos_Arriba.setOrientation(LinearLayout.VERTICAL);
		body.addView(espacio_Pisos_Arriba);		
		
		
		LinearLayout componentes = new LinearLayout(context);
		componentes.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		componentes.setOrientation(LinearLayout.HORIZONTAL);
		
		
		LinearLayout espacio_Pisos_IZQUIERDA =new LinearLayout(context);		
		// The side spacers and the deck share the width by weight. Because each of them is
		// MATCH_PARENT wide, LinearLayout splits a negative remainder, so a larger weight gives a
		// narrower view. With margen 3, each side ends at about a seventh of the width and the
		// deck at about five sevenths.
		espacio_Pisos_IZQUIERDA.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, margen));
		
		
		LinearLayout linea_Pisos_IZQUIERDA =new LinearLayout(context);		
		// Three-pixel colored borders on either side of the deck column.
		linea_Pisos_IZQUIERDA.setLayoutParams(new LinearLayout.LayoutParams(3, LayoutParams.MATCH_PARENT));
		linea_Pisos_IZQUIERDA.setBackgroundColor(getResources().getColor(R.color.celeste));
		
		
		
		LinearLayout linea_Pisos_DERECHA =new LinearLayout(context);		
		linea_Pisos_DERECHA.setLayoutParams(new LinearLayout.LayoutParams(3, LayoutParams.MATCH_PARENT));
		linea_Pisos_DERECHA.setBackgroundColor(getResources().getColor(R.color.celeste));
	
		
		LinearLayout espacio_Pisos_DERECHA =new LinearLayout(context);		
		espacio_Pisos_DERECHA.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, margen));
		
		
		LinearLayout contenedorPisos =new LinearLayout(context);
		// The deck column has weight 1 against margen on each side, so a larger margen widens the
		// deck.
		contenedorPisos.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
		contenedorPisos.setOrientation(LinearLayout.VERTICAL);
		
		componentes.addView(espacio_Pisos_IZQUIERDA);

		componentes.addView(linea_Pisos_IZQUIERDA);
		
		componentes.addView(contenedorPisos);

		componentes.addView(linea_Pisos_DERECHA);
		
		componentes.addView(espacio_Pisos_DERECHA);
		
		
		// Title bar of the first floor.
		LinearLayout pasadizo_superior_piso1 =new LinearLayout(context);
		pasadizo_superior_piso1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		pasadizo_superior_piso1.setOrientation(LinearLayout.VERTICAL);
		pasadizo_superior_piso1.setBackgroundColor(getResources().getColor(R.color.celeste));
		pasadizo_superior_piso1.setPadding(paddingTituloPiso,paddingTituloPiso,paddingTituloPiso,paddingTituloPiso);
		contenedorPisos.addView(pasadizo_superior_piso1);
		
		TextView txt_titulo_pasadizo_superior =new TextView(context);
		txt_titulo_pasadizo_superior.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		txt_titulo_pasadizo_superior.setText("Primer Piso");
		txt_titulo_pasadizo_superior.setTextColor(Color.WHITE);
		txt_titulo_pasadizo_superior.setTextSize(20);
		
		pasadizo_superior_piso1.addView(txt_titulo_pasadizo_superior);		
		
		LinearLayout pasadizo_central_piso1 =new LinearLayout(context);
		pasadizo_central_piso1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		pasadizo_central_piso1.setOrientation(LinearLayout.HORIZONTAL);
		contenedorPisos.addView(pasadizo_central_piso1);
		
		LinearLayout pasadizo_central_asientos_izquierda  =new LinearLayout(context);
		// Left seat column. It has the same weight, 0.1, as the right one, so both seat columns
		// always get equal widths.
		pasadizo_central_asientos_izquierda.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, (float) 0.1));
		pasadizo_central_asientos_izquierda.setOrientation(LinearLayout.VERTICAL);
		pasadizo_central_piso1.addView(pasadizo_central_asientos_izquierda);
		
		LinearLayout pasadizo_central_pasadizo =new LinearLayout(context);
		// Aisle column. As with the side spacers, MATCH_PARENT widths make a larger weight
		// narrower. With proporcionPasadizo 0.15, each seat column gets 0.15/0.35, three sevenths
		// of the deck, and the aisle gets 0.05/0.35, one seventh.
		pasadizo_central_pasadizo.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, proporcionPasadizo));
		pasadizo_central_pasadizo.setOrientation(LinearLayout.VERTICAL);
		pasadizo_central_piso1.addView(pasadizo_central_pasadizo);
		
		LinearLayout pasadizo_central_asientos_derecha  =new LinearLayout(context);
		pasadizo_central_asientos_derecha.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, (float) 0.1));
		pasadizo_central_asientos_derecha.setOrientation(LinearLayout.VERTICAL);
		pasadizo_central_piso1.addView(pasadizo_central_asientos_derecha);
		
		// For the service named in this check, a fixed 120-pixel block is put at the top of both
		// the left and aisle columns, so the first seat row starts lower in both while the right
		// column is unchanged.
		if(Itinerario.getDscServicio().compareTo("Inka Bus")==0){
			LinearLayout servicios_inka_izquierda =new LinearLayout(context);
			servicios_inka_izquierda.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 120));
			
			servicios_inka_izquierda.setOrientation(LinearLayout.HORIZONTAL);						
			servicios_inka_izquierda.setPadding(20,10,20,10);
						
					
			pasadizo_central_asientos_izquierda.addView(servicios_inka_izquierda);
			
			LinearLayout servicios_inka_asiento =new LinearLayout(context);
			servicios_inka_asiento.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 120));
			
			servicios_inka_asiento.setOrientation(LinearLayout.HORIZONTAL);						
			servicios_inka_asiento.setPadding(0,10,0,10);
						
					
			pasadizo_central_pasadizo.addView(servicios_inka_asiento);
			
			
		}
		
		
		
		//id Asiento 
		int colAsientoIzq = PrimerPiso.getColumna(0);
		// Column ids come from the floor's column list: the first two feed the left pair of seats
		// and the third the aisle seat.
		int colAsientoDer = PrimerPiso.getColumna(1);
		int colAsientoInk = PrimerPiso.getColumna(2);
		
		// The right column uses the last two columns when there are more than three, else the last
		// one alone. With four columns this picks indices 2 and 3; with three it picks index 2.
		int colEscaleraDerecha;
		if (PrimerPiso.getContColumnas()>3){
			colEscaleraDerecha = PrimerPiso.getColumna(PrimerPiso.getContColumnas()-2);	
		}else{
			colEscaleraDerecha = PrimerPiso.getColumna(PrimerPiso.getContColumnas()-1);	
		}
		
		
		// These hold the tops of earlier rows so the loop can tell when a restroom top falls in
		// the gap before the current row. Both start at 0, so a restroom above the first row also
		// counts.
		int ultimaFila=0;
		int penultimaFila=0;
		
		// Left pass: one row per entry of the first column. The aisle row for the same top is
		// added in the same pass, keeping the left and aisle columns aligned row for row.
		for(int f=0; f < PrimerPiso.getContFilas(colAsientoIzq);f++){
			
			
			if(ultimaFila!=0){
				penultimaFila = ultimaFila;
			}
			
			int top = PrimerPiso.getFila(f);
			
			// The restroom block goes before the first row whose top exceeds the restroom's top
			// while the previous row's top is below it. With rows at 20, 60 and 100 and a restroom
			// at 80, it lands before the third row and only in the left column.
			if(PrimerPiso.getSshh()!=null){
				if(PrimerPiso.getSshh().getTop()>penultimaFila && PrimerPiso.getSshh().getTop()<top){
					
					LinearLayout servicios =new LinearLayout(context);
					servicios.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, alturaServicios));
					
					servicios.setOrientation(LinearLayout.HORIZONTAL);						
					servicios.setPadding(padingLR,15,padingLR,15);
								
							
					pasadizo_central_asientos_izquierda.addView(servicios);
					
					
					LinearLayout imagenes =new LinearLayout(context);
					imagenes.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,(float) 0.1));
					imagenes.setBackgroundDrawable(getResources().getDrawable(R.mipmap.img_sshh));
					imagenes.setPadding(0,20,padingLR,20);
					servicios.addView(imagenes);
					

				}
			}
			
			
			
			
			// Every seat row has the fixed alturaAsiento height, in both the left and aisle
			// columns.
			LinearLayout fila_asientos =new LinearLayout(context);
			fila_asientos.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, alturaAsiento));
			fila_asientos.setOrientation(LinearLayout.HORIZONTAL);						
			fila_asientos.setPadding(padingLR,padingTB,padingLR,padingTB);
			pasadizo_central_asientos_izquierda.addView(fila_asientos);
			
						
			LinearLayout fila_pasadizo =new LinearLayout(context);
			fila_pasadizo.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, alturaAsiento));
			fila_pasadizo.setOrientation(LinearLayout.HORIZONTAL);						
			fila_pasadizo.setPadding(0,padingTB,0,padingTB);
			pasadizo_central_pasadizo.addView(fila_pasadizo);
			
			
			LinearLayout asiento_izquierda =new LinearLayout(context);
			asiento_izquierda.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,(float) 0.1));
			asiento_izquierda.setPadding(0,0,padingInterno,0);
			fila_asientos.addView(asiento_izquierda);
			
			top =PrimerPiso.getFila(f);
			int id =colAsientoIzq;			
			// getAsiento gives the seat view for this row top and column id; its estado text
			// decides which click listener it gets.
			final AsientoBean asientoIzq = PrimerPiso.getAsiento(context,top,id);
			asientoIzq.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			asientoIzq.setTextSize(TypedValue.COMPLEX_UNIT_SP,sizeText);
			
			// Seats whose estado contains a-ocupado only show their title on tap. Every other seat
			// starts the availability check. The listener is chosen before the cart marking below,
			// so marking a seat as the user's does not change it.
			if(asientoIzq.getEstado().indexOf("a-ocupado")!=-1){
				asientoIzq.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Toast.makeText(context, asientoIzq.getTitulo(), Toast.LENGTH_SHORT).show();
					}
				});
			}else{			
				asientoIzq.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						asientoSeleccionado = (AsientoBean)v;
						VerificarDisponiblidad cargaA = new VerificarDisponiblidad();
						cargaA.execute();	
					}
				});
			}
			
			
			//verificar asiento con pasajeros para colorear asiento.
			for(int pas=0;pas<ListaPasaje.size();pas++){
				// This block only logs when a cart ticket shares the itinerary's departure date
				// and hour; it changes nothing.
				if (ListaPasaje.get(pas).getFechProg().compareTo(Itinerario.getDscFechaSalida())== 0){
					if(ListaPasaje.get(pas).getHorSalida().compareTo(Itinerario.getDscHoraSalida())== 0){
						Log.d("asiento lista ", ListaPasaje.get(pas).getFechProg());
						Log.d("asiento lista 2", ListaPasaje.get(pas).getHorSalida());
						Log.d("asientoItinerarop ",Itinerario.getDscFechaSalida());
						Log.d("asientoItinerarop  2",Itinerario.getDscHoraSalida());
					}
					
				}
				
				
				// A cart ticket marks this seat as the user's only when seat number, floor,
				// programmed date and departure hour all match the current itinerary. The same
				// seat number booked for another departure stays unmarked.
				if(asientoIzq.getNumero().compareTo(ListaPasaje.get(pas).getAsiento()) == 0){
					if(asientoIzq.getPiso().compareTo(ListaPasaje.get(pas).getPiso()) == 0){
						if (ListaPasaje.get(pas).getFechProg().compareTo(Itinerario.getDscFechaSalida())== 0){
							if(ListaPasaje.get(pas).getHorSalida().compareTo(Itinerario.getDscHoraSalida())== 0){
								asientoIzq.setEstado("tu-asiento");
								asientoIzq.setTitulo("En proceso de compra");
								Drawable drawable = this.getResources().getDrawable(R.mipmap.asiento_comprasin_r1_c2);
								asientoIzq.setBackgroundDrawable(drawable);
								Log.d("asiento ",asientoIzq.toString());
								Log.d("asiento lista ", ListaPasaje.get(pas).getFechProg());
								Log.d("asiento lista 2", ListaPasaje.get(pas).getHorSalida());
								Log.d("asientoItinerarop ",Itinerario.getDscFechaSalida());
								Log.d("asientoItinerarop  2",Itinerario.getDscHoraSalida());
								
								
							}
						}

					}
				}
				if(asientoIzq.getTitulo()=="En proceso de compra"){
					Drawable drawable = this.getResources().getDrawable(R.mipmap.asiento_comprasin_r1_c2);
					asientoIzq.setBackgroundDrawable(drawable);
				}
			}
			
			asiento_izquierda.addView(asientoIzq);
			
			LinearLayout asiento_derecha =new LinearLayout(context);
			asiento_derecha.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,(float) 0.1));
			asiento_derecha.setPadding(padingInterno,0,0,0);
			fila_asientos.addView(asiento_derecha);
			
			top =PrimerPiso.getFila(f);
			id =colAsientoDer;
			// Right seat of the left pair, built and marked the same way as the left seat.
			final AsientoBean asientoDer = PrimerPiso.getAsiento(context,top,id);
			asientoDer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			asientoDer.setTextSize(TypedValue.COMPLEX_UNIT_SP,sizeText);
			if(asientoDer.getEstado().indexOf("a-ocupado")!=-1){
				asientoDer.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Toast.makeText(context, asientoDer.getTitulo(), Toast.LENGTH_SHORT).show();
					}
				});
			}else{
				asientoDer.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						asientoSeleccionado = (AsientoBean)v;
						VerificarDisponiblidad cargaA = new VerificarDisponiblidad();
						cargaA.execute();	
					}
				});
			}
			
			//verificar asiento con pasajeros para colorear asiento.
			for(int pas=0;pas<ListaPasaje.size();pas++){
				
				if(asientoDer.getNumero().compareTo(ListaPasaje.get(pas).getAsiento()) == 0){
					if(asientoDer.getPiso().compareTo(ListaPasaje.get(pas).getPiso()) == 0){
						if (ListaPasaje.get(pas).getFechProg().compareTo(Itinerario.getDscFechaSalida())== 0){
							if(ListaPasaje.get(pas).getHorSalida().compareTo(Itinerario.getDscHoraSalida())== 0){
								asientoDer.setEstado("tu-asiento");
								asientoDer.setTitulo("En proceso de compra");
								Drawable drawable = this.getResources().getDrawable(R.mipmap.asiento_comprasin_r1_c2);
								asientoDer.setBackgroundDrawable(drawable);
								Log.d("asiento ",asientoDer.toString());
							}
						}
					}
				}
				if(asientoDer.getTitulo()=="En proceso de compra"){
					Drawable drawable = this.getResources().getDrawable(R.mipmap.asiento_comprasin_r1_c2);
					asientoDer.setBackgroundDrawable(drawable);
				}
			}
			
			asiento_derecha.addView(asientoDer);
			
			//INKA			
			if(Itinerario.getDscServicio().trim().compareTo("Inka Bus")==0){
				try{
					
					top =PrimerPiso.getFila(f);
					id =PrimerPiso.getColumna(2);
					final AsientoBean asientoInk = PrimerPiso.getAsiento(context,top,id);
					asientoInk.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					asientoInk.setTextSize(TypedValue.COMPLEX_UNIT_SP,sizeText);
					if(asientoInk.getEstado().indexOf("a-ocupado")!=-1){
						asientoInk.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Toast.makeText(context, asientoInk.getTitulo(), Toast.LENGTH_SHORT).show();
							}
						});
					}else{				
						asientoInk.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								asientoSeleccionado = (AsientoBean)v;
								VerificarDisponiblidad cargaA = new VerificarDisponiblidad();
								cargaA.execute();	
							}
						});
					}
						
					//verificar asiento con pasajeros para colorear asiento.
					for(int pas=0;pas<ListaPasaje.size();pas++){
						
						if(asientoInk.getNumero().compareTo(ListaPasaje.get(pas).getAsiento()) == 0){
							if(asientoInk.getPiso().compareTo(ListaPasaje.get(pas).getPiso()) == 0){
								if (ListaPasaje.get(pas).getFechProg().compareTo(Itinerario.getDscFechaSalida())== 0){
									if(ListaPasaje.get(pas).getHorSalida().compareTo(Itinerario.getDscHoraSalida())== 0){
										asientoInk.setEstado("tu-asiento");
										asientoInk.setTitulo("En proceso de compra");
										Drawable drawable = this.getResources().getDrawable(R.mipmap.asiento_comprasin_r1_c2);
										asientoInk.setBackgroundDrawable(drawable);
										Log.d("asiento ",asientoInk.toString());
									}
								}
							}
						}
						if(asientoInk.getTitulo()=="En proceso de compra"){
							Drawable drawable = this.getResources().getDrawable(R.mipmap.asiento_comprasin_r1_c2);
							asientoInk.setBackgroundDrawable(drawable);
						}
					}
					
						
					fila_pasadizo.addView(asientoInk);
				}catch(Exception e){
					Log.e("Error Inka bus",e.toString());
				}
				
				
				
			}
			
			
			
			
			
			// Stores this row's top so the next iteration can test the restroom gap.
			ultimaFila = top;
		}
		
		// Right pass. It is driven by the row count of its own column, so its length can differ
		// from the left column's.
		ultimaFila=0;
		penultimaFila=0;
		for(int f=0; f < PrimerPiso.getContFilas(colEscaleraDerecha);f++){
			if(ultimaFila!=0){
				penultimaFila = ultimaFila;
			}
			// Unlike the left pass, the current row's top is stored before the stair test, so
			// penultimaFila holds the previous row's top.
			ultimaFila = PrimerPiso.getFila(f);
			
			
				
			// The stair block goes in the right column before the first row whose top passes the
			// stair top.
			if(PrimerPiso.getEscalera()!=null){
				if(PrimerPiso.getEscalera().getTop()>penultimaFila && PrimerPiso.getEscalera().getTop()<ultimaFila){
					
					LinearLayout servicios_escalera =new LinearLayout(context);
					servicios_escalera.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, alturaServicios));
					
					servicios_escalera.setOrientation(LinearLayout.VERTICAL);						
					servicios_escalera.setPadding(padingLR,15,padingLR,15);
								
							
					pasadizo_central_asientos_derecha.addView(servicios_escalera);
					
					
					LinearLayout escalera_imagenes =new LinearLayout(context);
					escalera_imagenes.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, (float) 0.1));
					escalera_imagenes.setBackgroundDrawable(getResources().getDrawable(R.mipmap.img_escalera));
					escalera_imagenes.setPadding(padingLR,20,0,20);
					servicios_escalera.addView(escalera_imagenes);
					
					// When the stairs sit above the first rows (top under 15) and the floor has no
					// restroom, a blank block of the same height is inserted at the very top of
					// the left column. Both seat columns then start level.
					if(PrimerPiso.getEscalera().getTop() < 15){
						if(PrimerPiso.getSshh()==null){
							LinearLayout servicios_escalera_segundo =new LinearLayout(context);
							servicios_escalera_segundo.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, alturaServicios));
							
							servicios_escalera_segundo.setOrientation(LinearLayout.VERTICAL);						
							servicios_escalera_segundo.setPadding(padingLR,15,padingLR,15);
										
									
							pasadizo_central_asientos_izquierda.addView(servicios_escalera_segundo,0);
							
							
						}
					}
				}
			}
			
			LinearLayout fila_asientos_e =new LinearLayout(context);
			fila_asientos_e.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, alturaAsiento));
			fila_asientos_e.setOrientation(LinearLayout.HORIZONTAL);						
			fila_asientos_e.setPadding(padingLR,padingTB,padingLR,padingTB);
			pasadizo_central_asientos_derecha.addView(fila_asientos_e);
			
			//ID
			if (PrimerPiso.getContColumnas()>=4){
				int colAsientoEscaleraDerecha =  PrimerPiso.getColumna(PrimerPiso.getContColumnas()-1);	
				
				colEscaleraDerecha = PrimerPiso.getColumna(PrimerPiso.getContColumnas()-2);	
				
				LinearLayout asiento_escalera_izquierda =new LinearLayout(context);
				asiento_escalera_izquierda.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, (float) 0.1));
				asiento_escalera_izquierda.setPadding(0,0,padingInterno,0);
				fila_asientos_e.addView(asiento_escalera_izquierda);
				
				
				int top =PrimerPiso.getFila(f);
				int id =colEscaleraDerecha;
				final AsientoBean asientoEscIzq = PrimerPiso.getAsiento(context, top, id);
				asientoEscIzq.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				asientoEscIzq.setTextSize(TypedValue.COMPLEX_UNIT_SP,sizeText);
				if(asientoEscIzq.getEstado().indexOf("a-ocupado")!=-1){
					asientoEscIzq.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Toast.makeText(context, asientoEscIzq.getTitulo(), Toast.LENGTH_SHORT).show();
						}
					});
				}else{
					asientoEscIzq.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							asientoSeleccionado = (AsientoBean)v;
							VerificarDisponiblidad cargaA = new VerificarDisponiblidad();
							cargaA.execute();	
						}
					});
					
					
				}
				
				//verificar asiento con pasajeros para colorear asiento.
				for(int pas=0;pas<ListaPasaje.size();pas++){
					
					if(asientoEscIzq.getNumero().compareTo(ListaPasaje.get(pas).getAsiento()) == 0){
						if(asientoEscIzq.getPiso().compareTo(ListaPasaje.get(pas).getPiso()) == 0){
							if (ListaPasaje.get(pas).getFechProg().compareTo(Itinerario.getDscFechaSalida())== 0){
								if(ListaPasaje.get(pas).getHorSalida().compareTo(Itinerario.getDscHoraSalida())== 0){
									asientoEscIzq.setEstado("tu-asiento");
									asientoEscIzq.setTitulo("En proceso de compra");
									Drawable drawable = this.getResources().getDrawable(R.mipmap.asiento_comprasin_r1_c2);
									asientoEscIzq.setBackgroundDrawable(drawable);
									Log.d("asiento ",asientoEscIzq.toString());
								}
							}
						}
					}
					if(asientoEscIzq.getTitulo()=="En proceso de compra"){
						Drawable drawable = this.getResources().getDrawable(R.mipmap.asiento_comprasin_r1_c2);
						asientoEscIzq.setBackgroundDrawable(drawable);
					}
				}
				
				asiento_escalera_izquierda.addView(asientoEscIzq);
				
				LinearLayout asiento_escalera_derecha =new LinearLayout(context);
				asiento_escalera_derecha.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,(float) 0.1));
				asiento_escalera_derecha.setPadding(padingInterno,0,0,0);
				fila_asientos_e.addView(asiento_escalera_derecha);
				top =PrimerPiso.getFila(f);
				id =colAsientoEscaleraDerecha;
				final AsientoBean asientoEscDer =  PrimerPiso.getAsiento(context, top, id);
				asientoEscDer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				asientoEscDer.setTextSize(TypedValue.COMPLEX_UNIT_SP,sizeText);
				if(asientoEscDer.getEstado().indexOf("a-ocupado")!=-1){
					asientoEscDer.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Toast.makeText(context, asientoEscDer.getTitulo(), Toast.LENGTH_SHORT).show();
						}
					});
				}else{
					asientoEscDer.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							asientoSeleccionado = (AsientoBean)v;
							VerificarDisponiblidad cargaA = new VerificarDisponiblidad();
							cargaA.execute();	
						}
					});
				}
				
				//verificar asiento con pasajeros para colorear asiento.
				for(int pas=0;pas<ListaPasaje.size();pas++){
					
					if(asientoEscDer.getNumero().compareTo(ListaPasaje.get(pas).getAsiento()) == 0){
						if(asientoEscDer.getPiso().compareTo(ListaPasaje.get(pas).getPiso()) == 0){
							if (ListaPasaje.get(pas).getFechProg().compareTo(Itinerario.getDscFechaSalida())== 0){
								if(ListaPasaje.get(pas).getHorSalida().compareTo(Itinerario.getDscHoraSalida())== 0){
									asientoEscDer.setEstado("tu-asiento");
									asientoEscDer.setTitulo("En proceso de compra");
									Drawable drawable = this.getResources().getDrawable(R.mipmap.asiento_comprasin_r1_c2);
									asientoEscDer.setBackgroundDrawable(drawable);
									Log.d("asiento ",asientoEscDer.toString());
								}
							}
						}
					}
					if(asientoEscDer.getTitulo()=="En proceso de compra"){
						Drawable drawable = this.getResources().getDrawable(R.mipmap.asiento_comprasin_r1_c2);
						asientoEscDer.setBackgroundDrawable(drawable);
					}
				}
				
				asiento_escalera_derecha.addView(asientoEscDer);
		

				
			}else{
				LinearLayout asiento_escalera_izquierda =new LinearLayout(context);
				asiento_escalera_izquierda.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,(float) 0.1));
				asiento_escalera_izquierda.setPadding(0,0,padingInterno,0);
				fila_asientos_e.addView(asiento_escalera_izquierda);
				
				
				int top =PrimerPiso.getFila(f);
				int id =colEscaleraDerecha;
				final AsientoBean asientoEsc = PrimerPiso.getAsiento(context,top,id);
				asientoEsc.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				asientoEsc.setTextSize(TypedValue.COMPLEX_UNIT_SP,sizeText);			
				
				if(asientoEsc.getEstado().indexOf("a-ocupado")!=-1){
					asientoEsc.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Toast.makeText(context, asientoEsc.getTitulo(), Toast.LENGTH_SHORT).show();
						}
					});
				}else{
					asientoEsc.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							asientoSeleccionado = (AsientoBean)v;
							VerificarDisponiblidad cargaA = new VerificarDisponiblidad();
							cargaA.execute();	
						}
					});
				}
				//verificar asiento con pasajeros para colorear asiento.
				for(int pas=0;pas<ListaPasaje.size();pas++){
					
					if(asientoEsc.getNumero().compareTo(ListaPasaje.get(pas).getAsiento()) == 0){
						if(asientoEsc.getPiso().compareTo(ListaPasaje.get(pas).getPiso()) == 0){
							if (ListaPasaje.get(pas).getFechProg().compareTo(Itinerario.getDscFechaSalida())== 0){
								if(ListaPasaje.get(pas).getHorSalida().compareTo(Itinerario.getDscHoraSalida())== 0){
									asientoEsc.setEstado("tu-asiento");
									asientoEsc.setTitulo("En proceso de compra");
									Drawable drawable = this.getResources().getDrawable(R.mipmap.asiento_comprasin_r1_c2);
									asientoEsc.setBackgroundDrawable(drawable);
									Log.d("asiento ",asientoEsc.toString());
								}
							}
						}
					}
					if(asientoEsc.getTitulo()=="En proceso de compra"){
						Drawable drawable = this.getResources().getDrawable(R.mipmap.asiento_comprasin_r1_c2);
						asientoEsc.setBackgroundDrawable(drawable);
					}
				}
				
				
				LinearLayout asiento_escalera_derecha =new LinearLayout(context);
				asiento_escalera_derecha.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,(float) 0.1));
				asiento_escalera_derecha.setPadding(padingInterno,0,0,0);	
				fila_asientos_e.addView(asiento_escalera_derecha);
				asiento_escalera_derecha.addView(asientoEsc);
			
			}
			
			// A restroom whose top exceeds 100 is drawn once, under the last right-column row,
			// instead of in a gap between rows.
			if(PrimerPiso.getSshh()!=null){
				if(PrimerPiso.getSshh().getTop()>100){
					if (f==PrimerPiso.getContFilas(colEscaleraDerecha)-1){
						LinearLayout servicios =new LinearLayout(context);
						servicios.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, alturaServicios));
						servicios.setOrientation(LinearLayout.HORIZONTAL);						
						servicios.setPadding(padingLR,15,padingLR,15);
						
						pasadizo_central_asientos_derecha.addView(servicios);
						
						LinearLayout imagenes =new LinearLayout(context);
						imagenes.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, (float) 0.1));
						imagenes.setBackgroundDrawable(getResources().getDrawable(R.mipmap.img_sshh));
						imagenes.setPadding(padingLR,20,0,20);
						servicios.addView(imagenes);
						
					}
				}
			}
			
		
		}
		
		
			// The second deck is built only when its floor has columns. Its left column uses the
			// first two columns and its right column starts at the third.
			if(SegundoPiso.getContColumnas()>0){
				int colAsientoIzqSegundo = SegundoPiso.getColumna(0);
				int colAsientoDerSegundo = SegundoPiso.getColumna(1);
			
				//INICIO SEGUNDO PISO
				LinearLayout pasadizo_superior_piso2 =new LinearLayout(context);
				// Second-floor title bar, styled like the first.
				pasadizo_superior_piso2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				pasadizo_superior_piso2.setOrientation(LinearLayout.VERTICAL);
				pasadizo_superior_piso2.setBackgroundColor(getResources().getColor(R.color.celeste));

				pasadizo_superior_piso2.setPadding(paddingTituloPiso,paddingTituloPiso,paddingTituloPiso,paddingTituloPiso);
				contenedorPisos.addView(pasadizo_superior_piso2);
				
				TextView txt_titulo_pasadizo_superior2 =new TextView(context);
				txt_titulo_pasadizo_superior2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				txt_titulo_pasadizo_superior2.setText("Segundo Piso");
				txt_titulo_pasadizo_superior2.setTextColor(Color.WHITE);
				txt_titulo_pasadizo_superior2.setTextSize(20);
				
				pasadizo_superior_piso2.addView(txt_titulo_pasadizo_superior2);
			
				
				
				LinearLayout pasadizo_central_piso2 =new LinearLayout(context);
				pasadizo_central_piso2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				pasadizo_central_piso2.setOrientation(LinearLayout.HORIZONTAL);
				contenedorPisos.addView(pasadizo_central_piso2);
				
				LinearLayout pasadizo_central_asientos_izquierda_segundo  =new LinearLayout(context);
				pasadizo_central_asientos_izquierda_segundo.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, (float) 0.1));
				pasadizo_central_asientos_izquierda_segundo.setOrientation(LinearLayout.VERTICAL);
				pasadizo_central_piso2.addView(pasadizo_central_asientos_izquierda_segundo);
				
				// The second deck's aisle column stays empty; it only keeps the two seat columns
				// apart.
				LinearLayout pasadizo_central_pasadizo2 =new LinearLayout(context);
				pasadizo_central_pasadizo2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, proporcionPasadizo));
				pasadizo_central_piso2.addView(pasadizo_central_pasadizo2);
				
				LinearLayout pasadizo_central_asientos_derecha2  =new LinearLayout(context);
				pasadizo_central_asientos_derecha2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, (float) 0.1));
				pasadizo_central_asientos_derecha2.setOrientation(LinearLayout.VERTICAL);
				pasadizo_central_piso2.addView(pasadizo_central_asientos_derecha2);
							
					

				// Left column of the second deck. Unlike the first floor, no restroom or stair
				// blocks are inserted here.
				for(int f=0; f < SegundoPiso.getContFilas(colAsientoIzqSegundo);f++){
					
					int top = SegundoPiso.getFila(f);
					LinearLayout fila_asientos =new LinearLayout(context);
					fila_asientos.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, alturaAsiento));
					fila_asientos.setOrientation(LinearLayout.HORIZONTAL);						
					fila_asientos.setPadding(padingLR,padingTB,padingLR,padingTB);
					pasadizo_central_asientos_izquierda_segundo.addView(fila_asientos);
					
								
					
					LinearLayout asiento_izquierda =new LinearLayout(context);
					asiento_izquierda.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,(float) 0.1));
					asiento_izquierda.setPadding(0,0,padingInterno,0);
					fila_asientos.addView(asiento_izquierda);
					
					int id =colAsientoIzqSegundo;
					// Seat views, listeners and cart marking follow the same rules as on the first
					// floor.
					final AsientoBean SegasientoIzq = SegundoPiso.getAsiento(context,top,id);
					SegasientoIzq.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					SegasientoIzq.setTextSize(TypedValue.COMPLEX_UNIT_SP,sizeText);
					
					if(SegasientoIzq.getEstado().indexOf("a-ocupado")!=-1){
						SegasientoIzq.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Toast.makeText(context, SegasientoIzq.getTitulo(), Toast.LENGTH_SHORT).show();
							}
						});
					}else{
						
						SegasientoIzq.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								asientoSeleccionado = (AsientoBean)v;
								VerificarDisponiblidad cargaA = new VerificarDisponiblidad();
								cargaA.execute();	
							}
						});
					}
					
					//verificar asiento con pasajeros para colorear asiento.
					for(int pas=0;pas<ListaPasaje.size();pas++){
						
						if(SegasientoIzq.getNumero().compareTo(ListaPasaje.get(pas).getAsiento()) == 0){
							if(SegasientoIzq.getPiso().compareTo(ListaPasaje.get(pas).getPiso()) == 0){
								if (ListaPasaje.get(pas).getFechProg().compareTo(Itinerario.getDscFechaSalida())== 0){
									if(ListaPasaje.get(pas).getHorSalida().compareTo(Itinerario.getDscHoraSalida())== 0){
										SegasientoIzq.setEstado("tu-asiento");
										SegasientoIzq.setTitulo("En proceso de compra");
										Drawable drawable = this.getResources().getDrawable(R.mipmap.asiento_comprasin_r1_c2);
										SegasientoIzq.setBackgroundDrawable(drawable);
										Log.d("asiento ",SegasientoIzq.toString());
									}
								}
							}
						}
						if(SegasientoIzq.getTitulo()=="En proceso de compra"){
							Drawable drawable = this.getResources().getDrawable(R.mipmap.asiento_comprasin_r1_c2);
							SegasientoIzq.setBackgroundDrawable(drawable);
						}
					}
					
					
					asiento_izquierda.addView(SegasientoIzq);				

					LinearLayout asiento_derecha =new LinearLayout(context);
					asiento_derecha.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,(float) 0.1));
					asiento_derecha.setPadding(padingInterno,0,0,0);
					fila_asientos.addView(asiento_derecha);
					
					
					id = colAsientoDerSegundo;
					final AsientoBean SegasientoDer = SegundoPiso.getAsiento(context,top,id);
					SegasientoDer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					SegasientoDer.setTextSize(TypedValue.COMPLEX_UNIT_SP,sizeText);
					
					if(SegasientoDer.getEstado().indexOf("a-ocupado")!=-1){
						SegasientoDer.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Toast.makeText(context, SegasientoDer.getTitulo(), Toast.LENGTH_SHORT).show();
							}
						});
					}else{
						SegasientoDer.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								asientoSeleccionado = (AsientoBean)v;
								VerificarDisponiblidad cargaA = new VerificarDisponiblidad();
								cargaA.execute();	
							}
						});
					}
					
					//verificar asiento con pasajeros para colorear asiento.
					for(int pas=0;pas<ListaPasaje.size();pas++){
						
						if(SegasientoDer.getNumero().compareTo(ListaPasaje.get(pas).getAsiento()) == 0){
							if(SegasientoDer.getPiso().compareTo(ListaPasaje.get(pas).getPiso()) == 0){
								if (ListaPasaje.get(pas).getFechProg().compareTo(Itinerario.getDscFechaSalida())== 0){
									if(ListaPasaje.get(pas).getHorSalida().compareTo(Itinerario.getDscHoraSalida())== 0){
										SegasientoDer.setEstado("tu-asiento");
										SegasientoDer.setTitulo("En proceso de compra");
										Drawable drawable = this.getResources().getDrawable(R.mipmap.asiento_comprasin_r1_c2);
										SegasientoDer.setBackgroundDrawable(drawable);
										Log.d("asiento ",SegasientoDer.toString());
									}
								}
							}
						}
						if(SegasientoDer.getTitulo()=="En proceso de compra"){
							Drawable drawable = this.getResources().getDrawable(R.mipmap.asiento_comprasin_r1_c2);
							SegasientoDer.setBackgroundDrawable(drawable);
						}
					}
					
					
					asiento_derecha.addView(SegasientoDer);
					
				}
				
				
				
				//ESCALERA SEGUNDO PISO
				
				
				
				int colEscaleraSegundo = SegundoPiso.getColumna(2);
				
				// Resets the row tracking for the second deck's right column, which places stairs
				// by gap size rather than by a stair position.
				ultimaFila=0;
				penultimaFila=0;
				
				for(int f=0; f < SegundoPiso.getContFilas(colEscaleraSegundo);f++){
					
					if(ultimaFila!=0){
						penultimaFila = ultimaFila;
					}
					
					ultimaFila = SegundoPiso.getFila(f);
					
					
								
					// A gap over 40 between consecutive row tops gets a stair block
					// alturaEscaleraSegundo high. With tops 30, 70 and 150 the differences are 30,
					// 40 and 80, so only the third row has stairs above it. The first row is
					// compared with 0, so a first top over 40 puts stairs at the very top.
					if (ultimaFila-penultimaFila>40){
						LinearLayout servicios_escalera =new LinearLayout(context);
						servicios_escalera.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, alturaEscaleraSegundo));
						servicios_escalera.setOrientation(LinearLayout.HORIZONTAL);						
						servicios_escalera.setPadding(padingLR,35, padingLR,35);									
								
						pasadizo_central_asientos_derecha2.addView(servicios_escalera);
						
						
						LinearLayout escalera_imagenes =new LinearLayout(context);
						escalera_imagenes.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,(float) 0.1));
						escalera_imagenes.setBackgroundDrawable(getResources().getDrawable(R.mipmap.img_escalera));
						escalera_imagenes.setPadding(padingLR,20,0,20);
						servicios_escalera.addView(escalera_imagenes);
					}
					
					
					LinearLayout fila_asientos_e =new LinearLayout(context);
					fila_asientos_e.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, alturaAsiento));
					fila_asientos_e.setOrientation(LinearLayout.HORIZONTAL);						
					fila_asientos_e.setPadding(padingLR,padingTB,padingLR,padingTB);
					pasadizo_central_asientos_derecha2.addView(fila_asientos_e);
					
					// Two seats per row only with exactly four columns; any other count shows the
					// third column's seat alone in the right slot.
					if (SegundoPiso.getContColumnas()==4){
						int colAsientoEscaleraDerecha;			

						colAsientoEscaleraDerecha =  SegundoPiso.getColumna(3);	

						
						LinearLayout asiento_escalera_izquierda =new LinearLayout(context);
						asiento_escalera_izquierda.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, (float) 0.1));
						asiento_escalera_izquierda.setPadding(0,0,padingInterno,0);
						fila_asientos_e.addView(asiento_escalera_izquierda);
						
					
						// Left seat of the pair comes from the third column and the right seat
						// from the fourth.
						int top =SegundoPiso.getFila(f);
						int id =colEscaleraSegundo;
						final AsientoBean asientoEscIzq = SegundoPiso.getAsiento(context,top,id);
						asientoEscIzq.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
						asientoEscIzq.setTextSize(TypedValue.COMPLEX_UNIT_SP,sizeText);
						if(asientoEscIzq.getEstado().indexOf("a-ocupado")!=-1){
							asientoEscIzq.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Toast.makeText(context, asientoEscIzq.getTitulo(), Toast.LENGTH_SHORT).show();
								}
							});
						}else{
							asientoEscIzq.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									asientoSeleccionado = (AsientoBean)v;
									VerificarDisponiblidad cargaA = new VerificarDisponiblidad();
									cargaA.execute();	
								}
							});
							
						}
						
						//verificar asiento con pasajeros para colorear asiento.
						for(int pas=0;pas<ListaPasaje.size();pas++){
							
							if(asientoEscIzq.getNumero().compareTo(ListaPasaje.get(pas).getAsiento()) == 0){
								if(asientoEscIzq.getPiso().compareTo(ListaPasaje.get(pas).getPiso()) == 0){
									if (ListaPasaje.get(pas).getFechProg().compareTo(Itinerario.getDscFechaSalida())== 0){
										if(ListaPasaje.get(pas).getHorSalida().compareTo(Itinerario.getDscHoraSalida())== 0){
											asientoEscIzq.setEstado("tu-asiento");
											asientoEscIzq.setTitulo("En proceso de compra");
											Drawable drawable = this.getResources().getDrawable(R.mipmap.asiento_comprasin_r1_c2);
											asientoEscIzq.setBackgroundDrawable(drawable);
											Log.d("asiento ",asientoEscIzq.toString());
										}
									}
								}
							}
						}
						 
						
						asiento_escalera_izquierda.addView(asientoEscIzq);
						
						
						
						LinearLayout asiento_escalera_derecha =new LinearLayout(context);
						asiento_escalera_derecha.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,(float) 0.1));
						asiento_escalera_derecha.setPadding(padingInterno,0,0,0);
						fila_asientos_e.addView(asiento_escalera_derecha);
						
						top =SegundoPiso.getFila(f);
						id =colAsientoEscaleraDerecha;
						final AsientoBean asientoEscDer =  SegundoPiso.getAsiento(context,top,id);
						asientoEscDer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
						asientoEscDer.setTextSize(TypedValue.COMPLEX_UNIT_SP,sizeText);
												
						if(asientoEscDer.getEstado().indexOf("a-ocupado")!=-1){
							asientoEscDer.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Toast.makeText(context, asientoEscDer.getTitulo(), Toast.LENGTH_SHORT).show();
								}
							});
						}else{
							asientoEscDer.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									asientoSeleccionado = (AsientoBean)v;
									VerificarDisponiblidad cargaA = new VerificarDisponiblidad();
									cargaA.execute();	
								}
							});
							
						}
						
						
						//verificar asiento con pasajeros para colorear asiento.
						for(int pas=0;pas<ListaPasaje.size();pas++){
							
							if(asientoEscDer.getNumero().compareTo(ListaPasaje.get(pas).getAsiento()) == 0){
								if(asientoEscDer.getPiso().compareTo(ListaPasaje.get(pas).getPiso()) == 0){
									if (ListaPasaje.get(pas).getFechProg().compareTo(Itinerario.getDscFechaSalida())== 0){
										if(ListaPasaje.get(pas).getHorSalida().compareTo(Itinerario.getDscHoraSalida())== 0){
											asientoEscDer.setEstado("tu-asiento");
											asientoEscDer.setTitulo("En proceso de compra");
											Drawable drawable = this.getResources().getDrawable(R.mipmap.asiento_comprasin_r1_c2);
											asientoEscDer.setBackgroundDrawable(drawable);
											Log.d("asiento ",asientoEscDer.toString());
										}
									}
								}
							}
						}
						
						
						asiento_escalera_derecha.addView(asientoEscDer);
				

						
					}else{
						LinearLayout asiento_escalera_izquierda =new LinearLayout(context);
						asiento_escalera_izquierda.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,(float) 0.1));
						asiento_escalera_izquierda.setPadding(0,0,padingInterno,0);
						fila_asientos_e.addView(asiento_escalera_izquierda);
						
						
							
							int top =SegundoPiso.getFila(f);
							int id =colEscaleraSegundo;
							final AsientoBean asientoEsc = SegundoPiso.getAsiento(context, top, id);
							asientoEsc.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
							asientoEsc.setTextSize(TypedValue.COMPLEX_UNIT_SP,sizeText);

							if(asientoEsc.getEstado().indexOf("a-ocupado")!=-1){
								asientoEsc.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										Toast.makeText(context, asientoEsc.getTitulo(), Toast.LENGTH_SHORT).show();
									}
								});
							}else{
								asientoEsc.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										asientoSeleccionado = (AsientoBean)v;
										VerificarDisponiblidad cargaA = new VerificarDisponiblidad();
										cargaA.execute();	
									}
								});
							}
							
						
						
						//verificar asiento con pasajeros para colorear asiento.
						for(int pas=0;pas<ListaPasaje.size();pas++){
							
							if(asientoEsc.getNumero().compareTo(ListaPasaje.get(pas).getAsiento()) == 0){
								if(asientoEsc.getPiso().compareTo(ListaPasaje.get(pas).getPiso()) == 0){
									if (ListaPasaje.get(pas).getFechProg().compareTo(Itinerario.getDscFechaSalida())== 0){
										if(ListaPasaje.get(pas).getHorSalida().compareTo(Itinerario.getDscHoraSalida())== 0){
											asientoEsc.setEstado("tu-asiento");
											asientoEsc.setTitulo("En proceso de compra");
											Drawable drawable = this.getResources().getDrawable(R.mipmap.asiento_comprasin_r1_c2);
											asientoEsc.setBackgroundDrawable(drawable);
											Log.d("asiento ",asientoEsc.toString());
										}
									}
								}
							}
						}
						
						 
						LinearLayout asiento_escalera_derecha =new LinearLayout(context);
						asiento_escalera_derecha.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,(float) 0.1));
						asiento_escalera_derecha.setPadding(padingInterno,0,0,0);
						fila_asientos_e.addView(asiento_escalera_derecha);						
						asiento_escalera_derecha.addView(asientoEsc);					
					
					}
					
					// A restroom with top over 100 goes under the last row. The floor's restroom
					// is then cleared, so another build from this same floor object does not add
					// it again.
					if(SegundoPiso.getSshh()!=null){
						if(SegundoPiso.getSshh().getTop()>100){
							if (f==SegundoPiso.getContFilas(colEscaleraSegundo)-1){
								LinearLayout servicios =new LinearLayout(context);
								servicios.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, alturaServicios));
								servicios.setOrientation(LinearLayout.HORIZONTAL);						
								servicios.setPadding(padingLR,  15, padingLR,15);
								
								pasadizo_central_asientos_derecha2.addView(servicios);
								
								LinearLayout imagenes =new LinearLayout(context);								
								imagenes.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, (float) 0.1));
								imagenes.setBackgroundDrawable(getResources().getDrawable(R.mipmap.img_sshh));
								imagenes.setPadding(padingLR,20,0,20);
								servicios.addView(imagenes);
								
								SegundoPiso.setSshh(null);
							
								
							}
						}
					}
				
				
				}
			}
			
			
		
			// Closing three-pixel line under the last deck.
			LinearLayout linea_Pisos_Abajo =new LinearLayout(context);		
			linea_Pisos_Abajo.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,3));
			linea_Pisos_Abajo.setOrientation(LinearLayout.VERTICAL);
			linea_Pisos_Abajo.setBackgroundColor(getResources().getColor(R.color.celeste));
			
			contenedorPisos.addView(linea_Pisos_Abajo);
		
		// The deck row joins the body only after both floors are built. The body is returned
		// detached, and the caller attaches it to the ScrollView.
		body.addView(componentes);
		
		// Six-pixel spacer below the decks.
		LinearLayout espacio_Final =new LinearLayout(context);		
		espacio_Final.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 6));
		espacio_Final.setOrientation(LinearLayout.VERTICAL);
		body.addView(espacio_Final);
		
		
		return body;
	}
	
	/** clase asincrona para generar cuerpo
	 * de la vista de compra
	 */
	class cargaAsientos extends AsyncTask<String, String, String> {
		
		/**
		 * Result of the data query. It is written in doInBackground and read in onPostExecute,
		 * which runs after it.
		 */
		private boolean bandera;
		/**
		 * Created when the task is constructed on the UI thread. The floors and the error message
		 * are read back from it after the query.
		 */
		ConsultaDatos cd = new ConsultaDatos(context);
		private  Dialog dialog;
		
		protected void onPreExecute() {
			// Stops the periodic refresh so no silent reload runs while this blocking load is on
			// screen. The user cannot dismiss the dialog.
			mHandler.removeCallbacks(consulta);
			super.onPreExecute();
			DialogAvisosCarga.Builder builder = new DialogAvisosCarga.Builder(context);
			builder.setMessage("Verificando Asientos")
					.setTitle("Transportes Andinos");
			dialog = builder.create();
			dialog.show();
			dialog.setCancelable(false);
		}

		protected String doInBackground(String... urls) {			
			
			// Fetches the itinerary's seat data off the UI thread.
			bandera = cd.DatosItinerario();
			return null;
		}


		protected void onPostExecute(String file_url) {
			if(bandera){
				 
				// On success the old map is cleared first, because a ScrollView may hold only one
				// child.
				scroll.removeAllViews();
				
				// Both floors must be assigned before generarCuerpoAsientos runs, because it reads
				// these fields rather than taking arguments.
				PrimerPiso =cd.getPrimerPiso();
				SegundoPiso =cd.getSegundoPiso();
				
				scroll.addView(generarCuerpoAsientos());
				dialog.dismiss();;
				
			}else{
				// On failure the loading dialog is replaced by one showing the query's message,
				// which the user can dismiss.
				dialog.dismiss();;
				DialogAvisos.Builder builder = new DialogAvisos.Builder(context);
				builder.setMessage(cd.getMensaje())
						.setTitle("Transportes Andinos");
				dialog = builder.create();
				dialog.show();
				dialog.setCancelable(true);
			}
			// Polling restarts 15 seconds later whether or not the load worked, so a failed first
			// load is retried by cargaSegundoPlano.
			mHandler.removeCallbacks(consulta);
			mHandler .postDelayed(consulta, 15000);
		}
	}
	/** clase asincrona para carga de 
	 * datos en segundo plano
	 * 
	 */
	class cargaSegundoPlano extends AsyncTask<String, String, String> {
		
		/**
		 * Result of the silent query, read after the background step.
		 */
		private boolean bandera;
		ConsultaDatos cd = new ConsultaDatos(context);
		

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected String doInBackground(String... urls) {			
		
			// Same query as the initial load, run without any dialog.
			bandera = cd.DatosItinerario();
			return null;
		}


		protected void onPostExecute(String file_url) {
			if(bandera){
				 
				// Silent version of the load: on success the map is rebuilt exactly as in
				// cargaAsientos, on failure a short toast shows the message. It leaves polling
				// alone, since consulta reschedules itself.
				scroll.removeAllViews();
				
				PrimerPiso =cd.getPrimerPiso();
				SegundoPiso =cd.getSegundoPiso();
				
				scroll.addView(generarCuerpoAsientos());
				
				
			}else{
				Toast.makeText(context, cd.getMensaje(), Toast.LENGTH_SHORT).show();
			} 
			
		}
	}
	
	
	class VerificarDisponiblidad extends AsyncTask<String, String, String> {
		/**
		 * Stays false unless the server check ran and reported the seat as available.
		 */
		private boolean bandera = false;
		private Dialog dialog;
		ConsultaDatos cd = new ConsultaDatos(context);
		
		protected void onPreExecute() {
			// Pauses polling so no silent reload runs while the blocking availability dialog is
			// shown.
			mHandler.removeCallbacks(consulta);
			super.onPreExecute();
			DialogAvisosCarga.Builder builder = new DialogAvisosCarga.Builder(context);
			builder.setMessage("Verificando Disponibilidad")
					.setTitle("Transportes Andinos");
			dialog = builder.create();
			dialog.show();
			dialog.setCancelable(false);
		}

		protected String doInBackground(String... urls) {	
			// The server check runs only while the cart holds fewer than ten tickets; at ten or
			// more bandera stays false.
			if(ListaPasaje.size()<10){
				bandera = cd.VerificarDisponibilidad(asientoSeleccionado);
			}
				return null;	
			
		}
		@SuppressWarnings("deprecation")
		protected void onPostExecute(String file_url) {	
			dialog.dismiss();
			if(ListaPasaje.size()<10){
				// asientoSeleccionado is replaced by the seat ConsultaDatos returns, and both the
				// repaint and the extras below read from that object.
				asientoSeleccionado =  cd.getAsiento();
				
				// Seat not available: show the query's message and restart the 15-second refresh.
				if (!bandera){
					DialogAvisos.Builder builder = new DialogAvisos.Builder(AsientosActivity.this);
					builder.setMessage(cd.getMensaje())
							.setTitle("Transportes Andinos");
					dialog = builder.create();
					dialog.show();
					dialog.setCancelable(true);
					
					
					mHandler .postDelayed(consulta, 15000);						
				}else{
						
					// Seat available: paint it as in purchase and open the passenger data screen
					// with the route, the seat number, the floor (sent as both NIVEL and PISO),
					// the zone, both price fields and the origin extras. The countdown is
					// cancelled, and polling stays stopped until onResume posts it again.
					Drawable drawable = AsientosActivity.this.getResources().getDrawable(R.mipmap.asiento_comprasin_r1_c2);
					asientoSeleccionado.setBackgroundDrawable(drawable);
					
					Intent activity = new Intent(AsientosActivity.this,  DatosPasajeroActivity.class); 
					
					dialog.dismiss();
					activity.putExtra("RUTINT", Itinerario.getCodRuta());
					activity.putExtra("PADRE", "Ida");
					
					activity.putExtra("ASIENTO",asientoSeleccionado.getNumero());
					activity.putExtra("NIVEL",asientoSeleccionado.getPiso());
					activity.putExtra("ZONA",asientoSeleccionado.getZona());
					activity.putExtra("PISO",asientoSeleccionado.getPiso());
					activity.putExtra("SOL",asientoSeleccionado.getSOL());
					activity.putExtra("DOL",asientoSeleccionado.getDOL());
					
					activity.putExtra("CodOrigen", Itinerario.getCodRuta().substring(0, 3));
					activity.putExtra("AgeOrigen", Itinerario.getCODAGE_AGEEMB_SELEC());
					mHandlerTiempo.removeCallbacks(tiempo);
					startActivity(activity);
					
				}
			}else{
				// Ten or more tickets: show the per-purchase limit notice and restart the refresh.
				dialog.dismiss();
				DialogAvisos.Builder builder = new DialogAvisos.Builder(context);
				if(ListaPasaje.size()<10){
					builder.setMessage("Error").setTitle("Transportes Andinos");
				}else{
					builder.setMessage("Solo se permite un maximo de 10 pasajes por compra").setTitle("Aviso");
				}
				dialog = builder.create();
				dialog.show();;
				dialog.setCancelable(true);
				mHandler .postDelayed(consulta, 15000);	
			}
			
		}
	}
	
	/** metodos botones de la pagina */
	
	public void ProcesarCompra(View v){
		// With tickets in the cart, opens the purchase summary for this itinerary's origin,
		// boarding date and agency and cancels both runnables; an empty cart only gets a toast.
		TextView txtcantPasajes=(TextView)findViewById(R.id.cantPasajes);
		CarritoBean boletos = new CarritoBean(context,txtcantPasajes,TxtCosto);
		
		if(boletos.getCantidad()>0){
			
			Intent activity = new Intent(context,  ResumenCompra.class);
			activity.putExtra("CodOrigen", Itinerario.getCodRuta().substring(0, 3));
			activity.putExtra("Fecha", Itinerario.getDscFechaEmbarque());
			activity.putExtra("AgeOrigen", Itinerario.getCODAGE_AGEEMB_SELEC());
			startActivity(activity);
			mHandler.removeCallbacks(consulta);
			mHandlerTiempo.removeCallbacks(tiempo);
			
		}else{
			Toast.makeText(context, "No tiene ningún asiento en compra", Toast.LENGTH_SHORT).show();
		}	
	}
	
	public void AgenciasActivity(View v){
		
		// Opens the agency details for the route's origin code, sent as both CodLocalidad and
		// CodOrigen, after cancelling both runnables.
		Intent activity = new Intent(context,  DetalleAgenciaActivity.class); 
		activity.putExtra("CodLocalidad", Itinerario.getCodRuta().substring(0, 3));
		activity.putExtra("CodOrigen", Itinerario.getCodRuta().substring(0, 3));
		activity.putExtra("Fecha", Itinerario.getDscFechaEmbarque());
		activity.putExtra("AgeOrigen", Itinerario.getCODAGE_AGEEMB_SELEC());
		mHandlerTiempo.removeCallbacks(tiempo);
		mHandler.removeCallbacks(consulta);
		
		startActivity(activity);
	}

	public void pasajeroFrecuente(View v){
		// Opens the frequent-passenger login with the boarding date, origin and agency extras
		// after cancelling both runnables.
		Intent activity = new Intent(context,  LoginFrecuenteActivity.class); 
		activity.putExtra("Fecha", Itinerario.getDscFechaEmbarque());
		activity.putExtra("CodOrigen", Itinerario.getCodRuta().substring(0, 3));
		activity.putExtra("AgeOrigen", Itinerario.getCODAGE_AGEEMB_SELEC());
		mHandlerTiempo.removeCallbacks(tiempo);
		mHandler.removeCallbacks(consulta);
		startActivity(activity);
	}

	public void HistorialCompras(View v){
		// Opens the session screen with NextActivity set to Historico, carrying the same date,
		// origin and agency extras.
		Intent activity = new Intent(context,  InicioSesion.class);
		activity.putExtra("Fecha", Itinerario.getDscFechaEmbarque());
		activity.putExtra("CodOrigen", Itinerario.getCodRuta().substring(0, 3));
		activity.putExtra("NextActivity", "Historico");
		activity.putExtra("AgeOrigen", Itinerario.getCODAGE_AGEEMB_SELEC());
		mHandlerTiempo.removeCallbacks(tiempo);
		mHandler.removeCallbacks(consulta);
		startActivity(activity);
	}
	
	public void buscarItinerarios(View v){
		// Goes back to the itinerary results while stored itineraries remain, else to the search
		// screen. Unlike the redirects in onCreate, this one does not finish the activity.
		DatabaseHelper db = new DatabaseHelper(context);
		List<ItinerarioBean> lisItinerario =  db.getAllItinerarios();
		db.close();
		if(lisItinerario.size()>0){
			
			Intent activity = new Intent(context,  ItinerariosResultadoActivity.class); 
			activity.putExtra("Fecha", Itinerario.getDscFechaEmbarque());
			activity.putExtra("CodOrigen", Itinerario.getCodRuta().substring(0, 3));
			activity.putExtra("AgeOrigen", Itinerario.getCODAGE_AGEEMB_SELEC());
			mHandlerTiempo.removeCallbacks(tiempo);
			mHandler.removeCallbacks(consulta);
			startActivity(activity);
		}else{
			Intent activity = new Intent(context,  BusquedaActivity.class); 
			mHandlerTiempo.removeCallbacks(tiempo);
			mHandler.removeCallbacks(consulta);
			startActivity(activity);
		}
		
		
	}
	
	public void resumenAsientos(View v){
		// Shows the cart summary using the title and subtitle sizes chosen for this screen class;
		// an empty cart only gets a toast.
		TextView txtcantPasajes=(TextView)findViewById(R.id.cantPasajes);
		CarritoBean boletos = new CarritoBean(context,txtcantPasajes,TxtCosto);
		if(boletos.getCantidad()>0){
			boletos.Resumen(TamTitulo,TamSubtitulo);
		}else{
			Toast.makeText(context, "No tiene ningún asiento en compra", Toast.LENGTH_SHORT).show();
		}
		
	}

	class DescartarAsientos extends AsyncTask<String, String, String> {
		private boolean bandera;
		private Dialog dialog;
		
		/**
		 * Started once the countdown reaches 19 or 20 minutes. It blocks the screen with the
		 * expiry message while the remote call runs.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			DialogAvisosCarga.Builder builder = new DialogAvisosCarga.Builder(context);
			builder.setMessage("Su tiempo maximo de compra ha terminado")
			.setTitle("Transportes Andinos");
			dialog = builder.create();
			dialog.show();
			dialog.setCancelable(false);
			
			
		}

		protected String doInBackground(String... urls) {
			// Calls ConsultaDatos.DescartarAsientos off the UI thread; its boolean result decides
			// whether local data is wiped.
			ConsultaDatos cd = new ConsultaDatos(context);
				bandera =  cd.DescartarAsientos();
			return null;
		}

		
		protected void onPostExecute(String file_url) {
			dialog.dismiss();
			// Only after the remote call succeeds are the local tickets and itineraries deleted
			// and the search screen opened. On failure, local data is kept and a connection notice
			// is shown. The countdown was already removed, so nothing retries until onResume or
			// onRestart posts it again.
			if (bandera){
				DatabaseHelper db = new DatabaseHelper(context);
				db.deleteAllPasajes();
				db.deleteAllItinerarios();
				db.close();
				
				Intent activity = new Intent(context,  BusquedaActivity.class); 
				mHandlerTiempo.removeCallbacks(tiempo);
				mHandler.removeCallbacks(consulta);
				startActivity(activity); 
			}else{				
				Toast.makeText(context,
						"Disculpe las molestias. \n Al parecer su conexión a internet está lenta o no está conectado.",
						Toast.LENGTH_SHORT).show();
			}
				
		}
	}
	
	class verificarTiempoSession extends AsyncTask<String, String, String> {
	        
	        Long segundos;
	        /**
	         * Field initializers run when tiempo constructs the task on the UI thread, which it
	         * does only when the cart has a ticket. The start time is the first ticket's, and the
	         * current time is fixed at construction.
	         */
	        private Date horaInicio= ListaPasaje.get(0).getInicioTiempo();
	        Calendar cActual = Calendar.getInstance();
	        private Date horaactual = cActual.getTime();
	        Long horas ;
	        
	        Long minutos ;
	        
	       
	        
	        protected void onPreExecute() {
	            super.onPreExecute();
	            
	        }

	        protected String doInBackground(String... urls) {           
	            
	            // Splits the elapsed milliseconds into hours, minutes and seconds. For example,
	            // 1000 seconds gives 0 hours, 16 minutes and 40 seconds. minutos counts all
	            // elapsed minutes, full hours included, so it keeps growing past an hour.
	            segundos = (horaactual.getTime()  - horaInicio.getTime() ) / 1000;
	            horas = segundos / 3600;
	        	segundos = segundos - horas * 3600;
	        	
	        	
	        	minutos = horas * 60 + segundos / 60;
	            segundos = segundos % 60;
	           
	            return null;
	        }


	        protected void onPostExecute(String file_url) {
	        	
	        	Log.i("clase","AsientosActivity -" + Long.toString(minutos)+":"+Long.toString(segundos));
	        	Log.i("Minutos",""+Long.toString(minutos));
	        	
	        	
	        	// Thresholds are in whole elapsed minutes: exactly 15 warns that five minutes
	        	// remain, 19 or more ends the purchase, and exactly 5 or 10 shows the elapsed
	        	// time. tiempo ticks every 10 seconds, so each message repeats about six times
	        	// during its minute.
	        	if(minutos>14 && minutos<16){
	        		Toast.makeText(context, "Tiene cinco minutos para realizar la compra ", Toast.LENGTH_LONG).show();	
	        	}
	        	else if (minutos>=19){
	        		Toast.makeText(context, "Se agoto el tiempo permitido para la comra", Toast.LENGTH_LONG).show();
	        		mHandlerTiempo.removeCallbacks(tiempo);
	        		// At 19 or 20 minutes the seats are discarded through DescartarAsientos. Past
	        		// 20, for example when the screen returns after a long pause with the
	        		// countdown stopped, the local tickets and itineraries are deleted without a
	        		// server call and the search screen opens.
	        		if(minutos<=20){
	        			DescartarAsientos descartar= new DescartarAsientos();
	        			descartar.execute();
	        		}else{
	        			DatabaseHelper db = new DatabaseHelper(context);
						db.deleteAllPasajes();
						db.deleteAllItinerarios();
						db.close();
						
						Intent activity = new Intent(context,  BusquedaActivity.class); 
						mHandlerTiempo.removeCallbacks(tiempo);
						mHandler.removeCallbacks(consulta);
						startActivity(activity); 
	        		}
	        	}
	        	else if((minutos>4 && minutos<6) || (minutos>9 && minutos<11)){
	        		Toast.makeText(context, "Tiempo transcurrido : "+Long.toString(minutos)+" minuto(s)", Toast.LENGTH_SHORT).show();	
	        	}
	                       
	        }
	    }
	
}
