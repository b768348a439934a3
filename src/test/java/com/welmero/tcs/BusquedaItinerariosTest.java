// Issue 8 from the app's start: search, promotions, itinerary list, trip detail and the footer of these screens.
package com.welmero.tcs;

import static java.util.Calendar.DATE;
import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.DAY_OF_WEEK;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.model.DestinosBean;
import com.welmero.tcs.model.ItinerarioBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import stub.ws.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class BusquedaItinerariosTest {
	/**
	 * F writes day/month/four-digit year and F2 day/month/two-digit year. Itinerary dates and the
	 * search extra use F, while the results screen's date and the stored boarding date use F2.
	 */
	private static final SimpleDateFormat F = new SimpleDateFormat("dd/MM/yyyy"), F2 = new SimpleDateFormat("dd/MM/yy");
	/**
	 * Matched against each entry's getDscDestino in the destination dialogs.
	 */
	private static final String AREQUIPA = "Arequipa [Terminal Arequipa]";

	@Before
	public void servicio() throws Exception {
		WebServiceStub.start(AppStart.puerto("tcs.ws.url"));
	}

	@Test
	public void buscaEnLaVentanaDeFechasYGuardaLaEleccion() throws Exception {
		Activity b = busqueda();
		// With no location available, the origin defaults to this agency.
		assertEquals("Lima [Javier Prado]", texto(b, R.id.editUsuario));
		// The destination list leaves out entries whose codes start with the origin's "LIM".
		b.findViewById(R.id.editPassword).performClick();
		for (int i = 0; i < lista().getCount(); i++) {
			assertFalse(((DestinosBean) lista().getItemAtPosition(i)).getCodDestino().startsWith("LIM"));
		}
		// Closed so the next getLatestDialog returns the date picker.
		ShadowDialog.getLatestDialog().dismiss();
		Calendar ayer = Calendar.getInstance();
		ayer.add(DATE, -1);
		// Picking yesterday is not kept; the field shows today.
		fecha(b, ayer);
		assertEquals(F.format(new Date()), texto(b, R.id.txtFecha));

		// March 1 in a leap year, so the window two days back crosses February 29.
		Calendar dia = proximo(Calendar.MARCH, 1, true);
		Intent i = buscar(b, AREQUIPA, dia);
		assertEquals(ItinerariosResultadoActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(F.format(dia.getTime()), i.getStringExtra("Fecha"));
		// the window sent: from two days before the date, eight days on
		List<ItinerarioBean> its = itinerarios();
		Calendar c = (Calendar) dia.clone();
		c.add(DATE, -2);
		assertEquals(F.format(c.getTime()), its.get(0).getDscFechaSalida());
		c.add(DATE, 8);
		assertEquals(F.format(c.getTime()), its.get(its.size() - 1).getDscFechaSalida());

		// A new screen from the same starting intent must show the destination and date chosen
		// here, so they are remembered by the app.
		Activity otra = AppStart.abrir(b.getIntent());
		assertEquals(AREQUIPA, texto(otra, R.id.editPassword));
		assertEquals(F.format(dia.getTime()), texto(otra, R.id.txtFecha));
	}

	@Test
	public void elOrigenEsLaAgenciaMasCercanaAlGps() throws Exception {
		// Permission, an enabled GPS provider and a last known location must all be in place for
		// the origin to come from the location and not the default.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(-8.12);
		l.setLongitude(-79.03);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
		assertEquals("Trujillo [Ovalo Larco]", texto(busqueda(), R.id.editUsuario));
	}

	@Test
	public void sinDestinoOConElMismoOrigenYDestinoAvisa() throws Exception {
		Activity b = busqueda();
		// With no destination, the search shows the dialog and starts nothing.
		b.findViewById(R.id.btnBuscarItinerario).performClick();
		assertEquals("Por favor selecionar Origen y Destino", aviso());
		// The destination chosen on b is remembered, so the reopened screen needs only the origin
		// set to Arequipa to make both equal.
		elegir(b, R.id.editPassword, AREQUIPA);
		Activity otra = AppStart.abrir(b.getIntent());
		elegir(otra, R.id.editUsuario, AREQUIPA);
		otra.findViewById(R.id.btnBuscarItinerario).performClick();
		assertEquals("El Origen y el Destino deben ser diferentes", aviso());
		assertNull(shadowOf(otra).getNextStartedActivity());
	}

	@Test
	public void unaRutaSinItinerariosMuestraElMensaje() throws Exception {
		Activity b = busqueda();
		elegir(b, R.id.editUsuario, AREQUIPA);
		elegir(b, R.id.editPassword, "Cusco [Cusco Centro]");
		b.findViewById(R.id.btnBuscarItinerario).performClick();
		// The search first shows "Consultando Itinerarios". The test waits for that message to be
		// replaced before reading the result.
		assertTrue(AppStart.hasta(() -> !"Consultando Itinerarios".equals(aviso())));
		assertEquals("No hay itinerarios para la ruta en consulta", aviso());
		assertNull(shadowOf(b).getNextStartedActivity());
	}

	@Test
	public void laPromocionRotaYAlPulsarlaBuscaSuRuta() throws Exception {
		Activity b = busqueda();
		assertEquals("Lima - Arequipa", texto(b, R.id.txtDestino1));
		assertEquals("S/. 90.00", texto(b, R.id.txtPrecio1));
		assertEquals(R.mipmap.aba1, shadowOf(((ImageView) b.findViewById(R.id.slide1)).getDrawable()).getCreatedFromResId());
		// Advancing the looper's clock 7.5 s moves the promotion slide to the next route and
		// price.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7500));
		assertEquals("Lima - Cusco", texto(b, R.id.txtDestino1));
		assertEquals("S/. 162.00", texto(b, R.id.txtPrecio1));

		// Tapping the promotion searches its route for today. The stored itineraries then carry
		// route code "LIMQOS".
		b.findViewById(R.id.txtDestino1).performClick();
		assertTrue(AppStart.hasta(() -> shadowOf(b).peekNextStartedActivity() != null));
		Intent i = shadowOf(b).getNextStartedActivity();
		assertEquals(F.format(new Date()), i.getStringExtra("Fecha"));
		assertEquals("LIMQOS", itinerarios().get(0).getCodRuta());
		assertTrue(textos(AppStart.abrir(i)).contains("Lima - Cusco (Ruta directa)"));
	}

	@Test
	public void laListaMuestraCincoDiasYUnaFilaAbreElResumen() throws Exception {
		// February 28 in a leap year, so the five-day bar shows 26, 27, 28, 29 and 1.
		Calendar dia = proximo(Calendar.FEBRUARY, 28, true);
		Activity r = AppStart.abrir(buscar(busqueda(), AREQUIPA, dia));
		LinearLayout barra = r.findViewById(R.id.barraMetodoPago);
		List<String> dias = new ArrayList<String>();
		for (int i = 0; i < barra.getChildCount(); i++) {
			String t = ((TextView) barra.getChildAt(i)).getText().toString();
			// Each entry reads weekday, newline, day number; only the part after the newline is
			// kept.
			dias.add(t.substring(t.indexOf('\n') + 1));
		}
		assertEquals(List.of("26", "27", "28", "29", "1"), dias);
		// The selected day, in the middle of the bar, is disabled.
		assertFalse(barra.getChildAt(2).isEnabled());
		List<String> t = textos(r);
		assertTrue(t.containsAll(List.of("07:30", "Economico", "Agencia Javier Prado", "00:00", "S./ 90.00", "S./ 113.00", "20:00", "Suite", "S./ 153.00")));

		// The fourth entry is the next day, so the date field moves on by one.
		barra.getChildAt(3).performClick();
		dia.add(DATE, 1);
		assertEquals(F2.format(dia.getTime()), texto(r, R.id.txtFechaDate));
		// Tapping a departure stores it as the chosen itinerary and opens ResumenViaje.
		AppStart.pulsar(r.getWindow().getDecorView(), "07:30");
		Intent i = shadowOf(r).getNextStartedActivity();
		assertEquals(ResumenViaje.class.getName(), i.getComponent().getClassName());
		DatabaseHelper db = new DatabaseHelper(r);
		ItinerarioBean elegido = db.getItinerario();
		db.close();
		assertEquals(F2.format(dia.getTime()), elegido.getDscFechaEmbarque());
		assertEquals("07:30", elegido.getDscHoraEmbarque());

		// A new search goes back to BusquedaActivity and clears the stored itineraries.
		AppStart.pulsar(r.getWindow().getDecorView(), "Nueva búsqueda");
		assertEquals(BusquedaActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
		assertTrue(itinerarios().isEmpty());
	}

	@Test
	public void elDosDeUnMesLejanoEmpiezaDosDiasAntesConSuDiaDeLaSemana() throws Exception {
		Calendar dia = Calendar.getInstance();
		dia.add(MONTH, 3);
		// Day 2 of a month three months ahead, so the bar's first two days fall in the previous
		// month.
		dia.set(DAY_OF_MONTH, 2);
		Activity r = AppStart.abrir(buscar(busqueda(), AREQUIPA, dia));
		LinearLayout barra = r.findViewById(R.id.barraMetodoPago);
		// Indexed by DAY_OF_WEEK − 1, because Calendar numbers Sunday as 1.
		String[] semana = {"DOM", "LUN", "MAR", "MIE", "JUE", "VIE", "SAB"};
		dia.add(DATE, -2);
		for (int i = 0; i < barra.getChildCount(); i++, dia.add(DATE, 1)) {
			assertEquals(semana[dia.get(DAY_OF_WEEK) - 1] + "\n" + dia.get(DAY_OF_MONTH), ((TextView) barra.getChildAt(i)).getText().toString());
		}
	}

	@Test
	public void elResumenMuestraElViajeYAbreLosAsientos() throws Exception {
		// November 10 of any year, as long as it is more than three days ahead.
		Calendar dia = proximo(Calendar.NOVEMBER, 10, false);
		Activity b = busqueda();
		// Boarding at Plaza Norte makes the trip summary show both that stop and Javier Prado,
		// each with its own time.
		elegir(b, R.id.editUsuario, "Lima [Plaza Norte]");
		Activity r = AppStart.abrir(buscar(b, AREQUIPA, dia));
		AppStart.pulsar(r.getWindow().getDecorView(), "20:45");
		Activity v = AppStart.abrir(shadowOf(r).getNextStartedActivity());
		assertTrue(textos(v).containsAll(List.of("S./ 153.00", "S./ 191.00", "Salida", "Javier Prado", "10 de Noviembre", "20:30",
				"Plaza Norte", "20:45", "16 horas", "Terminal Arequipa", "11 de Noviembre", "12:30")));
		AppStart.pulsar(v.getWindow().getDecorView(), "Seleccionar asiento");
		Intent i = shadowOf(v).getNextStartedActivity();
		assertEquals(AsientosActivity.class.getName(), i.getComponent().getClassName());
		assertFalse(AppStart.abrir(i).isFinishing());
	}

	@Test
	public void elPieAbreAgenciasFrecuenteHistorialYElCarrito() throws Exception {
		// The package info is given one signature before the footer is used.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.welmero.tcs").signatures =
				new Signature[] {new Signature("0a")};
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Calendar dia = proximo(Calendar.MAY, 20, false);
		Activity b = busqueda();
		// The search screen has no date to pass yet, so it is given null.
		pie(b, null);
		Activity r = AppStart.abrir(buscar(b, AREQUIPA, dia));
		// From the results screen on, every footer link must carry the chosen date in F2 form.
		pie(r, F2.format(dia.getTime()));
		AppStart.pulsar(r.getWindow().getDecorView(), "07:30");
		assertTrue(AppStart.hasta(() -> shadowOf(r).peekNextStartedActivity() != null));
		Activity v = AppStart.abrir(shadowOf(r).getNextStartedActivity());
		pie(v, F2.format(dia.getTime()));
	}

	/** The footer: agencies of the origin, frequent traveller, history through sign-in, the empty cart's notice; the date passed on once there is one. */
	private static void pie(Activity a, String fecha) throws Exception {
		View raiz = a.getWindow().getDecorView();
		// With an empty cart, "Carrito" only shows a toast; the links below start screens.
		AppStart.pulsar(raiz, "Carrito");
		assertEquals("No tiene ningún asiento en compra", ShadowToast.getTextOfLatestToast());
		AppStart.pulsar(raiz, "Agencias");
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(DetalleAgenciaActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("LIM", i.getStringExtra("CodLocalidad"));
		assertFalse(AppStart.abrir(i).isFinishing());
		assertTrue(fecha == null || fecha.equals(i.getStringExtra("Fecha")));
		AppStart.pulsar(raiz, "Frecuente");
		i = shadowOf(a).getNextStartedActivity();
		assertEquals(LoginFrecuenteActivity.class.getName(), i.getComponent().getClassName());
		assertFalse(AppStart.abrir(i).isFinishing());
		assertTrue(fecha == null || fecha.equals(i.getStringExtra("Fecha")));
		AppStart.pulsar(raiz, "Historial");
		i = shadowOf(a).getNextStartedActivity();
		assertEquals(InicioSesion.class.getName(), i.getComponent().getClassName());
		assertEquals("Historico", i.getStringExtra("NextActivity"));
		assertFalse(AppStart.abrir(i).isFinishing());
		assertTrue(fecha == null || fecha.equals(i.getStringExtra("Fecha")));
	}

	private static Activity busqueda() throws Exception {
		// The search screen is the first screen the launcher starts.
		return AppStart.abrir(shadowOf(AppStart.lanzar()).getNextStartedActivity());
	}

	/** Destination on that date, from the preselected origin; the intent the search starts. */
	private static Intent buscar(Activity b, String destino, Calendar dia) throws Exception {
		// Destination, then date, then search. Waits until the search starts the results screen
		// and returns that intent.
		elegir(b, R.id.editPassword, destino);
		fecha(b, dia);
		b.findViewById(R.id.btnBuscarItinerario).performClick();
		assertTrue(AppStart.hasta(() -> shadowOf(b).peekNextStartedActivity() != null));
		return shadowOf(b).getNextStartedActivity();
	}

	/** Picks the entry in the list dialog that the field opens. */
	private static void elegir(Activity a, int campo, String texto) {
		// Stops at the first entry whose label matches. If none matches, it fails with the wanted
		// text.
		a.findViewById(campo).performClick();
		ListView l = lista();
		for (int i = 0; i < l.getCount(); i++) {
			if (texto.equals(((DestinosBean) l.getItemAtPosition(i)).getDscDestino())) {
				shadowOf(l).performItemClick(i);
				return;
			}
		}
		throw new AssertionError(texto);
	}

	private static ListView lista() {
		// The list is the first child of the dialog's dialogCuerpo container.
		return (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialogCuerpo)).getChildAt(0);
	}

	private static void fecha(Activity a, Calendar c) {
		// Sets the date on the picker dialog and confirms it, so the screen applies its own date
		// rules.
		a.findViewById(R.id.txtFecha).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((DatePicker) d.findViewById(R.id.datePicker1)).updateDate(c.get(YEAR), c.get(MONTH), c.get(DAY_OF_MONTH));
		d.findViewById(R.id.positiveButton).performClick();
	}

	/** The first such day more than three days ahead (in a leap year if asked). */
	private static Calendar proximo(int mes, int dia, boolean bisiesto) {
		// Starts from the given month and day in the year of the date three days ahead. It adds
		// years until the date is after that point and, if asked, falls in a leap year.
		Calendar desde = Calendar.getInstance();
		desde.add(DATE, 3);
		GregorianCalendar c = new GregorianCalendar(desde.get(YEAR), mes, dia);
		while (!c.after(desde) || bisiesto && !c.isLeapYear(c.get(YEAR))) {
			c.add(YEAR, 1);
		}
		return c;
	}

	private static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String aviso() {
		// The message text of the dialog shown last.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogMensaje)).getText().toString();
	}

	private static List<String> textos(Activity a) {
		return AppStart.textos(a.getWindow().getDecorView(), new ArrayList<String>());
	}

	private static List<ItinerarioBean> itinerarios() {
		// Opens the helper just for the read and closes it afterwards.
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		List<ItinerarioBean> its = db.getAllItinerarios();
		db.close();
		return its;
	}
}
