// Seat map, passenger data, cart summary, seat-hold timer and usage log, run as the user does against the web-service stand-in.
package com.welmero.tcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.model.AsientoBean;
import com.welmero.tcs.model.LogBean;
import com.welmero.tcs.model.MaestrosBean;
import com.welmero.tcs.model.PasajeBean;
import com.welmero.tcs.util.JSONParser;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stub.ws.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class AsientosCarritoTest {
	/**
	 * Endpoint names such as "loggrabar" or "cargaincial" are appended to this value directly,
	 * with no separator added.
	 */
	private static final String URL = System.getProperty("tcs.ws.url");
	/**
	 * The application context that every DatabaseHelper here opens with, so the tests read and
	 * change the same database the app's screens use.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * The service number of the departure picked in the setup. otraSesion sends it, so the other
	 * session holds seats on the same departure the map shows.
	 */
	private String numServ;

	/** The app started, a search for Lima - Trujillo in three days and its first departure picked, as Busqueda and the results screen do. */
	@Before
	public void itinerario() throws Exception {
		WebServiceStub.start(AppStart.puerto("tcs.ws.url"));
		numServ = AppStart.elegirItinerario("LIMTRU", 3, "Lima", "Trujillo");
	}

	@Test
	public void elMapaMuestraLosPisosYLosAsientosQueOtrosToman() throws Exception {
		// Seat 3 is held by another session before the map opens, so the first load must already
		// draw it as taken.
		assertTrue(otraSesion("3"));
		Activity mapa = mapa();
		List<String> textos = AppStart.textos(mapa.getWindow().getDecorView(), new ArrayList<String>());
		assertTrue(textos.containsAll(Arrays.asList("Lima - Trujillo ( Servicio Economico )", "S/. 0.00", "Primer Piso", "Segundo Piso")));
		// The day may have one or more digits and the month always has two, followed by the fixed
		// time, as in "Embarque 5/03 10:45".
		assertTrue(texto(mapa, R.id.dscFechaEmbarque).matches("Embarque \\d+/\\d\\d 10:45"));
		assertEquals("0", texto(mapa, R.id.cantPasajes));
		// Three seats in different states: 3 is held by the other session, 1 is drawn in the VIP
		// colour, and 20 is free.
		AsientoBean tomado = asiento(mapa, "3"), vip = asiento(mapa, "1"), libre = asiento(mapa, "20");
		// Backgrounds are compared by the resource id the drawable was built from (see fondo), not
		// by pixels.
		assertEquals(R.mipmap.asiento_comprasin_r3_c7, fondo(tomado));
		assertEquals(R.mipmap.asiento_comprasin_r3_c1, fondo(vip));
		assertEquals(ctx.getResources().getColor(R.color.ColorVip), vip.getCurrentTextColor());
		assertEquals("a-libre", libre.getEstado());
		// The restroom between the second and third rows of the left pair, the stairs above the right column.
		View sshh = (View) con(mapa, R.mipmap.img_sshh).getParent(), escalera = (View) con(mapa, R.mipmap.img_escalera).getParent();
		// Three getParent steps lead from a seat to the column container. This relies on the map's
		// nesting depth, so changing the seat layout breaks these index checks.
		ViewGroup izquierda = (ViewGroup) vip.getParent().getParent().getParent(), derecha = (ViewGroup) tomado.getParent().getParent().getParent();
		assertEquals(2, izquierda.indexOfChild(sshh));
		assertEquals(0, derecha.indexOfChild(escalera));

		// Tapping a taken seat only shows a toast; no screen is started.
		tomado.performClick();
		assertEquals("Ocupado", ShadowToast.getTextOfLatestToast());
		// Seat 8 is taken after the map has loaded. Advancing the main looper's clock by 15 s lets
		// any timed reload run, and hasta then waits up to 10 s for the seat to turn "a-ocupado".
		assertTrue(otraSesion("8"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertTrue(AppStart.hasta(() -> asiento(mapa, "8").getEstado().equals("a-ocupado")));
	}

	@Test
	public void unAsientoLibreAbreLosDatosDelPasajeroYUnoYaTomadoSeRechaza() throws Exception {
		Activity mapa = mapa();
		// The map was loaded before seat 6 was taken, so the map still shows it free. The server's
		// refusal must show up as a dialog, with no screen started.
		assertTrue(otraSesion("6"));
		asiento(mapa, "6").performClick();
		assertTrue(AppStart.hasta(() -> dialogo().contains("El asiento 6 ya esta ocupado")));
		assertNull(shadowOf(mapa).peekNextStartedActivity());

		// A free seat opens the passenger form. Its extras are compared as one list in the order
		// ASIENTO, NIVEL, PISO, ZONA, SOL, DOL.
		Intent datos = tocar(mapa, "9");
		assertEquals(DatosPasajeroActivity.class.getName(), datos.getComponent().getClassName());
		assertEquals(Arrays.asList("9", "1", "1", "1", "75", "21"), Arrays.asList(datos.getStringExtra("ASIENTO"), datos.getStringExtra("NIVEL"),
				datos.getStringExtra("PISO"), datos.getStringExtra("ZONA"), datos.getStringExtra("SOL"), datos.getStringExtra("DOL")));
	}

	@Test
	public void conDiezPasajesEnElCarritoNoSeSeparaOtroAsiento() throws Exception {
		// Ten tickets of 60 are written straight into the database, so the cart is full before the
		// map opens. The empty dates and times only fill required columns.
		DatabaseHelper db = new DatabaseHelper(ctx);
		for (int i = 0; i < 10; i++) {
			PasajeBean p = new PasajeBean();
			p.setAsiento("" + i);
			p.setPiso("1");
			p.setFechProg("");
			p.setHorSalida("");
			p.setImporteVal("60");
			db.RegistrarPasaje(p);
		}
		db.close();
		Activity mapa = mapa();
		// The cost shown is the sum of the stored amounts: 10 × 60 = 600.00.
		assertEquals("S/. 600.00", texto(mapa, R.id.Costo));
		asiento(mapa, "10").performClick();
		assertTrue(AppStart.hasta(() -> dialogo().contains("Solo se permite un maximo de 10 pasajes por compra")));
		assertNull(shadowOf(mapa).peekNextStartedActivity());
		// Seat 10 can still be held afterwards, which proves the refused tap did not hold it on
		// the server.
		assertTrue(otraSesion("10"));
	}

	@Test
	public void losDatosDelPasajeroLlenanElCarritoYElAsientoQuedaComoDelUsuario() throws Exception {
		// The form opened from seat 11 starts with default boarding and alighting points. Only the
		// snack row is present for this departure, and the breakfast row is absent.
		Activity f = AppStart.abrir(tocar(mapa(), "11"));
		assertEquals("Lima - Javier Prado", texto(f, R.id.txtEmbarque));
		assertEquals("Trujillo - Ovalo Larco", texto(f, R.id.txtDesEmbarque));
		assertNull(f.findViewById(R.id.LinearDesayuno));
		assertNotNull(f.findViewById(R.id.LinearRefrigerio));
		elegir(f, R.id.LinearEditEmbarque, "Lima - Plaza Norte");
		elegir(f, R.id.LinearTipoDocumeno, "DNI");
		// Submitting with required fields empty gives the toast and stays on the form.
		f.findViewById(R.id.button1).performClick();
		assertEquals("Los campos marcados con color son obligatorios", ShadowToast.getTextOfLatestToast());

		// Moving focus from the country field to profession runs the country check, which clears
		// an entry it does not accept.
		escribir(f, R.id.txtPais, "Narnia", R.id.txtProfesion);
		assertEquals("", texto(f, R.id.txtPais));
		llenar(f, "45678912");
		assertEquals(Arrays.asList("Rojas", "Ana", "Peruano", "Lima", "Miraflores", "12/05/1990"), Arrays.asList(texto(f, R.id.txtAPaterno),
				texto(f, R.id.txtNombres), texto(f, R.id.txtNacionalidad), texto(f, R.id.txtLocalidad), texto(f, R.id.txtDistrito), texto(f, R.id.txtFecha)));
		((TextView) f.findViewById(R.id.txtEmail)).setText("ana@correo");
		// "ana@correo" has no dot after the @ and is refused with this toast. The next address
		// passes.
		f.findViewById(R.id.button1).performClick();
		assertEquals("Ingrese un email valido, ", ShadowToast.getTextOfLatestToast());
		((TextView) f.findViewById(R.id.txtEmail)).setText("ana.rojas@correo.example");
		((TextView) f.findViewById(R.id.txtAMaterno)).setText("Nuñez");
		// A successful add stores the ticket and returns to a freshly loaded map.
		Activity mapa = agregar(f);
		PasajeBean p = new DatabaseHelper(ctx).getAllPasaje().get(0);
		// The stored ticket keeps the boarding point chosen here ("Lima - Plaza Norte") rather
		// than the default, along with the meal and the amount.
		assertEquals(Arrays.asList("11", "45678912", "Nuñez", "Lima - Plaza Norte", "Plaza Norte", "150122", "Sandwich y jugo", "75"), Arrays.asList(p.getAsiento(),
				p.getDocumento(), p.getApeMat(), p.getDesc_embarque(), p.getDesc_ageembarque(), p.getDistritoId(), p.getRefirgerio(), p.getImporteVal()));
		// The user's own seat gets its own state and background, and the counter and cost then
		// show one ticket of 75.00.
		assertEquals("tu-asiento", asiento(mapa, "11").getEstado());
		assertEquals(R.mipmap.asiento_comprasin_r1_c2, fondo(asiento(mapa, "11")));
		assertEquals("1", texto(mapa, R.id.cantPasajes));
		assertEquals("S/. 75.00", texto(mapa, R.id.Costo));

		// The same document again: the user is warned and confirms.
		Activity f2 = AppStart.abrir(tocar(mapa, "12"));
		// The same document number on a second seat triggers a warning dialog instead of an
		// immediate add.
		llenar(f2, "45678912");
		f2.findViewById(R.id.button1).performClick();
		assertTrue(dialogo().stream().anyMatch(t -> t.startsWith("Usted esta comprando más de un pasaje a nombre de una sola persona")));
		// Confirming goes on with the add, so two tickets end up stored.
		AppStart.pulsar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Aceptar");
		assertTrue(AppStart.hasta(() -> shadowOf(f2).peekNextStartedActivity() != null));
		assertEquals(2, new DatabaseHelper(ctx).getAllPasaje().size());
	}

	@Test
	public void descartarOVolverLiberaElAsiento() throws Exception {
		Activity mapa = mapa();
		// While the form is open, the tap's hold keeps the seat, so another session cannot take
		// 15.
		Activity f = AppStart.abrir(tocar(mapa, "15"));
		assertFalse(otraSesion("15"));
		// Discarding from the form returns to AsientosActivity and releases the hold, after which
		// the other session can take the seat.
		AppStart.pulsar(f.getWindow().getDecorView(), "Descartar asiento");
		assertTrue(AppStart.hasta(() -> shadowOf(f).peekNextStartedActivity() != null));
		assertEquals(AsientosActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
		assertTrue(otraSesion("15"));

		// The back key does not leave at once. It asks for confirmation, and only "Aceptar"
		// releases seat 16.
		Activity f2 = AppStart.abrir(tocar(mapa, "16"));
		f2.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(dialogo().contains("El asiento seleccionado sera descartado. \n ¿Estas Seguro?"));
		AppStart.pulsar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Aceptar");
		assertTrue(AppStart.hasta(() -> shadowOf(f2).peekNextStartedActivity() != null));
		assertTrue(otraSesion("16"));
	}

	@Test
	public void elResumenDelCarritoDescartaUnPasajeYLlevaALaCompra() throws Exception {
		// Two tickets with different documents, so the duplicate-document warning does not appear.
		Activity f = AppStart.abrir(tocar(mapa(), "17"));
		llenar(f, "45678912");
		Activity f2 = AppStart.abrir(tocar(agregar(f), "18"));
		llenar(f2, "40123456");
		Activity mapa = agregar(f2);
		AppStart.pulsar(mapa.getWindow().getDecorView(), "Carrito");
		View resumen = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The summary dialog lists each passenger with seat and price, and a total of 60.00 +
		// 60.00 = 120.00.
		assertTrue(dialogo().containsAll(Arrays.asList("Carrito de Compras", "Rojas Quispe", "Asiento 17", "Quispe Mamani", "Asiento 18", "S/. 60.00", "TOTAL", "S/. 120.00")));

		// The discard control is taken as the first child of the row's fourth child, so a change
		// to the summary row layout breaks this lookup.
		ViewGroup fila = (ViewGroup) AppStart.vista(resumen, "Asiento 17").getParent();
		((ViewGroup) fila.getChildAt(3)).getChildAt(0).performClick();
		// Discarding from the summary updates the map's counter and cost, releases the seat on the
		// server and drops the row from the dialog.
		assertTrue(AppStart.hasta(() -> "1".equals(texto(mapa, R.id.cantPasajes))));
		assertEquals("S/. 60.00", texto(mapa, R.id.Costo));
		assertTrue(otraSesion("17"));
		assertFalse(dialogo().contains("Asiento 17"));
		// "Ver asientos" in the summary goes on to ResumenCompra.
		AppStart.pulsar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ver asientos");
		assertEquals(ResumenCompra.class.getName(), shadowOf(mapa).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void elTiempoDeCompraAvisaYAlAgotarseLiberaLosAsientos() throws Exception {
		Activity f = AppStart.abrir(tocar(mapa(), "19"));
		llenar(f, "45678912");
		Activity mapa = agregar(f);
		// Each pair gives how many minutes back the start time is set and the toast expected then.
		// Texts are compared with equals, so each must match the app exactly, trailing space
		// included.
		String[][] avisos = {{"5", "Tiempo transcurrido : 5 minuto(s)"}, {"10", "Tiempo transcurrido : 10 minuto(s)"},
				{"15", "Tiene cinco minutos para realizar la compra "}, {"19", "Se agoto el tiempo permitido para la comra"}};
		for (String[] a : avisos) {
			// Only the stored start time moves; advancing the looper 10 s lets the purchase timer
			// tick and compare it with the current time.
			inicio(Integer.parseInt(a[0]));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
			assertTrue(a[1], AppStart.hasta(() -> a[1].equals(ShadowToast.getTextOfLatestToast())));
		}
		// Once time runs out, the map returns to the search screen. Tickets and itineraries are
		// both cleared, and the held seat is released.
		assertTrue(AppStart.hasta(() -> shadowOf(mapa).peekNextStartedActivity() != null));
		assertEquals(BusquedaActivity.class.getName(), shadowOf(mapa).getNextStartedActivity().getComponent().getClassName());
		DatabaseHelper db = new DatabaseHelper(ctx);
		assertEquals(0, db.getAllPasaje().size() + db.getAllItinerarios().size());
		assertTrue(otraSesion("19"));
	}

	@Test
	public void enLosItinerariosElTiempoAgotadoLiberaLosAsientosYVuelveALaBusqueda() throws Exception {
		Activity f = AppStart.abrir(tocar(mapa(), "21"));
		llenar(f, "45678912");
		Activity mapa = agregar(f);
		AppStart.pulsar(mapa.getWindow().getDecorView(), "Itinerarios");
		Activity r = AppStart.abrir(shadowOf(mapa).getNextStartedActivity());
		assertEquals(ItinerariosResultadoActivity.class, r.getClass());
		// The same timeout applies on the itinerary results screen, which shows a dialog before
		// going back to the search.
		inicio(19);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(AppStart.hasta(() -> shadowOf(r).peekNextStartedActivity() != null));
		assertTrue(dialogo().contains("Su tiempo maximo de compra ha terminado"));
		assertEquals(BusquedaActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
		DatabaseHelper db = new DatabaseHelper(ctx);
		assertEquals(0, db.getAllPasaje().size() + db.getAllItinerarios().size());
		assertTrue(otraSesion("21"));
	}

	@Test
	public void unaCompraDeHaceMasDeUnaHoraSeDaPorAgotada() throws Exception {
		Activity f = AppStart.abrir(tocar(mapa(), "23"));
		llenar(f, "45678912");
		Activity mapa = agregar(f);
		// A start time 62 minutes back must also count as expired, with no warning steps needed
		// first.
		inicio(62);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(AppStart.hasta(() -> shadowOf(mapa).peekNextStartedActivity() != null));
		assertEquals(BusquedaActivity.class.getName(), shadowOf(mapa).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, new DatabaseHelper(ctx).getAllPasaje().size());
	}

	@Test
	public void elUsoDeLaPantallaSeGuardaYSeSubeAlIniciar() throws Exception {
		// A controller is kept so the screen can be paused. The pause is what leaves a usage row
		// in the local log.
		ActivityController<AsientosActivity> c = Robolectric.buildActivity(AsientosActivity.class, new Intent(ctx, AsientosActivity.class)).setup();
		assertTrue(AppStart.hasta(() -> asiento(c.get(), "44") != null));
		c.pause();
		// The local rows are counted before launching, because the launch uploads them and removes
		// them locally.
		int filas = new DatabaseHelper(ctx).getAllLog().size();
		assertTrue(actividades().contains("AsientosActivity"));
		int antes = registrados();

		Activity home = AppStart.lanzar();
		assertTrue(AppStart.hasta(() -> shadowOf(home).peekNextStartedActivity() != null));
		assertFalse(actividades().contains("AsientosActivity"));
		assertTrue(registrados() >= antes + filas);
	}

	/** The seat map as ResumenViaje opens it, once loaded. */
	private Activity mapa() throws Exception {
		// Starts the map with origin code "LIM" and an empty origin agency.
		return mapa(new Intent(ctx, AsientosActivity.class).putExtra("CodOrigen", "LIM").putExtra("AgeOrigen", ""));
	}

	private static Activity mapa(Intent intent) throws Exception {
		Activity mapa = AppStart.abrir(intent);
		// The map counts as loaded once seat 44 is drawn, since the seats appear only after the
		// load.
		assertTrue(AppStart.hasta(() -> asiento(mapa, "44") != null));
		return mapa;
	}

	/** Taps the seat; the screen it opens. */
	private static Intent tocar(Activity mapa, String numero) throws Exception {
		// peek waits without consuming the started intent; get then consumes it, so a later call
		// sees only newer starts.
		asiento(mapa, numero).performClick();
		assertTrue(AppStart.hasta(() -> shadowOf(mapa).peekNextStartedActivity() != null));
		return shadowOf(mapa).getNextStartedActivity();
	}

	/** Fills the form as a user does: document type and number (looked up), district, meal, sex, country and profession. */
	private static void llenar(Activity f, String doc) throws Exception {
		// The document type must be set before the number, and moving focus to the paternal
		// surname starts the lookup.
		elegir(f, R.id.LinearTipoDocumeno, "DNI");
		escribir(f, R.id.txtNDocumeno, doc, R.id.txtAPaterno);
		// Waits for both the looked-up names and the lookup's dialog to close. This assumes a
		// dialog exists, which the type picker just opened guarantees.
		assertTrue(AppStart.hasta(() -> !texto(f, R.id.txtNombres).isEmpty() && !ShadowDialog.getLatestDialog().isShowing()));
		// The district is chosen by locality, Miraflores for Lima and Cayma otherwise, so it
		// matches the looked-up place.
		escribir(f, R.id.txtDistrito, texto(f, R.id.txtLocalidad).equals("Lima") ? "Miraflores" : "Cayma", R.id.txtTelefono);
		elegir(f, R.id.LinearEditRefrigerio, "Sandwich y jugo");
		elegir(f, R.id.LinearEditSexo, "Femenino");
		// The profession field is focused after the country so the country check runs on leaving
		// it.
		escribir(f, R.id.txtPais, "Peru", R.id.txtProfesion);
		((TextView) f.findViewById(R.id.txtProfesion)).setText("Ingeniera");
	}

	/** "Add" on the form; the seat map it goes back to. */
	private static Activity agregar(Activity f) throws Exception {
		// The add must finish the form and start the map again. The returned map is waited on
		// until loaded.
		f.findViewById(R.id.button1).performClick();
		assertTrue(AppStart.hasta(() -> shadowOf(f).peekNextStartedActivity() != null));
		assertTrue(f.isFinishing());
		return mapa(shadowOf(f).getNextStartedActivity());
	}

	/**
	 * Focus in, set the text, then focus elsewhere, so any check the app runs when the field loses
	 * focus fires as it does for a user.
	 */
	private static void escribir(Activity a, int id, String texto, int siguiente) {
		a.findViewById(id).requestFocus();
		((TextView) a.findViewById(id)).setText(texto);
		a.findViewById(siguiente).requestFocus();
	}

	/** Opens the picker of that row and chooses the option. */
	private static void elegir(Activity a, int id, String opcion) {
		// The picker's list is the first child of dialogCuerpo. Every entry matching the option is
		// clicked, and if none match, nothing is chosen and nothing fails here.
		a.findViewById(id).performClick();
		ListView lista = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialogCuerpo)).getChildAt(0);
		for (int i = 0; i < lista.getCount(); i++) {
			if (((MaestrosBean) lista.getItemAtPosition(i)).getDscMaestro().equals(opcion)) {
				lista.performItemClick(null, i, i);
			}
		}
	}

	/** The texts of the dialog last shown. */
	private static List<String> dialogo() {
		return AppStart.textos(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<String>());
	}

	private static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int fondo(View v) {
		// Uses the Robolectric shadow's record of the resource id that created the drawable, so
		// only drawables built from resources compare equal.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/** The view drawn with that image. */
	private static View con(Activity a, int imagen) {
		// The first view in depth-first order whose background was built from the image, or null
		// if none was.
		List<View> vistas = new ArrayList<View>();
		todas(a.getWindow().getDecorView(), vistas);
		for (View v : vistas) {
			if (v.getBackground() != null && fondo(v) == imagen) {
				return v;
			}
		}
		return null;
	}

	/** The first ticket's start time set that many minutes back. */
	private void inicio(int minutos) {
		Calendar c = Calendar.getInstance();
		// The extra 5 seconds put the time just past the whole-minute mark. For example, 5 minutes
		// gives 305 seconds back.
		c.add(Calendar.SECOND, -(minutos * 60 + 5));
		ContentValues v = new ContentValues();
		v.put("inicioTiempo", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(c.getTime()));
		DatabaseHelper db = new DatabaseHelper(ctx);
		// The null where clause updates every row of the pasaje table, so all tickets in the cart
		// share the new start time.
		db.getWritableDatabase().update("pasaje", v, null, null);
		db.close();
	}

	private List<String> actividades() {
		List<String> out = new ArrayList<String>();
		// The activity names in the local usage log, in the order the helper returns them.
		for (LogBean l : new DatabaseHelper(ctx).getAllLog()) {
			out.add(l.getActivity());
		}
		return out;
	}

	/** The count of usage rows the stand-in has taken so far. */
	private static int registrados() throws Exception {
		JSONParser p = new JSONParser();
		p.SendJson(URL + "loggrabar", "POST", new JSONArray());
		return p.getJSONObjectConsulta().getInt("registrados");
	}

	/** The seat of that number drawn on the map, or null. */
	private static AsientoBean asiento(Activity a, String numero) {
		// Searches the whole window depth-first for the AsientoBean with that number, returning
		// null while the map has not drawn it.
		List<View> vistas = new ArrayList<View>();
		todas(a.getWindow().getDecorView(), vistas);
		for (View v : vistas) {
			if (v instanceof AsientoBean && numero.equals(((AsientoBean) v).getNumero())) {
				return (AsientoBean) v;
			}
		}
		return null;
	}

	private static void todas(View v, List<View> out) {
		// Pre-order: each parent is added before its children.
		out.add(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			todas(((ViewGroup) v).getChildAt(i), out);
		}
	}

	/** Another phone's session holds the seat on the stand-in; whether it got it. */
	private boolean otraSesion(String numero) throws Exception {
		JSONParser p = new JSONParser();
		// "cargaincial" gives a fresh session, separate from the app's own, so holds made here
		// count as another phone's.
		p.makeHttpRequest(URL + "cargaincial", "POST", new ArrayList<NameValuePair>());
		String sesion = p.getJSONObjectConsulta().getString("session");
		// Asks to hold the seat on the picked departure for that session. A true "estado" means
		// the hold was granted, false that someone already holds it.
		p.makeHttpRequest(URL + "verificardisponibilidad", "POST", Arrays.<NameValuePair>asList(new BasicNameValuePair("numserv", numServ),
				new BasicNameValuePair("asiento", numero), new BasicNameValuePair("session", sesion)));
		return p.getJSONObjectConsulta().getBoolean("estado");
	}
}
