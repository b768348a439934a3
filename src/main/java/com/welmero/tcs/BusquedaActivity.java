/*
 * Drives the trip search screen: it picks a starting origin from the nearest agency or a default
 * one, lets the user choose origin, destination and travel date through dialogs, and saves those
 * choices in shared preferences. The search button checks the pair and runs the carga task, which
 * works out a date window around the chosen day and asks ConsultaDatos for itineraries before
 * opening the results screen. When promotions exist, a chain of slide and fade animations rotates
 * through them, and tapping the banner runs cargaPromocion for the route on display. Fields such
 * as CodOrigen, CodDestino, FechaDateSeleccionada and the promotion index are shared by the UI
 * listeners, the animation listeners and both background tasks.
 */
package com.welmero.tcs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welmero.tcs.dialog.DialogAvisos;
import com.welmero.tcs.dialog.DialogAvisosCarga;
import com.welmero.tcs.dialog.DialogDatePicker;
import com.welmero.tcs.dialog.DialogDecision;
import com.welmero.tcs.dialog.DialogDestinos;
import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.model.AgenciaBean;
import com.welmero.tcs.model.CarritoBean;
import com.welmero.tcs.model.CompraBean;
import com.welmero.tcs.model.DestinosBean;
import com.welmero.tcs.model.ListaPromocionesBean;
import com.welmero.tcs.model.LogBean;
import com.welmero.tcs.peticiones.ConsultaDatos;
import com.welmero.tcs.util.GPS;
import com.welmero.tcs.util.ListDestinosAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Holds the selection state in fields because click listeners, animation callbacks and both
 * AsyncTask inner classes read and write it directly.
 */
public class BusquedaActivity extends Activity  {
	/**
	 * Travel date the search will use; starts as now, is replaced from the saved date text in
	 * onCreate and by each accepted picker change, and is read on a background thread by carga.
	 */
	private Date FechaDateSeleccionada = new Date();
	/**
	 * CodOrigen and CodDestino start as a single space, so until both are chosen they compare
	 * equal and fail the two-character check in the search handler; the agency codes default to
	 * empty, the same value used when an item code is too short to hold characters 3 to 6.
	 */
	private String fechaseleccionada, CodRuta, CodOrigen = " ",CodDestino =  " ", AgeOrigen = "", AgeDestino= "", date;
	/**
	 * Text sizes are chosen from the screen size class in onCreate and stay 0 for a class not
	 * matched there; posicionInicial is the index of the promotion on display and posicionFinal
	 * the promotion count used to wrap it.
	 */
	private int TamTitulo, TamSubtitulo, posicionInicial = 0, posicionFinal = 0;
	private RelativeLayout transicion;
	public TextView TxtCosto;
	private TextView TextViewFecha,TextViewOrigen,TextViewDestino;
	private Context context = null;
	protected Dialog DialogOrigen, dialogCarga, dialogDestino;
	private LinearLayout transiciones;
	private DialogDecision dialog;
	// listado de Ciudades con que cuenta TCS
	private ListDestinosAdapter adapterListDestinos, adapterListOrigenes;
	/**
	 * Moment the search button was pressed; carga compares the chosen date against it, so it must
	 * be set before that task runs.
	 */
	private Date fechaDateActual;
	private GPS location;
	/**
	 * Loaded once in onCreate; the rotation and cargaPromocion both index into it through
	 * posicionInicial.
	 */
	private ListaPromocionesBean ListPromociones;
	/**
	 * Route of the promotion on display, refreshed each time the rotation advances, so a tap
	 * always queries the one on screen.
	 */
	private String DscOrigenPromocion,DscDestinoPromocion,CodRutaPromocion ;
	private LogBean logApp = new LogBean();
	private AdapterView<ListAdapter> listaDestinos;
	private ListView listaDestinos2;
	/** animacion **/
	private ImageView ImageViewAnimacion;
	private TextView TextViewRutaAnimacion,TextViewPrecioAnimacion,TextViewDesdeAnimacion;
	
	String PROVIDER = LocationManager.GPS_PROVIDER;
	LocationManager myLocationManager;
	String DscRutaAlterna;
	String DscOrigen;
	String DscDestino;
	private TextView curSlidingTxtA;
	private ImageView curSlidingTxtD;
    private Animation animationFadeIn, animationFadeOut;
    private Animation animationSlideInLeft, animationSlideOutRight;
    
    protected CompraBean compraEliminar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_busqueda);
		context = this;

		// GPS is read once here; a reading of exactly 0,0 is treated as having no fix.
		location = new GPS(context);
		Log.i("GPS",""+location.getLatitude()+" "+location.getLongitude());
		CarritoBean carrito = new CarritoBean(context);
		
		ListPromociones = new ListaPromocionesBean(context);
		
		AgenciaBean agencia;
		
		//Obteniendo las coordenadas de la posicion Actual
		if(location.getLatitude() == 0 && location.getLongitude() == 0){
			Log.i("ELSE","No tiene la longitud ni la latitud");
			DatabaseHelper db = new DatabaseHelper(context);
			List<AgenciaBean> agenciaDefault = db.getAgenciaDefault();
			db.close();
			agencia = agenciaDefault.get(0);
		}
		
		else{
			DatabaseHelper db = new DatabaseHelper(context);
			List<AgenciaBean> listAgencia = db.getAllAgencia(location.getLatitude(), location.getLongitude());
			db.close();
			agencia = null;
			// The first item is taken, then a later one replaces it only while the held distance
			// is above zero and larger than the candidate's. Distances 3.2, 1.5, 2.0 end with 1.5;
			// once the held agency has distance 0, nothing replaces it.
			for (int i = 0; i < listAgencia.size(); i++) {
				Log.i("Agencia",listAgencia.get(i).toString());
				if (i == 0) {
					agencia = listAgencia.get(i);
				}else{
					if(agencia.getDistance() > 0.000){
						if(agencia.getDistance() > listAgencia.get(i).getDistance()){
							agencia = listAgencia.get(i);
						}
					}
				}
			}
			Log.i("Agencia cercana",agencia.toString());
		}
		WindowManager w = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		
		// Height in pixels, used only to spot short normal-size screens.
		int alto = d.getHeight();

		// Sizes per class: large and xlarge get 28 and 20, normal 18 and 15, small 15 and 12;
		// setTextSize reads these as scaled pixels.
		if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
			TamTitulo = 28;
			TamSubtitulo = 20;
		}
		else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
			TamTitulo = 28;
			TamSubtitulo = 20;
		}
		else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
			TamTitulo = 18;
			TamSubtitulo = 15;
			
			// On normal screens under 500 pixels high the smaller sizes are applied and the slide1
			// image is moved out of its Imagenes container into Transicion at index 0. The
			// container is then dropped and the body height set to 90 pixels; slide1 stays in the
			// view tree, so later lookups still find it.
			if (alto < 500){
				TextView origen = (TextView)findViewById(R.id.textOrigen);
				origen.setTextSize(TamSubtitulo);
				TextView ruta = (TextView)findViewById(R.id.dscRuta);
				ruta.setTextSize(TamSubtitulo);
				TextView fecha = (TextView)findViewById(R.id.textFecha);
				fecha.setTextSize(TamSubtitulo);
				TextView cant = (TextView)findViewById(R.id.cantPasajes);
				cant.setTextSize(9);
				LinearLayout transicionHijos = (LinearLayout)findViewById(R.id.CuerpoTransiciones);
				RelativeLayout transicionPadre = (RelativeLayout)findViewById(R.id.Transicion);
				RelativeLayout Imagen = (RelativeLayout)findViewById(R.id.Imagenes);
				ImageView New = (ImageView)findViewById(R.id.slide1);
				Imagen.removeView(New);
				transicionHijos.removeView(Imagen);
				transicionPadre.addView(New, 0);
				transicionHijos.getLayoutParams().height = 90;
			}
		}
		else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
			TamTitulo = 15;
			TamSubtitulo = 12;
		}

		TextView txt_cant= (TextView)findViewById(R.id.cantPasajes);
		txt_cant.setText(""+carrito.getCantidad());
		
		Button btnSearchItinerarios = (Button) this.findViewById(R.id.btnBuscarItinerario);
		btnSearchItinerarios.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar c = Calendar.getInstance();
				// Stamped before the task starts because carga reads it to bound how far back its
				// window may begin.
				fechaDateActual= c.getTime();
				
				//Formato de salida fecha
				SimpleDateFormat dateformatJava = new SimpleDateFormat("dd-MM-yyyy");
				SimpleDateFormat fechaf = new SimpleDateFormat("dd/MM/yyyy");
				// fechaseleccionada is set only here, so the navigation methods below pass null as
				// Fecha until a search has been pressed.
				fechaseleccionada = fechaf.format(FechaDateSeleccionada);
				// Equality is checked first, so when both codes still hold their initial single
				// space the user gets the different-places message, not the selection prompt.
				if(CodOrigen.compareTo(CodDestino)==0){
					DialogAvisos.Builder dialog_6 = new DialogAvisos.Builder(context);
	            	dialog_6.setMessage("El Origen y el Destino deben ser diferentes").setTitle("Transportes Altiplano");
	            	dialog_6.create().show();
				}else{
					// Both codes need at least two characters; the route key is the origin code
					// followed by the destination code, e.g. AAA and BBB give AAABBB. The
					// descriptions are captured here on the UI thread for carga to use in the
					// background.
					if(CodOrigen.length()>=2 && CodDestino.length()>=2){
						CodRuta = CodOrigen+CodDestino;
						DscRutaAlterna = TextViewOrigen.getText().toString()+" - "+TextViewDestino.getText().toString();
						DscOrigen = TextViewOrigen.getText().toString();
						DscDestino = TextViewDestino.getText().toString();
				    	new carga().execute();
				    	
					}else{
						DialogAvisos.Builder dialog_6 = new DialogAvisos.Builder(context);
		            	dialog_6.setMessage("Por favor selecionar Origen y Destino").setTitle("Información");
		            	dialog_6.create().show();
					}
				}
			}
		});
		TextViewFecha = (TextView)findViewById(R.id.txtFecha);
		TextViewFecha.setTextSize(TamSubtitulo);

		// Focus and click both hide the soft keyboard before opening the picker, so the date is
		// only ever set through the dialog.
		TextViewFecha.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					quitarTeclado(v);
					showDatePicker();
				}
			}
		});
		TextViewFecha.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				quitarTeclado(v);
				showDatePicker();
			}
			
		});
		TextViewOrigen = (TextView)findViewById(R.id.editUsuario);
		// TYPE_NULL keeps the soft keyboard from editing these fields; their values come only from
		// the list dialogs.
		TextViewOrigen.setInputType(InputType.TYPE_NULL);
		TextViewOrigen.setTextSize(TamSubtitulo);
		
		TextViewDestino = (TextView)findViewById(R.id.editPassword);
		TextViewDestino.setInputType(InputType.TYPE_NULL);
		TextViewDestino.setTextSize(TamSubtitulo);

		Calendar today = Calendar.getInstance();
		FechaDateSeleccionada = today.getTime();
		// Day is not zero-padded but month is, e.g. 5/03/2024; the dd/MM/yyyy parser used further
		// down still accepts a single-digit day.
		String date = String.valueOf(today.get(Calendar.DAY_OF_MONTH)) + "/" + String.format("%02d",(today.get(Calendar.MONTH)+1)) + "/" + String.valueOf(today.get(Calendar.YEAR));
		TextViewFecha.setText(date);
		
		
		// Built with the destination code, which at this point still holds its initial single
		// space.
		adapterListOrigenes = new ListDestinosAdapter(BusquedaActivity.this,CodDestino);
		
        if(agencia != null){
        	// Preselects as origin each item whose characters 3 to 6 equal the agency code, and
        	// the last match wins. A code shorter than six characters leaves Destino_pa empty, so
        	// it cannot match a non-empty agency code.
        	for (int k = 0; k < adapterListOrigenes.getCount(); k++) {
				DestinosBean itemizquierdo = (DestinosBean) adapterListOrigenes.getItem(k);
				String Destino_pa="";
				try{
					 Destino_pa = itemizquierdo.getCodDestino().substring(3, 6);
				}catch (Exception e) {
				}
		    	if(agencia.getCodAgencia().compareTo(Destino_pa)==0){
					TextViewOrigen.setText(itemizquierdo.getDscDestino());
					CodOrigen = itemizquierdo.getCodDestino().substring(0, 3);
					try{
						AgeOrigen = itemizquierdo.getCodDestino().substring(3, 6);
					}catch (Exception e) {
						AgeOrigen ="";
					}
				}
			}	
		}else{
			
			// With no agency, the items preselected are those whose code is too short to yield
			// characters 3 to 6; again the last match wins.
			for (int k = 0; k < adapterListOrigenes.getCount(); k++) {
				DestinosBean itemizquierdo = (DestinosBean) adapterListOrigenes.getItem(k);
				String Destino_pa="";
				try{
					 Destino_pa = itemizquierdo.getCodDestino().substring(3, 6);
				}catch (Exception e) {
				}
		    	if(Destino_pa.compareTo("")==0){
		    		TextViewOrigen.setText(itemizquierdo.getDscDestino());
					CodOrigen = itemizquierdo.getCodDestino().substring(0, 3);
					try{
						AgeOrigen = itemizquierdo.getCodDestino().substring(3, 6);
					}catch (Exception e) {
						AgeOrigen ="";
					}
				}				
			}
		}
        
		// Saved choices override the ones computed above; each read falls back to the current
		// value, so a first launch keeps the GPS or default choice.
		SharedPreferences settings = getSharedPreferences("Cruz del Sur" , 0);
		AgeOrigen = settings.getString("AgeOrigen", AgeOrigen);
		CodOrigen = settings.getString("CodOrigen", CodOrigen);
		TextViewOrigen.setText(settings.getString("TextViewOrigen", TextViewOrigen.getText().toString()));
		AgeDestino = settings.getString("AgeDestino", AgeDestino);
		CodDestino = settings.getString("CodDestino", CodDestino);
		TextViewDestino.setText(settings.getString("TextViewDestino", TextViewDestino.getText().toString()));
		TextViewFecha.setText(settings.getString("TextViewFecha",TextViewFecha.getText().toString()));
		
		// The shown date text is the source for FechaDateSeleccionada; an unparseable saved value
		// falls back to today.
		SimpleDateFormat fechaf = new SimpleDateFormat("dd/MM/yyyy");
    	try {
    		FechaDateSeleccionada = fechaf.parse(TextViewFecha.getText().toString());
		} catch (ParseException e2) {
			FechaDateSeleccionada = today.getTime();
			e2.printStackTrace();
		}
		listaDestinos = new ListView(context);
		listaDestinos.setAdapter(adapterListOrigenes);
		// Splits the picked code into CodOrigen, its first three characters, and AgeOrigen,
		// characters 3 to 6 or empty when the code is shorter. It saves both and rebuilds the
		// destination list from the new origin code. listaDestinos2 is assigned further down, but
		// no click can arrive before onCreate finishes.
		listaDestinos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view,
         int position, long id) {
           DestinosBean itemizquierdo2 = (DestinosBean) parent.getItemAtPosition(position);
           TextViewOrigen.setText(itemizquierdo2.getDscDestino());
           CodOrigen = itemizquierdo2.getCodDestino().substring(0, 3);
			try{
				AgeOrigen = itemizquierdo2.getCodDestino().substring(3, 6);
			}catch (Exception e) {
				AgeOrigen ="";
			}
			SharedPreferences settings = getSharedPreferences("Cruz del Sur" , 0);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("AgeOrigen", AgeOrigen);
			editor.putString("CodOrigen", CodOrigen);			
			editor.putString("TextViewOrigen", itemizquierdo2.getDscDestino());
			editor.commit();
           adapterListDestinos = new ListDestinosAdapter(context,CodOrigen);
           listaDestinos2.setAdapter(adapterListDestinos);
           DialogOrigen.dismiss();
         }
        }); 
		DialogDestinos.Builder myDialog = new DialogDestinos.Builder(this);
		myDialog.setTitle("Destinos");
		myDialog.setContentView(listaDestinos);
		DialogOrigen = myDialog.create();
		
		// With focus turned off these fields behave like buttons and are driven by their click
		// listeners.
		TextViewOrigen.setFocusable(false);
		TextViewDestino.setFocusable(false);
		TextViewFecha.setFocusable(false);
		
		TextViewOrigen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogOrigen.show();
			}
		});

		TextViewOrigen.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					DialogOrigen.show();
				}
			}
		});
		
		// Built from the origin code left after the saved preferences were applied.
		adapterListDestinos = new ListDestinosAdapter(this,CodOrigen);

		listaDestinos2 = new ListView(context);
		listaDestinos2.setAdapter(adapterListDestinos);
		// Mirror of the origin handler: stores the destination codes and rebuilds the origin list
		// from CodDestino.
		listaDestinos2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DestinosBean itemizquierdo2 = (DestinosBean) parent.getItemAtPosition(position);
				TextViewDestino.setText(itemizquierdo2.getDscDestino());
				CodDestino = itemizquierdo2.getCodDestino().substring(0, 3);
				try{
					AgeDestino = itemizquierdo2.getCodDestino().substring(3, 6);
				}catch (Exception e) {
					AgeDestino ="";
				}
				SharedPreferences settings = getSharedPreferences("Cruz del Sur" , 0);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("AgeDestino", AgeDestino);
				editor.putString("CodDestino", CodDestino);	
				editor.putString("TextViewDestino", itemizquierdo2.getDscDestino());
				editor.commit();
				adapterListOrigenes = new ListDestinosAdapter(context,CodDestino);
				listaDestinos.setAdapter(adapterListOrigenes);
				dialogDestino.dismiss();
				
			}
		});
		
		DialogDestinos.Builder mipopupdestino = new DialogDestinos.Builder(this);
		mipopupdestino.setTitle("Destinos");
		mipopupdestino.setContentView(listaDestinos2);
		dialogDestino = mipopupdestino.create();

		TextViewDestino.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogDestino.show();
			}
		});
		
		TextViewDestino.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					dialogDestino.show();
				}
			}
		});
		/** promociones**/
		if(ListPromociones.getCantidad()>0){
			posicionFinal = ListPromociones.getCantidad();
			DscOrigenPromocion = ListPromociones.getPromocion(posicionInicial).getDscOrigen();
			DscDestinoPromocion = ListPromociones.getPromocion(posicionInicial).getDscDestino();
			CodRutaPromocion = ListPromociones.getPromocion(posicionInicial).getDscCodOrigen()+
				ListPromociones.getPromocion(posicionInicial).getDscCodDestino();

			transicion = (RelativeLayout)findViewById(R.id.Transicion);
			/** RUTA**/
			TextViewRutaAnimacion  = (TextView)findViewById(R.id.txtDestino1);
			try{
				TextViewRutaAnimacion.setText(ListPromociones.getPromocion(posicionInicial).getDscOrigen()
						+" - "+ListPromociones.getPromocion(posicionInicial).getDscDestino());
			}catch(Exception e){
			}
			// Every part of the banner starts the same task, which reads the promotion fields at
			// tap time and so queries whichever promotion is showing.
			TextViewRutaAnimacion.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					new cargaPromocion().execute();
				}
			});
			/** DESDE**/
			TextViewDesdeAnimacion  = (TextView)findViewById(R.id.txtDesde1);

			TextViewDesdeAnimacion.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					new cargaPromocion().execute();
				}
			});
			
			/** PRECIO **/
			TextViewPrecioAnimacion  = (TextView)findViewById(R.id.txtPrecio1);
			// Appends .00 to the value from getDscSol, e.g. 45 shows as S/. 45.00.
			TextViewPrecioAnimacion.setText("S/. "+ListPromociones.getPromocion(posicionInicial).getDscSol()+".00"); 
			TextViewPrecioAnimacion.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					new cargaPromocion().execute();
				}
			});
			transicion = (RelativeLayout)findViewById(R.id.Transicion);
			transicion.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					new cargaPromocion().execute();
				}
			});
			
			/**IMAGEN**/
			ImageViewAnimacion = (ImageView)findViewById(R.id.slide1);
			// Image name is the lowercase destination code plus 0; getIdentifier returns 0 when no
			// such mipmap exists, which selects the fallback image.
			String nombreImagen = ListPromociones.getPromocion(posicionInicial).getDscCodDestino().toLowerCase();
			nombreImagen = nombreImagen+"0";
			int resID = getApplicationContext().getResources().getIdentifier(nombreImagen, "mipmap", getPackageName());
			if (resID > 0)
			    ImageViewAnimacion.setImageDrawable(getResources().getDrawable(resID));
			else
				ImageViewAnimacion.setImageDrawable(getResources().getDrawable(R.mipmap.aba1));

	        // One rotation step: the texts slide in over 1 s, hold for 3 s, then slide out over 3
	        // s, and the image fades in and out on the same timing. The slide listeners below
	        // chain each end into the next start, so the cycle repeats until the animations are
	        // cleared.
	        animationSlideInLeft = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
	        animationSlideOutRight = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);

	        animationSlideInLeft.setDuration(1000);
	        animationSlideOutRight.setStartOffset(3000);
	        animationSlideOutRight.setDuration(3000);
	        

	        animationSlideInLeft.setAnimationListener(animationSlideInLeftListener);
	        animationSlideOutRight.setAnimationListener(animationSlideOutRightListener);
	        
	        animationFadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
	        animationFadeOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
	        
	        animationFadeIn.setDuration(1000);
	        animationFadeOut.setStartOffset(3000);
	        animationFadeOut.setDuration(3000);

	        animationFadeIn.setAnimationListener(animationFadeInListener);
	        animationFadeOut.setAnimationListener(animationFadeOutListener);

	        curSlidingTxtA = TextViewRutaAnimacion;
	        curSlidingTxtA.startAnimation(animationSlideInLeft);
	        curSlidingTxtA.setVisibility(View.VISIBLE);
	        
	        TextViewDesdeAnimacion.startAnimation(animationSlideInLeft);
	        TextViewDesdeAnimacion.setVisibility(View.VISIBLE);
	        TextViewPrecioAnimacion.startAnimation(animationSlideInLeft);
	        TextViewPrecioAnimacion.setVisibility(View.VISIBLE);
	        
	        curSlidingTxtD = ImageViewAnimacion;
	        curSlidingTxtD.startAnimation(animationFadeIn);
	        ImageViewAnimacion.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		// Starts the usage log for this screen, which onPause ends, and refreshes the cart count
		// because onCreate does not run again when the screen comes back.
		logApp.iniciar(context, "", "", "BusquedaActivity");
		CarritoBean carrito = new CarritoBean(context);
		TextView txt_cant= (TextView)findViewById(R.id.cantPasajes);
		txt_cant.setText(""+carrito.getCantidad());
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// las vistas de animacion solo existen si hay promociones
		if (TextViewRutaAnimacion != null) {
			// Clearing the animations halts the slide and fade chain while the screen is hidden.
			TextViewRutaAnimacion.clearAnimation();
			TextViewDesdeAnimacion.clearAnimation();
	        TextViewPrecioAnimacion.clearAnimation();
	        ImageViewAnimacion.clearAnimation();
		}
        logApp.finalizar();

	}
	private void quitarTeclado(View v) {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	/**
	 * Returns false only for key code 59 on the origin field and true for every other view and
	 * key.
	 */
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (v.getId() == R.id.editUsuario && keyCode == 59) {
			return false;
		}
		return true;
	}
	/**resultado de itinerarios**/
	public void buscarItinerarios(View v){
		// Opens the results only when the local database already holds at least one itinerary;
		// otherwise nothing happens.
		DatabaseHelper db = new DatabaseHelper(context);
		if(db.getAllItinerarios().size()>0){
			Intent newActivity = new Intent(context,ItinerariosResultadoActivity.class);
			newActivity.putExtra("Fecha", fechaseleccionada);
			newActivity.putExtra("CodOrigen", CodOrigen);
			newActivity.putExtra("AgeOrigen", AgeOrigen);
			startActivity(newActivity);
		}
	}
	public void pasajeroFrecuente(View v){
		Intent newActivity = new Intent(context,LoginFrecuenteActivity.class);
		newActivity.putExtra("Fecha", fechaseleccionada);
		newActivity.putExtra("CodOrigen", CodOrigen);
		newActivity.putExtra("AgeOrigen", AgeOrigen);
		startActivity(newActivity);
	}
	
	/**
	 * The origin code is sent twice, as CodOrigen and as CodLocalidad.
	 */
	public void AgenciasActivity(View v){
		Intent newActivity = new Intent(context,DetalleAgenciaActivity.class);
		newActivity.putExtra("Fecha", fechaseleccionada);
		newActivity.putExtra("CodOrigen", CodOrigen);
		newActivity.putExtra("CodLocalidad", CodOrigen);
		newActivity.putExtra("AgeOrigen", AgeOrigen);
		startActivity(newActivity);
	}
	
	public void HistorialCompras(View v){
		// Goes through the login screen and names the screen to open afterwards through
		// NextActivity.
		Intent newActivity = new Intent(context,InicioSesion.class);
		newActivity.putExtra("NextActivity", "Historico");
		newActivity.putExtra("Fecha", fechaseleccionada);
		newActivity.putExtra("CodOrigen", CodOrigen);
		newActivity.putExtra("AgeOrigen", AgeOrigen);
		startActivity(newActivity);
	}
	
	public void resumenAsientos(View v){
		
		TextView txt_cant= (TextView)findViewById(R.id.cantPasajes);
		// This constructor also receives the count view, unlike the one used in onCreate and
		// onResume; the summary runs only when the cart holds at least one seat.
		CarritoBean carrito = new CarritoBean(context,txt_cant);

		if(carrito.getCantidad()>0){
			carrito.Resumen(TamTitulo, TamSubtitulo);
		}else{
			Toast.makeText(context,"No tiene ningún asiento en compra", Toast.LENGTH_SHORT).show();
		}		
	}

	//VISTA MODIFICADA PARA EL FILTRO DE DATE PICKER
	public void showDatePicker() 
	{
		
	    // Initiate the date picker dialog
	    LayoutInflater inflater1 = getLayoutInflater();// Get layout inflater object.
	    DialogDatePicker.Builder builder= new DialogDatePicker.Builder(context);
	    View convertView = (View) inflater1.inflate(R.layout.datepicker_layout, null);
	    
	    
		builder.setContentView(convertView);

	 // Initialize Views in custom layout
		final DatePicker datePicker = (DatePicker) convertView.findViewById(R.id.datePicker1);
		final TextView dateTextView = (TextView) convertView.findViewById(R.id.title);

		final SimpleDateFormat dateViewFormatter = new SimpleDateFormat("EEEE dd MMMM yyyy");
		
		final SimpleDateFormat fechaf = new SimpleDateFormat("dd/MM/yyyy");
		
		//Obtener datos de la fecha seleccionada
		Calendar cal = Calendar.getInstance();
		int anio = cal.get(Calendar.YEAR);
		int mes = cal.get(Calendar.MONTH);
		int dia = cal.get(Calendar.DAY_OF_MONTH);
		try {
			cal.setTime(fechaf.parse(TextViewFecha.getText().toString()));
			anio = cal.get(Calendar.YEAR);
			mes = cal.get(Calendar.MONTH);
			dia = cal.get(Calendar.DAY_OF_MONTH);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		Calendar cal_date = Calendar.getInstance();
		cal_date.set(anio, mes, dia);
		
		dateTextView.setText(dateViewFormatter.format(cal_date.getTime()));
		
		 // Not cancelable, so it closes only through the positive button; every accepted change is
		 // applied at once, so that button just dismisses.
		 final DialogDatePicker dialogp= builder.create();
		 dialogp.setCancelable(false);
		 dialogp.show();
	    
	    Button positiveButton2 =(Button)convertView.findViewById(R.id.positiveButton);
	    positiveButton2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogp.dismiss();
			}
		});

	    // Set OnDateChangedListener on DatePicker.
		
		datePicker.init(anio, mes, dia, new OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				
				// Both calendars carry the current time of day, so picking today gives a moment
				// slightly after dateActual and is accepted, while any earlier day is rejected and
				// the picker is moved back to today.
				Calendar dateNow = Calendar.getInstance();
				final java.util.Date dateActual = dateNow.getTime();
				
				Calendar dateSeleccionada = Calendar.getInstance();
				dateSeleccionada.set(year, monthOfYear, dayOfMonth);
				final java.util.Date dateSelecionada= dateSeleccionada.getTime();
				
				if(dateSelecionada.before(dateActual)){
					
					view.updateDate(dateNow.get(Calendar.YEAR), dateNow.get(Calendar.MONTH), dateNow.get(Calendar.DAY_OF_MONTH));
					
				}else{
					// An accepted date updates the field, FechaDateSeleccionada and the saved
					// preference together, so there is no separate confirm step.
					FechaDateSeleccionada = dateSeleccionada.getTime();
					dateTextView.setText(dateViewFormatter.format(dateSeleccionada.getTime()));
					TextViewFecha.setText(fechaf.format(dateSeleccionada.getTime()));
					
					SharedPreferences settings = getSharedPreferences("Cruz del Sur" , 0);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("TextViewFecha", fechaf.format(dateSeleccionada.getTime()));
					editor.commit();
					
					int dia_sem = dateSeleccionada.get(Calendar.DAY_OF_WEEK);
					if(dia_sem==Calendar.SUNDAY) { // si el horario es domingo este se pondra de color rojo caso contrario quedará celeste
						dateTextView.setTextColor(Color.parseColor("#ff0000"));
						
					}else{
						dateTextView.setTextColor(getResources().getColor(R.color.celeste));
					}
				}
			}
		});
		dialogp.show();
	}

	//consulta los itinerarios de la ruta en promocion
	class cargaPromocion extends AsyncTask<String, String, String> {
		/**
		 * Created when the task is built on the UI thread; its message is read in onPostExecute
		 * when the query fails.
		 */
		ConsultaDatos data = new ConsultaDatos(context);
		private boolean bandera = true;
		/**
		 * Start date, set in the background and reused as the Fecha extra for the results screen.
		 */
		String fechastar;
		
		protected void onPreExecute() {
			super.onPreExecute();
			DialogAvisosCarga.Builder dialog_1 = new DialogAvisosCarga.Builder(context);
        	dialog_1.setMessage("Consultando Ruta").setTitle("Transportes Altiplano");
        	dialogCarga = dialog_1.create();
        	dialogCarga.show();
        	// Kept in dialogCarga so onPostExecute can dismiss it; it cannot be cancelled while
        	// the query runs.
        	dialogCarga.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... args) {
			
			//Formato de salida fecha
			Calendar c = Calendar.getInstance();
			c.getTime();
			SimpleDateFormat fechaf = new SimpleDateFormat("dd/MM/yyyy");
			fechastar = fechaf.format(c.getTime());
			// A query on the 10th spans the 10th to the 25th; today's date goes in both as the
			// selected date and as the start.
			c.add(Calendar.DATE, 15);
			String fechaend = fechaf.format(c.getTime());	

			String dscRutaAlterna = DscOrigenPromocion+" - "+DscDestinoPromocion;
			bandera = data.BuscarItinerarios(CodRutaPromocion, fechastar, fechaend, fechastar, dscRutaAlterna, DscOrigenPromocion,DscDestinoPromocion,"", "");
			return null;
		}
		
		protected void onPostExecute(String file_url) {
			// On success this screen finishes after starting the results; on failure dialogCarga
			// is reused for a cancelable message dialog.
			if(bandera == true){
			    Intent newActivity = new Intent(context,ItinerariosResultadoActivity.class);
			    newActivity.putExtra("Fecha", fechastar);
			    newActivity.putExtra("CodOrigen", CodOrigen);
			    newActivity.putExtra("AgeOrigen", AgeOrigen);
			    dialogCarga.dismiss();
			    startActivity(newActivity);
			    finish();

			}else{
				dialogCarga.dismiss();
				DialogAvisos.Builder dialog_6 = new DialogAvisos.Builder(context);
            	dialog_6.setMessage(data.getMensaje()).setTitle("Transportes Altiplano");
            	dialogCarga = dialog_6.create();
            	dialogCarga.show();
    	    	dialogCarga.setCancelable(true);
			}	
		}
	}
	
	/**
	 * Works out a search window around FechaDateSeleccionada, queries itineraries for CodRuta and
	 * opens the results on success or shows the query's message.
	 */
	class carga extends AsyncTask<String, String, String> {
		ConsultaDatos data = new ConsultaDatos(context);
		
		private boolean bandera = true;
		
		protected void onPreExecute() {
			super.onPreExecute();
			DialogAvisosCarga.Builder dialog_1 = new DialogAvisosCarga.Builder(context);
        	dialog_1.setMessage("Consultando Itinerarios").setTitle("Transportes Altiplano");
        	dialogCarga = dialog_1.create();
        	dialogCarga.show();
        	dialogCarga.setCancelable(false);
		}
		@Override
		protected String doInBackground(String... args) {
			Calendar c= Calendar.getInstance();
			
			//Obtine la fecha seleccionada en el Default DatePicker
			c.setTime(FechaDateSeleccionada);
			SimpleDateFormat fechaSelecionada = new SimpleDateFormat("dd/MM/yyyy");
			String fech_sel = fechaSelecionada.format(c.getTime());
			
			int año_selecionado = c.get(Calendar.YEAR);
			int mes_selecionado = c.get(Calendar.MONTH);
			int dia_selecionado = c.get(Calendar.DATE);
			int diaSemana = c.get(Calendar.DAY_OF_WEEK);
			
			Log.e("fechselec", fech_sel.toString());
			Log.e("DiaSelecionado",String.valueOf (dia_selecionado ));
			Log.e("MesSelecionado",String.valueOf (mes_selecionado));

			//Obtiene la Fecha Actual
			Calendar c_temp = Calendar.getInstance();
			c_temp.setTime(fechaDateActual);
			
			int dia_actual = c_temp.get(Calendar.DATE);
			int mes_actual = c_temp.get(Calendar.MONTH);
			
			Log.e("fechaDateActual", fechaDateActual.toString());
			Log.e("DiaActual",String.valueOf (dia_actual ));
			Log.e("MesActual",String.valueOf (mes_actual));
			
			//Datos para Calcular Feash-Start y Feash-End
			GregorianCalendar gc1 = new GregorianCalendar(año_selecionado,mes_selecionado,1);
			int DiasDelMes =  gc1.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
			
			int MesAnterior;
			int DiasDelMesAnterior;
			if(mes_selecionado==0){
				MesAnterior =11;
				DiasDelMesAnterior = 0;
				año_selecionado = año_selecionado-1;
				GregorianCalendar gc1_1 = new GregorianCalendar(año_selecionado,MesAnterior,1);
				DiasDelMesAnterior =  gc1_1.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
				
			}else{
				MesAnterior =mes_selecionado -1;
				DiasDelMesAnterior = 0;
				GregorianCalendar gc1_1 = new GregorianCalendar(año_selecionado,MesAnterior,1);
				DiasDelMesAnterior =  gc1_1.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
			}
			
			// Days before the chosen date that the window may start: in today's month it is the
			// days strictly between today and the chosen day, clamped to 0 to 2, otherwise 2. E.g.
			// today the 5th, chosen the 10th: 10 - 6 = 4, clamped to 2; chosen the 6th gives 0.
			// Only months are compared, not years.
			int DiasMenosHoy ;
			if(mes_selecionado == mes_actual) {
				DiasMenosHoy=(dia_selecionado-(dia_actual+1));	
				if(DiasMenosHoy>2) DiasMenosHoy=2;
				if(DiasMenosHoy<0) DiasMenosHoy=0;
			}else{
				DiasMenosHoy=2;
			}
			int diff_dias = (diaSemana-DiasMenosHoy);
			if(diff_dias<0){
				Math.abs(diff_dias);
			}
			
			
			Calendar c1 = Calendar.getInstance();
			c1.setTime(FechaDateSeleccionada);
			Log.e("FechaAux", c1.getTime().toString()); 
			
			// For the 2nd or the 1st the start moves to the previous month's last day or the day
			// before it, and no further shift applies. E.g. March 2 2024 starts on Feb 29, March 1
			// 2024 on Feb 28. Calendar fields set together are resolved when the calendar is next
			// read, so day 29 is checked against February.
			if(dia_selecionado==2){
				c1.set(Calendar.DAY_OF_MONTH,DiasDelMesAnterior);
				c1.set(Calendar.MONTH, MesAnterior ); 
				c1.set(Calendar.YEAR, año_selecionado ); 
				Log.e("DiasDelMesAnterior", String.valueOf (DiasDelMesAnterior )); 
				Log.e("MesAnterior", String.valueOf (MesAnterior )); 
				Log.e("FechaAux", c1.getTime().toString()); 
				DiasMenosHoy=0;
			}
			if(dia_selecionado==1){
				c1.set(Calendar.DAY_OF_MONTH,DiasDelMesAnterior-1);
				c1.set(Calendar.MONTH, MesAnterior ); 
				c1.set(Calendar.YEAR, año_selecionado ); 
				DiasMenosHoy=0;
			}
			
			// The window starts DiasMenosHoy days before the chosen date and ends 8 days after
			// that start, e.g. the 10th with a shift of 2 gives the 8th to the 16th.
			c1.add(Calendar.DATE, (DiasMenosHoy*-1));
		    String fechastar = fechaSelecionada.format(c1.getTime());
		    c1.add(Calendar.DATE, 8);  
		    String fechaend = fechaSelecionada.format(c1.getTime());
		  
			Log.e("fechastar", fechastar.toString());
    		Log.e("fechaend", fechaend.toString());
    		
    		// Arguments go as selected date, end, then start, followed by the descriptions and
    		// both agency codes captured in the search handler.
    		bandera = data.BuscarItinerarios(CodRuta, fech_sel, fechaend, fechastar, DscRutaAlterna, DscOrigen,DscDestino,AgeOrigen, AgeDestino);
    		Log.d("Encontro",""+bandera);
			return null;
		}
		
		protected void onPostExecute(String file_url) {
			// Success passes fechaseleccionada, the chosen date as dd/MM/yyyy, and closes this
			// screen.
			if(bandera){
			    Intent newActivity = new Intent(context,ItinerariosResultadoActivity.class);
			   
			    newActivity.putExtra("Fecha", fechaseleccionada);
			    newActivity.putExtra("CodOrigen", CodOrigen);
			    newActivity.putExtra("AgeOrigen", AgeOrigen);
			    dialogCarga.dismiss();
			    startActivity(newActivity);
			    finish();

			}else{
				dialogCarga.dismiss();
				DialogAvisos.Builder dialog_6 = new DialogAvisos.Builder(context);
            	dialog_6.setMessage(data.getMensaje()).setTitle("Transportes Altiplano");
            	dialogCarga = dialog_6.create();
            	dialogCarga.show();
    	    	dialogCarga.setCancelable(true);
			}	
		}
	}
	
	/**Animacion **/
    Animation.AnimationListener animationFadeInListener = new Animation.AnimationListener () {
        public void onAnimationEnd(Animation animation) {
       }

       public void onAnimationRepeat(Animation animation) {
       }
       public void onAnimationStart(Animation animation) {
       }
    };
    
    Animation.AnimationListener animationFadeOutListener = new Animation.AnimationListener () {
        public void onAnimationEnd(Animation animation) {
       }
        public void onAnimationRepeat(Animation animation) {
       }
       public void onAnimationStart(Animation animation) {
        }
    };
    
    Animation.AnimationListener animationSlideInLeftListener = new Animation.AnimationListener () {
        // al terminar la entrada inicia la salida de la promocion
        public void onAnimationEnd(Animation animation) {
        	
        	// The image fades out alongside, with the same 3 s offset and duration, so text and
        	// image leave together.
        	TextViewRutaAnimacion.startAnimation(animationSlideOutRight);
	        TextViewDesdeAnimacion.startAnimation(animationSlideOutRight);
	        TextViewPrecioAnimacion.startAnimation(animationSlideOutRight);
	         
	        ImageViewAnimacion.startAnimation(animationFadeOut);
       }
        
        public void onAnimationRepeat(Animation animation) {
       }
        
        public void onAnimationStart(Animation animation) {
       }
    };
    
    Animation.AnimationListener animationSlideOutRightListener = new Animation.AnimationListener () {
        // al terminar la salida muestra la siguiente promocion
        public void onAnimationEnd(Animation animation) {
        	
        	
        	curSlidingTxtA = TextViewRutaAnimacion;
	        
	        // Advances and wraps the index, e.g. with 3 promotions it runs 0, 1, 2, 0.
	        posicionInicial++;
	        if(posicionInicial>=posicionFinal){
	        	posicionInicial=0;
	        }
        	
	        TextViewRutaAnimacion.setText(ListPromociones.getPromocion(posicionInicial).getDscOrigen()
					+" - "+ListPromociones.getPromocion(posicionInicial).getDscDestino());
	        // Refreshes the route fields so a banner tap queries the promotion now on display.
	        DscOrigenPromocion = ListPromociones.getPromocion(posicionInicial).getDscOrigen();
	        DscDestinoPromocion = ListPromociones.getPromocion(posicionInicial).getDscDestino();
	        CodRutaPromocion = ListPromociones.getPromocion(posicionInicial).getDscCodOrigen()+
					ListPromociones.getPromocion(posicionInicial).getDscCodDestino();
	        TextViewPrecioAnimacion.setText("S/. "+ListPromociones.getPromocion(posicionInicial).getDscSol()+".00"); 
	        
	        String nombreImagen = ListPromociones.getPromocion(posicionInicial).getDscCodDestino().toLowerCase();
			nombreImagen = nombreImagen+"0";
			// Same name rule as in onCreate, but the fallback here is aba0 rather than aba1.
			int resID = context.getResources().getIdentifier(nombreImagen, "mipmap", getPackageName());
			if (resID > 0)
			    ImageViewAnimacion.setImageDrawable(getResources().getDrawable(resID));
			else
				ImageViewAnimacion.setImageDrawable(getResources().getDrawable(R.mipmap.aba0));
			
	        // Starting the slide-in again goes back through animationSlideInLeftListener, which
	        // keeps the loop running.
	        curSlidingTxtA.startAnimation(animationSlideInLeft);
	        
	        TextViewDesdeAnimacion.startAnimation(animationSlideInLeft);
	        TextViewPrecioAnimacion.startAnimation(animationSlideInLeft);
	        
	        ImageViewAnimacion.startAnimation(animationFadeIn);
       }
       
       public void onAnimationRepeat(Animation animation) {       
     	}
       
       public void onAnimationStart(Animation animation) {
     	}
    };

}
