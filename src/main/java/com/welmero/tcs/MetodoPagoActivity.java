/*
 * Runs the payment-method step of a seat purchase. It reloads the chosen itineraries and pasajes
 * from the local database, shows their count and total, and lets the user pick a payment button,
 * apply a promo or onboard discount code, and submit. Submitting starts a chain of AsyncTasks:
 * BloqueoPrevio checks seat availability, then GuardarCarrito saves the cart on the server and
 * returns a CompraBean. A Visa purchase then opens the ZenroRen authorization screen, and its
 * result arrives in onActivityResult; any other method goes straight to WebActivity. A Handler
 * re-runs the tiempo Runnable every 10 seconds, and verificarTiempoSession warns at set elapsed
 * minutes and, from 19 minutes on, releases or clears the seats unless redireccionar is false.
 * ListaPasaje, suma, tipoTar, codigoPromo and numeroOrden are shared by the click handlers and the
 * tasks, and ListaPasaje is re-read from the database before most actions.
 */
package com.welmero.tcs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welmero.tcs.dialog.DialogAvisos;
import com.welmero.tcs.dialog.DialogAvisosCarga;
import com.welmero.tcs.dialog.DialogDecision;
import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.listas.DialogTerminos;
import com.welmero.tcs.model.CarritoBean;
import com.welmero.tcs.model.CompraBean;
import com.welmero.tcs.model.ItinerarioBean;
import com.welmero.tcs.model.LogBean;
import com.welmero.tcs.model.PasajeBean;
import com.welmero.tcs.model.RptVerificarPromoBeam;
import com.welmero.tcs.model.SessionBean;
import com.welmero.tcs.peticiones.ConsultaDatos;
import com.welmero.tcs.util.JSONParser;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.visanet.com.pe.visanetlib.ZenroRen;
import lib.visanet.com.pe.visanetlib.presentation.custom.ZenroRenViewAuthorizationCustom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MetodoPagoActivity extends Activity {


    private Context context;
    /**
     * While false, the timer's expiry branch is skipped. abrirDialogoVisa clears it before the
     * Visa screen opens, and onActivityResult sets it back for a denied or cancelled
     * authorization.
     */
    private boolean redireccionar = true;

    private TextView TVMensajeCodigoPromo;
    private TextView TVMensajeVentaBordo;
    private EditText txtCodigoPromo;
    private EditText txtCodigoDescVentaBordo;
    /**
     * cant is the pasaje count at creation. TamTitulo and TamSubtitulo are text sizes chosen in
     * onCreate from the screen size class and later passed to CarritoBean.Resumen.
     */
    private int cant, TamTitulo, TamSubtitulo;
    /**
     * tipo is "promo" or "descuento" and tells VerificarCodigoPromo which kind of code is checked.
     * Fecha comes from the launching Intent and is forwarded to every next activity.
     */
    private String tipo = "", Fecha, eeTicket, resp_visa;
    /**
     * Running total shown on screen. It is computed in onCreate, recomputed when a discount is
     * accepted, and repainted by the timer on every tick.
     */
    private double suma;
    JSONParser jsonParser = new JSONParser();
    /**
     * Pasaje array built by ProcesarPago. BloqueoPrevio hands this same field on to GuardarCarrito
     * after the availability check passes.
     */
    JSONArray jsonArray;
    /**
     * tipoTar holds the chosen payment code and stays empty until a payment button is tapped.
     * codigoPromo is set only when the server accepts a code, and it is sent with the cart.
     */
    private String tipoTar = "", codigoPromo = "", codigoDescVentaBordo = "";



    /**
     * Loaded in onCreate. Its first element supplies the route origin and the boarding agency
     * passed to the following activities.
     */
    private List<ItinerarioBean> Itinerarios;
    protected CompraBean compraEliminar;
    protected Dialog dialogCompra;
    private String email;
    private static final String TAG = "ZENROREN";
    private static int REQUEST_CODE_PAYMENT = 1;
    private DialogTerminos dialog;
    /**
     * Order number of the saved cart. It is sent to the gateway as purchaseNumber and shown in the
     * result dialog.
     */
    private String numeroOrden = "";
    /**
     * Amount text for the result dialog, built as the cart total followed by ".00".
     */
    private String imp_autorizado;

    private LogBean logApp = new LogBean();

    private List<PasajeBean> ListaPasaje = null;
    /**
     * Main-thread handler that schedules the tiempo Runnable. Each exit to another screen removes
     * its callbacks so the timer stops firing for this screen.
     */
    private Handler mHandlerTiempo = new Handler();

    /**
     * Reads the Intent extras "Fecha" and "email", so the launching activity must supply extras.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metodo_pago);

        setTheme(android.R.style.Theme_Dialog);
        context = this;

        DatabaseHelper db;
        db = new DatabaseHelper(context);
        Itinerarios = db.getAllItinerarios();
        ListaPasaje = db.getAllPasaje();
        db.close();
        // With no itineraries the purchase cannot go on, so the user is sent back to the search.
        // With itineraries but no pasajes, the user returns to the result list for the stored
        // itinerary's date, origin (first three characters of the route code) and boarding agency.
        if(Itinerarios.size()<1){
            Intent intent = new Intent(context, BusquedaActivity.class);
            mHandlerTiempo.removeCallbacks(tiempo);
            startActivity(intent);
            finish();
        }else{
            if(ListaPasaje.size()<1){
                mHandlerTiempo.removeCallbacks(tiempo);
                Intent intent = new Intent(context, ItinerariosResultadoActivity.class);
                ItinerarioBean itinerario = db.getItinerario();
                if(itinerario!= null){
                    intent.putExtra("Fecha", itinerario.getDscFechaEmbarque());
                    intent.putExtra("CodOrigen", itinerario.getCodRuta().substring(0, 3));
                    intent.putExtra("AgeOrigen", itinerario.getCODAGE_AGEEMB_SELEC());
                }
                startActivity(intent);
                finish();
            }else{
                CarritoBean carrito = new CarritoBean(context);
                TextView txtCantAsientos = (TextView) findViewById(R.id.cantPasajes);
                txtCantAsientos.setText(""+carrito.getCantidad());
            }
        }

        // Starts this screen's activity log and sends any pending logs. Both still run when a
        // branch above has already called finish, because finish does not end this method.
        logApp.iniciar(context,"","","MetodoPagoActivity");
        ConsultaDatos consultaDatos = new ConsultaDatos(context);
        consultaDatos.enviarLogs();


        Bundle bundle = getIntent().getExtras();
        Fecha = bundle.getString( "Fecha" );
        email = bundle.getString( "email" );


        Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Masks out the screen size class, using Configuration's values 1 small, 2 normal, 3 large
        // and 4 xlarge. Large and xlarge get text sizes 28/20, normal gets 18/15, and small or
        // undefined get 15/12.
        int Size = (this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        if ((Size == 3)) {
            TamTitulo = 28;
            TamSubtitulo = 20;
        } else if ((Size == 4)) {
            TamTitulo = 28;
            TamSubtitulo = 20;
        } else if ((Size == 2)) {
            TamTitulo = 18;
            TamSubtitulo = 15;
            // On a normal screen less than 500 pixels high, the logo block is removed and the
            // padding reduced so the form fits.
            if(display.getHeight()<500){
                LinearLayout cuerpoForm = (LinearLayout) findViewById(R.id.CuerpoForm);
                cuerpoForm.removeView((LinearLayout) findViewById(R.id.LayoutLogo));
                LinearLayout layout = (LinearLayout) findViewById(R.id.LineaY);
                layout.setPadding(20,5,20,5);
            }
        } else if ((Size == 1)) {
            TamTitulo = 15;
            TamSubtitulo = 12;
        } else {
            TamTitulo = 15;
            TamSubtitulo = 12;
        }

        db = new DatabaseHelper(context);
        ListaPasaje = db.getAllPasaje();
        db.close();

        suma = 0.0;
        cant = ListaPasaje.size();
        for(int i = 0;i< ListaPasaje.size();i++){
            // Adds each pasaje's importe value, parsed as a whole number, into suma.
            suma = suma + Integer.parseInt(ListaPasaje.get(i).getImporteVal());
        }

        TextView cantPasajes = (TextView) findViewById(R.id.cantPasajes);
        cantPasajes.setText(""+cant);

        TextView montoTotal = (TextView) findViewById(R.id.Monto);
        // Appends "0*" to the double's text, so a total of 45.0 shows as "TOTAL S/. 45.00*".
        montoTotal.setText("TOTAL S/. " + suma + "0*");

        txtCodigoPromo = (EditText) findViewById(R.id.txtCodigoPromo);
        TVMensajeCodigoPromo = (TextView) findViewById(R.id.TVMensajeCodigoPromo);
        txtCodigoDescVentaBordo = (EditText) findViewById(R.id.txtVentaBordo);
        TVMensajeVentaBordo = (TextView) findViewById(R.id.TVMensajeDescuentoVentaBordo);
        TVMensajeVentaBordo.setText("Introduzca un codigo de descuento");

        /****************Recorro y asigno funccion a botones**************/
        LinearLayout fila1 = (LinearLayout) findViewById(R.id.barraMetodoPago1);
        // Both payment rows get the same listener setup. Every child of these layouts is cast to
        // ImageButton, so each must be one.
        iniciarBotones(fila1);
        LinearLayout fila2 = (LinearLayout) findViewById(R.id.barraMetodoPago2);
        // After both rows are wired, the first timer tick is posted 10 seconds out. onResume runs
        // right after onCreate, removes this post and schedules it again, so only one tick is
        // pending.
        iniciarBotones(fila2);
        /****************Iniciar tiempo transcurrido**********************/
        mHandlerTiempo.postDelayed(tiempo,10000);
    }


    /***************************Funcion de los botones************************/
    private void iniciarBotones( final LinearLayout fila){
        // Attaches one click listener to each child of the row. On a click, the listener compares
        // the view id with the seven known payment buttons. The matching button sets tipoTar and
        // shows its selected image, and every other button gets its normal image back, so at most
        // one looks selected. Example: tapping btnAmex sets tipoTar to "american" and resets the
        // other six. An unknown id resets all seven and leaves tipoTar unchanged.
        int rows = fila.getChildCount();
        Log.i("rows", "childCount= " + rows);
        for (int i=0; i<rows; i++){
            Log.i("For","i"+i);
            ImageButton BotonImagen = (ImageButton)fila.getChildAt(i);
            Log.i("BotonImagen","Id Boton" +BotonImagen.getId());
            BotonImagen.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v){
                    int id = v.getId();
                    final ImageButton BotonSelect = (ImageButton) findViewById(id);
                    if(id==R.id.btnVisa){
                        tipoTar = "visa";
                        BotonSelect.setImageDrawable(context.getResources().getDrawable(R.mipmap.visa_boton_select));
                    }else{
                        ImageButton BotonUnselected = (ImageButton) findViewById(R.id.btnVisa);
                        BotonUnselected.setImageDrawable(context.getResources().getDrawable(R.mipmap.visa_boton));
                    }
                    if(id==R.id.btnMastercard){
                        tipoTar = "master";
                        BotonSelect.setImageDrawable(context.getResources().getDrawable(R.mipmap.mastercard_boton_select));
                    }else{
                        ImageButton BotonUnselected = (ImageButton) findViewById(R.id.btnMastercard);
                        BotonUnselected.setImageDrawable(context.getResources().getDrawable(R.mipmap.master_boton));
                    }
                    if(id==R.id.btnAmex){
                        tipoTar = "american";
                        BotonSelect.setImageDrawable(context.getResources().getDrawable(R.mipmap.amex_boton_select));
                    }else{
                        ImageButton BotonUnselected = (ImageButton) findViewById(R.id.btnAmex);
                        BotonUnselected.setImageDrawable(context.getResources().getDrawable(R.mipmap.amex_boton));
                    }
                    if(id==R.id.btnSafety){
                        tipoTar = "safety";
                        BotonSelect.setImageDrawable(context.getResources().getDrawable(R.mipmap.safety_boton_select));
                    }else{
                        ImageButton BotonUnselected = (ImageButton) findViewById(R.id.btnSafety);
                        BotonUnselected.setImageDrawable(context.getResources().getDrawable(R.mipmap.safety_boton));
                    }
                    if(id==R.id.btnDiners){
                        tipoTar = "dinners";
                        BotonSelect.setImageDrawable(context.getResources().getDrawable(R.mipmap.diners_boton_select));
                    }else{
                        ImageButton BotonUnselected = (ImageButton) findViewById(R.id.btnDiners);
                        BotonUnselected.setImageDrawable(context.getResources().getDrawable(R.mipmap.diners_boton));
                    }
                    if(id==R.id.btnSafetyEfectivo){
                        tipoTar = "safetyefectivo";
                        BotonSelect.setImageDrawable(context.getResources().getDrawable(R.mipmap.efectivo_boton_select));
                    }else{
                        ImageButton BotonUnselected = (ImageButton) findViewById(R.id.btnSafetyEfectivo);
                        BotonUnselected.setImageDrawable(context.getResources().getDrawable(R.mipmap.efectivo_boton));
                    }
                    if(id==R.id.btnPagoEfectivo){
                        tipoTar = "pagoefectivo";
                        BotonSelect.setImageDrawable(context.getResources().getDrawable(R.mipmap.pagoefectivo_boton_select));
                    }else{
                        ImageButton BotonUnselected = (ImageButton) findViewById(R.id.btnPagoEfectivo);
                        BotonUnselected.setImageDrawable(context.getResources().getDrawable(R.mipmap.pagoefectivo_boton));
                    }

                }
            });
        }

    }

    protected void abrirDialogoVisa(CompraBean compraBean, String eeTicket, double totalVisa){
        // Turns off the timer's expiry redirect while the Visa screen is open.
        redireccionar = false;
        String horas_viaje = "", telefono = "", dias_registro = "", dias_primera = "", dias_ultima = "", cantidad_compras = "", redes_sociales = "";
        ConsultaDatos datos = new ConsultaDatos(context);
        DatabaseHelper db = new DatabaseHelper(context);
        SessionBean session = db.getSessionTipo("usuario");
        db.close();

        // The amount comes from compraBean.getMontoTotal. It is suffixed for display and parsed to
        // a double for the gateway: "45" gives "45.00" and 45.0.
        imp_autorizado = compraBean.getMontoTotal()+".00";
        double total = Double.parseDouble(compraBean.getMontoTotal());



        numeroOrden = compraBean.getNum_pedido();
        // Asks the server for profile data using the session code and the pasajes as JSON. The
        // fields are read in order, so a failed call or a missing key leaves that field and every
        // later one as an empty string.
        JSONObject datosObject = datos.verificarDatosUsuario(session.getCodigo(),new Gson().toJson(ListaPasaje).toString());
        try{
            telefono = datosObject.getString("telefono");
            horas_viaje = datosObject.getString("horas_viaje");
            dias_registro = datosObject.getString("dias_registro");
            dias_primera = datosObject.getString("dias_primera");
            dias_ultima = datosObject.getString("dias_ultima");
            cantidad_compras = datosObject.getString("cantidad_compras");
            redes_sociales = datosObject.getString("redes_sociales");
        }catch (Throwable e){

        }

        // Parameters passed to ZenroRen.authorization. The purchase number is the order number from
        // GuardarCarrito, and the amount is the order total as a double.
        Map<String,Object> parameters = new HashMap<String,Object>();
        parameters.put("channel", ZenroRen.Channel.MOBILE);
        parameters.put("countable", true);
        parameters.put("username","usuario@comercio.example");
        parameters.put("password","ZENROREN_PASSWORD");
        parameters.put("merchant", "ZENROREN_MERCHANT_ID");
        parameters.put("purchaseNumber",numeroOrden);
        parameters.put("amount",total);
        HashMap<String, Object> map = new HashMap<>();
        // The mdd map sends extra fields under numeric keys. Its values come from the session
        // code, the order number, the first pasaje and the profile data above.
        map.put("4", session.getCodigo());
        map.put("5", numeroOrden );//Número de eTicket
        map.put("6", horas_viaje);
        // Splits the first pasaje's alternate route code after its third character: "ABCXYZ" gives
        // route "ABC-XYZ", origin "ABC" and destination "XYZ".
        String ruta = ListaPasaje.get(0).getCodRutaAlt().substring(0,3)+"-"+ListaPasaje.get(0).getCodRutaAlt().substring(3);
        map.put("18", ruta);
        map.put("19", ListaPasaje.get(0).getCodRutaAlt().substring(0,3));//Codigo origen
        map.put("20", ListaPasaje.get(0).getCodRutaAlt().substring(3));//Codigo destino
        map.put("31", telefono);
        map.put("32", session.getCodigo());
        map.put("33", ListaPasaje.get(0).getTdocumento());
        map.put("34", ListaPasaje.get(0).getDocumento());
        map.put("40", String.valueOf(ListaPasaje.size()));//Cantidad de tickets
        map.put("77", dias_registro);
        map.put("86", cantidad_compras);
        map.put("87", dias_primera);
        map.put("88", dias_ultima);
        map.put("96", "Kiosco");
        map.put("100", redes_sociales);

        Log.e("MDD VISA : ",map.toString());
        parameters.put("mdd", map);
        // The gateway address can be overridden with the tcs.gateway.url system property;
        // otherwise the built-in address is used.
        parameters.put("endPointURL", System.getProperty("tcs.gateway.url", "https://apiprod.vnforapps.com/"));
        ZenroRenViewAuthorizationCustom zenrorenViewAuthorization = new ZenroRenViewAuthorizationCustom();
        zenrorenViewAuthorization.setLogoTextMerchant(false);
        zenrorenViewAuthorization.setLogoImage(R.drawable.logo_tcs_visa);
        zenrorenViewAuthorization.setButtonColorMerchant(R.color.zenroren_blue);
        zenrorenViewAuthorization.setInputCustom(true);
        try {
            // Starts the gateway's own activity, whose outcome returns through onActivityResult
            // with request code ZenroRen.ZENROREN_AUTHORIZATION. If the call throws, the exception
            // is only logged.
            ZenroRen.authorization(this, parameters, zenrorenViewAuthorization);
        } catch (Exception e) {
            Log.i("Text", "onClick: " + e.getMessage());
        }

    }

    /**
     * Handles only the gateway's request code. When data is present, it builds a result dialog: on
     * RESULT_OK the message shows the masked card and the approved amount, otherwise the denial
     * reason. The OK button continues only for an approval. Null data is treated as a cancellation
     * and turns the timer's expiry redirect back on.
     */
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        //Escuchador del resultado de la transaccion
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ZenroRen.ZENROREN_AUTHORIZATION) {
            if(data != null) {
                JSONObject jsonObject;
                String tramaRespuesta = "";
                String new_user_token_id = "";
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String msgRpta = "";
                if (resultCode == Activity.RESULT_OK) {
                    tramaRespuesta = data.getExtras().getString(ZenroRen.ZENROREN_KEY_SUCCESS);
                    try {
                        jsonObject = new JSONObject(tramaRespuesta);
                        DatabaseHelper db = new DatabaseHelper(context);
                        SessionBean session = db.getSessionTipo("usuario");
                        db.close();
                        // Starts from the stored token and replaces it with the response's
                        // SIGNATURE only when that is longer than 30 characters. A shorter value
                        // keeps the old token.
                        new_user_token_id = session.getTokenIdVisa();
                        if(jsonObject.getJSONObject("dataMap").getString("SIGNATURE") != null && jsonObject.getJSONObject("dataMap").getString("SIGNATURE").toString().length()>30) {
                            new_user_token_id = jsonObject.getJSONObject("dataMap").getString("SIGNATURE");
                        }
                        String card = jsonObject.getJSONObject("dataMap").getString("CARD");
                        builder.setTitle("Resultado");
                        builder.setCancelable(false);
                        msgRpta = String.format("Número de Orden:%s\nResultado de la Operación: %s\nNúmero de Tarjeta Enmascarado: %s\nImporte Autorizado: %s", numeroOrden, "Aprobada", card, imp_autorizado);
                    }
                    catch (Throwable e) {
                    }
                } else {
                    // The error payload may be absent. An empty string makes the JSONObject
                    // constructor throw, which is caught, so msgRpta stays empty and redireccionar
                    // is not changed.
                    tramaRespuesta = data.getExtras().getString(ZenroRen.ZENROREN_KEY_ERROR);
                    if( tramaRespuesta == null) tramaRespuesta="";
                    try {
                        jsonObject = new JSONObject(tramaRespuesta);
                        String action_description = jsonObject.getJSONObject("data").getString("ACTION_DESCRIPTION");
                        if(numeroOrden ==  null) {
                            numeroOrden = "";
                        }
                        msgRpta = String.format("Número de Orden:%s\nResultado de la Operación: %s\nMotivo de Denegación: %s\nImporte Autorizado: %s\n ", numeroOrden, "Denegada", action_description, imp_autorizado);
                        redireccionar = true;
                    } catch (Throwable e) {
                    }
                }
                // If parsing failed in either branch, the dialog shows an empty message.
                builder.setMessage(msgRpta);

                // Copies into final locals so the anonymous OK listener can use them after this
                // method has returned.
                final String dataTrama = tramaRespuesta;
                final String new_user_token_id_visa = new_user_token_id;
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saves the new token under the user's email locally and re-reads the
                        // session only to log it. It then sends the token to the server in the
                        // background and opens WebActivity with the order number, the raw gateway
                        // response and the route origin.
                        if (resultCode == Activity.RESULT_OK ) {
                            DatabaseHelper db = new DatabaseHelper(context);
                            db.updateTokenIdVisa(email, new_user_token_id_visa);
                            db.close();
                            db = new DatabaseHelper(context);
                            SessionBean session = db.getSessionTipo("usuario");
                            db.close();
                            Log.i("Session Actualizada",session.toString());
                            new actualizarTokenIdVisa().execute(new String[]{email,new_user_token_id_visa});
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.putExtra("Fecha",Fecha);
                            if(numeroOrden != "" && numeroOrden != null){
                                Log.i("numeroOrden", numeroOrden);
                                intent.putExtra("eTicket",numeroOrden);
                            }

                            if(dataTrama != "" && dataTrama != null){
                                // La trama lleva el token de la tarjeta; solo se registra su longitud
                                Log.i("dataTrama", "longitud " + dataTrama.length());
                                intent.putExtra("tramaRespuesta",dataTrama);
                            }

                            intent.putExtra("tipoTar", "visa");
                            intent.putExtra("CodOrigen", Itinerarios.get(0).getCodRuta().substring(0, 3));
                            intent.putExtra("AgeOrigen",Itinerarios.get(0).getCODAGE_AGEEMB_SELEC());
                            startActivity(intent);
                        }
                    }
                });
                builder.show();
            }else{
                Log.i(TAG, "Cancel!!!.");
                redireccionar = true;
            }
        }
    }

    /**
     * Re-checks the stored purchase each time the screen comes back: no pasajes or no itineraries
     * sends the user to the search screen. The itinerary list here is a local variable, so the
     * Itinerarios field used by other methods keeps what onCreate loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();

        DatabaseHelper db;
        db = new DatabaseHelper( context );
        List<ItinerarioBean> Itinerarios = db.getAllItinerarios();
        ListaPasaje = db.getAllPasaje();
        db.close();
        if(ListaPasaje.size()<1){
            Intent intent = new Intent(context, BusquedaActivity.class);
            mHandlerTiempo.removeCallbacks(tiempo);
            startActivity(intent);
            finish();
        }else{
            CarritoBean carrito = new CarritoBean(context);
            TextView txtCantAsientos = (TextView) findViewById(R.id.cantPasajes);
            txtCantAsientos.setText(""+carrito.getCantidad());
            if(Itinerarios.size()<1){
                Intent intent = new Intent(context, BusquedaActivity.class);
                mHandlerTiempo.removeCallbacks(tiempo);
                startActivity(intent);
                finish();
            }else{
                // Removes the pending tick before posting a new one, which keeps a single tick
                // pending even though onCreate already posted one.
                logApp.iniciar(context,"","","Metodo de Pago");
                /****************Iniciar tiempo transcurrido**********************/
                mHandlerTiempo.removeCallbacks(tiempo);
                mHandlerTiempo.postDelayed(tiempo,10000);
            }
        }

    }

    /**
     * Ends the screen's log session and stops the timer whenever the screen leaves the foreground,
     * so no time check runs in the background. onResume starts the timer again.
     */
    @Override
    protected void onPause() {
        logApp.finalizar();
        super.onPause();
        mHandlerTiempo.removeCallbacks(tiempo);
    }

    /**
     * Makes the same checks as onResume, which runs right after it, but does not restart the
     * timer.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        DatabaseHelper db;
        db = new DatabaseHelper( context );
        List<ItinerarioBean> Itinerarios = db.getAllItinerarios();
        ListaPasaje = db.getAllPasaje();
        db.close();
        if(ListaPasaje.size()<1){
            Intent intent = new Intent(context, BusquedaActivity.class);
            mHandlerTiempo.removeCallbacks(tiempo);
            startActivity(intent);
            finish();
        }else{
            CarritoBean carrito = new CarritoBean(context);
            TextView txtCantAsientos = (TextView) findViewById(R.id.cantPasajes);
            txtCantAsientos.setText(""+carrito.getCantidad());
            if(Itinerarios.size()<1){
                Intent intent = new Intent(context, BusquedaActivity.class);
                mHandlerTiempo.removeCallbacks(tiempo);
                startActivity(intent);
                finish();
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Removes any pending tick so the Runnable does not run against a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        mHandlerTiempo.removeCallbacks(tiempo);
        super.onDestroy();
    }

    /****************Proceso mandar datos a consumidor**********************/

    class BloqueoPrevio extends AsyncTask<JSONArray, String, String> {

        /**
         * First step of the payment chain. It shows a non-cancelable progress dialog and asks the
         * server in the background to hold the pasajes. On success it starts GuardarCarrito with
         * the jsonArray field; on refusal it shows the server's message in a cancelable dialog.
         */
        private Dialog dialogCarga;
        ConsultaDatos bloqueoPrevio = new ConsultaDatos(context);
        private boolean bandera = false;



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DialogAvisosCarga.Builder builder = new DialogAvisosCarga.Builder(context);
            builder.setMessage("Verificando Disponibilidad").setTitle("Transportes Andinos");
            dialogCarga = builder.create();
            dialogCarga.show();
            dialogCarga.setCancelable(false);
        }
        @Override
        protected String doInBackground(JSONArray... params) {
            bandera = bloqueoPrevio.bloqueoPrevio(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            dialogCarga.dismiss();
            if(bandera){
                new GuardarCarrito().execute(new JSONArray[]{jsonArray});
            }else{
                DialogAvisos.Builder builder = new DialogAvisos.Builder(context);
                builder.setMessage(bloqueoPrevio.getMensaje()).setTitle("Transportes Andinos");
                dialogCarga = builder.create();
                dialogCarga.show();
                dialogCarga.setCancelable(true);
            }
        }
    }

    /**
     * Checks the typed code with the server for the current tipo. If the code is accepted, it
     * applies it as a percentage discount to the pasajes in ListaPasaje, then reports the server's
     * message.
     */
    class ValidarCodigoPromo extends AsyncTask<String, String, String> {
        ConsultaDatos consultaCodigoPromo = new ConsultaDatos(context);
        private RptVerificarPromoBeam rptVerificarPromo = new RptVerificarPromoBeam();
        private Dialog dialogCarga;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DialogAvisosCarga.Builder builder = new DialogAvisosCarga.Builder(context);
            builder.setMessage("Verificando Codigo").setTitle("Transportes Andinos");
            dialogCarga = builder.create();
            dialogCarga.show();
            dialogCarga.setCancelable(false);
        }
        @Override
        protected String doInBackground(String... params) {

           rptVerificarPromo = consultaCodigoPromo.VerificarCodigoPromo(params[0], tipo);
            // Statuses "ok" and "*", in any letter case, count as accepted. Any other status
            // clears codigoPromo, so no code is sent with the cart.
            if(rptVerificarPromo.getStatus().equalsIgnoreCase("ok") || rptVerificarPromo.getStatus().equalsIgnoreCase("*")) {
               codigoPromo = params[0];
               Log.d("codigoPromo: ", codigoPromo);
               Log.d("rptaVerificarPromo: ", rptVerificarPromo.getStatus());
               Log.d("rptaVerificarPromo: ", rptVerificarPromo.getMessage());
               for (int i = 0; i < ListaPasaje.size(); i++) {
                   // Fare types "03" and "04" stay at full price. For the others, the response
                   // message is the percentage: importe "50" with message "20" gives 50 -
                   // 20/100*50 = 40.0, stored as importeVal "40.0" with descuento "20".
                   if(!ListaPasaje.get(i).getTipoTarifa().equals("03") && !ListaPasaje.get(i).getTipoTarifa().equals("04")){
                       double montoInicial2 = Double.parseDouble(ListaPasaje.get(i).getImporte());
                       double porcentajeDeDesc = Double.parseDouble(rptVerificarPromo.getMessage());
                       double montoInicial = Double.parseDouble(ListaPasaje.get(i).getImporte());
                       double importeDescontado = montoInicial - (porcentajeDeDesc / 100 * montoInicial2);
                       ListaPasaje.get(i).setImporteVal(String.valueOf(importeDescontado));
                       ListaPasaje.get(i).setDescuento(rptVerificarPromo.getMessage());
                       Log.d("Total con descuento: ", String.valueOf(importeDescontado));
                   }
               }
               // Totals the discounted values with parseDouble, because they now carry decimals.
               // The label is not updated here; the timer repaints suma on its next tick.
               suma = 0.0;
               for(int i = 0;i< ListaPasaje.size();i++){
                   suma = suma + Double.parseDouble(ListaPasaje.get(i).getImporteVal());
               }
           } else {
               codigoPromo = "";
           }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            dialogCarga.dismiss();
            DialogDecision.Builder builder = new DialogDecision.Builder(context);


            // The dialog shows the server message whether or not the code was accepted.
            builder.setMessage(consultaCodigoPromo.getMensaje()).setTitle("Transportes Andinos")
                    .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                        }
                    });


            // The promo field takes precedence when both fields are filled. Otherwise the
            // percentage from the response is written under the onboard-discount field.
            if(ListaPasaje.size()>0 && txtCodigoPromo.getText().toString().length() > 0){
                TVMensajeCodigoPromo.setText(consultaCodigoPromo.getMensaje());
            }else if (ListaPasaje.size()>0 && txtCodigoDescVentaBordo.getText().toString().length() > 0){

                TVMensajeVentaBordo.setText("El descuento es de: " + rptVerificarPromo.getMessage()  + "%");
            }

            dialogCarga = builder.create();
            dialogCarga.show();
            dialogCarga.setCancelable(true);
        }
    }

    /**
     * Posts {"post": {"usuario", "tokenid"}} to the server in the background, with params[0] the
     * email and params[1] the token. There is no onPostExecute, so nothing shows the outcome.
     */
    class actualizarTokenIdVisa extends AsyncTask<String, String, String> {

        ConsultaDatos consultaDatos = new ConsultaDatos(context);

        @Override
        protected String doInBackground(String... params) {
            JSONObject data = new JSONObject();
            try {
                data.put("usuario", params[0]);
                data.put("tokenid", params[1]);
            } catch (JSONException e) {
            }
            JSONObject jsonData = new JSONObject();
            try {
                jsonData.put("post", data);
            } catch (JSONException e) {
            }
            consultaDatos.guardarTokenIdVisa(jsonData);

            return null;
        }
    }

    /**
     * Second step of the payment chain. It sends the cart wrapped as {"post": {email, tipoTar,
     * codigoPromo, pasajes}} and receives a CompraBean for the saved order.
     */
    class GuardarCarrito extends AsyncTask<JSONArray, String, String> {
        ConsultaDatos consultaDatos = new ConsultaDatos(context);
        private Dialog dialogCarga;
        private CompraBean compra;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DialogAvisosCarga.Builder builder = new DialogAvisosCarga.Builder(context);
            builder.setMessage("Guardando Carrito").setTitle("Transportes Andinos");
            dialogCarga = builder.create();
            dialogCarga.show();
            dialogCarga.setCancelable(false);
        }

        @Override
        protected String doInBackground(JSONArray... params) {
            ConsultaDatos consultaDatos = new ConsultaDatos(context);
            JSONObject data = new JSONObject();

            try {
                data.put("email", email);
                data.put("tipoTar", tipoTar);
                data.put("codigoPromo", codigoPromo);
                data.put("pasajes", params[0]);
            } catch (JSONException e) {

            }

            JSONObject jsonData = new JSONObject();

            try {
                jsonData.put("post", data);
            } catch (JSONException e) {

            }
            compra = consultaDatos.guardarCarrito(jsonData);

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            dialogCarga.dismiss();
            // A null compra only dismisses the progress dialog. A compra whose tipoTar is "visa"
            // goes to the gateway; any other method opens WebActivity with the eTicket and stops
            // the timer.
            if(compra!=null){
                if(compra.getTipoTar().compareTo("visa")==0){
                    double totalVisa = Double.parseDouble(compra.getMontoTotal());
                    abrirDialogoVisa(compra, compra.geteTicket(), totalVisa);
                }else{
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("Fecha",Fecha);
                    intent.putExtra("eTicket",compra.geteTicket());
                    intent.putExtra("tipoTar", compra.getTipoTar());
                    intent.putExtra("CodOrigen", Itinerarios.get(0).getCodRuta().substring(0, 3));
                    intent.putExtra("AgeOrigen", Itinerarios.get(0).getCODAGE_AGEEMB_SELEC());
                    mHandlerTiempo.removeCallbacks(tiempo);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Run by the time check at 19 or 20 minutes. It asks the server to release the seats. On
     * success it deletes the local pasajes and itineraries and returns to BusquedaActivity; on
     * failure it shows a short toast, and the timer, already stopped by the caller, is not
     * restarted here.
     */
    class DescartarAsientos extends AsyncTask<String, String, String> {
        private Dialog dialogCarga;
        private boolean bandera;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DialogAvisosCarga.Builder builder = new DialogAvisosCarga.Builder(context);
            builder.setMessage("Su tiempo maximo de compra ha terminado").setTitle("Transportes Andinos");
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
        protected void onPostExecute(String s) {
            dialogCarga.dismiss();
            if(bandera){
                DatabaseHelper db;
                db = new DatabaseHelper( context );
                db.deleteAllPasajes();
                db.deleteAllItinerarios();
                db.close();
                Intent intent = new Intent(context, BusquedaActivity.class);
                mHandlerTiempo.removeCallbacks(tiempo);
                startActivity(intent);
                finish();
            }else{
                Toast.makeText(context, "erro", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /****************Funcion timer**********************/
    private Runnable tiempo = new Runnable() {
        // Each tick re-reads the pasajes and starts a time check when any remain. It then posts
        // the next tick 10 seconds later and repaints the total with the current suma. Exceptions
        // are caught and dropped, and the next tick is posted only if nothing fails before that
        // line.
        public void run() {
            try{
                DatabaseHelper db = new DatabaseHelper(context);
                ListaPasaje = db.getAllPasaje();
                db.close();
                if(!( ListaPasaje == null) && ListaPasaje.size()>0) {
                    new verificarTiempoSession().execute();
                }
                mHandlerTiempo.postDelayed(this, 10000);
                TextView montoTotal = (TextView) findViewById(R.id.Monto);
                montoTotal.setText("TOTAL S/. " + String.valueOf(suma) + "0*");
            }catch (Exception e){

            }

        }
    };


    class verificarTiempoSession extends AsyncTask<String, String, String> {

        /**
         * Both instants are captured when the task is created on the main thread. The start comes
         * from the first pasaje in ListaPasaje, which the timer has just reloaded.
         */
        private Date horaInicio = ListaPasaje.get(0).getInicioTiempo();
        Calendar cActual = Calendar.getInstance();
        private Date horaactual = cActual.getTime();
        Long segundos, minutos, horas;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Whole seconds since the first pasaje's start time, split into h:m:s. Example: 1325 s
            // gives 0 h, 22 min, 5 s. Whole hours are added back, so 61 elapsed minutes read as
            // minutos = 61.
            segundos = (horaactual.getTime() - horaInicio.getTime()) / 1000;
            horas = segundos / 3600;
            segundos -= horas * 3600;
            minutos = segundos / 60;
            segundos -= minutos * 60;
            minutos += horas * 60;
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            Log.i("clase", "MetodoPagoActivity - " + Long.toString(minutos) + ":" +    Long.toString(segundos));
            Log.i("Minutos", Long.toString(minutos));
            // Thresholds are checked in order on whole minutes. At 15 it warns that five minutes
            // remain. At 19 or more, while redireccionar is true, it stops the timer and either
            // releases the seats through DescartarAsientos (19 or 20) or, above 20, clears local
            // data and opens the search. At 5 and 10 it shows the elapsed time. With a tick every
            // 10 seconds, each message repeats about six times within its minute.
            if(minutos>14 && minutos<16){
                Toast.makeText(context, "Tiene cinco minutos para realizar la compra ", Toast.LENGTH_LONG).show();
            }else if(minutos>=19 && redireccionar == true){
                Toast.makeText(context, "Se agoto el tiempo permitido para la comra", Toast.LENGTH_LONG).show();
                mHandlerTiempo.removeCallbacks(tiempo);
                if(minutos>20){
                    DatabaseHelper db = new DatabaseHelper(context);
                    db.deleteAllPasajes();
                    db.deleteAllItinerarios();
                    db.close();
                    Intent intent = new Intent(context, BusquedaActivity.class);
                    mHandlerTiempo.removeCallbacks(tiempo);
                    startActivity(intent);
                }else{
                    new DescartarAsientos().execute();
                }
            }else if((minutos>4 && minutos<6) || (minutos>9 && minutos<11)){
                Toast.makeText(context, "Tiempo transcurrido : " + Long.toString(minutos) + " minuto(s)",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /****************Onclick de los botones**********************/

    public void AbrirTerminos(View v) {
        // Opens the terms dialog and keeps it in the dialog field. Aceptar only closes it;
        // acceptance is read from CheckBox1 in ProcesarPago.
        DialogTerminos.Builder builder = new DialogTerminos.Builder(context);
        builder.setTitle("Transportes Andinos")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Re-reads the pasajes and opens the RUC registration screen only when at least one exists,
     * stopping the timer on the way out.
     */
    public void RegistrarRuc(View v) {
        DatabaseHelper db;
        db = new DatabaseHelper( context );
        ListaPasaje = db.getAllPasaje();
        db.close();
        if(ListaPasaje.size()>0) {
            Intent intent = new Intent(context, RegistrarRucActivity.class);
            intent.putExtra("Fecha", Fecha);
            intent.putExtra("CodOrigen", Itinerarios.get(0).getCodRuta().substring(0, 3));
            intent.putExtra("AgeOrigen", Itinerarios.get(0).getCODAGE_AGEEMB_SELEC());
            startActivity(intent);
            mHandlerTiempo.removeCallbacks(tiempo);
        }else{
            Toast.makeText(context, "No hay asientos seleccionados", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks the promo field first, then the onboard-discount field. The chosen field sets tipo
     * before ValidarCodigoPromo runs. With no pasajes, or with both fields empty, nothing happens.
     */
    public void ValidarCodigo(View v){
        DatabaseHelper db;
        db = new DatabaseHelper( context );
        ListaPasaje = db.getAllPasaje();
        db.close();

        if(ListaPasaje.size()>0 && txtCodigoPromo.getText().toString().length() > 0){
            Log.d("Entra a: ", "txtCodigoPromo");
            tipo = "promo";
            new ValidarCodigoPromo().execute(txtCodigoPromo.getText().toString());
        }else if(ListaPasaje.size()>0 && txtCodigoDescVentaBordo.getText().toString().length() > 0){
            Log.d("Entra a: ", "txtCodigoDescVentaBordo");
            tipo = "descuento";
            new ValidarCodigoPromo().execute(txtCodigoDescVentaBordo.getText().toString());
        }

    }
    /**
     * Does the same as the second branch of ValidarCodigo, but only for the onboard discount
     * field.
     */
    public void ValidarDescVentaABordo(View v){
        DatabaseHelper db;
        db = new DatabaseHelper( context );
        ListaPasaje = db.getAllPasaje();
        db.close();
        Log.d("entra", "entra a Validar");
        if(ListaPasaje.size()>0 && txtCodigoDescVentaBordo.getText().toString().length() > 0){
            tipo = "descuento";

            new ValidarCodigoPromo().execute(txtCodigoDescVentaBordo.getText().toString());

        }
    }

    /**
     * Starts the payment chain. It needs, in order, a chosen payment method, the terms checkbox
     * ticked and at least one stored pasaje, and each missing condition gives its own toast. The
     * pasajes are turned into a JSON array stored in jsonArray and handed to BloqueoPrevio.
     */
    public void ProcesarPago(View v) {
        CheckBox checkTerminos = (CheckBox)findViewById(R.id.CheckBox1);
        if(tipoTar!=""){
            if(checkTerminos.isChecked()){
                DatabaseHelper db;
                db = new DatabaseHelper( context );
                ListaPasaje = db.getAllPasaje();
                db.close();
                if(ListaPasaje.size()>0){
                    jsonArray = new JSONArray();
                    for(int i = 0;i< ListaPasaje.size();i++){
                        jsonArray.put(ListaPasaje.get(i).getJSONObject());
                    }
                    new BloqueoPrevio().execute(jsonArray);
                    }else{
                        Toast.makeText(context, "No hay asientos seleccionados", Toast.LENGTH_SHORT).show();
                    }
            }else{
                Toast.makeText(context, "Aceptar términos y condiciones", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(context, "Seleccionar medio de pago", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens the agency details. The first three characters of the first itinerary's route code
     * serve as both the locality and the origin code.
     */
    public void AgenciasActivity(View v) {
        Intent intent = new Intent(context, DetalleAgenciaActivity.class);
        intent.putExtra("Fecha",Fecha);
        intent.putExtra("CodLocalidad", Itinerarios.get(0).getCodRuta().substring(0, 3));
        intent.putExtra("CodOrigen", Itinerarios.get(0).getCodRuta().substring(0, 3));
        intent.putExtra("AgeOrigen",Itinerarios.get(0).getCODAGE_AGEEMB_SELEC());
        startActivity(intent);
        mHandlerTiempo.removeCallbacks(tiempo);
    }


    /**
     * Leaves for the frequent-passenger login with the same date, origin and agency extras as the
     * other exits.
     */
    public void pasajeroFrecuente(View v){
        Intent intent = new Intent(context, LoginFrecuenteActivity.class);
        intent.putExtra("Fecha",Fecha);
        intent.putExtra("CodOrigen",Itinerarios.get(0).getCodRuta().substring(0, 3));
        intent.putExtra("AgeOrigen",Itinerarios.get(0).getCODAGE_AGEEMB_SELEC());
        mHandlerTiempo.removeCallbacks(tiempo);
        startActivity(intent);

    }
    /**
     * Sends the user through InicioSesion with NextActivity set to "Historico".
     */
    public void HistorialCompras(View v){
        Intent intent = new Intent(context, InicioSesion.class);
        intent.putExtra("Fecha",Fecha);
        intent.putExtra("NextActivity", "Historico");
        intent.putExtra("CodOrigen",Itinerarios.get(0).getCodRuta().substring(0, 3));
        intent.putExtra("AgeOrigen",Itinerarios.get(0).getCODAGE_AGEEMB_SELEC());
        startActivity(intent);
        mHandlerTiempo.removeCallbacks(tiempo);
    }

    /**
     * Uses a freshly loaded local itinerary list: with items it returns to the result list for the
     * first one, otherwise to the search screen. Unlike some other exits, this one does not call
     * finish, so this screen stays on the back stack.
     */
    public void buscarItinerarios(View v) {
        DatabaseHelper db;
        db = new DatabaseHelper( context );
        List<ItinerarioBean> Itinerarios = db.getAllItinerarios();
        db.close();
        if (Itinerarios.size() > 0) {
            Intent intent = new Intent(context, ItinerariosResultadoActivity.class);
            intent.putExtra("Fecha", Fecha);
            intent.putExtra("CodOrigen",Itinerarios.get(0).getCodRuta().substring(0, 3));
            intent.putExtra("AgeOrigen",Itinerarios.get(0).getCODAGE_AGEEMB_SELEC());
            startActivity(intent);
            mHandlerTiempo.removeCallbacks(tiempo);
        }else{
            Intent intent = new Intent(context, BusquedaActivity.class);
            mHandlerTiempo.removeCallbacks(tiempo);
            startActivity(intent);
        }
    }

    /**
     * CarritoBean gets the count and amount views, and Resumen is called with the text sizes
     * chosen in onCreate. An empty cart shows a toast instead.
     */
    public void resumenAsientos(View v){
        TextView txtCantAsientos = (TextView) findViewById(R.id.cantPasajes);
        TextView txtMonto = (TextView) findViewById(R.id.Monto);
        CarritoBean carrito = new CarritoBean(context,txtCantAsientos,txtMonto);
        if(carrito.getCantidad()>0){
            carrito.Resumen(TamTitulo, TamSubtitulo);
        }else{
            Toast.makeText(context, "No tiene ningún asiento en compra", Toast.LENGTH_SHORT).show();
        }

    }
}
