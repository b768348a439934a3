/*
 * Shows the agencies of one locality picked on an earlier screen. It reads the locality, date,
 * origin and last agency from the launching Intent, loads the cart tickets from the local database
 * and sets font sizes for the screen class. Once the map is ready, it builds one clickable row per
 * agency; each row fills the detail labels and puts a marker on the map. While the activity is
 * resumed, a Handler reruns the tiempo Runnable every ten seconds, and when the cart holds tickets
 * it starts verificarTiempoSession. That task measures the minutes since the first ticket started
 * and warns the user, or from minute 19 releases the seats or clears the local cart. The button
 * handlers pass the same extras on to other screens and stop the timer before leaving, and the map
 * is set up only once location permission is held or granted.
 */
package com.welmero.tcs;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.welmero.tcs.dialog.DialogAvisosCarga;
import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.listas.ListaLocalidades;
import com.welmero.tcs.model.AgenciaBean;
import com.welmero.tcs.model.CarritoBean;
import com.welmero.tcs.model.ItinerarioBean;
import com.welmero.tcs.model.LogBean;
import com.welmero.tcs.model.PasajeBean;
import com.welmero.tcs.peticiones.ConsultaDatos;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DetalleAgenciaActivity extends FragmentActivity implements OnMapReadyCallback {
    private static final String TAG = "DetalleAgenciaActivity";
    /**
     * Passed with each location permission request and matched in onRequestPermissionsResult; any
     * int works as long as it differs from other request codes used by this activity.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1234;
    /**
     * Copied from the launching Intent in onCreate and forwarded unchanged to the next screens;
     * CodLocalidad selects the agency list and picture, and AgeOrigen marks which agency row is
     * highlighted.
     */
    private String CodLocalidad, Fecha, CodOrigen, AgeOrigen;
    private GoogleMap mMap;
    private Context context;
    /**
     * Title and subtitle text sizes chosen by screen size class in onCreate and handed to the cart
     * summary in resumenAsientos.
     */
    private int TamTitulo, TamSubtitulo;
    /**
     * Agencies of the locality whose code equals CodLocalidad; stays null when no locality
     * matches, and onMapReady reads it without a null check.
     */
    List<AgenciaBean> listAgencias = null;
    /**
     * Logging helper that is started in onResume and finished in onPause, so each visible period
     * of the screen is logged once.
     */
    private LogBean logApp = new LogBean();
    /**
     * Cart tickets reloaded from DatabaseHelper in onCreate, onRestart and on every tick of
     * tiempo; verificarTiempoSession reads its first element when the task is created.
     */
    private List<PasajeBean> ListaPasaje = null;

    //Tiempo despues que muestra el tiempo pasado
    private Handler mHandlerTiempo = new Handler();

    /**
     * Becomes true when location permission is already held or is granted, and is reset to false
     * at the start of every permission result.
     */
    private Boolean mLocationPermissionsGranted = false;

    /**
     * Inflates the map layout and asks its SupportMapFragment for the map asynchronously;
     * onMapReady is called back once the map is ready.
     */
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.activity_mapa_agencia, null, false);
        SupportMapFragment mapFragment = (SupportMapFragment)getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        return mainView;
    }

    /**
     * The four extras are read before the try block, so an Intent without extras fails here, while
     * any exception inside the try sends the user back to the agency list.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("Inicia", "onCreate");
        context = this;

        Bundle extras = getIntent().getExtras();
        CodLocalidad = extras.getString("CodLocalidad");
        Fecha = extras.getString("Fecha");
        CodOrigen = extras.getString("CodOrigen");
        AgeOrigen = extras.getString("AgeOrigen");

        try {
            setContentView(R.layout.activity_detalle_agencia);
            //Obtengo la lista de pasajes del carrito
            DatabaseHelper db = new DatabaseHelper(context);
            // Only the ticket count is used at this point; the list is reloaded on every timer
            // tick anyway.
            ListaPasaje = db.getAllPasaje();
            db.close();

            //Tamaño de letra segun el tamaño de pantalla
            if ((context.getResources().getConfiguration().screenLayout & 0xf) == 3) {
                // Masking screenLayout with 0xf keeps the size class (1 small, 2 normal, 3 large,
                // 4 xlarge); for example a large screen gives 24/18, and an undefined class falls
                // back to the same 15/12 as small.
                TamTitulo = 24;
                TamSubtitulo = 18;
            } else if ((context.getResources().getConfiguration().screenLayout & 0xf) == 4) {
                TamTitulo = 28;
                TamSubtitulo = 20;
            } else if ((context.getResources().getConfiguration().screenLayout & 0xf) == 2) {
                TamTitulo = 18;
                TamSubtitulo = 15;
            } else if ((context.getResources().getConfiguration().screenLayout & 0xf) == 1) {
                TamTitulo = 15;
                TamSubtitulo = 12;
            } else {
                TamTitulo = 15;
                TamSubtitulo = 12;
            }

            //Actualizo la cantidad de pasajes
            int cantPasajes = ListaPasaje.size();
            // Shows how many tickets the cart already holds, for example 0 when the database has
            // none.
            TextView tvCantidad = (TextView) findViewById(R.id.cantPasajes);
            tvCantidad.setText(cantPasajes + "");

            //Imagen de la localidad
            ImageView imgLocalidad = (ImageView)findViewById(R.id.imgTuristica);
            // Looks for a mipmap named after the locality code in lower case followed by 1;
            // getIdentifier returns 0 when no such resource exists.
            int importedResId = getApplicationContext().getResources().getIdentifier
                    (CodLocalidad.toLowerCase() + "1", "mipmap" ,this.getPackageName());
            Log.i("drawerSelection", CodLocalidad.toLowerCase() + "1");
            Log.i("ID", importedResId + "");

            // Any positive id is a real resource; 0 means no picture for this locality, so a fixed
            // default image is used.
            if (importedResId > 0)
            {
                Drawable drawable = getResources().getDrawable(importedResId);
                imgLocalidad.setImageDrawable(drawable);
            }
            else
            {
                Drawable drawable = getResources().getDrawable(R.mipmap.lim3);
                imgLocalidad.setImageDrawable(drawable);
            }

            //obtengo la lista de agencias
            ListaLocalidades localidades = new ListaLocalidades(context);
            // Scans every locality without stopping at the first hit, so with duplicate codes the
            // last match wins, and with no match listAgencias stays null.
            for(int j = 0; j<localidades.size(); j++){
                if(localidades.getLocalidad(j).getCodLocalidad().compareTo(CodLocalidad) == 0){
                    listAgencias = localidades.getLocalidad(j).getAgencias();
                }
            }

            // Asks only when neither fine nor coarse location is held, and then asks only for fine
            // location; in that case the map is set up later from onRequestPermissionsResult,
            // otherwise initMap runs right away.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
            } else{
                mLocationPermissionsGranted = true;
                initMap();    
            }
        }
        catch (Exception ex){
            Log.i("entra", "entra al error");
            ex.printStackTrace();
            // Any failure above lands here, for example a missing layout view or a null agency
            // list; the user is sent back to the agency list with the same date and origin, and
            // the pending timer is removed first.
            Intent intent = new Intent(context, AgenciasActivity.class);
            intent.putExtra("Fecha", Fecha);
            intent.putExtra("CodOrigen", CodOrigen);
            intent.putExtra("AgeOrigen", AgeOrigen);
            mHandlerTiempo.removeCallbacks(tiempo);
            startActivity(intent);
            Toast.makeText(context, "Api Google Maps no actualizada", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        //Inicio control del tiempo de compra cada 10 seg.
        mHandlerTiempo.removeCallbacks(tiempo);
        // Removing before posting keeps a single timer chain alive even when onResume runs several
        // times.
        mHandlerTiempo.postDelayed(tiempo,10000);
        logApp.iniciar(context, "", "", "DetalleAgenciasActivity");
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the timer while the screen is hidden, so timeout toasts and discards fire only
        // while this activity is in front; onResume posts it again.
        mHandlerTiempo.removeCallbacks(tiempo);
        logApp.finalizar();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        //removemos handler para terminar tiempo de compra
        mHandlerTiempo.removeCallbacks(tiempo);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        // Reloads the cart after the user returns from another screen; the count label is
        // refreshed from CarritoBean instead of from ListaPasaje.size().
        super.onRestart();
        //Obtengo la lista de pasajes del carrito
        DatabaseHelper db = new DatabaseHelper(context);
        ListaPasaje = db.getAllPasaje();
        db.close();

        CarritoBean carrito = new CarritoBean(context);
        TextView tvCantidad = (TextView) findViewById(R.id.cantPasajes);
        tvCantidad.setText(carrito.getCantidad() + "");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //metodo que se ejecuta cuando el mapa esta listo
    public void onMapReady(GoogleMap googleMap){

        // Runs once the map is available: it adds one row per agency to the agencias layout, shows
        // details and a marker for the agency matching AgeOrigen, or for the first agency when
        // none matched.
        Log.i("entra" , "onMapReady");
        mMap = googleMap;

        LinearLayout Agencias = (LinearLayout) findViewById(R.id.agencias);
        Agencias.setGravity(Gravity.CENTER);

        for (int i=0; i<listAgencias.size(); i++){
            // Copied into a final local so each click listener keeps its own row index instead of
            // the loop variable.
            final int pos = i;

            TextView opcion = new TextView(context);
            // Every row gets the same weight of 0.1, so the rows share the container's space
            // evenly.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.1f);
            opcion.setLayoutParams(lp);
            opcion.setText(listAgencias.get(i).getNomAgencia());
            opcion.setGravity(Gravity.CENTER);
            opcion.setTextColor(getResources().getColor(R.color.letra));
            // Alternates the background by index, for example rows 0 and 2 use gris2 and row 1
            // uses gris1; the highlight rules below may override it.
            if (i%2==0){
                opcion.setBackgroundColor(getResources().getColor(R.color.gris2));
            }
            else{
                opcion.setBackgroundColor(getResources().getColor(R.color.gris1));
            }

            //Le doy color celeste a la ultima agencia seleccionada
            if (listAgencias.get(i).getCodAgencia().toString().compareTo(AgeOrigen) == 0){
                opcion.setBackgroundColor(getResources().getColor(R.color.celeste));
                opcion.setTextColor(getResources().getColor(R.color.normal));
            }

            //Le doy color celeste a la primera agencia en caso sea la primera vez
            if (AgeOrigen.length() == 0 && i == 0){
                opcion.setBackgroundColor(getResources().getColor(R.color.celeste));
                opcion.setTextColor(getResources().getColor(R.color.normal));
            }

            //Le doy color celeste a la primera agencia en caso sea una localidad nueva
            if (CodOrigen.compareTo(CodLocalidad) != 0 && i == 0){
                // The three highlight checks are independent, so row 0 can be highlighted together
                // with the row matching AgeOrigen when the origin locality differs from this one.
                opcion.setBackgroundColor(getResources().getColor(R.color.celeste));
                opcion.setTextColor(getResources().getColor(R.color.normal));
            }

            // On a tap, parses the agency's coordinates, clears earlier markers, centres the
            // camera at zoom 17 with a titled marker, fills the detail labels, then repaints all
            // rows grey and highlights the tapped one.
            opcion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LatLng ageOrigen = new LatLng(Double.parseDouble(listAgencias.get(pos).getLatAgencia()),
                            Double.parseDouble(listAgencias.get(pos).getLngAgencia()));
                    mMap.clear();

                    // Requests fine location when neither location permission is held, and records
                    // the flag as granted otherwise.
                    if (ActivityCompat.checkSelfPermission(DetalleAgenciaActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(DetalleAgenciaActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(DetalleAgenciaActivity.this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
                    } else{
                        mLocationPermissionsGranted = true;
                    }
                    mMap.setMyLocationEnabled(true);
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ageOrigen, 17));
                    mMap.addMarker(new MarkerOptions().title(listAgencias.get(pos).getNomAgencia()).snippet(listAgencias.get(pos).getDirAgencia()).position(ageOrigen));

                    TextView TVTipo = (TextView) findViewById(R.id.TVTipo);
                    // An EmbAgencia of "1" marks an agency that both boards passengers and sells
                    // tickets; any other value is shown as sale only.
                    TVTipo.setText( (listAgencias.get(pos).getEmbAgencia().compareTo("1") == 0) ? "Embarque y venta." : "Solo venta." );
                    TextView TVDireccion = (TextView) findViewById(R.id.TVDireccion);
                    TVDireccion.setText( listAgencias.get(pos).getDirAgencia() );
                    TextView TVTelefono = (TextView) findViewById(R.id.TVTelefono);
                    // A telephone stored as the literal text "null" is shown as a dash instead.
                    if (listAgencias.get(pos).getTelfAgencia().compareTo("null") == 0)
                        TVTelefono.setText( " - " );
                    else
                        TVTelefono.setText( listAgencias.get(pos).getTelfAgencia() );
                    TextView TVHorario = (TextView) findViewById(R.id.TVHorario);
                    TVHorario.setText( listAgencias.get(pos).getHorAgencia() );

                    //Cambiamos el color de las agencias anteiores
                    for (int j=0; j<Agencias.getChildCount(); j++){
                        // Every child is cast to TextView, so this relies on the container holding
                        // only the agency rows built here; resetting all of them leaves only the
                        // tapped row highlighted.
                        TextView tv = (TextView) Agencias.getChildAt(j);
                        if (j%2==0){
                            tv.setBackgroundColor(getResources().getColor(R.color.gris2));
                        }
                        else{
                            tv.setBackgroundColor(getResources().getColor(R.color.gris1));
                        }
                        tv.setTextColor(getResources().getColor(R.color.letra));
                    }

                    opcion.setBackgroundColor(getResources().getColor(R.color.celeste));
                    opcion.setTextColor(getResources().getColor(R.color.normal));
                }
            });
            Agencias.addView(opcion);

            Log.i("AgeOrigen", AgeOrigen);
            // For the agency matching AgeOrigen, fills the detail labels and moves the map to it
            // while the rows are still being built; the screen title is read from agency 0's
            // locality description.
            if (listAgencias.get(i).getCodAgencia().toString().compareTo(AgeOrigen) == 0){
                TextView TVTipo = (TextView) findViewById(R.id.TVTipo);
                TVTipo.setText( (listAgencias.get(i).getEmbAgencia().compareTo("1") == 0) ? "Embarque y venta." : "Solo venta." );
                TextView TVDireccion = (TextView) findViewById(R.id.TVDireccion);
                TVDireccion.setText( listAgencias.get(i).getDirAgencia() );
                TextView TVTelefono = (TextView) findViewById(R.id.TVTelefono);
                if (listAgencias.get(i).getTelfAgencia().compareTo("null") == 0)
                    TVTelefono.setText( " - " );
                else
                    TVTelefono.setText( listAgencias.get(i).getTelfAgencia() );
                TextView TVHorario = (TextView) findViewById(R.id.TVHorario);
                TVHorario.setText( listAgencias.get(i).getHorAgencia() );

                LatLng ageOrigen = new LatLng(Double.parseDouble(listAgencias.get(i).getLatAgencia()),
                        Double.parseDouble(listAgencias.get(i).getLngAgencia()));

                // Same permission handling as the click listener: ask for fine location if neither
                // permission is held, otherwise mark it granted.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
                } else{
                    mLocationPermissionsGranted = true;
                }
                mMap.setMyLocationEnabled(true);
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ageOrigen, 17));
                mMap.addMarker(new MarkerOptions().title(listAgencias.get(i).getNomAgencia()).snippet(listAgencias.get(i).getDirAgencia()).position(ageOrigen));

                //Actualiza titulo localidad.
                TextView tvTitulo = (TextView) findViewById(R.id.TVLabelLocalidad);
                tvTitulo.setText(listAgencias.get(0).getDscLocalida());
            }
        }

        //Inicializo el mapa la primera vez
        TextView TVTipo =  (TextView) findViewById(R.id.TVTipo);
        // An empty type label means no row matched AgeOrigen, so agency 0 is shown by default;
        // this branch needs at least one agency in the list.
        if ( TVTipo.getText().length() == 0 ){
            TVTipo.setText( (listAgencias.get(0).getEmbAgencia().compareTo("1") == 0) ? "Embarque y venta." : "Solo venta." );
            TextView TVDireccion = (TextView) findViewById(R.id.TVDireccion);
            TVDireccion.setText( listAgencias.get(0).getDirAgencia() );
            TextView TVTelefono = (TextView) findViewById(R.id.TVTelefono);
            if (listAgencias.get(0).getTelfAgencia().compareTo("null") == 0)
                TVTelefono.setText( " - " );
            else
                TVTelefono.setText( listAgencias.get(0).getTelfAgencia() );
            TextView TVHorario = (TextView) findViewById(R.id.TVHorario);
            TVHorario.setText( listAgencias.get(0).getHorAgencia() );

            LatLng ageOrigen = new LatLng(Double.parseDouble(listAgencias.get(0).getLatAgencia()),
                    Double.parseDouble(listAgencias.get(0).getLngAgencia()));

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
            } else{
                mLocationPermissionsGranted = true;
            }
            mMap.setMyLocationEnabled(true);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ageOrigen, 17));
            mMap.addMarker(new MarkerOptions().title(listAgencias.get(0).getNomAgencia()).snippet(listAgencias.get(0).getDirAgencia()).position(ageOrigen));

            //Actualiza titulo localidad.
            TextView tvTitulo = (TextView) findViewById(R.id.TVLabelLocalidad);
            tvTitulo.setText(listAgencias.get(0).getDscLocalida());
        }
    }

    /**
     * Has no body, so a view bound to this handler does nothing when clicked.
     */
    public void AgenciasActivity(View v){
    }

    /**
     * Opens the map screen with the same four extras; the timer is removed here before leaving, in
     * addition to the removal in onPause.
     */
    public void MapaAgenciaActivity(View v){
        Intent intent = new Intent(context, MapaAgenciaActivity.class);
        intent.putExtra("CodLocalidad", CodLocalidad);
        intent.putExtra("Fecha", Fecha);
        intent.putExtra("CodOrigen", CodOrigen);
        intent.putExtra("AgeOrigen", AgeOrigen);
        mHandlerTiempo.removeCallbacks(tiempo);
        startActivity(intent);
    }

    /**
     * Opens the tourism screen for the locality with the same four extras, stopping the timer
     * first.
     */
    public void TurismoActivity(View v){
        Intent intent = new Intent(context, TurismoActivity.class);
        intent.putExtra("CodLocalidad", CodLocalidad);
        intent.putExtra("Fecha", Fecha);
        intent.putExtra("CodOrigen", CodOrigen);
        intent.putExtra("AgeOrigen", AgeOrigen);
        mHandlerTiempo.removeCallbacks(tiempo);
        startActivity(intent);
    }

    /**
     * Returns to the agency list; only the date and origin are passed, not CodLocalidad.
     */
    public void ListaActivity(View v){
        Intent intent = new Intent(context, AgenciasActivity.class);
        intent.putExtra("Fecha", Fecha);
        intent.putExtra("CodOrigen", CodOrigen);
        intent.putExtra("AgeOrigen", AgeOrigen);
        mHandlerTiempo.removeCallbacks(tiempo);
        startActivity(intent);
    }

    /**
     * Goes to the stored itinerary results when the database already holds at least one itinerary,
     * otherwise starts a fresh search with no extras.
     */
    public void buscarItinerarios(View v){
        DatabaseHelper db = new DatabaseHelper(context);
        List<ItinerarioBean> ListaItinerario = db.getAllItinerarios();
        db.close();

        if (ListaItinerario.size() > 0) {
            Intent intent = new Intent(context, ItinerariosResultadoActivity.class);
            intent.putExtra("Fecha", Fecha);
            intent.putExtra("CodOrigen", CodOrigen);
            intent.putExtra("AgeOrigen", AgeOrigen);
            mHandlerTiempo.removeCallbacks(tiempo);
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(context, BusquedaActivity.class);
            mHandlerTiempo.removeCallbacks(tiempo);
            startActivity(intent);
        }
    }

    /**
     * Opens the frequent passenger login, forwarding the date and origin so they remain available
     * after sign-in.
     */
    public void pasajeroFrecuente(View v){
        Intent intent = new Intent(context, LoginFrecuenteActivity.class);
        intent.putExtra("Fecha", Fecha);
        intent.putExtra("CodOrigen", CodOrigen);
        intent.putExtra("AgeOrigen", AgeOrigen);
        mHandlerTiempo.removeCallbacks(tiempo);
        startActivity(intent);
    }

    /**
     * Goes through InicioSesion with NextActivity set to "Historico" plus the usual date and
     * origin extras.
     */
    public void HistorialCompras(View v){
        Intent intent = new Intent(context, InicioSesion.class);
        intent.putExtra("NextActivity" , "Historico");
        intent.putExtra("Fecha", Fecha);
        intent.putExtra("CodOrigen", CodOrigen);
        intent.putExtra("AgeOrigen", AgeOrigen);
        mHandlerTiempo.removeCallbacks(tiempo);
        startActivity(intent);
    }
    /**
     * Builds a CarritoBean bound to the count label and shows its summary with the screen-sized
     * fonts; an empty cart only shows a toast.
     */
    public void resumenAsientos(View v){
        TextView cantPasajes = (TextView) findViewById(R.id.cantPasajes);
        CarritoBean carrito = new CarritoBean(context, cantPasajes);
        if ( carrito.getCantidad() > 0 ){
            carrito.Resumen(TamTitulo, TamSubtitulo);
        }
        else{
            Toast.makeText(context, "No tiene ningún asiento en compra", Toast.LENGTH_SHORT).show();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////

    //Hilo de control del tiempo maximo para la reserva
    private Runnable tiempo = new Runnable() {
        // Reloads the cart on every tick and starts a time check only when it holds a ticket, then
        // posts itself again; an exception skips the repost, so the chain ends until onResume
        // posts it again.
        public void run() {
            try {
                DatabaseHelper db = new DatabaseHelper(context);
                ListaPasaje = db.getAllPasaje();
                db.close();
                if(ListaPasaje != null){
                    if (ListaPasaje.size() > 0) {
                        // A new task is created on every tick because an AsyncTask instance can be
                        // executed only once.
                        new verificarTiempoSession().execute();
                    }
                }
                mHandlerTiempo.postDelayed(this,10000); //Cada diez segundos
            }
            catch (Exception ex){
            }
        }
    };

    //Controla el tiempo maximo de reserva
    class verificarTiempoSession extends AsyncTask<String, String, String> {
        Long segundos;
        Long minutos;
        Long horas;
        /**
         * These initialisers run when the task is created on the main thread, so the start time of
         * the first cart ticket and the current time are both captured before doInBackground runs.
         */
        private Date horaInicio = ListaPasaje.get(0).getInicioTiempo();
        Calendar cActual = Calendar.getInstance();
        private Date horaactual = cActual.getTime();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... args) {
            // The elapsed time from the first cart ticket's start to now is split into total
            // minutes (whole hours included) and leftover seconds, e.g. 3725000 ms gives 62 min,
            // 5 s.
            long duracion = horaactual.getTime() - horaInicio.getTime();
            segundos = (duracion / 1000);
            horas = segundos / 3600;
            segundos = segundos - (horas * 3600);
            //Aqui conviertop de segundos a minutos
            minutos = segundos / 60;
            segundos = segundos - (minutos * 60);
            minutos = minutos + (horas * 60);
            return null;
        }

        protected void onPostExecute(String file_url) {
            Log.i("clase", "DetalleAgenciaActivity -" + Long.toString(minutos) + ":" + Long.toString(segundos));

            Log.i("Minutos", Long.toString(minutos));
            // Only minute 15 shows the five-minute warning, which treats the purchase window as
            // twenty minutes; for example 15 min 40 s gives minutos 15.
            if (minutos > 14 && minutos < 16) {
                Toast.makeText(context, "Tiene cinco minutos para realizar la compra "
                        , Toast.LENGTH_LONG).show();
            } else{
                // From minute 19 the purchase times out: at 19 or 20 the seats are released
                // remotely through DescartarAsientos, and above 20 only the local cart is cleared.
                if (minutos >= 19) {
                    Toast.makeText(context, "Se agoto el tiempo permitido para la comra"
                            , Toast.LENGTH_LONG).show();
                    // Stops the timer so no further timeout checks start while the discard or the
                    // navigation is in progress.
                    mHandlerTiempo.removeCallbacks(tiempo);
                    // minutos counts total elapsed minutes, so a cart older than one hour also
                    // lands here and only clears the local cart.
                    if (minutos <= 20){
                        new DescartarAsientos().execute();
                    }
                    else{
                        //Aqui borro los itinerarios y pasajes que se tienen para pasarlos a 0
                        DatabaseHelper db = new DatabaseHelper(context);
                        db.deleteAllPasajes();
                        db.deleteAllItinerarios();
                        db.close();

                        //Mandamos a la pantalla de busqueda
                        Intent intent = new Intent(context, BusquedaActivity.class);
                        mHandlerTiempo.removeCallbacks(tiempo);
                        startActivity(intent);
                    }
                }
                else {
                    // Elapsed-time toasts appear only during minutes 5 and 10; each of those
                    // minutes spans about six ten-second ticks, so the toast repeats during it.
                    if ((minutos > 4 && minutos < 6) || (minutos > 9 && minutos < 11)) {
                        Toast.makeText(context, "Tiempo transcurrido : " + Long.toString(minutos)
                                + " minuto(s)" + ""
                                , Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    //Proceso de descartar asientos en el cliente y error
    class DescartarAsientos extends AsyncTask<String, String, String> {
        /**
         * Result of the remote discard, set in doInBackground and read in onPostExecute on the
         * main thread.
         */
        private boolean bandera;
        private Dialog dialogCarga;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows a notice that cannot be cancelled, so the user cannot act while the seats are
            // being released.
            DialogAvisosCarga.Builder builder = new DialogAvisosCarga.Builder(context);
            builder.setMessage("Su tiempo maximo de compra ha terminado")
                    .setTitle("Cruz del Sur");
            dialogCarga = builder.create();
            dialogCarga.show();
            dialogCarga.setCancelable(false);
        }
        protected String doInBackground(String... args) {
            ConsultaDatos consulta = new ConsultaDatos(context);
            // Runs the network call off the main thread; true means the seats were released on the
            // server.
            bandera = consulta.DescartarAsientos();
            return null;
        }
        protected void onPostExecute(String file_url) {
            dialogCarga.dismiss();
            // Local tickets and itineraries are deleted only after a successful release, then the
            // user goes to search and this screen finishes; on failure the cart stays and the
            // timer is not restarted here.
            if (bandera) {
                DatabaseHelper db = new DatabaseHelper(context);
                db.deleteAllPasajes();
                db.deleteAllItinerarios();
                db.close();

                Intent intent = new Intent(context, BusquedaActivity.class);
                mHandlerTiempo.removeCallbacks(tiempo);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(context, "erro", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /* PERMISOS                                                                                      */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult: called.");
        // Starts from false, and the flag becomes true only if the result array is non-empty and
        // every entry is granted; one denial returns early without setting up the map.
        mLocationPermissionsGranted = false;

        switch(requestCode){
            case LOCATION_PERMISSION_REQUEST_CODE:{
                if(grantResults.length > 0){
                    for(int i = 0; i < grantResults.length; i++){
                        if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
                            mLocationPermissionsGranted = false;
                            Log.d(TAG, "onRequestPermissionsResult: permission failed");
                            return;
                        }
                    }
                    Log.d(TAG, "onRequestPermissionsResult: permission granted");
                    mLocationPermissionsGranted = true;
                    //initialize our map
                    initMap();
                }
            }
        }
    }

    /**
     * Looks up the map fragment through the platform FragmentManager and requests the map;
     * onMapReady then builds the agency rows.
     */
    private void initMap(){
        Log.d(TAG, "initMap: initializing map");
        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }
}
