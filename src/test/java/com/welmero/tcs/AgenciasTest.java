// Agencies: from the search screen's "Agencias" button, the agency detail and its map, the localities list, a locality's map and its tourist page.
package com.welmero.tcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.model.PasajeBean;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import stub.ws.WebServiceStub;

/**
 * Each test starts from the search screen, with the web-service stub running and location
 * permission granted, and walks the agency screens by clicking on visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AgenciasTest {
	private Activity busqueda;

	@Before
	public void inicio() throws Exception {
		// Started before the app is launched, so the screens can load agency data from the stub.
		WebServiceStub.start(AppStart.puerto("tcs.ws.url"));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// The launch screen starts the search screen, which is opened here and kept for the tests.
		busqueda = AppStart.abrir(shadowOf(AppStart.lanzar()).getNextStartedActivity());
	}

	/** Clicks what shows the text on the screen and opens the screen it starts. */
	private static Activity ir(Activity a, View raiz, String texto) throws Exception {
		// Clicks inside raiz only; the screen started by that click is then taken from a's shadow
		// and opened.
		AppStart.pulsar(raiz, texto);
		return AppStart.abrir(shadowOf(a).getNextStartedActivity());
	}

	private static Activity ir(Activity a, String texto) throws Exception {
		// Searches the whole window, for texts that are unique on the screen.
		return ir(a, a.getWindow().getDecorView(), texto);
	}

	/** The localities list, reached from the agency detail's "Lista" button. */
	private Activity lista() throws Exception {
		return ir(ir(busqueda, "Agencias"), "Lista");
	}

	/** The row of a locality in the list. */
	private static View fila(Activity lista, String localidad) {
		// Goes two parents up from the locality name to its row, which also holds that locality's
		// Mapa and +Info buttons, so a click on them can be limited to one row.
		return (View) AppStart.vista(lista.getWindow().getDecorView(), localidad).getParent().getParent();
	}

	private static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static GoogleMap mapa(Object fragmento) throws Exception {
		// The one-slot array lets the callback lambda store the map.
		GoogleMap[] m = new GoogleMap[1];
		// The agency detail uses a platform MapFragment and the locality map uses a
		// SupportMapFragment, so both kinds are handled.
		if (fragmento instanceof MapFragment) {
			((MapFragment) fragmento).getMapAsync(g -> m[0] = g);
		} else {
			((SupportMapFragment) fragmento).getMapAsync(g -> m[0] = g);
		}
		// Fails the test if the map callback never arrives within hasta's wait.
		assertTrue(AppStart.hasta(() -> m[0] != null));
		return m[0];
	}

	private static List<String> marcadores(GoogleMap m) {
		List<String> out = new ArrayList<>();
		for (MarkerOptions o : m.getMarcadores()) {
			// One "title | snippet | lat,lng" string per marker, so whole marker lists can be
			// compared in one assertion.
			out.add(o.getTitle() + " | " + o.getSnippet() + " | " + o.getPosition().latitude + "," + o.getPosition().longitude);
		}
		return out;
	}

	@Test
	public void laListaMuestraLasLocalidadesYAbreDetalleMapaEInfo() throws Exception {
		Activity lista = lista();
		assertEquals(AgenciasActivity.class, lista.getClass());
		// Four localities in list order, each row read as name, agency count, Mapa and +Info; Lima
		// is the one with two agencies.
		assertEquals(List.of("Arequipa", "(1 agencia)", "Mapa", "+Info", "Lima", "(2 agencias)", "Mapa", "+Info",
				"Cusco", "(1 agencia)", "Mapa", "+Info", "Trujillo", "(1 agencia)", "Mapa", "+Info"),
				AppStart.textos(lista.findViewById(R.id.ContenedorAgencias), new ArrayList<>()));

		AppStart.pulsar(fila(lista, "Lima"), "Mapa");
		Intent mapa = shadowOf(lista).getNextStartedActivity();
		assertEquals(MapaAgenciaActivity.class.getName(), mapa.getComponent().getClassName());
		// Both buttons of the Lima row pass the locality code "LIM" in the CodLocalidad extra.
		assertEquals("LIM", mapa.getStringExtra("CodLocalidad"));
		AppStart.pulsar(fila(lista, "Lima"), "+Info");
		Intent info = shadowOf(lista).getNextStartedActivity();
		assertEquals(TurismoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("LIM", info.getStringExtra("CodLocalidad"));

		// a row opens its detail; the agency the user came from is not there, so the first is shown
		Activity trujillo = ir(lista, fila(lista, "Trujillo"), "Trujillo");
		assertEquals(DetalleAgenciaActivity.class, trujillo.getClass());
		// Waited for instead of read directly, because the address appears only after the detail
		// has loaded.
		assertTrue(AppStart.hasta(() -> texto(trujillo, R.id.TVDireccion).equals("Av. Ejercito 285")));
		assertEquals(List.of("Ovalo Larco"), AppStart.textos(trujillo.findViewById(R.id.agencias), new ArrayList<>()));
	}

	@Test
	public void elDetalleMuestraLaAgenciaDeOrigenYCambiaAlTocarOtra() throws Exception {
		Activity detalle = ir(busqueda, "Agencias");
		// The detail screen holds its map in the platform fragment manager.
		GoogleMap m = mapa(detalle.getFragmentManager().findFragmentById(R.id.map));
		assertTrue(AppStart.hasta(() -> texto(detalle, R.id.TVDireccion).length() > 0));
		assertEquals(List.of("Javier Prado", "Plaza Norte"), AppStart.textos(detalle.findViewById(R.id.agencias), new ArrayList<>()));
		assertEquals("Lima", texto(detalle, R.id.TVLabelLocalidad));
		assertEquals("Embarque y venta.", texto(detalle, R.id.TVTipo));
		assertEquals("Av. Javier Prado Este 1155", texto(detalle, R.id.TVDireccion));
		assertEquals("01-3115050", texto(detalle, R.id.TVTelefono));
		assertEquals("06:00 - 23:00", texto(detalle, R.id.TVHorario));
		// Only the shown agency gets a marker.
		assertEquals(List.of("Javier Prado | Av. Javier Prado Este 1155 | -12.0903,-77.0052"), marcadores(m));

		// Clicking another agency of the same locality replaces the labels and the single marker,
		// and moves the camera to it; the latitude is compared with a delta of 0, so it must match
		// exactly.
		AppStart.pulsar(detalle.findViewById(R.id.agencias), "Plaza Norte");
		assertEquals("Av. Tomas Valle 1020", texto(detalle, R.id.TVDireccion));
		assertEquals("01-3115051", texto(detalle, R.id.TVTelefono));
		assertEquals(List.of("Plaza Norte | Av. Tomas Valle 1020 | -12.0067,-77.0594"), marcadores(m));
		assertEquals(-12.0067, m.getCamara().latitude, 0);
	}

	@Test
	public void elMapaDeLaLocalidadMarcaCadaAgencia() throws Exception {
		Activity lista = lista();
		Activity mapa = ir(lista, fila(lista, "Lima"), "Mapa");
		GoogleMap m = mapa(((FragmentActivity) mapa).getSupportFragmentManager().findFragmentById(R.id.map));
		// The locality map marks every agency of Lima, and the test waits until both markers are
		// present.
		assertTrue(AppStart.hasta(() -> m.getMarcadores().size() == 2));
		assertEquals(List.of("Javier Prado | Av. Javier Prado Este 1155 | -12.0903,-77.0052",
				"Plaza Norte | Av. Tomas Valle 1020 | -12.0067,-77.0594"), marcadores(m));
	}

	@Test
	public void turismoMuestraElTextoYLasFotosDeLaLocalidadEnTurno() throws Exception {
		Activity lista = lista();
		AppStart.pulsar(fila(lista, "Lima"), "+Info");
		// The +Info intents are taken in click order, Lima first and then Trujillo, before either
		// activity is built.
		Intent alLima = shadowOf(lista).getNextStartedActivity();
		AppStart.pulsar(fila(lista, "Trujillo"), "+Info");
		// created only, so that the first picture is seen before the timer's first turn
		Activity lima = Robolectric.buildActivity(TurismoActivity.class, alLima).create().get();
		Activity trujillo = Robolectric.buildActivity(TurismoActivity.class, shadowOf(lista).getNextStartedActivity()).create().get();
		try {
			assertEquals("Lima", texto(lima, R.id.TVLabelLocalidad));
			assertTrue(texto(lima, R.id.parrafo1).startsWith("Lima es la ciudad capital"));
			assertEquals("Fuente: Promperu, Wikipedia", texto(lima, R.id.parrafo4));
			ImageSwitcher fotosLima = lima.findViewById(R.id.imgTuristica), fotosTrujillo = trujillo.findViewById(R.id.imgTuristica);
			// Lima has no lim0: the fallback first, then its own lim1; Trujillo has none: the fallback again
			assertEquals(R.mipmap.lim2, foto(fotosLima));
			// Trujillo's current drawable is kept so that the wait below can see that its picture
			// has been switched.
			Drawable antes = ((ImageView) fotosTrujillo.getNextView()).getDrawable();
			// Waits for both timers to turn: Lima moves on to lim1, and Trujillo shows a different
			// drawable.
			assertTrue(AppStart.hasta(() -> foto(fotosLima) == R.mipmap.lim1 && ((ImageView) fotosTrujillo.getNextView()).getDrawable() != antes));
			assertEquals("Trujillo", texto(trujillo, R.id.TVLabelLocalidad));
			assertEquals(R.mipmap.lim2, foto(fotosTrujillo));
		} finally {
			((Timer) ReflectionHelpers.getField(lima, "timer")).cancel();
			((Timer) ReflectionHelpers.getField(trujillo, "timer")).cancel();
		}
	}

	@Test
	public void laListaAbiertaDesdeElDetalleNoDejaCorrerElRelojDelDetalle() throws Exception {
		// Stores a ticket directly in the app database so that a seat-hold timer is running when
		// the screens open.
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		PasajeBean pasaje = new PasajeBean();
		pasaje.setImporteVal("90");
		db.RegistrarPasaje(pasaje);
		// a seat held for five minutes: each screen's 10 s check warns once
		db.getWritableDatabase().execSQL("UPDATE pasaje SET inicioTiempo = ?",
				new Object[] {new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - 330000))});
		// Closed before any screen opens, so the screens read the stored ticket.
		db.close();
		Activity detalle = ir(busqueda, "Agencias");
		// The list is opened on top of the detail, which stays behind it.
		ir(detalle, "Lista");
		// Advances the main looper by 10 s, one turn of each screen's time check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(AppStart.hasta(() -> ShadowToast.shownToastCount() > 0));
		// An extra wait and idle let a second toast appear if the detail's check were still
		// running.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		// 330000 ms is 5 min 30 s, and the toast shows whole minutes, so it reads 5.
		assertEquals("Tiempo transcurrido : 5 minuto(s)", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	/** The picture last set: Robolectric's ViewAnimator keeps its own index, so the switcher always sets getNextView(). */
	private static int foto(ImageSwitcher s) {
		// Robolectric's shadow records which resource id the drawable was created from, which
		// identifies the picture.
		return shadowOf(((ImageView) s.getNextView()).getDrawable()).getCreatedFromResId();
	}
}
