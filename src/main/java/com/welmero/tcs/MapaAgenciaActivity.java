/*
 * Shows on a Google map the agencies of the locality whose code arrives in the intent, while
 * tracking how long ago the first stored seat was reserved. onCreate loads the stored seats, picks
 * font sizes, selects the agency list and checks location permission. Once permission is granted,
 * initMap loads the map asynchronously and onMapReady adds one marker per agency. While the screen
 * is in the foreground, a Handler reposts the tiempo Runnable every ten seconds; each run starts
 * verificarTiempoSession, which warns at set minutes and, past the limit, releases the seats
 * through DescartarAsientos or wipes the local cart and returns to search. The click handlers
 * forward the origin, agency and date extras and stop the timer before leaving.
 */
package com.welmero.tcs;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MapaAgenciaActivity extends FragmentActivity implements OnMapReadyCallback {
    /**
     * The four codes come from the launching intent and are passed on unchanged to the screens
     * opened from here, including the fallback screen opened in onCreate's catch.
     */
    private String CodLocalidad, CodOrigen, AgeOrigen, Fecha;
    private static final String TAG = "MapaAgenciaActivity";
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1234;
    private Context context;
    /**
     * Font sizes used by the cart summary, set in onCreate from the screen size class; they stay
     * at 0 for size classes not handled there, such as small.
     */
    private int TamTitulo;
    private int TamSubtitulo;
    private ListaLocalidades listaLocalidades;
    /**
     * Agencies of the locality matching CodLocalidad; stays null when no locality code matches.
     */
    List<AgenciaBean> listAgencias = null;
    private LogBean logApp = new LogBean();
    private GoogleMap mMap;
    /**
     * Seats stored locally. The timer only starts a check when this list is non-empty, and the
     * first entry's start time is the reference for the purchase clock.
     */
    private List<PasajeBean> ListaPasaje = null;
    private Boolean mLocationPermissionsGranted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        CodLocalidad = extras.getString("CodLocalidad");
        CodOrigen = extras.getString("CodOrigen");
        AgeOrigen = extras.getString("AgeOrigen");
        Fecha = extras.getString("Fecha");
        context = this;
        try {
            setContentView(R.layout.activity_mapa_agencia);
            /** Se obtiene los asientos que se tiene almacenados en la Base de datos */
            DatabaseHelper db = new DatabaseHelper(context);
            ListaPasaje = db.getAllPasaje();
            db.close();
            /** Se establece el tamaño de fuente de los textview dependiendo del tipo de dispositivo */
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                TamTitulo = 24;
                TamSubtitulo = 18;
            } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                TamTitulo = 28;
                TamSubtitulo = 20;
            } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                TamTitulo = 16;
                TamSubtitulo = 13;
            }

            // The counter shows the number of stored seat rows here, while onRestart shows
            // CarritoBean's count instead.
            int CantidadPasajes = ListaPasaje.size();
            TextView cantPasajes = (TextView) findViewById(R.id.cantPasajes);
            cantPasajes.setText("" + CantidadPasajes);

            listaLocalidades = new ListaLocalidades(context);
            // The loop has no break, so if several localities share the code, the agencies of the
            // last one win.
            for (int i = 0; i < listaLocalidades.size(); i++) {
                if (listaLocalidades.getLocalidad(i).getCodLocalidad().compareTo(CodLocalidad) == 0) {
                    listAgencias = listaLocalidades.getLocalidad(i).getAgencias();
                }
            }

            // Either a fine or a coarse grant is enough to load the map now; otherwise only fine
            // location is requested, and the map is loaded later from onRequestPermissionsResult.
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mLocationPermissionsGranted = true;
                initMap();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        LOCATION_PERMISSION_REQUEST_CODE);
            }
            // onResume runs right after onCreate, removes every pending post of tiempo and posts
            // its own ten-second one, so this thirty-second post never fires.
            mHandlerTiempo.postDelayed(tiempo, (long) 30 * 1000);
        } catch (Exception e) {
            // Any failure in the setup above, such as the map layout failing to inflate, sends the
            // user to the agency list with the same date and origin, plus a message that the maps
            // API is out of date. The activity itself is not finished here.
            Intent i = new Intent(context, AgenciasActivity.class);
            /** se prepara la informacion a ser enviada */
            i.putExtra("Fecha", Fecha);
            i.putExtra("CodOrigen", CodOrigen);
            i.putExtra("AgeOrigen", AgeOrigen);
            /** se detiene el lanzamiento por tiempo maximo */
            mHandlerTiempo.removeCallbacks(tiempo);
            /** se llama al activity AgenciasActivity */
            startActivity(i);
            Log.i("entra", "entra al error");
            Toast.makeText(context, "Api Google Maps no actualizada", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    protected void onResume() {
        // Removing first keeps a single pending check; without it, each resume would start another
        // ten-second chain running alongside the old one.
        mHandlerTiempo.removeCallbacks(tiempo);
        mHandlerTiempo.postDelayed(tiempo, (long) 10 * 1000);

        // Inicializamos la clase que guardara un registro del uso de la aplicacion.
        logApp.iniciar(context, "", "", "MapaAgenciaActivity");
        super.onResume();
    }

    @Override
    protected void onPause() {
        // finalizar pairs with iniciar in onResume, so each foreground stretch is logged once;
        // stopping the timer means no check runs while the screen is hidden.
        logApp.finalizar();
        super.onPause();
        mHandlerTiempo.removeCallbacks(tiempo);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        /** Se obtiene los asientos que se tiene almacenados en la Base de datos */
        DatabaseHelper db = new DatabaseHelper(context);
        // Reloaded so the timer sees seats that were added or removed on the screens opened from
        // here.
        ListaPasaje = db.getAllPasaje();
        db.close();
        CarritoBean carrito = new CarritoBean(context);
        TextView cantPasajes = (TextView) findViewById(R.id.cantPasajes);
        cantPasajes.setText("" + carrito.getCantidad());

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

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Each agency's latitude and longitude strings are parsed with Double.parseDouble. The
        // camera moves to each agency in turn at zoom 12, so it ends centred on the last one; with
        // three agencies, three markers are added and the view rests on the third.
        for (int i = 0; i < listAgencias.size(); i++) {
            LatLng agencia = new LatLng(Double.parseDouble(listAgencias.get(i).getLatAgencia()), Double.parseDouble(listAgencias.get(i).getLngAgencia()));
            // The location layer needs a runtime grant. If neither fine nor coarse is held, the
            // method returns before adding the marker for this agency or any later one.
            if (checkSelfPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mMap.setMyLocationEnabled(true);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(agencia, 12));
            // The marker title is the agency name and the info-window snippet is its address.
            mMap.addMarker(new MarkerOptions().title(listAgencias.get(i).getNomAgencia()).snippet(listAgencias.get(i).getDirAgencia()).position(agencia));
        }
    }

    /**
     * Tiempo en la sesion
     */
    private Handler mHandlerTiempo = new Handler();
    /**
     * Each run starts a background check only when seats are stored, then reposts itself for ten
     * seconds later. The chain therefore keeps going with an empty cart and picks up seats once
     * ListaPasaje is reloaded in onRestart.
     */
    private Runnable tiempo = new Runnable() {
        public void run() {
            try {
                if (ListaPasaje != null && ListaPasaje.size() > 0) {
                    new verificarTiempoSession().execute();
                }
                mHandlerTiempo.postDelayed(this, 10 * 1000);
            } catch (Exception ex) {
            }
        }
    };

    class verificarTiempoSession extends AsyncTask<String, String, String> {
        /**
         * Both times are captured when tiempo constructs the task on the main thread, not when
         * doInBackground runs; the start time is that of the first stored seat.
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
            // Elapsed time is split into whole hours, minutes and seconds; minutos then gets the
            // whole hours back. Example: 1,250,000 ms gives 1250 s, 0 h, 20 min, 50 s; a purchase
            // older than an hour keeps counting past 60 minutes.
            segundos = (horaactual.getTime() - horaInicio.getTime()) / 1000;
            horas = segundos / 3600;
            segundos = segundos - horas * 3600;
            minutos = segundos / 60;
            segundos = segundos - minutos * 60;
            minutos = minutos + horas * 60;
            return null;
        }

        @Override
        protected void onPostExecute(String str) {
            Log.i("clase", "MapaAgenciaActivity -" + Long.toString(minutos) + ":" + Long.toString(segundos));
            Log.i("Minutos", Long.toString(minutos));

            // Checks run every ten seconds and minutos counts whole minutes, so each band covers a
            // full minute: minute 15 shows the five-minute warning several times, and minutes 5
            // and 10 show the elapsed time. The 19-minute test comes before the 5 and 10 bands.
            if (minutos > 14 && minutos < 16) {
                Toast.makeText(context, "Tiene cinco minutos para realizar la compra ", Toast.LENGTH_LONG).show();
            } else if (minutos >= 19) {
                // At 19 and 20 minutes the seats are released on the server through
                // DescartarAsientos. Past 20, the server call is skipped and only the local seats
                // and itineraries are deleted before the search screen opens. For example, a start
                // 21 min 30 s ago gives minutos 21, so the local wipe runs.
                Toast.makeText(context, "Se agoto el tiempo permitido para la comra", Toast.LENGTH_LONG).show();
                // Removing the callbacks cancels the ten-second repost made by the run that
                // launched this task, so no further checks start during the release.
                mHandlerTiempo.removeCallbacks(tiempo);
                if (minutos <= 20) {
                    new DescartarAsientos().execute();
                } else {
                    DatabaseHelper db = new DatabaseHelper(context);
                    db.deleteAllPasajes();
                    db.deleteAllItinerarios();
                    db.close();

                    Intent i = new Intent(context, BusquedaActivity.class);
                    mHandlerTiempo.removeCallbacks(tiempo);
                    startActivity(i);
                }
            } else if ((minutos > 4 && minutos < 6) || (minutos > 9 && minutos < 11)) {
                Toast.makeText(context, "Tiempo transcurrido : " + Long.toString(minutos) + " minuto(s)", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Clase para descartar los asientos que se tienen en compra
     */
    class DescartarAsientos extends AsyncTask<String, String, String> {
        /**
         * Result of the server release, set in doInBackground and read in onPostExecute on the
         * main thread.
         */
        private boolean bandera;
        private Dialog dialogCarga;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            /** creacion y muestra del cuadro de dialogo*/
            DialogAvisosCarga.Builder builder = new DialogAvisosCarga.Builder(context);
            builder.setMessage("Su tiempo maximo de compra ha terminado").setTitle("Cruz del Sur");
            dialogCarga = builder.create();
            dialogCarga.show();
            // The user cannot dismiss the dialog; only onPostExecute closes it.
            dialogCarga.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... args) {
            ConsultaDatos consulta = new ConsultaDatos(context);
            // The server request runs on the background thread, off the main thread.
            bandera = consulta.DescartarAsientos();
            return null;
        }

        @Override
        protected void onPostExecute(String str) {
            dialogCarga.dismiss();
            // On success the local seats and itineraries are cleared, so the search starts with an
            // empty cart, and this activity finishes. On failure only a toast appears, and the
            // timer stays stopped because the caller removed it, so nothing here schedules another
            // attempt.
            if (bandera) {
                DatabaseHelper db = new DatabaseHelper(context);
                db.deleteAllPasajes();
                db.deleteAllItinerarios();
                db.close();

                Intent i = new Intent(context, BusquedaActivity.class);
                mHandlerTiempo.removeCallbacks(tiempo);
                startActivity(i);
                finish();
            } else {
                Toast.makeText(context, "erro", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The click handlers below forward the extras and remove pending timer posts before starting
     * the next screen; onResume posts the timer again when the user comes back.
     */
    public void DetalleAgenciaActivity(View v) {
        Intent i = new Intent(context, DetalleAgenciaActivity.class);
        i.putExtra("CodLocalidad", CodLocalidad);
        i.putExtra("Fecha", Fecha);
        i.putExtra("CodOrigen", CodOrigen);
        i.putExtra("AgeOrigen", AgeOrigen);
        mHandlerTiempo.removeCallbacks(tiempo);
        startActivity(i);
    }

    public void TurismoActivity(View v) {
        Intent i = new Intent(context, TurismoActivity.class);
        i.putExtra("CodLocalidad", CodLocalidad);
		/** se preparan las variables para ser envidas al activity Turismo */
        i.putExtra("CodOrigen", CodOrigen);
        i.putExtra("AgeOrigen", AgeOrigen);
        i.putExtra("Fecha", Fecha);
        mHandlerTiempo.removeCallbacks(tiempo);
        startActivity(i);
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

    public void pasajeroFrecuente(View v) {
        Intent i = new Intent(context, LoginFrecuenteActivity.class);
        i.putExtra("Fecha", Fecha);
        i.putExtra("CodOrigen", CodOrigen);
        i.putExtra("AgeOrigen", AgeOrigen);
        mHandlerTiempo.removeCallbacks(tiempo);

        startActivity(i);
    }

    public void HistorialCompras(View v) {
        Intent i = new Intent(context, InicioSesion.class);
        i.putExtra("Fecha", Fecha);
        // NextActivity tells InicioSesion which screen to open after login, here the purchase
        // history.
        i.putExtra("NextActivity", "Historico");
        i.putExtra("CodOrigen", CodOrigen);
        i.putExtra("AgeOrigen", AgeOrigen);
        mHandlerTiempo.removeCallbacks(tiempo);
        startActivity(i);
    }

    public void buscarItinerarios(View v) {
        DatabaseHelper db = new DatabaseHelper(context);
        List<ItinerarioBean> itinerario = db.getAllItinerarios();
        db.close();
        // If itineraries are stored, the user returns to the result list; otherwise a new search
        // opens without extras.
        if (itinerario.size() > 0) {
            Intent i = new Intent(context, ItinerariosResultadoActivity.class);
            i.putExtra("Fecha", Fecha);
            i.putExtra("CodOrigen", CodOrigen);
            i.putExtra("AgeOrigen", AgeOrigen);
            mHandlerTiempo.removeCallbacks(tiempo);
            startActivity(i);
        } else {
            Intent i = new Intent(context, BusquedaActivity.class);
            mHandlerTiempo.removeCallbacks(tiempo);
            startActivity(i);
        }
    }

    public void resumenAsientos(View v) {
        TextView cantPasajes = (TextView) findViewById(R.id.cantPasajes);
        // CarritoBean gets the counter view, and Resumen gets the font sizes chosen in onCreate.
        CarritoBean carrito = new CarritoBean(context, cantPasajes);
        if (carrito.getCantidad() > 0) {
            carrito.Resumen(TamTitulo, TamSubtitulo);

        } else {
            Toast.makeText(context, "No tiene ningún asiento en compra", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult: called.");
        // The flag is reset first, so a denied or empty result leaves it false.
        mLocationPermissionsGranted = false;

        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST_CODE: {
                // An empty grantResults array, which happens when the request is interrupted,
                // leaves the map unloaded. Every requested permission must be granted; the first
                // denial returns without loading the map.
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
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

    private void initMap() {
        Log.d(TAG, "initMap: initializing map");
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // getMapAsync calls back onMapReady on this activity once the map is ready; the cast
        // expects R.id.map in the layout to be a SupportMapFragment.
        mapFragment.getMapAsync(this);
    }


}
