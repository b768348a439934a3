/*
 * Shows the signed-in user's purchase history. On creation it sizes the layout by screen-size
 * class, counts the seats stored locally, and starts cargaCompras, which posts the user to the
 * history service and fills ListaCompras and ListaBoletos. When that finishes, generarBarraCompras
 * builds a scrollable bar of purchase buttons and generarBoletos draws the ticket rows. Tapping a
 * button stores its id in idcompra and runs cargaBoletos, which fetches that purchase's tickets
 * and redraws the rows. Meanwhile the tiempo runnable re-reads the stored seats every 10 seconds
 * and runs verificarTiempoSession, which shows elapsed-time notices and, at 19 minutes or more,
 * releases the seats and returns to the search screen.
 */
package com.welmero.tcs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welmero.tcs.dialog.DialogAvisosCarga;
import com.welmero.tcs.dialog.DialogDecision;
import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.model.BoletoBean;
import com.welmero.tcs.model.CarritoBean;
import com.welmero.tcs.model.CompraBean;
import com.welmero.tcs.model.HCompraBean;
import com.welmero.tcs.model.LogBean;
import com.welmero.tcs.model.PasajeBean;
import com.welmero.tcs.peticiones.ConsultaDatos;
import com.welmero.tcs.util.BotonVoucher;
import com.welmero.tcs.util.JSONParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity screen whose views are built partly from the layout resource and partly in code; all
 * shared state lives in the fields below and is touched only from the main thread, except the
 * lists filled in the background tasks.
 */
public class HistorialCompras extends Activity {

	JSONParser jsonParser = new JSONParser();
    // URL base de los servicios web
    private static final String URL = System.getProperty("tcs.historial.url", "https://m.cruzdelsur.com.pe/ws/");
    /**
     * The activity itself, kept so that anonymous listeners and the inner AsyncTask classes can
     * build dialogs, intents and database helpers without qualifying the outer instance.
     */
    private Context context;
    
    /**
     * Email or login sent as the only parameter of the history request in cargaCompras.
     */
    private String usuario;
    /**
     * Fecha, CodOrigen and AgeOrigen arrive as intent extras and are only forwarded to the screens
     * this one opens.
     */
    private String Fecha;
    private String CodOrigen;
    private String AgeOrigen;
    /**
     * Id of the purchase chosen in the bar; null until the first tap, in which case generarBoletos
     * falls back to the first purchase. cargaBoletos sends it as the "id" parameter.
     */
    public String idcompra;
    
    /**
     * Analytics session, started in onResume and closed in onPause.
     */
    private LogBean logApp = new LogBean();
    /**
     * Text size in sp of each purchase button, applied both when the bar is built and when a tap
     * resets the buttons.
     */
    private int SizeTextBotonN;
    /**
     * Title and subtitle sizes are only passed on to the cart summary in resumenAsientos.
     */
    private int TamTitulo;
    private int TamSubtitulo;
    /**
     * Layout weight of the ticket detail column; the index column beside it has weight 0.1, so the
     * detail column takes roughly 7/8 or 8/9 of the row width.
     */
    private float linearBoleto;
    /**
     * Text size used by every label and value in the ticket rows.
     */
    private int letra;
    
    /**
     * Height in pixels of the purchase scroll view; the outer bar is set 10 pixels taller and each
     * divider line is 60 pixels shorter.
     */
    private int alturaBarraCompras;
    private HorizontalScrollView scrollViewCompras;
    /**
     * Filled by cargaCompras from the "compras" array; generarBarraCompras and generarBoletos read
     * it on the main thread afterwards.
     */
    public ArrayList<HCompraBean> ListaCompras; 
    /**
     * Replaced wholesale by cargaCompras and, on a successful reply, by cargaBoletos;
     * generarBoletos always draws whatever list it currently holds.
     */
    public ArrayList<BoletoBean> ListaBoletos;
    /**
     * Row of alternating buttons and divider lines; kept as a field so each button's click
     * listener can walk its siblings.
     */
    private LinearLayout LinearHorizontal;
    /**
     * Vertical container that receives one block of ticket rows per generarBoletos call.
     */
    private LinearLayout ContenedorBoletos;
    
    /**
     * Seats stored in the local database; reloaded by onCreate, onRestart and each timer tick, and
     * its first entry supplies the purchase start time.
     */
    private List<PasajeBean> ListaPasaje = null;
    
    /**
     * Created on the main thread, so tiempo and everything it starts run on the UI thread; the
     * same instance is used to post and to cancel the runnable.
     */
    private Handler mHandlerTiempo = new Handler();
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is inflated before any findViewById call below, which would otherwise return
		// null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_historial_compras);
		context = this;
		
		// The launching intent must carry extras; with none, getExtras returns null and the next
		// line throws.
		Bundle bundle = getIntent().getExtras();
		usuario = bundle.getString("usuario");
		Fecha=  bundle.getString("Fecha");
		CodOrigen = bundle.getString("CodOrigen");
		AgeOrigen = bundle.getString("AgeOrigen");

		// The display is only used for its pixel width in the normal-size branch.
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        
        LinearLayout barra = (LinearLayout) findViewById(R.id.barraContenedora);
        // The screen-size bits of the configuration pick every size field. For a normal screen at
        // xxhdpi the bar starts at 160, becomes 250, and then drops to 90 if the width is under
        // 350 pixels, because the width check runs last. Normal and small screens also swap the
        // bar background to barra2; the other classes keep the one from the layout.
        if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)) {
        	SizeTextBotonN = 28;
			TamTitulo = 26;
			TamSubtitulo = 18;
        	linearBoleto = (float) 0.8;
        	letra = 18;
        	alturaBarraCompras = 150;
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
        	SizeTextBotonN = 32;
			TamTitulo = 28;
			TamSubtitulo = 20;
        	linearBoleto = (float) 0.8;
        	letra = 22;
        	alturaBarraCompras = 150;
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
        	SizeTextBotonN = 18;
			TamTitulo = 18;
			TamSubtitulo = 15;
        	linearBoleto = (float) 0.7;
        	letra = 12;
        	alturaBarraCompras = 160;
        	if(getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_XXHIGH){
        		alturaBarraCompras = 250;
        	}
        	if(display.getWidth() < 350){
        		alturaBarraCompras =90;
        	}
        	barra.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.barra2));
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
        	SizeTextBotonN = 18;
			TamTitulo = 18;
			TamSubtitulo = 15;
        	linearBoleto = (float) 0.7;
        	letra = 12;
        	alturaBarraCompras = 80 ;
        	barra.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.barra2));
        } else {
        	SizeTextBotonN = 18;
			TamTitulo = 18;
			TamSubtitulo = 15;
        	linearBoleto = (float) 0.7;
        	letra = 12;
        	alturaBarraCompras = 80;
        }
        
        
		//cargar barra
        barra.getLayoutParams().height=alturaBarraCompras+10;
        
        
        //Cantidad de pasajes en TextView
        DatabaseHelper db = new DatabaseHelper(context);
        // suma adds each stored seat's importe parsed as an int, so three seats at "45", "45" and
        // "60" give suma 150 and cant 3; a value that is not a plain integer makes parseInt throw.
        ListaPasaje = db.getAllPasaje();
        suma = 0;
        cant = ListaPasaje.size();
        for(int i = 0;i < ListaPasaje.size();i++ ){
        	suma += Integer.parseInt(ListaPasaje.get(i).getImporteVal());
        }
        TextView cantidad = (TextView) findViewById(R.id.cantPasajes);
        // The count is turned into a String first, because setText with an int would look it up as
        // a resource id.
        cantidad.setText(cant+"");
        db.close();

		//Cargar barra horizontal
		
		ContenedorBoletos = (LinearLayout)findViewById(R.id.ContenedorBoletos);
		// Clears any ticket rows the layout ships with before the history is loaded.
		ContenedorBoletos.removeAllViews();
		
		LinearLayout barraCompras = (LinearLayout)findViewById(R.id.barraContenedora);
		// Same view as barra, since both use R.id.barraContenedora; its children are replaced by a
		// single horizontal scroll view that later holds the purchase row.
		barraCompras.removeAllViews();
		scrollViewCompras = new HorizontalScrollView(context);
		scrollViewCompras.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,alturaBarraCompras));
		scrollViewCompras.setScrollbarFadingEnabled(true);
		barraCompras.addView(scrollViewCompras);
		
		// Started only after scrollViewCompras exists, because the task's onPostExecute adds the
		// generated bar to it.
		new cargaCompras().execute();
		
		// First time check 10 seconds after creation; tiempo then reposts itself.
		mHandlerTiempo.postDelayed(tiempo,10000);
	}
	
	// Revisa cada 10 segundos el tiempo de la compra en curso
	private Runnable tiempo = new Runnable(){
		// Each tick reloads the stored seats and starts a session check only when at least one
		// exists, since verificarTiempoSession reads ListaPasaje.get(0) while it is being
		// constructed.
		@Override
		public void run() {
			// The repost sits inside the try, so an exception before it stops the periodic checks
			// until onResume or onRestart posts the runnable again.
			try{	
				DatabaseHelper db = new DatabaseHelper(context);
			     ListaPasaje = db.getAllPasaje();
			     db.close();
				if((ListaPasaje!= null) && (ListaPasaje.size()>0) ){
					// A new task is created per tick; an AsyncTask instance can be executed only
					// once.
					new verificarTiempoSession().execute();
				}
				mHandlerTiempo.postDelayed(this,10000);
			}catch(Exception e){}
		}
	};
	
	/**
	 * Measures how long the oldest stored seat has been held and reacts on the main thread. Both
	 * instants are taken when the object is constructed on the main thread, so doInBackground only
	 * does arithmetic.
	 */
	class verificarTiempoSession extends AsyncTask<String, String, String>{
		Long minutos,horas,segundos;
		/**
		 * Start time of the first stored seat; construction throws if ListaPasaje is empty, which
		 * is why tiempo checks its size first.
		 */
		private Date horaInicio = ListaPasaje.get(0).getInicioTiempo();
		Calendar cActual = Calendar.getInstance();
		/**
		 * Taken once here, so the elapsed time is measured up to task creation, not up to
		 * doInBackground.
		 */
		private Date horaactual = cActual.getTime();
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
 
		@Override
		protected String doInBackground(String... params){
 
			// Elapsed time is split into hours, minutes and seconds. For example, 1,250,000 ms
			// gives 1250 s, which is 0 h, 20 min and 50 s. minutos counts the minutes of the
			// all elapsed time, so 65 minutes elapsed gives horas=1 and minutos=65.
			long diffInms = horaactual.getTime() - horaInicio.getTime();
 
			segundos = diffInms / 1000;
			horas = segundos / 3600;
			minutos = segundos /60;
			// After this subtraction segundos holds only the seconds past the last whole minute,
			// which is the form the log line prints.
			segundos -= minutos*60;
			
			return null;
		}
 
		@Override
		protected void onPostExecute(String file_url) {
			Log.i("clase","HistorialCompras - "+ Long.toString(minutos)+":"+Long.toString(segundos));
			Log.i("Minutos",Long.toString(minutos));
			// Reading of whole minutes, checked every 10 seconds: exactly 15 shows the five-minute
			// warning, 5 or 10 shows the elapsed notice, 19 or 20 releases the seats through the
			// server, and 21 or more clears the local data without a server call. Because a minute
			// spans about six ticks, each notice can appear several times.
			if(minutos > 14 && minutos < 16 ){
				Toast.makeText(context, "Tiene cinco minutos para realizar la compra ", Toast.LENGTH_LONG).show();
			}else if(minutos >= 19){
				Toast.makeText(context, "Se agoto el tiempo permitido para la comra", Toast.LENGTH_LONG).show();
				// Stops further checks so the timeout handling below starts only once.
				mHandlerTiempo.removeCallbacks(tiempo);
				if(minutos <= 20){
					// At 19 or 20 minutes the seats are released on the server first; local data
					// is cleared only if that succeeds.
					new DescartarAsientos().execute();
				}else{
					// Past 20 minutes the seats and itineraries are deleted locally and the search
					// screen opens; this activity is not finished here, unlike the success path of
					// DescartarAsientos.
					DatabaseHelper db = new DatabaseHelper(context);
					db.deleteAllPasajes();
					db.deleteAllItinerarios();
					db.close();
					Intent siguiente = new Intent(context, BusquedaActivity.class);
					mHandlerTiempo.removeCallbacks(tiempo);
					startActivity(siguiente);
				}
			}else if((minutos > 4 && minutos < 6 ) || (minutos > 9 && minutos < 11 )){
				// Minutes 5 and 10 give a short elapsed-time notice.
				Toast.makeText(context, "Tiempo transcurrido : " + Long.toString(minutos)+" minuto(s)", Toast.LENGTH_SHORT).show();
			}
		}
	}

	
	/**
	 * Abre el detalle de agencias
	 * @param view
	 */
	public void AgenciasActivity(View view){		
		// Opens the agency detail with the same origin data; CodOrigen is also sent as
		// CodLocalidad.
		Intent siguiente = new Intent(context, DetalleAgenciaActivity.class);
		siguiente.putExtra("Fecha", Fecha);
		siguiente.putExtra("CodOrigen", CodOrigen); 
		siguiente.putExtra("AgeOrigen", AgeOrigen);
		siguiente.putExtra("CodLocalidad", CodOrigen);
		// The timer is cancelled before leaving; onRestart posts it again on return.
		mHandlerTiempo.removeCallbacks(tiempo);
		startActivity(siguiente);
	}
	
	
	/**
	 * Abre el ingreso de pasajero frecuente
	 * @param view
	 */
	public void pasajeroFrecuente(View view){
		// Opens the frequent-passenger login, forwarding the date and origin extras.
		Intent siguiente = new Intent(context, LoginFrecuenteActivity.class);
		siguiente.putExtra("Fecha", Fecha);
		siguiente.putExtra("CodOrigen", CodOrigen); 
		siguiente.putExtra("AgeOrigen", AgeOrigen);
		mHandlerTiempo.removeCallbacks(tiempo);
		startActivity(siguiente);
	}
	
	
	
	/**
	 * Abre los itinerarios guardados o, si no hay, la busqueda
	 * @param view
	 */
	public void buscarItinerarios(View view){
	
		DatabaseHelper db = new DatabaseHelper(context);
        
        // Goes to the saved itinerary results when any are stored locally, otherwise to a new
        // search; both paths cancel the timer first.
        if(db.getAllItinerarios().size()>0){
        	Intent siguiente = new Intent(context, ItinerariosResultadoActivity.class);
			siguiente.putExtra("Fecha", Fecha);
			siguiente.putExtra("CodOrigen", CodOrigen); 
			siguiente.putExtra("AgeOrigen", AgeOrigen);
			mHandlerTiempo.removeCallbacks(tiempo);
			startActivity(siguiente);
        }else{
        	Intent siguiente = new Intent(context, BusquedaActivity.class);
			mHandlerTiempo.removeCallbacks(tiempo);
			startActivity(siguiente);
        }
	} 
	
	
	
	
	/**
	 * Total of the stored seat amounts computed in onCreate; cant below is the seat count shown in
	 * cantPasajes.
	 */
	private int suma;
	private int cant;
	protected Dialog dialogCompra;
	protected CompraBean compraEliminar;
	
	/**
	 * Mostrar compra
	 * @param view
	 */
	public void resumenAsientos(View view){
		// CarritoBean receives the counter view; the summary dialog is shown only when the cart
		// reports at least one seat, otherwise a short toast explains it is empty.
		TextView cantidad = (TextView) findViewById(R.id.cantPasajes);
		CarritoBean carrito = new CarritoBean(context,cantidad); 
		if(carrito.getCantidad() > 0){
			carrito.Resumen(TamTitulo, TamSubtitulo);
		}else{
			Toast.makeText(context, "No tiene ningún asiento en compra", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	
	/**
	 * Loads the whole history for usuario in the background and then builds the purchase bar and
	 * ticket rows, or offers to leave when there are no purchases.
	 */
	class cargaCompras extends AsyncTask<String, String, String> {
    	private Dialog dialogCarga;
    	@Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The loading dialog is modal and not cancelable, so the screen cannot be used until
            // onPostExecute dismisses it.
            DialogAvisosCarga.Builder dialogCargar = new DialogAvisosCarga.Builder(context);
			
			dialogCargar.setMessage("Consultando datos").setTitle("Cruz del Sur");
			
			dialogCarga = dialogCargar.create();
			dialogCarga.show();
			dialogCarga.setCancelable(false);
        }

        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("usuario", usuario));
            
    		JSONParser jsonParser = new JSONParser();
            try{
                String url = URL + "historial";
                // Runs on the background thread; the reply is read through getJSONObjectConsulta
                // after the request returns.
                jsonParser.makeHttpRequest(url, "POST", params);
    			
    			JSONObject response = jsonParser.getJSONObjectConsulta();
    			// The response must contain both the "compras" and "historial" arrays. A missing
    			// key throws JSONException, which is printed here and leaves empty lists.
    			JSONArray jsonMainNode = response.getJSONArray("compras");
    			JSONArray jsonMainNode2 = response.getJSONArray("historial");
                // One HCompraBean per "compras" element, with id, start date and amount trimmed; a
                // missing field throws and ends parsing with the list partly filled.
                ListaCompras = new ArrayList<HCompraBean>();
                for(int i=0;i<jsonMainNode.length();i++){
    				JSONObject json = jsonMainNode.getJSONObject(i);
    				HCompraBean compra = new HCompraBean();
    				compra.setIDCompra(json.getString("id_carrito").trim());
    				compra.setFecha(json.getString("fecha_ini").trim());
    				compra.setMonto(json.getString("monto").trim());
    				
    				ListaCompras.add(compra);
                }
                
                // One BoletoBean per "historial" element; the same field mapping is repeated in
                // cargaBoletos, so a change to the reply format must be made in both places.
                ListaBoletos = new ArrayList<BoletoBean>();
                for(int i=0;i<jsonMainNode2.length();i++){
    				JSONObject json = jsonMainNode2.getJSONObject(i);
    				BoletoBean boleto = new BoletoBean();
    				boleto.setNumero(json.getString("codReserva").trim());
    				boleto.setTipoDocumento(json.getString("tdocumento").trim());
    				boleto.setNumeroDocumento(json.getString("documento").trim());
    				boleto.setRuta(json.getString("desc_ruta").trim());
    				boleto.setAgencia_Salida(json.getString("agencia_embarque").trim());
    				boleto.setFecha_Salida(json.getString("fechEmb").trim());
    				// Passenger name is nombres, apePat and apeMat, each trimmed and joined with
    				// single spaces.
    				boleto.setPasajero(json.getString("nombres").trim()+" "+json.getString("apePat").trim()+" "+json.getString("apeMat").trim());
    				boleto.setServicio(json.getString("desc_tipo_serv").trim());
    				boleto.setValor(json.getString("monto").trim());
    				boleto.setUsuario(json.getString("dsc_email_usuario").trim());
    				boleto.setHora(json.getString("horEmb").trim());
    				boleto.setMedioPago(json.getString("tipTar").trim());
    				// Account holder name is nomUser and apeUser joined with one space;
    				// generarBoletos shows it in the header.
    				boleto.setNomUser(json.getString("nomUser").trim()+" "+json.getString("apeUser").trim());
    				
    				ListaBoletos.add(boleto);
                }
            }catch(JSONException e){
                e.printStackTrace();
                // Ensures both lists exist even when the reply could not be parsed, so
                // onPostExecute can call size() on them.
                if(ListaCompras == null) ListaCompras = new ArrayList<HCompraBean>();
                if(ListaBoletos == null) ListaBoletos = new ArrayList<BoletoBean>();
            }
    		return null;
    	}
        
        protected void onPostExecute(String file_url) {
        	// The dialog is dismissed first, on both the result and the empty path.
        	dialogCarga.dismiss();
        	// With at least one purchase the bar is rebuilt and the ticket rows drawn from the
        	// history reply; ListaCompras.get(0), which generarBoletos uses as a default, is known
        	// to exist here.
        	if(ListaCompras.size()>0){
    			scrollViewCompras.removeAllViews();
    			scrollViewCompras.addView(generarBarraCompras());
    			
    			ContenedorBoletos.removeAllViews();
    			generarBoletos();
    			
        	}else{       		
        		// No purchases: a single-button dialog sends the user to saved itineraries if any
        		// are stored, otherwise to a new search.
        		DialogDecision.Builder dialogCompras = new DialogDecision.Builder(context);
        		dialogCompras.setMessage("No tiene compras realizadas").setTitle("Cruz del Sur").setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
        			@Override
        			public void onClick(DialogInterface dialog, int which) {
        				DatabaseHelper db = new DatabaseHelper(context);
        		        // Fewer than one stored itinerary means none, so the search screen is
        		        // opened.
        		        if(db.getAllItinerarios().size()<1){	
        		        	Intent siguiente = new Intent(context, BusquedaActivity.class);
        		        	mHandlerTiempo.removeCallbacks(tiempo);
        		        	startActivity(siguiente);
        		        	dialog.dismiss();
        		        }else{
        		        	Intent siguiente = new Intent(context, ItinerariosResultadoActivity.class);
        		        	siguiente.putExtra("Fecha", Fecha);
        		        	// Only Fecha is forwarded on this path.
        		        	context.startActivity(siguiente);
        		        	mHandlerTiempo.removeCallbacks(tiempo);
        		        	dialog.dismiss();
        		        }
        			}
        		});
        		dialogCompras.create().show();
        	}
        }
    }
	
	
	/**
	 * Asks the server to release the held seats and, on success, clears the local seats and
	 * itineraries and restarts at the search screen.
	 */
	class DescartarAsientos extends AsyncTask<String,String,String>{
        private Dialog dialogCarga;
        private boolean bandera;
                        @Override
                protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable dialog shown while the release request runs.
            DialogAvisosCarga.Builder dialogoCarga = new DialogAvisosCarga.Builder(context);
            dialogoCarga.setMessage("Su tiempo maximo de compra ha terminado").setTitle("Cruz del Sur");            
            dialogCarga = dialogoCarga.create();
            dialogCarga.show();
            dialogCarga.setCancelable(false);
    }
                        
    @Override
    protected String doInBackground(String... arg0) {
        ConsultaDatos subirCons = new ConsultaDatos(context);
        // The result of the server call decides the outcome; bandera stays false if the call
        // reports failure.
        bandera = subirCons.DescartarAsientos();
        return null;
    }
                        
    protected void onPostExecute(String file_url) {
        dialogCarga.dismiss();
        // On failure only a short toast is shown; the caller has already removed the timer, so no
        // further checks run until onResume or onRestart posts it again.
        if(bandera){
        	DatabaseHelper db = new DatabaseHelper(context);
        	db.deleteAllPasajes();
        	db.deleteAllItinerarios();
        	db.close();
        	
	        Intent siguiente = new Intent(context, BusquedaActivity.class);
	        mHandlerTiempo.removeCallbacks(tiempo);
	        startActivity(siguiente);
	        // Finishing removes this history screen from the back stack after the search screen is
	        // started.
	        finish();
        }else{
        	Toast.makeText(context, "erro", Toast.LENGTH_SHORT).show();
        }
    }
  }
	
	
	/**
	 * Builds one button per purchase, each followed by a 1-pixel divider, so children alternate
	 * button, line; with 3 purchases there are 6 children and the buttons sit at 0, 2 and 4. The
	 * click listeners depend on that order.
	 */
	public LinearLayout generarBarraCompras(){
		LinearHorizontal = new LinearLayout(context);  
		LinearHorizontal.setOrientation(LinearLayout.HORIZONTAL);  
		LinearHorizontal.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));  
		
		for(int i = 0;i<ListaCompras.size();i++){
			BotonVoucher voucher = new BotonVoucher(context);
			// The button keeps the purchase id so a tap can hand it to cargaBoletos.
			voucher.setIDCompra(ListaCompras.get(i).getIDCompra());
			voucher.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
			
			// Date in three nested small tags, a line break, then the id enlarged; the span below
			// makes the whole text bold.
			Spanned texto = Html.fromHtml("<small><small><small>"+ListaCompras.get(i).getFecha()+"</small></small></small><br /><big>"+ListaCompras.get(i).getIDCompra()+"</big>");
						SpannableString mFormattedText=new SpannableString(texto);
				mFormattedText.setSpan(new StyleSpan(Typeface.BOLD), 0, mFormattedText.length(), 0);
			voucher.setText(mFormattedText);
			voucher.setTextSize(TypedValue.COMPLEX_UNIT_SP,SizeTextBotonN);
			
			Drawable fondoInfo;
			// The first button starts selected, with white text and disabled so tapping it does
			// nothing; this matches generarBoletos falling back to the first purchase while
			// idcompra is null.
			if(i==0){
				fondoInfo = context.getResources().getDrawable(R.drawable.boton_itinerario_sisel);
				voucher.setTextColor(Color.WHITE);
				voucher.setEnabled(false);
			}else{
				fondoInfo = context.getResources().getDrawable(R.drawable.boton_itinerario_nosel);
				voucher.setTextColor(getResources().getColor(R.color.letra));
			}
			
			voucher.setBackgroundDrawable(fondoInfo);
			// A tap resets every button to the unselected style, marks the tapped one selected and
			// disabled, stores its id and loads its tickets.
			voucher.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	// solo los botones; cada uno va seguido de una linea divisoria
	            	for(int i = 0;i<LinearHorizontal.getChildCount();i+=2){
	            		// The cast holds only because even indexes are always BotonVoucher and odd
	            		// ones are divider layouts.
	            		BotonVoucher vista = ((BotonVoucher)LinearHorizontal.getChildAt(i));
	            		vista.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.boton_itinerario_nosel));
	            		vista.setTextColor(getResources().getColor(R.color.letra));
	            		vista.setTextSize(TypedValue.COMPLEX_UNIT_SP, SizeTextBotonN);
	            		vista.setEnabled(true);
	            	}
	            	BotonVoucher vistaSeleccionada = ((BotonVoucher)v);
	            	vistaSeleccionada.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.boton_itinerario_sisel));
	            	vistaSeleccionada.setTextColor(Color.WHITE);
            		vistaSeleccionada.setTextSize(TypedValue.COMPLEX_UNIT_SP, SizeTextBotonN);
            		vistaSeleccionada.setEnabled(false);
            		
	            	// Set before the task starts because cargaBoletos reads idcompra in
	            	// doInBackground.
	            	idcompra = ((BotonVoucher)v).getIDCompra();
	            	
					new cargaBoletos().execute();
	            }
	        });
			
			LinearHorizontal.addView(voucher);
			
			/* Linea Divisoria */
			LinearLayout Linear_1 = new LinearLayout(context);
			// Divider 1 pixel wide and 60 pixels shorter than the bar, moved down 30 pixels, so
			// with a bar of 160 the line is 100 pixels tall and centred vertically.
			LinearLayout.LayoutParams params_Linea1 = new LinearLayout.LayoutParams((int)1,alturaBarraCompras-60);
			params_Linea1.setMargins(5,30,5,0);
			Linear_1.setLayoutParams(params_Linea1);
			Linear_1.setBackgroundColor(getResources().getColor(R.color.letra));
			
			LinearHorizontal.addView(Linear_1);
		}
		
		return LinearHorizontal;
		
	}
	
	/**
	 * Fills the purchase header and one row block for each ticket in ListaBoletos. Nothing is
	 * drawn when the list is empty. The header takes payment method, user and name from the first
	 * ticket, and amount and date from the purchase selected in the bar (the first at the start).
	 */
	public void generarBoletos(){
		// This local usuario hides the field of the same name within this method.
		TextView registrar = (TextView) findViewById(R.id.TextViewRegistrar);
		TextView usuario = (TextView) findViewById(R.id.TextViewUsuario);
		TextView monto = (TextView) findViewById(R.id.TextViewMonto);
		TextView fechacompra = (TextView) findViewById(R.id.TextViewFechaCompra);
		TextView nombres = (TextView) findViewById(R.id.TextViewNombresApellidos);
		TextView moneda = (TextView) findViewById(R.id.TextViewMoneda);
		
		if(ListaBoletos.size()>0){
			// Linear scan for the selected purchase; when idcompra is null or matches nothing the
			// first purchase is used, and if ids repeat the last match wins.
			HCompraBean compra = ListaCompras.get(0);
			for (HCompraBean c : ListaCompras) if (c.getIDCompra().equals(idcompra)) compra = c;
			// Payment method, user and holder name come from the first ticket, so they are assumed
			// to be the same for every ticket of a purchase.
			registrar.setText(ListaBoletos.get(0).getMedioPago());
			usuario.setText(ListaBoletos.get(0).getUsuario());
			monto.setText("S/. "+compra.getMonto());
			fechacompra.setText(compra.getFecha());
			nombres.setText(ListaBoletos.get(0).getNomUser());
			moneda.setText("Nuevos Soles");
			
			
			LinearLayout Linear_Principal2 = new LinearLayout(context);   
			LinearLayout.LayoutParams params_Boleto = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			Linear_Principal2.setLayoutParams(params_Boleto);
			Linear_Principal2.setOrientation(LinearLayout.VERTICAL);
			
			// a counts rows from 1, so row i gets a = i + 1; odd rows use fondoflecha and even
			// rows normal, and the index cell takes the opposite colour so it stands out.
			int a=0;
			for(int i=0;i<ListaBoletos.size();i++){
				LinearLayout Linear_Principal3 = new LinearLayout(context);   
				Linear_Principal3.setLayoutParams(params_Boleto);
				Linear_Principal3.setOrientation(LinearLayout.HORIZONTAL);
				Linear_Principal3.setPadding(0, 5, 0, 5);
				a++;
				if(a%2 ==0){
					Linear_Principal3.setBackgroundColor(getResources().getColor(R.color.normal));
				}else{
					Linear_Principal3.setBackgroundColor(getResources().getColor(R.color.fondoflecha));
				}
				
				//Linear indice
				LinearLayout Linear_Indice = new LinearLayout(context);   
				// The index column has weight 0.1 against linearBoleto for the details column.
				LinearLayout.LayoutParams params_Indice = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT,(float)0.1);
				Linear_Indice.setLayoutParams(params_Indice);
				Linear_Indice.setGravity(Gravity.CENTER);
				Linear_Indice.setOrientation(LinearLayout.VERTICAL);
				Linear_Principal3.addView(Linear_Indice);
					TextView Text_Indice = new TextView(context);
					LinearLayout.LayoutParams params_Indice_Text = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

					Text_Indice.setLayoutParams(params_Indice_Text);
					Text_Indice.setGravity(Gravity.CENTER);
					if(a%2 ==0){
						Text_Indice.setBackgroundColor(getResources().getColor(R.color.fondoflecha));
					}else{
						Text_Indice.setBackgroundColor(getResources().getColor(R.color.normal));
					}
					Text_Indice.setPadding(20, 20, 20, 20);
					// The index is always prefixed with "0", so row 3 shows "03" and row 12 shows
					// "012".
					Text_Indice.setText("0"+a);
					Text_Indice.setTextColor(getResources().getColor(R.color.letra));
					Text_Indice.setTextSize(letra);
					Linear_Indice.addView(Text_Indice);
				
				//Linear2
				LinearLayout Linear_2 = new LinearLayout(context);   
				// Details column stacking nine label/value lines, each a horizontal layout with
				// label weight 0.17 and value weight 0.1.
				LinearLayout.LayoutParams params_Linear2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT,linearBoleto); 
				Linear_2.setLayoutParams(params_Linear2);
				Linear_2.setOrientation(LinearLayout.VERTICAL);
				Linear_Principal3.addView(Linear_2);
					
					
					//Numero de Boleto
					LinearLayout LinearColumnas = new LinearLayout(context);   
					LinearLayout.LayoutParams params_Linea = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					LinearColumnas.setLayoutParams(params_Linea);
					LinearColumnas.setOrientation(LinearLayout.HORIZONTAL);
					LinearColumnas.setPadding(20, 5, 20, 5);
						Linear_2.addView(LinearColumnas);
						//linea leyenda
						TextView Titulo = new TextView(context);
						LinearLayout.LayoutParams params_Titulo = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,(float)0.17); 
						Titulo.setLayoutParams(params_Titulo);
						Titulo.setText("Número de Boleto");
						Titulo.setTextSize(letra);
						Titulo.setTextColor(getResources().getColor(R.color.letra));
						
						//valor de leyenda
						TextView Text_Valor = new TextView(context);
						LinearLayout.LayoutParams params_Valor = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,(float)0.1); 
						Text_Valor.setLayoutParams(params_Valor);
						Text_Valor.setText(ListaBoletos.get(i).getNumero());
						Text_Valor.setTextSize(letra);
						Text_Valor.setTextColor(getResources().getColor(R.color.letra));
						
						LinearColumnas.addView(Titulo);
						LinearColumnas.addView(Text_Valor);
						
					//Tipo de Documento
					LinearLayout LinearColumnas2 = new LinearLayout(context);   
					LinearLayout.LayoutParams params_Linea2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					LinearColumnas2.setLayoutParams(params_Linea2);
					LinearColumnas2.setOrientation(LinearLayout.HORIZONTAL);
					LinearColumnas2.setPadding(20, 5, 20, 5);
						Linear_2.addView(LinearColumnas2);
						
						//linea leyenda
						TextView Titulo2 = new TextView(context);
						LinearLayout.LayoutParams params_Titulo2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,(float)0.17); 
						Titulo2.setLayoutParams(params_Titulo2);
						// Unlike the other lines, the label here is the ticket's own document type
						// and the value is the document number.
						Titulo2.setText(ListaBoletos.get(i).getTipoDocumento());
						Titulo2.setTextSize(letra);
						Titulo2.setTextColor(getResources().getColor(R.color.letra));
						
						//valor de leyenda
						TextView Text_Valor2 = new TextView(context);
						LinearLayout.LayoutParams params_Valor2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,(float)0.1); 
						Text_Valor2.setLayoutParams(params_Valor2);
						Text_Valor2.setText(ListaBoletos.get(i).getNumeroDocumento());
						Text_Valor2.setTextSize(letra);
						Text_Valor2.setTextColor(getResources().getColor(R.color.letra));
						
						LinearColumnas2.addView(Titulo2);
						LinearColumnas2.addView(Text_Valor2);
					
					//Ruta
					LinearLayout LinearColumnas3 = new LinearLayout(context);   
					LinearLayout.LayoutParams params_Linea3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					LinearColumnas3.setLayoutParams(params_Linea3);
					LinearColumnas3.setOrientation(LinearLayout.HORIZONTAL);
					LinearColumnas3.setPadding(20, 5, 20, 5);
						Linear_2.addView(LinearColumnas3);
						
						//linea leyenda
						TextView Titulo3 = new TextView(context);
						LinearLayout.LayoutParams params_Titulo3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,(float)0.17); 
						Titulo3.setLayoutParams(params_Titulo3);
						Titulo3.setText("Ruta");
						Titulo3.setTextSize(letra);
						Titulo3.setTextColor(getResources().getColor(R.color.letra));
						
						//valor de leyenda
						TextView Text_Valor3 = new TextView(context);
						LinearLayout.LayoutParams params_Valor3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,(float)0.1); 
						Text_Valor3.setLayoutParams(params_Valor3);
						Text_Valor3.setText(ListaBoletos.get(i).getRuta());
						Text_Valor3.setTextSize(letra);
						Text_Valor3.setTextColor(getResources().getColor(R.color.letra));
						
						LinearColumnas3.addView(Titulo3);
						LinearColumnas3.addView(Text_Valor3);	
						
						//Agencia de Salida
						LinearLayout LinearColumnas4 = new LinearLayout(context);   
						LinearLayout.LayoutParams params_Linea4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
						LinearColumnas4.setLayoutParams(params_Linea4);
						LinearColumnas4.setOrientation(LinearLayout.HORIZONTAL);
						LinearColumnas4.setPadding(20, 5, 20, 5);
							Linear_2.addView(LinearColumnas4);
							
							//linea leyenda
							TextView Titulo4 = new TextView(context);
							LinearLayout.LayoutParams params_Titulo4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,(float)0.17); 
							Titulo4.setLayoutParams(params_Titulo4);
							Titulo4.setText("Agencía de Salida");
							Titulo4.setTextSize(letra);
							Titulo4.setTextColor(getResources().getColor(R.color.letra));
							
							//valor de leyenda
							TextView Text_Valor4 = new TextView(context);
							LinearLayout.LayoutParams params_Valor4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,(float)0.1); 
							Text_Valor4.setLayoutParams(params_Valor4);
							Text_Valor4.setText(ListaBoletos.get(i).getAgencia_Salida());
							Text_Valor4.setTextSize(letra);
							Text_Valor4.setTextColor(getResources().getColor(R.color.letra));
							
							LinearColumnas4.addView(Titulo4);
							LinearColumnas4.addView(Text_Valor4);

						//Fecha de Salida
						LinearLayout LinearColumnas5 = new LinearLayout(context);   
						LinearLayout.LayoutParams params_Linea5 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
						LinearColumnas5.setLayoutParams(params_Linea5);
						LinearColumnas5.setOrientation(LinearLayout.HORIZONTAL);
						LinearColumnas5.setPadding(20, 5, 20, 5);
							Linear_2.addView(LinearColumnas5);
							
							//linea leyenda
							TextView Titulo5 = new TextView(context);
							LinearLayout.LayoutParams params_Titulo5 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,(float)0.17); 
							Titulo5.setLayoutParams(params_Titulo5);
							Titulo5.setText("Fecha de Salida");
							Titulo5.setTextSize(letra);
							Titulo5.setTextColor(getResources().getColor(R.color.letra));
							
							//valor de leyenda
							TextView Text_Valor5 = new TextView(context);
							LinearLayout.LayoutParams params_Valor5 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,(float)0.1); 
							Text_Valor5.setLayoutParams(params_Valor5);
							Text_Valor5.setText(ListaBoletos.get(i).getFecha_Salida());
							Text_Valor5.setTextSize(letra);
							Text_Valor5.setTextColor(getResources().getColor(R.color.letra));
							
							LinearColumnas5.addView(Titulo5);
							LinearColumnas5.addView(Text_Valor5);

						//Pasajero	
						LinearLayout LinearColumnas6 = new LinearLayout(context);   
						LinearLayout.LayoutParams params_Linea6 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
						LinearColumnas6.setLayoutParams(params_Linea6);
						LinearColumnas6.setOrientation(LinearLayout.HORIZONTAL);
						LinearColumnas6.setPadding(20, 5, 20, 5);
							Linear_2.addView(LinearColumnas6);
							
							//linea leyenda
							TextView Titulo6 = new TextView(context);
							LinearLayout.LayoutParams params_Titulo6 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,(float)0.17); 
							Titulo6.setLayoutParams(params_Titulo6);
							Titulo6.setText("Pasajero");
							Titulo6.setTextSize(letra);
							Titulo6.setTextColor(getResources().getColor(R.color.letra));
							
							//valor de leyenda
							TextView Text_Valor6 = new TextView(context);
							LinearLayout.LayoutParams params_Valor6 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,(float)0.1); 
							Text_Valor6.setLayoutParams(params_Valor6);
							Text_Valor6.setText(ListaBoletos.get(i).getPasajero());
							Text_Valor6.setTextSize(letra);
							Text_Valor6.setTextColor(getResources().getColor(R.color.letra));
							
							LinearColumnas6.addView(Titulo6);
							LinearColumnas6.addView(Text_Valor6);
						
						//Servicio	
						LinearLayout LinearColumnas7 = new LinearLayout(context);   
						LinearLayout.LayoutParams params_Linea7 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
						LinearColumnas7.setLayoutParams(params_Linea7);
						LinearColumnas7.setOrientation(LinearLayout.HORIZONTAL);
						LinearColumnas7.setPadding(20, 5, 20, 5);
							Linear_2.addView(LinearColumnas7);
							
							//linea leyenda
							TextView Titulo7 = new TextView(context);
							LinearLayout.LayoutParams params_Titulo7 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,(float)0.17); 
							Titulo7.setLayoutParams(params_Titulo7);
							Titulo7.setText("Servicio");
							Titulo7.setTextSize(letra);
							Titulo7.setTextColor(getResources().getColor(R.color.letra));
							
							//valor de leyenda
							TextView Text_Valor7 = new TextView(context);
							LinearLayout.LayoutParams params_Valor7 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,(float)0.1); 
							Text_Valor7.setLayoutParams(params_Valor7);
							Text_Valor7.setText(ListaBoletos.get(i).getServicio());
							Text_Valor7.setTextSize(letra);
							Text_Valor7.setTextColor(getResources().getColor(R.color.letra));
							
							LinearColumnas7.addView(Titulo7);
							LinearColumnas7.addView(Text_Valor7);	
							
						//Valor
						LinearLayout LinearColumnas8 = new LinearLayout(context);   
						LinearLayout.LayoutParams params_Linea8 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
						LinearColumnas8.setLayoutParams(params_Linea8);
						LinearColumnas8.setOrientation(LinearLayout.HORIZONTAL);
						LinearColumnas8.setPadding(20, 5, 20, 5);
							Linear_2.addView(LinearColumnas8);
							
							//linea leyenda
							TextView Titulo8 = new TextView(context);
							LinearLayout.LayoutParams params_Titulo8 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,(float)0.17); 
							Titulo8.setLayoutParams(params_Titulo8);
							Titulo8.setText("Valor");
							Titulo8.setTextSize(letra);
							Titulo8.setTextColor(getResources().getColor(R.color.letra));
							
							//valor de leyenda
							TextView Text_Valor8 = new TextView(context);
							LinearLayout.LayoutParams params_Valor8 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,(float)0.1); 
							Text_Valor8.setLayoutParams(params_Valor8);
							// Ticket amount shown with the same "S/. " prefix as the header total.
							Text_Valor8.setText("S/. "+ListaBoletos.get(i).getValor());
							Text_Valor8.setTextSize(letra);
							Text_Valor8.setTextColor(getResources().getColor(R.color.letra));
							
							LinearColumnas8.addView(Titulo8);
							LinearColumnas8.addView(Text_Valor8);
							
						//Hora de Salida
						LinearLayout LinearColumnas9 = new LinearLayout(context);   
						LinearLayout.LayoutParams params_Linea9 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
						LinearColumnas9.setLayoutParams(params_Linea9);
						LinearColumnas9.setOrientation(LinearLayout.HORIZONTAL);
						LinearColumnas9.setPadding(20, 5, 20, 5);
							Linear_2.addView(LinearColumnas9);
							
							//linea leyenda
							TextView Titulo9 = new TextView(context);
							LinearLayout.LayoutParams params_Titulo9 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,(float)0.17); 
							Titulo9.setLayoutParams(params_Titulo9);
							Titulo9.setText("Hora de salida");
							Titulo9.setTextSize(letra);
							Titulo9.setTextColor(getResources().getColor(R.color.letra));
							
							//valor de leyenda
							TextView Text_Valor9 = new TextView(context);
							LinearLayout.LayoutParams params_Valor9 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,(float)0.1); 
							Text_Valor9.setLayoutParams(params_Valor9);
							Text_Valor9.setText(ListaBoletos.get(i).getHora());
							Text_Valor9.setTextSize(letra);
							Text_Valor9.setTextColor(getResources().getColor(R.color.letra));
							
							LinearColumnas9.addView(Titulo9);
							LinearColumnas9.addView(Text_Valor9);

							
							
				/* Linea Divisoria */
				LinearLayout Linea = new LinearLayout(context);
				
				// params_Linea is reassigned for the divider; the first detail line already holds
				// the earlier object, so its layout is unaffected.
				params_Linea = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)1); 
				Linea.setLayoutParams(params_Linea);
				Linea.setOrientation(LinearLayout.VERTICAL);
				Linea.setBackgroundColor(getResources().getColor(R.color.letra));
				
				
				//Agregar Layouts al contenedor
				Linear_Principal2.addView(Linear_Principal3);
				Linear_Principal2.addView(Linea);
				
			}
			
			// One block is added per call, so callers clear ContenedorBoletos first to avoid
			// stacking repeated rows.
			ContenedorBoletos.addView(Linear_Principal2);
			
		}
		
	}
	
	/**
	 * Fetches the tickets of the purchase in idcompra and redraws the rows with the header for
	 * that purchase.
	 */
	class cargaBoletos extends AsyncTask<String, String, String> {
    	private Dialog dialogCarga;
    	private boolean estado;
    	@Override
        protected void onPreExecute() {
            super.onPreExecute();

            DialogAvisosCarga.Builder dialogCargar = new DialogAvisosCarga.Builder(context);
			
			dialogCargar.setMessage("Consultando datos").setTitle("Cruz del Sur");
			
			dialogCarga = dialogCargar.create();
			dialogCarga.show();
			dialogCarga.setCancelable(false);
        }

        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The selected purchase id is the only request parameter.
            params.add(new BasicNameValuePair("id", idcompra));
            
    		JSONParser jsonParser = new JSONParser();
            try{
                String url = URL + "detallevoucher";
                jsonParser.makeHttpRequest(url, "POST", params);
    			
    			JSONObject response = jsonParser.getJSONObjectConsulta();
    			// When estado is false, or missing so that an exception leaves it false,
    			// ListaBoletos is left as it was and the rows of the previously shown purchase are
    			// drawn again.
    			estado = response.getBoolean("estado");
    			if(estado){
    				// The list is replaced before parsing, so a failing element leaves only the
    				// tickets parsed up to that point.
    				ListaBoletos = new ArrayList<BoletoBean>();
    				ListaBoletos.clear();
    				
    				JSONArray jsonMainNode = response.getJSONArray("historial");
    				for(int i=0;i<jsonMainNode.length();i++){
        				JSONObject json = jsonMainNode.getJSONObject(i);
    	                BoletoBean boleto = new BoletoBean();
        				boleto.setNumero(json.getString("codReserva").trim());
        				boleto.setTipoDocumento(json.getString("tdocumento").trim());
        				boleto.setNumeroDocumento(json.getString("documento").trim());
        				boleto.setRuta(json.getString("desc_ruta").trim());
        				boleto.setAgencia_Salida(json.getString("agencia_embarque").trim());
        				boleto.setFecha_Salida(json.getString("fechEmb").trim());
        				boleto.setPasajero(json.getString("nombres").trim()+" "+json.getString("apePat").trim()+" "+json.getString("apeMat").trim());
        				boleto.setServicio(json.getString("desc_tipo_serv").trim());
        				boleto.setValor(json.getString("monto").trim());
        				boleto.setUsuario(json.getString("dsc_email_usuario").trim());
        				boleto.setHora(json.getString("horEmb").trim());
        				boleto.setMedioPago(json.getString("tipTar").trim());
        				boleto.setNomUser(json.getString("nomUser").trim()+" "+json.getString("apeUser").trim());
        				
        				ListaBoletos.add(boleto);
    				}
    			}                
            }catch(JSONException e){
                e.printStackTrace();
            }
    		return null;
    	}
        
		protected void onPostExecute(String file_url) {
        	dialogCarga.dismiss();
        	// Runs on the main thread after the request, whatever its outcome, so the rows always
        	// reflect the current ListaBoletos.
        	ContenedorBoletos.removeAllViews();
			generarBoletos();
        }
    }
	
	@Override
	protected void onResume(){
		// Removing before posting keeps a single timer chain; onRestart's post is dropped here
		// because onResume always follows onRestart.
		mHandlerTiempo.removeCallbacks(tiempo);
		mHandlerTiempo.postDelayed(tiempo,10000);
		//region Datos Analytics
				logApp.iniciar(context,"","","HistorialComprasActivity");
		//endregion
		
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Cancels the timer so no checks or timeout navigation happen while the screen is not in
		// front.
		mHandlerTiempo.removeCallbacks(tiempo);
		
		//region Datos Analytics
		logApp.finalizar();
		//endregion
		super.onPause();
	}
	
	@Override
	protected void onRestart() {
		// Reloads the stored seats and refreshes the counter, since seats may have changed on
		// other screens.
		super.onRestart();
		
		//Cantidad de pasajes en TextView
        DatabaseHelper db = new DatabaseHelper(context);
        ListaPasaje = db.getAllPasaje();
        db.close();
        
        mHandlerTiempo.postDelayed(tiempo,10000);
        
        // Built without the counter view; only its count is read here to update cantPasajes.
        CarritoBean carrito = new CarritoBean(context);
        TextView cantidad = (TextView) findViewById(R.id.cantPasajes);
    	cantidad.setText(carrito.getCantidad()+"");
	}
	
	@Override
	protected void onStop(){
		super.onStop();
	}
	
	@Override
	protected void onDestroy(){
		// Removes any pending tick so the runnable never runs against a destroyed activity.
		mHandlerTiempo.removeCallbacks(tiempo);
		super.onDestroy();
	}
}
