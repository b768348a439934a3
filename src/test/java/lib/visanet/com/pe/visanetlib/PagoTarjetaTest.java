// Pay with a new card as MetodoPagoActivity calls the library: security, session, profiling, merchant, queryBin, transaction, authorization.
package lib.visanet.com.pe.visanetlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.net.URI;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import lib.visanet.com.pe.visanetlib.data.storage.ZenroRenStorage;
import lib.visanet.com.pe.visanetlib.presentation.custom.ZenroRenViewAuthorizationCustom;
import lib.visanet.com.pe.visanetlib.presentation.ui.ZenroRenAuthorizationActivity;
import stub.gateway.GatewayStub;
import stub.profiling.ProfilingHost;

@RunWith(RobolectricTestRunner.class)
public class PagoTarjetaTest {

	/**
	 * Shown by the field as 4111-1111-1111-1111 and returned masked as 411111******1111 in an
	 * approved reply.
	 */
	static final String TARJETA = "4111111111111111";

	@Before
	public void servicios() throws Exception {
		GatewayStub.start(URI.create(System.getProperty("tcs.gateway.url")).getPort());
		// Integer.getInteger returns null when tcs.profiling.port is missing or not a number.
		ProfilingHost.start(Integer.getInteger("tcs.profiling.port"));
	}

	@After
	public void denegar() {
		// Resets approval after each test; sinAprobacionElPagoVuelveDenegado never sets it itself
		// and expects a decline.
		GatewayStub.setApprove(false);
	}

	/** The map as MetodoPagoActivity.abrirDialogoVisa builds it (the stand-in knows its merchant credentials). */
	static Map<String, Object> parametros(String endPoint) {
		Map<String, Object> p = new HashMap<>();
		p.put("channel", ZenroRen.Channel.MOBILE);
		p.put("countable", true);
		p.put("username", "usuario@comercio.example");
		p.put("password", "ZENROREN_PASSWORD");
		p.put("merchant", "ZENROREN_MERCHANT_ID");
		p.put("purchaseNumber", "104523");
		// A double; CuotasConversionTest expects it on the pay button as S/ 45.00.
		p.put("amount", 45.0);
		// mdd holds numbered keys with string values and goes into the map as a nested HashMap.
		HashMap<String, Object> mdd = new HashMap<>();
		mdd.put("4", "CLI001");
		mdd.put("18", "LIM-TRU");
		mdd.put("96", "Kiosco");
		p.put("mdd", mdd);
		p.put("endPointURL", endPoint);
		return p;
	}

	/** ZenroRen.authorization from a caller activity; the screen it starts, built and run until the merchant is shown or it ends. */
	static ZenroRenAuthorizationActivity abrir(Map<String, Object> p) throws Exception {
		Activity llamador = Robolectric.buildActivity(Activity.class).setup().get();
		ZenroRenViewAuthorizationCustom custom = new ZenroRenViewAuthorizationCustom();
		custom.setLogoTextMerchant(false);
		custom.setLogoImage(R.drawable.logo_tcs_visa);
		custom.setButtonColorMerchant(R.color.zenroren_blue);
		custom.setInputCustom(true);
		ZenroRen.authorization(llamador, p, custom);
		// Robolectric records the started activity instead of running it, so the request code is
		// checked and the screen is built from the recorded intent.
		ShadowActivity.IntentForResult pedido = shadowOf(llamador).getNextStartedActivityForResult();
		assertEquals(ZenroRen.ZENROREN_AUTHORIZATION, pedido.requestCode);
		ZenroRenAuthorizationActivity a = Robolectric.buildActivity(ZenroRenAuthorizationActivity.class, pedido.intent).setup().get();
		// Returns as soon as loading ends or the screen finishes, so a caller may get an activity
		// that is already closing.
		hasta(() -> a.isFinishing() || a.findViewById(R.id.loading_view).getVisibility() == View.GONE);
		return a;
	}

	/** Runs the main looper until the condition holds (20 s at most). */
	public static void hasta(BooleanSupplier condicion) throws InterruptedException {
		// Each pass drains the main looper, rechecks the condition, then sleeps 20 ms; the
		// deadline is fixed at 20000 ms from entry.
		for (long fin = System.currentTimeMillis() + 20000; System.currentTimeMillis() < fin && !condicion.getAsBoolean(); Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		// One last check after the loop, so a timeout fails the test instead of returning quietly.
		assertTrue(condicion.getAsBoolean());
	}

	static String vence(int anios) {
		// Gives 12/ plus the last two digits of the current year plus anios, zero padded, so a
		// remainder of 5 prints as 05.
		return String.format("12/%02d", (Calendar.getInstance().get(Calendar.YEAR) + anios) % 100);
	}

	/** Types the card key by key (queryBin answers at 6 digits), then the other fields. */
	static void llenar(Activity a, String tarjeta, String fecha, String cvv, String email) throws InterruptedException {
		EditText card = a.findViewById(R.id.card);
		for (char c : tarjeta.toCharArray()) {
			card.append(String.valueOf(c));
			// Dashes are removed before counting, so the wait comes right after the sixth digit
			// and blocks until the installments row is visible.
			if (card.getText().toString().replace("-", "").length() == 6) {
				hasta(() -> a.findViewById(R.id.row_installments).getVisibility() == View.VISIBLE);
			}
		}
		((EditText) a.findViewById(R.id.date)).setText(fecha);
		((EditText) a.findViewById(R.id.cvv)).setText(cvv);
		((EditText) a.findViewById(R.id.name)).setText("Ana");
		((EditText) a.findViewById(R.id.last_name)).setText("Quispe");
		((EditText) a.findViewById(R.id.email)).setText(email);
	}

	private Intent pagar(Map<String, Object> p) throws Exception {
		ZenroRenAuthorizationActivity a = abrir(p);
		// Waits until the profiling host lists this screen's session token and loading is over, so
		// profiling has run before the card is typed.
		hasta(() -> ProfilingHost.sesiones().contains(ZenroRenStorage.getSessionToken(a)) && a.findViewById(R.id.loading_view).getVisibility() == View.GONE);
		llenar(a, TARJETA, vence(3), "123", "ana.quispe@correo.example");
		assertEquals("4111-1111-1111-1111", ((EditText) a.findViewById(R.id.card)).getText().toString());
		a.findViewById(R.id.pay).performClick();
		hasta(a::isFinishing);
		// The result code is added to the result intent as the extra codigo, so tests read the
		// code and the data from one object.
		return shadowOf(a).getResultIntent().putExtra("codigo", shadowOf(a).getResultCode());
	}

	@Test
	public void sinAprobacionElPagoVuelveDenegado() throws Exception {
		// Approval is not turned on, so the activity ends RESULT_CANCELED and the error extra
		// carries the decline text under data.ACTION_DESCRIPTION.
		Intent r = pagar(parametros(System.getProperty("tcs.gateway.url")));
		assertEquals(Activity.RESULT_CANCELED, r.getIntExtra("codigo", 0));
		JSONObject error = new JSONObject(r.getStringExtra(ZenroRen.ZENROREN_KEY_ERROR));
		assertEquals("Operacion denegada. Contactar con la entidad emisora de su tarjeta", error.getJSONObject("data").getString("ACTION_DESCRIPTION"));
	}

	@Test
	public void conAprobacionElPagoVuelveConLaTarjeta() throws Exception {
		GatewayStub.setApprove(true);
		Intent r = pagar(parametros(System.getProperty("tcs.gateway.url")));
		assertEquals(Activity.RESULT_OK, r.getIntExtra("codigo", 0));
		JSONObject data = new JSONObject(r.getStringExtra(ZenroRen.ZENROREN_KEY_SUCCESS)).getJSONObject("dataMap");
		// Only the first six and last four digits come back; the middle six are masked.
		assertEquals("411111******1111", data.getString("CARD"));
		assertEquals("104523", data.getString("PURCHASE_NUMBER"));
	}

	@Test
	public void conClavesDeSeguridadElPagoAprobadoTambienVuelve() throws Exception {
		GatewayStub.setApprove(true);
		Map<String, Object> p = parametros(System.getProperty("tcs.gateway.url"));
		// Same flow with securityKeys set to true; only the result code is checked.
		p.put("securityKeys", true);
		assertEquals(Activity.RESULT_OK, pagar(p).getIntExtra("codigo", 0));
	}
}
