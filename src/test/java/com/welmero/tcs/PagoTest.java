// Purchase summary, e-mail sign-in, payment method and paying (Visa through the library, other methods on the web page), against the stand-ins.
package com.welmero.tcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.model.AsientoBean;
import com.welmero.tcs.model.ItinerarioBean;
import com.welmero.tcs.model.PasajeBean;
import com.welmero.tcs.peticiones.ConsultaDatos;
import com.welmero.tcs.util.JSONParser;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.visanet.com.pe.visanetlib.ZenroRen;
import lib.visanet.com.pe.visanetlib.presentation.ui.ZenroRenAuthorizationActivity;
import stub.gateway.GatewayStub;
import stub.profiling.ProfilingHost;
import stub.ws.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PagoTest.PostWebView.class)
public class PagoTest {
	/**
	 * One address serves as the passengers' mail, the sign-in user, the card form's e-mail and the
	 * key for server lookups.
	 */
	private static final String EMAIL = "ana.rojas@correo.example";
	/** Second-floor seats of the day's first departure, a new one for each ticket. */
	private static int siguiente = 13;
	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Seat numbers in the order pasaje added them: index 0 is the first passenger's and index 1
	 * the second's.
	 */
	private final List<String> asientos = new ArrayList<>();

	/** Robolectric's WebView loads nothing; this keeps what the page is posted with. */
	@Implements(WebView.class)
	public static class PostWebView extends ShadowWebView {
		/**
		 * Url and body of the last postUrl call, null until a post happens.
		 */
		String url;
		byte[] datos;

		@Implementation
		protected void postUrl(String url, byte[] datos) {
			this.url = url;
			this.datos = datos;
		}
	}

	/** The app started, Lima - Arequipa in five days chosen, and two passengers put in the cart as the seat map and DatosPasajeroActivity do. */
	@Before
	public void carrito() throws Exception {
		WebServiceStub.start(AppStart.puerto("tcs.ws.url"));
		GatewayStub.start(AppStart.puerto("tcs.gateway.url"));
		ProfilingHost.start(Integer.getInteger("tcs.profiling.port"));
		shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo("com.welmero.tcs").signatures = new Signature[] {new Signature("0a")};
		AppStart.elegirItinerario("LIMAQP", 5, "Lima", "Arequipa");
		// documents not in the stand-in's seed: the sales leave its persons and frequent traveller as other classes expect
		pasaje("45678900", "Ana", "Rojas");
		pasaje("40123400", "Luis", "Quispe");
	}

	@After
	public void denegar() {
		GatewayStub.setApprove(false);
	}

	private void pasaje(String doc, String nombres, String apePat) {
		ItinerarioBean it = itinerario();
		AsientoBean a = new AsientoBean(ctx);
		// The post-increment uses the current number, then advances it, so each ticket gets its
		// own seat.
		a.setNumero("" + siguiente++);
		a.setPiso("2");
		a.setZona("2");
		ConsultaDatos cd = new ConsultaDatos(ctx);
		// Availability must come back true before the cart is filled; later checks rely on the
		// seat then being held for this app's session.
		assertTrue(cd.VerificarDisponibilidad(a));
		// Alternating keys and values. SOL and DOL are read from cd's seat, so they exist only
		// after VerificarDisponibilidad has run on the same ConsultaDatos.
		String[] kv = {"desc_desemb", "Arequipa - Terminal Arequipa", "desc_emb", "Lima - Javier Prado", "emb", "LIM", "age_emb", "JPR",
				"desemb", "AQP", "age_desemb", "TER", "padre", "ida", "rutint", it.getCodRutaAlterna(), "codRuta", it.getCodRuta(),
				"descRuta", it.getDscRuta(), "codRutaAlt", it.getCodRutaAlterna(), "codServ", it.getCodServicio(), "numServ", it.getNumServicio(),
				"desRutaAlt", it.getDscRutaAlterna(), "nivel", "2", "piso", "2", "zon", "2", "sel", "0", "numasiento", a.getNumero(),
				"tdoc", "DNI", "doc", doc, "apePat", apePat, "apeMat", "Quispe", "nombres", nombres, "fechNac", "12/05/1990", "nac", "Peruano",
				"nacId", "01", "tel", "987654321", "mail", EMAIL, "refri", "R1", "SOL", cd.getAsiento().getSOL(), "DOL", cd.getAsiento().getDOL()};
		List<NameValuePair> p = new ArrayList<>();
		// Steps by two, pairing kv[i] with kv[i + 1]; an odd-length array would throw here.
		for (int i = 0; i < kv.length; i += 2) p.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		assertTrue(cd.LlenarCarrito(p));
		asientos.add(a.getNumero());
	}

	private ItinerarioBean itinerario() {
		DatabaseHelper db = new DatabaseHelper(ctx);
		// The itinerary stored by elegirItinerario; the helper is closed as soon as it has been
		// read.
		ItinerarioBean it = db.getItinerario();
		db.close();
		return it;
	}

	/** The summary as the seat map's ProcesarCompra opens it. */
	private Activity resumen() throws Exception {
		ItinerarioBean it = itinerario();
		// CodOrigen is the first three characters of the route code, as the seat map passes it.
		return AppStart.abrir(new Intent(ctx, ResumenCompra.class).putExtra("CodOrigen", it.getCodRuta().substring(0, 3))
				.putExtra("Fecha", it.getDscFechaEmbarque()).putExtra("AgeOrigen", it.getCODAGE_AGEEMB_SELEC()));
	}

	/**
	 * Waits for the next started activity, then opens it.
	 */
	private static Activity siguiente(Activity a) throws Exception {
		assertTrue(AppStart.hasta(() -> shadowOf(a).peekNextStartedActivity() != null));
		return AppStart.abrir(shadowOf(a).getNextStartedActivity());
	}

	private static void ingresar(Activity s, String clave) {
		((EditText) s.findViewById(R.id.editUsuario)).setText(EMAIL);
		((EditText) s.findViewById(R.id.editPassword)).setText(clave);
		AppStart.pulsar(raiz(s), "Ingresar");
	}

	/** Summary, pay, sign-in with e-mail and password: the payment method. */
	private Activity metodoPago() throws Exception {
		Activity r = resumen();
		AppStart.pulsar(raiz(r), "Pagar");
		Activity s = siguiente(r);
		ingresar(s, "clave123");
		return siguiente(s);
	}

	private static View raiz(Activity a) {
		return a.getWindow().getDecorView();
	}

	private static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Joins the newest dialog's texts with line breaks, and returns "" when there is no dialog. So
	 * contains() checks stay false instead of throwing while a test polls.
	 */
	private static String dialogo() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null ? "" : String.join("\n", AppStart.textos(d.getWindow().getDecorView(), new ArrayList<String>()));
	}

	private static void codigo(Activity m, int campo, String valor, String boton) throws Exception {
		((EditText) m.findViewById(campo)).setText(valor);
		AppStart.pulsar(raiz(m), boton);
	}

	/** The method chosen, the terms accepted, pay: the card screen the library is asked to open. */
	private static ShadowActivity.IntentForResult pagarConVisa(Activity m) throws Exception {
		m.findViewById(R.id.btnVisa).performClick();
		((CheckBox) m.findViewById(R.id.CheckBox1)).setChecked(true);
		while (shadowOf(m).getNextStartedActivityForResult() != null);
		AppStart.pulsar(raiz(m), "Pagar");
		assertTrue(AppStart.hasta(() -> shadowOf(m).peekNextStartedActivityForResult() != null));
		ShadowActivity.IntentForResult pedido = shadowOf(m).getNextStartedActivityForResult();
		assertEquals(ZenroRen.ZENROREN_AUTHORIZATION, pedido.requestCode);
		// The same intent also sits in the plain started-activity queue, and this call pops it
		// there as well.
		assertEquals(pedido.intent, shadowOf(m).getNextStartedActivity());
		return pedido;
	}

	/** The library's screen: a card typed as the user does, pay; its result handed back to the payment method. */
	private static void tarjeta(Activity m, ShadowActivity.IntentForResult pedido) throws Exception {
		Activity a = Robolectric.buildActivity(ZenroRenAuthorizationActivity.class, pedido.intent).setup().get();
		// The form is usable only once the library's loading view is gone.
		assertTrue(AppStart.hasta(() -> a.findViewById(R.id.loading_view).getVisibility() == View.GONE));
		EditText card = a.findViewById(R.id.card);
		// Appends one digit at a time so per-keystroke listeners react. After the seventh digit
		// the test waits for the installments row to become visible before typing on.
		for (char c : "4111111111111111".toCharArray()) {
			card.append(String.valueOf(c));
			if (card.length() == 7) assertTrue(AppStart.hasta(() -> a.findViewById(R.id.row_installments).getVisibility() == View.VISIBLE));
		}
		((EditText) a.findViewById(R.id.date)).setText(String.format("12/%02d", (Calendar.getInstance().get(Calendar.YEAR) + 3) % 100));
		((EditText) a.findViewById(R.id.cvv)).setText("123");
		((EditText) a.findViewById(R.id.name)).setText("Ana");
		((EditText) a.findViewById(R.id.last_name)).setText("Rojas");
		((EditText) a.findViewById(R.id.email)).setText(EMAIL);
		a.findViewById(R.id.pay).performClick();
		assertTrue(AppStart.hasta(a::isFinishing));
		// Hands the library's result to the payment method as onActivityResult would, which shows
		// the outcome dialog.
		shadowOf(m).receiveResult(pedido.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
	}

	@Test
	public void elResumenMuestraLosPasajesBorraUnoEnElServicioYPasaAlInicioDeSesion() throws Exception {
		Activity r = resumen();
		List<String> t = AppStart.textos(raiz(r), new ArrayList<String>());
		// Route and boarding time appear together as one text with a line break.
		assertTrue(t.contains("Ruta: Lima - Javier Prado - Arequipa - Terminal Arequipa\nHora de embarque: 08:00"));
		// Each ticket costs 90.00, and two tickets make 180.00.
		assertTrue(t.containsAll(List.of("Rojas Quispe", "Asiento " + asientos.get(0), "Quispe Quispe", "Asiento " + asientos.get(1), "S/. 90.00", "S/. 180.00")));
		AppStart.pulsar(raiz(r), "Pagar");
		// With no saved session, Pagar opens sign-in and names the payment method as the next
		// screen.
		Intent s = shadowOf(r).getNextStartedActivity();
		assertEquals(InicioSesion.class.getName(), s.getComponent().getClassName());
		assertEquals("MetodoDePago", s.getStringExtra("NextActivity"));

		// Deleting a ticket removes its row, drops the count to 1 and the total to 90.00.
		borrar(r, asientos.get(0));
		assertTrue(AppStart.hasta(() -> AppStart.vista(raiz(r), "Asiento " + asientos.get(0)) == null));
		assertEquals("1", texto(r, R.id.cantPasajes));
		assertTrue(AppStart.textos(raiz(r), new ArrayList<String>()).containsAll(List.of("S/. 90.00", "Asiento " + asientos.get(1))));
		// The remaining seat stays held for this session, while the deleted one is released and
		// can be taken elsewhere.
		assertFalse(otraSesionToma(asientos.get(1)));
		assertTrue(otraSesionToma(asientos.get(0)));
		borrar(r, asientos.get(1));
		// Deleting the last ticket sends the user back to the seat map.
		assertTrue(AppStart.hasta(() -> shadowOf(r).peekNextStartedActivity() != null));
		assertEquals(AsientosActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
		AppStart.pulsar(raiz(r), "Carrito");
		assertEquals("No tiene ningún asiento en compra", ShadowToast.getTextOfLatestToast());
	}

	/** Whether another session of the app can take the seat on the web service. */
	private boolean otraSesionToma(String numero) throws Exception {
		JSONParser p = new JSONParser();
		p.makeHttpRequest(System.getProperty("tcs.ws.url") + "cargaincial", "POST", new ArrayList<NameValuePair>());
		String sesion = p.getJSONObjectConsulta().getString("session");
		p.makeHttpRequest(System.getProperty("tcs.ws.url") + "verificardisponibilidad", "POST", List.of(new BasicNameValuePair("numserv",
				itinerario().getNumServicio()), new BasicNameValuePair("asiento", numero), new BasicNameValuePair("session", sesion)));
		return p.getJSONObjectConsulta().getBoolean("estado");
	}

	/**
	 * Follows the row layout: from the view labelled with the seat, to its parent, to that
	 * parent's fourth child, whose first child is clicked.
	 */
	private static void borrar(Activity r, String asiento) {
		((ViewGroup) ((ViewGroup) AppStart.vista(raiz(r), "Asiento " + asiento).getParent()).getChildAt(3)).getChildAt(0).performClick();
	}

	@Test
	public void elCorreoYLaClaveAbrenElMetodoDePagoYLaSesionGuardadaSeSaltaElFormulario() throws Exception {
		Activity r = resumen();
		AppStart.pulsar(raiz(r), "Pagar");
		Activity s = siguiente(r);
		ingresar(s, " ");
		assertEquals("ingresar todos los datos", ShadowToast.getTextOfLatestToast());
		ingresar(s, "clave999");
		// A wrong password shows the server's error dialog and starts nothing.
		assertTrue(AppStart.hasta(() -> dialogo().contains("Usuario o clave incorrectos")));
		assertNull(shadowOf(s).peekNextStartedActivity());
		ingresar(s, "clave123");
		assertTrue(AppStart.hasta(() -> shadowOf(s).peekNextStartedActivity() != null));
		Intent m = shadowOf(s).getNextStartedActivity();
		assertEquals(MetodoPagoActivity.class.getName(), m.getComponent().getClassName());
		assertEquals(EMAIL, m.getStringExtra("email"));
		// A correct sign-in opens the payment method with the e-mail and finishes the sign-in
		// screen.
		assertTrue(s.isFinishing());

		// The session is now stored, so the next sign-in screen goes straight on to the payment
		// method and finishes.
		AppStart.pulsar(raiz(r), "Pagar");
		Activity otra = AppStart.abrir(shadowOf(r).getNextStartedActivity());
		assertEquals(MetodoPagoActivity.class.getName(), shadowOf(otra).getNextStartedActivity().getComponent().getClassName());
		assertTrue(otra.isFinishing());
	}

	@Test
	public void losCodigosDePromocionYDeVentaABordoDescuentanElTotal() throws Exception {
		Activity m = metodoPago();
		assertEquals("TOTAL S/. 180.00*", texto(m, R.id.Monto));
		assertEquals("2", texto(m, R.id.cantPasajes));
		codigo(m, R.id.txtCodigoPromo, "NOVALE", "Validar código");
		assertTrue(AppStart.hasta(() -> texto(m, R.id.TVMensajeCodigoPromo).equals("El codigo ingresado no es valido")));
		assertTrue(dialogo().contains("El codigo ingresado no es valido"));
		// The lowercase code is accepted, and the message field shows the discount, 10.
		codigo(m, R.id.txtCodigoPromo, "colegio10", "Validar código");
		assertTrue(AppStart.hasta(() -> texto(m, R.id.TVMensajeCodigoPromo).equals("10")));
		// The total is updated after a delay, so the main looper is advanced ten seconds before
		// reading it: 180 less 10% is 162.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("TOTAL S/. 162.00*", texto(m, R.id.Monto));

		((EditText) m.findViewById(R.id.txtCodigoPromo)).setText("");
		codigo(m, R.id.txtVentaBordo, "BORDO20", "Validar descuento");
		assertTrue(AppStart.hasta(() -> texto(m, R.id.TVMensajeDescuentoVentaBordo).equals("El descuento es de: 20%")));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("TOTAL S/. 144.00*", texto(m, R.id.Monto));
	}

	@Test
	public void sinMedioOSinTerminosNoSePagaYLaFacturaQuedaEnLosPasajesMarcados() throws Exception {
		Activity m = metodoPago();
		AppStart.pulsar(raiz(m), "Pagar");
		// Paying with no method chosen gives a toast, and paying with a method but without the
		// terms gives another. Neither starts a screen.
		assertEquals("Seleccionar medio de pago", ShadowToast.getTextOfLatestToast());
		m.findViewById(R.id.btnMastercard).performClick();
		AppStart.pulsar(raiz(m), "Pagar");
		assertEquals("Aceptar términos y condiciones", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(m).peekNextStartedActivity());
		AppStart.pulsar(raiz(m), "Ver términos");
		Dialog terminos = ShadowDialog.getLatestDialog();
		assertTrue(dialogo().contains(ctx.getString(R.string.terminos_compra)));
		terminos.findViewById(R.id.dialogPositivo).performClick();
		assertFalse(terminos.isShowing());

		AppStart.pulsar(raiz(m), "Factura (RUC)");
		Activity ruc = siguiente(m);
		ViewGroup lista = ruc.findViewById(R.id.listaPasajes);
		// The RUC screen lists one checkbox per ticket in the cart.
		assertEquals(2, lista.getChildCount());
		CheckBox luis = (CheckBox) AppStart.vista(lista, "Lima - Arequipa - Asiento " + asientos.get(1) + " - Luis Quispe");
		luis.setChecked(true);
		AppStart.pulsar(raiz(ruc), "Registrar RUC");
		assertEquals("Ingrese el RUC y la razón social", ShadowToast.getTextOfLatestToast());
		((EditText) ruc.findViewById(R.id.editRuc)).setText("20123456789");
		((EditText) ruc.findViewById(R.id.editRazonSocial)).setText("Viajes del Sur SAC");
		// With both fields filled the RUC screen finishes.
		AppStart.pulsar(raiz(ruc), "Registrar RUC");
		assertTrue(ruc.isFinishing());
		DatabaseHelper db = new DatabaseHelper(ctx);
		// Only the checked ticket gets the RUC and company name; the other keeps empty values.
		for (PasajeBean p : db.getAllPasaje()) {
			JSONObject o = p.getJSONObject();
			boolean marcado = p.getNombres().equals("Luis");
			assertEquals(marcado ? "20123456789" : "", o.optString("ruc"));
			assertEquals(marcado ? "Viajes del Sur SAC" : "", o.optString("razSoc"));
		}
		db.close();
	}

	@Test
	public void visaConLaPromocionVaALaLibreriaConLosDatosDelUsuarioYLaDenegacionSeMuestra() throws Exception {
		Activity m = metodoPago();
		codigo(m, R.id.txtCodigoPromo, "COLEGIO10", "Validar código");
		assertTrue(AppStart.hasta(() -> texto(m, R.id.TVMensajeCodigoPromo).equals("10")));
		ShadowActivity.IntentForResult pedido = pagarConVisa(m);
		// The amount sent to the library already includes the promotion: 180 less 10% is 162.0.
		assertEquals(162.0, ZenroRen.amount, 0);
		// The extra data that the library received, read from ZenroRen's static fields after the
		// request.
		assertEquals(List.of(EMAIL, "LIM-AQP", "987654321", "2", "DNI"), List.of(ZenroRen.mdds.get("4"), ZenroRen.mdds.get("18"),
				ZenroRen.mdds.get("31"), ZenroRen.mdds.get("40"), ZenroRen.mdds.get("33")));
		// Approval is not set in this test, so the card payment comes back denied.
		tarjeta(m, pedido);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		String mensaje = shadowOf(d).getMessage().toString();
		// The result dialog names the purchase number and the authorized amount.
		assertTrue(mensaje, mensaje.contains("Número de Orden:" + ZenroRen.purchaseNumber + "\nResultado de la Operación: Denegada"));
		assertTrue(mensaje, mensaje.contains("Importe Autorizado: 162.00"));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(d.isShowing());
		// A denied payment opens no page.
		assertNull(shadowOf(m).peekNextStartedActivity());
	}

	@Test
	public void visaAprobadaGuardaYEnviaElTokenYLaPaginaRecibeLaRespuesta() throws Exception {
		Activity m = metodoPago();
		ShadowActivity.IntentForResult pedido = pagarConVisa(m);
		// Set before tarjeta so the gateway approves the payment that tarjeta submits.
		GatewayStub.setApprove(true);
		tarjeta(m, pedido);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog shows the card number masked to its first six and last four digits.
		assertTrue(shadowOf(d).getMessage().toString().contains("Resultado de la Operación: Aprobada\nNúmero de Tarjeta Enmascarado: 411111******1111"));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent w = shadowOf(m).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), w.getComponent().getClassName());
		assertEquals(List.of("visa", ZenroRen.purchaseNumber), List.of(w.getStringExtra("tipoTar"), w.getStringExtra("eTicket")));
		// The raw answer goes to the page as tramaRespuesta, and its SIGNATURE is what the app
		// keeps as the user's token.
		String trama = w.getStringExtra("tramaRespuesta"), firma = new JSONObject(trama).getJSONObject("dataMap").getString("SIGNATURE");
		DatabaseHelper db = new DatabaseHelper(ctx);
		assertEquals(firma, db.getSessionTipo("usuario").getTokenIdVisa());
		db.close();
		// The token also reaches the web service, asynchronously, so the test polls its sign-in
		// answer.
		assertTrue(AppStart.hasta(() -> firma.equals(tokenEnElServicio())));

		Activity web = AppStart.abrir(w);
		// Shadow.extract yields PostWebView because of the class's @Config.
		PostWebView v = Shadow.extract(web.findViewById(R.id.webView));
		// The base URL falls back to the given default when the tcs.web.url property is unset.
		assertEquals(System.getProperty("tcs.web.url", "https://m.busline.example/ws/") + "visamovilrequest", v.url);
		// The body is "respuestaVisa=" followed by the raw answer.
		assertEquals("respuestaVisa=" + trama, new String(v.datos));
	}

	/** The user's token as the web service holds it (its sign-in answer). */
	private static String tokenEnElServicio() {
		JSONParser p = new JSONParser();
		p.makeHttpRequest(System.getProperty("tcs.ws.url") + "corroborapass", "POST",
				List.of(new BasicNameValuePair("loginUsuario", EMAIL), new BasicNameValuePair("loginPassword", "clave123")));
		return p.getJSONObjectConsulta().optString("tokenidvisa");
	}

	@Test
	public void otroMedioAbreLaPaginaConElTicketSuAvanceYSusResultadosYAtrasVuelveAlMetodoDePago() throws Exception {
		Activity m = metodoPago();
		m.findViewById(R.id.btnMastercard).performClick();
		((CheckBox) m.findViewById(R.id.CheckBox1)).setChecked(true);
		AppStart.pulsar(raiz(m), "Pagar");
		Activity web = siguiente(m);
		String ticket = web.getIntent().getStringExtra("eTicket");
		assertEquals("master", web.getIntent().getStringExtra("tipoTar"));
		// Other methods get a ticket made of "CIP" and digits instead of a card screen.
		assertTrue(ticket, ticket.matches("CIP\\d+"));
		WebView vista = web.findViewById(R.id.webView);
		PostWebView v = Shadow.extract(vista);
		assertEquals(System.getProperty("tcs.puntoweb.url", "https://www.punto-web.com/gateway/") + "PagoWebHd.asp", v.url);
		// The body posted to the payment page is the ticket alone.
		assertEquals(ticket, new String(v.datos));
		// Opening the page empties the local cart.
		assertEquals(0, new DatabaseHelper(ctx).getAllPasaje().size());

		View barra = web.findViewById(R.id.progressbar);
		// The progress bar shows with the page's progress and hides at 100.
		v.getWebChromeClient().onProgressChanged(vista, 40);
		assertEquals(View.VISIBLE, barra.getVisibility());
		assertEquals(40, ((android.widget.ProgressBar) barra).getProgress());
		v.getWebChromeClient().onProgressChanged(vista, 100);
		assertEquals(View.GONE, barra.getVisibility());
		// the page the WebView gets for that post, unpaid: its link is the error result
		HttpURLConnection c = (HttpURLConnection) new URL(v.url).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(v.datos);
		String pagina = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// substring(3) drops "CIP", leaving the order number that the page shows.
		assertTrue(pagina, pagina.contains("Pedido " + ticket.substring(3) + ": S/ 180") && pagina.contains("Pago denegado"));
		Matcher enlace = Pattern.compile("href=\"([^\"]+)\"").matcher(pagina);
		assertTrue(enlace.find());
		// The page's link is caught by the client, which returns true and loads the errormobile
		// result for that order.
		assertTrue(v.getWebViewClient().shouldOverrideUrlLoading(vista, enlace.group(1)));
		assertEquals("https://www.busline.example/compra/" + ticket.substring(3) + "/errormobile", v.getLastLoadedUrl());
		// Other hosts and tel: links are caught as well, but nothing new is loaded: the last URL
		// is still the link's.
		assertTrue(v.getWebViewClient().shouldOverrideUrlLoading(vista, "https://otro.example/pago"));
		assertTrue(v.getWebViewClient().shouldOverrideUrlLoading(vista, "tel:080011111"));
		assertEquals(enlace.group(1), v.getLastLoadedUrl());

		// Back is handled by the page: it returns to the payment method with the e-mail and
		// finishes itself.
		assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Intent atras = shadowOf(web).getNextStartedActivity();
		assertEquals(MetodoPagoActivity.class.getName(), atras.getComponent().getClassName());
		assertEquals(EMAIL, atras.getStringExtra("email"));
		assertTrue(web.isFinishing());
	}
}
