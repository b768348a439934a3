/*
 * Runs the payment step in a WebView. onCreate reads the purchase extras from the launching
 * Intent, shows how many pasaje rows are stored, picks summary text sizes for the screen, and then
 * either posts a form body or loads a URL, depending on tipoTar. A custom WebViewClient limits
 * which hosts may load. On result pages from the app's own hosts, it reads the last path segment
 * to decide whether to delete the stored pasaje rows. The other public methods leave this screen
 * for other screens, forwarding Fecha, CodOrigen and AgeOrigen. Back always returns to the payment
 * method screen.
 */
package com.welmero.tcs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.model.CarritoBean;
import com.welmero.tcs.model.ItinerarioBean;
import com.welmero.tcs.model.LogBean;
import com.welmero.tcs.model.PasajeBean;
import com.welmero.tcs.model.SessionBean;
import com.welmero.tcs.peticiones.ConsultaDatos;

import java.util.List;

import org.apache.http.util.EncodingUtils;

public class WebActivity extends Activity{

	/**
	 * Set to this activity in onCreate and used for every DatabaseHelper and Intent built here,
	 * including those in the callbacks and click handlers.
	 */
	Context context =  null;
	 private String eTicket;
	 private String tipoTar;
	 private String CodOrigen;
	 private String Fecha;
	 private String AgeOrigen;
	 private String urlVisaPortal;
	 /**
	  * Only the visa branch uses this value, sending it as the value of respuestaVisa.
	  */
	 private String tramaRespuesta;
	 /**
	  * Text sizes chosen from the screen size class in onCreate and later handed to
	  * CarritoBean.Resumen by resumenAsientos.
	  */
	 private int TamTitulo;
	 private int TamSubtitulo;
	 private SessionBean session;
	 private ProgressBar progressBar;
	 private LogBean logApp = new LogBean();
	 /**
	  * Base URLs can be overridden through JVM system properties, with a built-in default
	  * otherwise. Page names are appended without adding a slash, so an override must end in one.
	  */
	 private static final String WEB = System.getProperty("tcs.web.url", "https://m.busline.example/ws/");
	 private static final String PUNTO_WEB = System.getProperty("tcs.puntoweb.url", "https://www.punto-web.com/gateway/");
	 
	 protected void onCreate(Bundle savedInstanceState) {
		 	super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_web);
	        
	        context = this;
	        
	        ConsultaDatos leer =  new ConsultaDatos(context);
	        leer.enviarLogs();
	        
	        // getExtras returns null when the Intent carries no extras, so this screen must be
	        // started with them; tipoTar in particular is compared below and must be present.
	        Bundle parametros = this.getIntent().getExtras();
	        Fecha = parametros.getString("Fecha");
	        eTicket = parametros.getString("eTicket");
	        tipoTar = parametros.getString("tipoTar");
	        CodOrigen   = parametros.getString("CodOrigen");
	        AgeOrigen   = parametros.getString("AgeOrigen");
	        tramaRespuesta   = parametros.getString("tramaRespuesta");
        
	        // The helper is closed right after these reads; later code opens a fresh helper each
	        // time it needs the database.
	        DatabaseHelper dbcar = new DatabaseHelper(context);
			List<PasajeBean> pasaje = dbcar.getAllPasaje();

			// The usuario session is read once here and kept for the Back handler, which sends its
			// code onward.
			session = dbcar.getSessionTipo("usuario");
			
			dbcar.close();
			// The count is taken before the pasaje rows are deleted at the end of onCreate, so the
			// counter shows the number from before that deletion.
			int cantidad = pasaje.size();
	        ((TextView)findViewById(R.id.cantPasajes)).setText(cantidad+"");
	        
	        // Masks the size bits out of screenLayout. Large and xlarge give 28/20 for
	        // title/subtitle, normal gives 18/15, and small or any other class gives 15/12.
	        int screenSize = getResources().getConfiguration().screenLayout &        
				      Configuration.SCREENLAYOUT_SIZE_MASK;
	        
	        if(screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE){
	        	TamTitulo = 28;
	        	TamSubtitulo = 20;
		    }
		    else if( (getResources().getConfiguration().screenLayout &          
				   Configuration.SCREENLAYOUT_SIZE_MASK) ==        
				   Configuration.SCREENLAYOUT_SIZE_XLARGE ){
		    	TamTitulo = 28;
		    	TamSubtitulo = 20;
		    }
		    else if( (getResources().getConfiguration().screenLayout &          
				   Configuration.SCREENLAYOUT_SIZE_MASK) ==        
				   Configuration.SCREENLAYOUT_SIZE_NORMAL ){
		    	TamTitulo = 18;
		    	TamSubtitulo = 15;
		    }  
		    else if( (getResources().getConfiguration().screenLayout &          
				   Configuration.SCREENLAYOUT_SIZE_MASK) ==        
				   Configuration.SCREENLAYOUT_SIZE_SMALL ){  
		    	TamTitulo = 15;
		    	TamSubtitulo = 12;
     		}
		    else{
		    	TamTitulo = 15;
		    	TamSubtitulo = 12;
		    }
	        
		    WebView webView = (WebView) findViewById(R.id.webView);
		    
		    webView.getSettings().setJavaScriptEnabled(true);
	        webView.getSettings().setBuiltInZoomControls(true);
	        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
	        
	        progressBar = (ProgressBar) findViewById(R.id.progressbar);
	        
	        webView.setWebViewClient(new WebViewClient(){
	        	
	        	// Any load error is shown as a dialog with the WebView's description and a single
	        	// Aceptar button that only dismisses it; the page is not retried.
	        	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	        	    final AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this);
	        	    builder.setMessage(description)
	        	        .setPositiveButton("Aceptar",null)
	        	        .setTitle("onReceivedError");
	        	    builder.show();
	        	 
	        	}
	        	
	        	// Always returns true, so the WebView never follows a link on its own. Only URLs
	        	// whose host exactly equals one of the hosts tested below are loaded explicitly,
	        	// and links to any other host are dropped without a message. Each test names a
	        	// different host, so at most one branch runs per URL.
	        	@Override
	        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        		
	        		Log.i("url 1", url);
	        		if(Uri.parse(url).getHost() == null){
	        			return true;
	        		}
	        		Log.i("url 2", Uri.parse(url).getHost());
	        		
	        		// Uri.getHost() can return null for URLs without a host; such URLs are
	        		// swallowed above, before equals() is called on its result.
	        		if(Uri.parse(url).getHost().equals("www.punto-web.com")){
	        			view.loadUrl(url);
	        		}
	        		
	        		if(Uri.parse(url).getHost().equals("www.pasarela.expressnet.com.pe")){
	        			view.loadUrl(url);
	        		}
	        		
	        		if(Uri.parse(url).getHost().equals("www.multimerchantvisanet.com")){
	        			view.loadUrl(url);
	        		}
	        		
	        		if(Uri.parse(url).getHost().equals("gateway.safetypay.com")){
	        			view.loadUrl(url);
	        		}
	        		
	        		if(Uri.parse(url).getHost().equals("pre.2b.pagoefectivo.pe")){
	        			Log.d("Entra",url);
	        			view.loadUrl(url);
	        		}
	        		
	        		if(Uri.parse(url).getHost().equals("m.busline.example")){
	        			view.loadUrl(url);
	        		}
	        		
	        		 if(Uri.parse(url).getHost().equals("www.busline.example")){
	        			 
	        			// the last path segment carries the payment result
	        			String[] sp = url.split("/");
	 	        		Log.i("estado",sp[sp.length-1]);
	 	        		
	 	        		view.loadUrl(url);
	 	        		
	 	        		if((sp[sp.length-1].compareTo("errormobile")==0)||(sp[sp.length-1].compareTo("error")==0)){
	 	        			Log.e("Estado de Pago","error ");
	 	        		}else{
	 	        			DatabaseHelper dbhelper = new DatabaseHelper(context);
	 	        			dbhelper.deleteAllPasajes();
	 	        			dbhelper.close();
		        		}

	        		}
	        		
	        		// Handled the same way as the previous host: a last segment of error or
	        		// errormobile only logs, and anything else deletes all pasaje rows.
	        		if(Uri.parse(url).getHost().equals("ticketnet.busline.example")){
	        			
	        			String[] sp = url.split("/");
	 	        		Log.i("estado",sp[sp.length-1]);
	 	        		
	 	        		view.loadUrl(url);
	 	        		
	 	        		if((sp[sp.length-1].compareTo("errormobile")==0)||(sp[sp.length-1].compareTo("error")==0)){
	 	        			Log.e("Estado de Pago","error ");
	 	        		}else{
	 	        			DatabaseHelper dbhelper = new DatabaseHelper(context);
	 	        			dbhelper.deleteAllPasajes();
	 	        			dbhelper.close();
		        		}
	        			
	        		}
	        		
	        		return true;
	        	}

	        });

	        webView.setWebChromeClient(new WebChromeClient(){
	        	@Override
	        	public void onProgressChanged(WebView view, int newProgress) {

	        	   // The bar is reset to 0 and then incremented by newProgress, so it ends up
	        	   // showing exactly newProgress; for example, 40 shows 40. It is hidden once
	        	   // loading reaches 100.
	        	   progressBar.setProgress(0);
	        	   progressBar.setVisibility(View.VISIBLE);
	        	    WebActivity.this.setProgress(newProgress* 1000);
	        	    progressBar.incrementProgressBy(newProgress);

	        	    if(newProgress == 100)
	        	    progressBar.setVisibility(View.GONE);
	        	}

	        	});
	        
	        // Log.d and compareTo both need a non-null tipoTar, so a missing extra throws here.
	        Log.d("tipoTar 2",tipoTar);
	        
	        // Exact, case-sensitive matches pick one load. visa posts respuestaVisa=tramaRespuesta
	        // to the WEB service. master, american and dinners post eTicket to PUNTO_WEB pages.
	        // safety and safetyefectivo open eTicket as a URL, and pagoefectivo posts eTicket to
	        // the WEB service. Any other value starts no load.
	        if(tipoTar.compareTo("visa")==0){
	        	String data = "respuestaVisa="+tramaRespuesta;
	        	Log.d("Web View Visa","respuestaVisa");
	        	webView.postUrl(WEB + "visamovilrequest", EncodingUtils.getBytes(data,"BASE64"));
				
				DatabaseHelper dbhelper = new DatabaseHelper(context);
    			dbhelper.deleteAllPasajes();
    			dbhelper.close();
			}
	        
	        if(tipoTar.compareTo("master")==0){
	        	webView.postUrl(PUNTO_WEB + "PagoWebHd.asp", EncodingUtils.getBytes(eTicket,"BASE64"));
	        }
	        
	        if(tipoTar.compareTo("american")==0){
	        	webView.postUrl(PUNTO_WEB + "PagoWebAM.asp", EncodingUtils.getBytes(eTicket,"BASE64"));
	        }
	        
	        if(tipoTar.compareTo("safety")==0){
	        	webView.loadUrl(eTicket);
	        }
	        
	        if(tipoTar.compareTo("safetyefectivo")==0){
	        	webView.loadUrl(eTicket);
	        }
	        
	        if(tipoTar.compareTo("dinners")==0){
	        	webView.postUrl(PUNTO_WEB + "PagoWebDn.asp", EncodingUtils.getBytes(eTicket,"BASE64"));
	        }
	        
	        if(tipoTar.compareTo("pagoefectivo")==0){
	        	webView.postUrl(WEB + "prevoucherpefectivo", EncodingUtils.getBytes(eTicket,"BASE64"));
	        }
	        
	        // Runs for every tipoTar. postUrl and loadUrl only start loading, so this deletion
	        // happens before any result page reaches shouldOverrideUrlLoading.
	        DatabaseHelper dbhelper = new DatabaseHelper(context);
			dbhelper.deleteAllPasajes();
			dbhelper.close();
	 }
	 
	 /**
	  * iniciar is called before super.onResume and is paired with finalizar in onPause, so each
	  * visible period of this screen is bracketed by one call of each.
	  */
	 @Override
	    protected void onResume() {
	        logApp.iniciar(context,"","", "WebActivity");
	        super.onResume();
	    }
	 
   	@Override
    protected void onPause() {
    	super.onPause();
		logApp.finalizar();
    	super.onPause();	
    }
   	
	/**
	 * Sends CodOrigen as both CodLocalidad and CodOrigen, then finishes so Back cannot return to
	 * the payment page. The View parameter is unused; it only lets the method act as a click
	 * handler.
	 */
	public void AgenciasActivity(View view){
    	
		Intent intent = null;

		intent = new Intent(context, DetalleAgenciaActivity.class);
    	intent.putExtra("CodLocalidad", CodOrigen);
    	intent.putExtra("CodOrigen", CodOrigen);
    	intent.putExtra("AgeOrigen", AgeOrigen);
    	intent.putExtra("Fecha", Fecha);
    	
		startActivity(intent);
		
	    	finish();
    }
    
    /**
     * Same forwarding pattern as AgenciasActivity, toward LoginFrecuenteActivity, finishing this
     * screen afterwards.
     */
    public void pasajeroFrecuente(View view){
    	Intent intent = new Intent(context,LoginFrecuenteActivity.class);
		intent.putExtra("Fecha", Fecha);
	    intent.putExtra("CodOrigen", CodOrigen);
    	intent.putExtra("AgeOrigen", AgeOrigen);
		
    	startActivity(intent);
    	
    	finish();
    }
    
    /**
     * Passes NextActivity as Historico, so InicioSesion receives the history screen as its next
     * destination along with the usual extras.
     */
    public void HistorialCompras(View view){
    	Intent intent = new Intent(context, InicioSesion.class);
		intent.putExtra("Fecha", Fecha);
    	intent.putExtra("NextActivity", "Historico");
    	intent.putExtra("CodOrigen", CodOrigen);
    	intent.putExtra("AgeOrigen", AgeOrigen);
    	
		startActivity(intent);
		
    	finish();
    }
    
    /**
     * Reads the stored itineraries only to count them. With at least one it opens the results
     * screen with the usual extras; with none it opens BusquedaActivity without extras.
     */
    public void buscarItinerarios(View view){
    	
		DatabaseHelper dbcar = new DatabaseHelper(context);
		List<ItinerarioBean> itinerarios = dbcar.getAllItinerarios();
		
		dbcar.close();
		int cantidad = itinerarios.size();
		
		if(cantidad>0){
	    	Intent intent = new Intent(context, ItinerariosResultadoActivity.class);
	    	intent.putExtra("Fecha", Fecha);
	    	intent.putExtra("CodOrigen", CodOrigen);
	    	intent.putExtra("AgeOrigen", AgeOrigen);
			startActivity(intent);
			finish();
		}else{
			startActivity(new Intent(context,BusquedaActivity.class));
			finish();
		}
    }
    
    /**
     * Builds a CarritoBean around the on-screen counter. If its count is positive it shows the
     * summary with the screen-based text sizes; if it is zero it shows a short toast instead.
     */
    public void resumenAsientos(View view){

		TextView cantPasajes = (TextView)findViewById(R.id.cantPasajes);
		
		CarritoBean carrito = new CarritoBean(context,cantPasajes);
		
		if(carrito.getCantidad()>0){
			carrito.Resumen(TamTitulo, TamSubtitulo);		
		}else{
			Toast toast1 =Toast.makeText(context,
					"No tiene ningún asiento en compra", Toast.LENGTH_SHORT);
			toast1.show();
		}
	}
    
	/**
	 * Intercepts Back: rather than stepping back in the WebView history, it opens
	 * MetodoPagoActivity with the session code as both usuario and email and finishes this screen.
	 * Returning true marks the key as handled; other keys keep the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			Intent intent = new Intent(context, MetodoPagoActivity.class);
			intent.putExtra("usuario", session.getCodigo());
			intent.putExtra("Fecha", Fecha);
			intent.putExtra("email", session.getCodigo());
	    	intent.putExtra("CodOrigen", CodOrigen);
	    	intent.putExtra("AgeOrigen", AgeOrigen);
			
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	 
 }
