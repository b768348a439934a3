/*
 * Shows the list of localities with their agency counts and, while seats are being bought, runs a
 * purchase timer. onCreate reads the trip extras, loads the stored pasajes, picks text and row
 * sizes from the screen size class and builds the list. Each row opens agency details, a map or
 * tourist info for its locality, and passes on Fecha, CodOrigen and AgeOrigen. The Runnable tiempo
 * runs every 10 seconds on mHandlerTiempo, reloads the pasajes and, when there are any, starts
 * verificarTiempoSession. That task warns, discards the seats or clears local data, depending on
 * the elapsed minutes. Navigation and onPause remove the pending run, and onResume removes and
 * reposts it so that a single delayed run is queued.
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
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welmero.tcs.dialog.DialogAvisosCarga;
import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.listas.ListaLocalidades;
import com.welmero.tcs.model.CarritoBean;
import com.welmero.tcs.model.LogBean;
import com.welmero.tcs.model.PasajeBean;
import com.welmero.tcs.peticiones.ConsultaDatos;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AgenciasActivity extends Activity {

    /**
     * Row height, left padding and icon side in raw pixels, set in onCreate from the screen size
     * class; they stay 0 if the size class matches none of the four branches.
     */
    private int AlturaItem, PaddingLeft;
    private Context context;
    /**
     * Trip values read from the starting intent and passed unchanged to each screen this one
     * opens.
     */
    private String Fecha, CodOrigen, AgeOrigen;
    /**
     * Stored pasajes, reloaded by onRestart and by every timer run; verificarTiempoSession reads
     * its first element.
     */
    private List<PasajeBean> ListaPasaje = null;
    private int TamSubtitulo, TamTitulo, icono;
    /**
     * Calls are paired: iniciar in onResume, finalizar in onPause.
     */
    private LogBean logApp = new LogBean();
    /**
     * Created while the activity is constructed on the main thread, so timer runs and the task
     * launches they make happen on that thread.
     */
    private Handler mHandlerTiempo = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agencias);

        // Expects the extras Fecha, CodOrigen and AgeOrigen from the caller.
        Bundle extras = getIntent().getExtras();
        Fecha = extras.getString("Fecha");
        CodOrigen = extras.getString("CodOrigen");
        AgeOrigen = extras.getString("AgeOrigen");

        context = this;
        DatabaseHelper database = new DatabaseHelper(context);
        ListaPasaje = database.getAllPasaje();
        database.close();

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        // Text sizes are in sp, while AlturaItem, PaddingLeft and icono are pixel values used
        // directly in layout params and padding.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            TamTitulo = 23;
            TamSubtitulo = 18;
            AlturaItem = 100;
            PaddingLeft = 20;
            icono = 35;
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            TamTitulo = 28;
            TamSubtitulo = 20;
            AlturaItem = 100;
            PaddingLeft = 20;
            icono = 35;
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            TamTitulo = 17;
            TamSubtitulo = 14;
            AlturaItem = 100;
            PaddingLeft = 20;
            icono = 35;
            // Normal-size screens narrower than 350 px get smaller text, less padding and
            // half-height rows; icono stays 35.
            if (display.getWidth() < 350) {
                TamTitulo = 16;
                TamSubtitulo = 13;
                PaddingLeft = 5;
                AlturaItem = 50;
            }
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            TamTitulo = 16;
            TamSubtitulo = 13;
            PaddingLeft = 5;
            AlturaItem = 30;
            icono = 15;
        }

        // Here the header count comes from the stored pasajes, while onRestart takes it from
        // CarritoBean.
        int cant = ListaPasaje.size();
        ((TextView) findViewById(R.id.cantPasajes)).setText(cant + "");
        generarLista();

        //TIEMPO VERIFICAR
        mHandlerTiempo.postDelayed(tiempo, 10000);
    }

    @Override
    protected void onResume() {
        // onCreate has just posted a run before the first onResume, so removing first keeps a
        // single delayed run queued.
        mHandlerTiempo.removeCallbacks(tiempo);
        mHandlerTiempo.postDelayed(tiempo, 10000);
        logApp.iniciar(context, "", "", "AgenciasActivity");
        super.onResume();
    }

    @Override
    protected void onPause() {
        logApp.finalizar();
        super.onPause();
        // No check runs while another screen is in front; onResume starts the timer again 10 s
        // later.
        mHandlerTiempo.removeCallbacks(tiempo);
    }

    @Override
    protected void onDestroy() {
        mHandlerTiempo.removeCallbacks(tiempo);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the pasajes so the timer and the header match the stored state on return.
        DatabaseHelper database = new DatabaseHelper(context);
        ListaPasaje = database.getAllPasaje();
        database.close();
        CarritoBean c = new CarritoBean(context);
        ((TextView) findViewById(R.id.cantPasajes)).setText(c.getCantidad() + "");
    }

    /**
     * Goes to the itinerary results when any itineraries are stored, otherwise to the search
     * screen; the Fecha, CodOrigen and AgeOrigen extras go only on the first path.
     */
    public void buscarItinerarios(View view) {
        DatabaseHelper database = new DatabaseHelper(context);

        if (database.getAllItinerarios().size() > 0) {
            Intent myIntent = new Intent(context, ItinerariosResultadoActivity.class);
            myIntent.putExtra("Fecha", Fecha);
            myIntent.putExtra("CodOrigen", CodOrigen);
            myIntent.putExtra("AgeOrigen", AgeOrigen);
            mHandlerTiempo.removeCallbacks(tiempo);
            startActivity(myIntent);
        } else {
            Intent myIntent = new Intent(context, BusquedaActivity.class);
            mHandlerTiempo.removeCallbacks(tiempo);
            startActivity(myIntent);
        }
    }

    /**
     * Opens agency details for the origin itself: CodOrigen is sent both as CodOrigen and as
     * CodLocalidad.
     */
    public void agenciasActivity(View view) {
        Intent myIntent = new Intent(context, DetalleAgenciaActivity.class);
        myIntent.putExtra("Fecha", Fecha);
        myIntent.putExtra("CodOrigen", CodOrigen);
        myIntent.putExtra("CodLocalidad", CodOrigen);
        myIntent.putExtra("AgeOrigen", AgeOrigen);
        mHandlerTiempo.removeCallbacks(tiempo);
        startActivity(myIntent);
    }

    public void pasajeroFrecuente(View view) {
        Intent myIntent = new Intent(context, LoginFrecuenteActivity.class);
        myIntent.putExtra("Fecha", Fecha);
        myIntent.putExtra("CodOrigen", CodOrigen);
        myIntent.putExtra("AgeOrigen", AgeOrigen);
        mHandlerTiempo.removeCallbacks(tiempo);
        startActivity(myIntent);
    }

    /**
     * Goes through InicioSesion, with NextActivity set to Historico for InicioSesion to read, plus
     * the trip extras.
     */
    public void HistorialCompras(View view) {
        Intent myIntent = new Intent(context, InicioSesion.class);
        myIntent.putExtra("NextActivity", "Historico");
        myIntent.putExtra("Fecha", Fecha);
        myIntent.putExtra("CodOrigen", CodOrigen);
        myIntent.putExtra("AgeOrigen", AgeOrigen);
        mHandlerTiempo.removeCallbacks(tiempo);
        startActivity(myIntent);
    }

    /**
     * Shows the seat summary through CarritoBean, using the current title and subtitle sizes, only
     * when it reports at least one seat; otherwise a toast says there is none.
     */
    public void resumenAsientos(View view) {
        TextView cantPasajes = ((TextView) findViewById(R.id.cantPasajes));
        CarritoBean c = new CarritoBean(context, cantPasajes);
        if (c.getCantidad() > 0)
            c.Resumen(TamTitulo, TamSubtitulo);
        else
            Toast.makeText(context, "No tiene ningún asiento en compra", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs when 19 or 20 minutes have passed. It shows a blocking notice, calls
     * ConsultaDatos.DescartarAsientos off the main thread and, on success, clears the local
     * purchase and returns to the search screen.
     */
    class DescartarAsientos extends AsyncTask<String, String, String> {
        private Dialog dialogCarga;
        private boolean bandera;

        protected void onPreExecute() {
            super.onPreExecute();

            DialogAvisosCarga.Builder builder = new DialogAvisosCarga.Builder(context);
            builder.setMessage("Su tiempo maximo de compra ha terminado")
                    .setTitle("Expreso Ejemplo");

            dialogCarga = builder.create();
            dialogCarga.show();
            // The user cannot dismiss this dialog; only onPostExecute closes it.
            dialogCarga.setCancelable(false);
        }

        protected String doInBackground(String... arg0) {

            ConsultaDatos con = new ConsultaDatos(context);
            // The boolean result goes into a field because the task's String result is always
            // null.
            bandera = con.DescartarAsientos();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Closes the notice first, whether or not the discard succeeded.
            dialogCarga.dismiss();
            if (bandera) {
                DatabaseHelper db = new DatabaseHelper(context);
                db.deleteAllPasajes();
                db.deleteAllItinerarios();
                db.close();

                Intent myIntent = new Intent(context, BusquedaActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing BusquedaActivity in the task and
                // drops the screens above it; finish also removes this one.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mHandlerTiempo.removeCallbacks(tiempo);
                startActivity(myIntent);
                finish();
            } else {
                Toast.makeText(context, "erro", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Measures how long the purchase has run, counted from the InicioTiempo of the first stored
     * pasaje, and acts on the whole minutes in onPostExecute.
     */
    class verificarTiempoSession extends AsyncTask<String, String, String> {

        /**
         * These field initializers run when tiempo.run constructs the task on the main thread.
         * ListaPasaje must be non-empty at that point, which run checks, and horaactual is the
         * construction time.
         */
        private Date horaInicio = ListaPasaje.get(0).getInicioTiempo();
        Calendar cActual = Calendar.getInstance();
        private Date horaactual = cActual.getTime();
        Long segundos, minutos, horas;


        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... arg0) {

            // Elapsed whole seconds. The lines below split them up and then add the hours back, so
            // minutos ends as total minutes. Example: 3725 s gives horas 1, then 125 s leaves
            // minutos 2 and segundos 5, and minutos becomes 2 + 60 = 62.
            long diferencia = (horaactual.getTime() - horaInicio.getTime()) / 1000;

            horas = diferencia / 3600;
            diferencia -= horas * 3600;
            minutos = diferencia / 60;
            diferencia -= minutos * 60;
            segundos = diferencia;
            minutos += horas * 60;
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The rules below read only minutos, the whole elapsed minutes. Because the
            // check repeats every 10 s, each message repeats about six times during its one-minute
            // window. Minute 15 gives the five-minute warning. Minutes 5 and 10 show the elapsed
            // time.
            if (minutos > 14 && minutos < 16) {
                Toast.makeText(context, "Tiene cinco minutos para realizar la compra ", Toast.LENGTH_LONG).show();
            } else if (minutos >= 19) {
                Toast.makeText(context, "Se agoto el tiempo permitido para la comra", Toast.LENGTH_LONG).show();
                mHandlerTiempo.removeCallbacks(tiempo);
                // Minutes 19 and 20 discard the seats through DescartarAsientos. Past minute 20
                // the local pasajes and itineraries are deleted directly and the search screen
                // opens, without that call and without finishing this activity.
                if (minutos <= 20) {
                    new DescartarAsientos().execute();
                } else {
                    DatabaseHelper database = new DatabaseHelper(context);
                    database.deleteAllPasajes();
                    database.deleteAllItinerarios();
                    database.close();

                    Intent myIntent = new Intent(context, BusquedaActivity.class);
                    mHandlerTiempo.removeCallbacks(tiempo);
                    startActivity(myIntent);
                }
            } else if ((minutos > 4 && minutos < 6) || (minutos > 9 && minutos < 11)) {
                Toast.makeText(context, "Tiempo transcurrido : " + Long.toString(minutos) + " minuto(s)", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Timer body: reloads the pasajes, starts a check only when there are any, then reposts itself
     * 10 s later. If anything before the repost throws, the catch ends the chain until onResume
     * posts it again.
     */
    private Runnable tiempo = new Runnable() {

        @Override
        public void run() {
            try {

                DatabaseHelper database = new DatabaseHelper(context);
                ListaPasaje = database.getAllPasaje();
                database.close();
                if (ListaPasaje != null && ListaPasaje.size() > 0) {
                    new verificarTiempoSession().execute();
                }
                mHandlerTiempo.postDelayed(this, 10000);
            } catch (Exception ex) {
            }
        }
    };

    /**
     * Rebuilds the scroll content from ListaLocalidades: one row per locality, each followed by a
     * divider.
     */
    private void generarLista() {
        ScrollView ContenedorLugares = (ScrollView) findViewById(R.id.ContenedorAgencias);
        // A ScrollView holds only one direct child, so old content is cleared before the new
        // container is added.
        ContenedorLugares.removeAllViews();

        final ListaLocalidades listaLocalidades = new ListaLocalidades(context);

        final LinearLayout Contenedor = new LinearLayout(context);
        Contenedor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Contenedor.setOrientation(LinearLayout.VERTICAL);
        ContenedorLugares.addView(Contenedor);

        for (int i = 0; i < listaLocalidades.size(); i++) {
            // Final copy of the index for the click listeners, which look up the locality at click
            // time.
            final int pos = i;

            LinearLayout ItemLocalidades = new LinearLayout(context);
            ItemLocalidades.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AlturaItem));
            ItemLocalidades.setOrientation(LinearLayout.HORIZONTAL);
            ItemLocalidades.setGravity(Gravity.CENTER_VERTICAL);
            ItemLocalidades.setPadding(PaddingLeft, 0, 0, 0);
            Contenedor.addView(ItemLocalidades);

            LinearLayout Locality = new LinearLayout(context);
            // All three row cells use MATCH_PARENT width with weights, so LinearLayout shares out
            // a negative leftover by weight and the smaller weight gets the wider cell. For
            // weights 0.10, 0.17 and 0.17 (sum 0.44) and row width W, the name cell gets W −
            // 2W×0.10/0.44, about 0.55W, and each button gets about 0.23W.
            Locality.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, (float) 0.10));
            Locality.setOrientation(LinearLayout.HORIZONTAL);
            ItemLocalidades.addView(Locality);

            Locality.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent myIntent = new Intent(context, DetalleAgenciaActivity.class);

                    // Sends this row's locality code along with the origin values.
                    myIntent.putExtra("CodLocalidad", listaLocalidades.getLocalidad(pos).getCodLocalidad());
                    myIntent.putExtra("Fecha", Fecha);
                    myIntent.putExtra("CodOrigen", CodOrigen);
                    myIntent.putExtra("AgeOrigen", AgeOrigen);
                    mHandlerTiempo.removeCallbacks(tiempo);
                    startActivity(myIntent);
                }
            });

            TextView nombreLocalidad = new TextView(context);
            nombreLocalidad.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            nombreLocalidad.setText(listaLocalidades.getLocalidad(i).getDscLocalidad());
            nombreLocalidad.setTextSize(TypedValue.COMPLEX_UNIT_SP, TamTitulo);
            nombreLocalidad.setTextColor(getResources().getColor(R.color.letra));
            nombreLocalidad.setGravity(Gravity.CENTER_VERTICAL);
            Locality.addView(nombreLocalidad);

            TextView cantAgencias = new TextView(context);
            cantAgencias.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

            // The plural is used only above one: 3 gives "(3 agencias)", while 1 and 0 give "(1
            // agencia)" and "(0 agencia)".
            String valor = "(" + listaLocalidades.getLocalidad(i).getAgencias().size();
            if (listaLocalidades.getLocalidad(i).getAgencias().size() > 1)
                valor = valor + " agencias)";
            else
                valor = valor + " agencia)";
            cantAgencias.setPadding(0, 25, 0, 0);
            cantAgencias.setText(valor);
            cantAgencias.setTextSize(TypedValue.COMPLEX_UNIT_SP, TamSubtitulo);
            cantAgencias.setTextColor(getResources().getColor(R.color.botonDes));
            cantAgencias.setGravity(Gravity.CENTER_VERTICAL);
            cantAgencias.setPadding(5, 0, 0, 5);
            Locality.addView(cantAgencias);

            LinearLayout LayoutVermapa = new LinearLayout(context);
            LayoutVermapa.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, (float) 0.17));
            LayoutVermapa.setBackgroundColor(getResources().getColor(R.color.gris1));
            LayoutVermapa.setOrientation(LinearLayout.HORIZONTAL);
            LayoutVermapa.setGravity(Gravity.CENTER);
            ItemLocalidades.addView(LayoutVermapa);

            // The first gray cell opens the map for this row's locality.
            LayoutVermapa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent myIntent = new Intent(context, MapaAgenciaActivity.class);
                    myIntent.putExtra("CodLocalidad", listaLocalidades.getLocalidad(pos).getCodLocalidad());
                    myIntent.putExtra("Fecha", Fecha);
                    myIntent.putExtra("CodOrigen", CodOrigen);
                    myIntent.putExtra("AgeOrigen", AgeOrigen);
                    mHandlerTiempo.removeCallbacks(tiempo);
                    startActivity(myIntent);
                }
            });

            ImageView img1 = new ImageView(context);
            // Square icon of icono pixels per side: 35, or 15 on small screens.
            img1.setLayoutParams(new ViewGroup.LayoutParams(icono, icono));
            img1.setImageResource(R.mipmap.marcador);
            img1.setPadding(2, 2, 2, 2);
            LayoutVermapa.addView(img1);

            TextView vermapa = new TextView(context);
            vermapa.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            vermapa.setText("Mapa");
            vermapa.setTextSize(TypedValue.COMPLEX_UNIT_SP, TamSubtitulo);
            vermapa.setTextColor(getResources().getColor(R.color.letra));
            LayoutVermapa.addView(vermapa);


            LinearLayout LayoutHotelInfo = new LinearLayout(context);
            LayoutHotelInfo.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, (float) 0.17));
            LayoutHotelInfo.setBackgroundColor(getResources().getColor(R.color.gris2));
            LayoutHotelInfo.setOrientation(LinearLayout.HORIZONTAL);
            LayoutHotelInfo.setGravity(Gravity.CENTER);
            ItemLocalidades.addView(LayoutHotelInfo);

            // The second cell opens TurismoActivity for this row's locality.
            LayoutHotelInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent myIntent = new Intent(context, TurismoActivity.class);
                    myIntent.putExtra("CodLocalidad", listaLocalidades.getLocalidad(pos).getCodLocalidad());
                    myIntent.putExtra("Fecha", Fecha);
                    myIntent.putExtra("CodOrigen", CodOrigen);
                    myIntent.putExtra("AgeOrigen", AgeOrigen);
                    mHandlerTiempo.removeCallbacks(tiempo);
                    startActivity(myIntent);
                }
            });

            ImageView img = new ImageView(context);
            img.setLayoutParams(new ViewGroup.LayoutParams(icono, icono));
            img.setImageResource(R.mipmap.info);
            img.setPadding(2, 2, 2, 2);
            LayoutHotelInfo.addView(img);

            TextView turismo = new TextView(context);
            turismo.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            turismo.setText("+Info");
            turismo.setTextSize(TypedValue.COMPLEX_UNIT_SP, TamSubtitulo);
            turismo.setTextColor(getResources().getColor(R.color.letra));
            LayoutHotelInfo.addView(turismo);

            LinearLayout linea = new LinearLayout(context);
            // One-pixel separator, added to the outer container below the row rather than inside
            // it.
            linea.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, 1));
            linea.setOrientation(LinearLayout.VERTICAL);
            linea.setBackgroundColor(getResources().getColor(R.color.gris2));
            Contenedor.addView(linea);
        }
    }
}
