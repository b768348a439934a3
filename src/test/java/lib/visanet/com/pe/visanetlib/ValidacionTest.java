// Card validation from ZenroRen.validate: security (or security keys with the encrypted payload), merchant, the form, validate.
package lib.visanet.com.pe.visanetlib;

import static lib.visanet.com.pe.visanetlib.PagoTarjetaTest.hasta;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.net.URI;
import java.util.Map;

import lib.visanet.com.pe.visanetlib.presentation.custom.ZenroRenViewValidateCustom;
import lib.visanet.com.pe.visanetlib.presentation.ui.ZenroRenValidateActivity;
import stub.gateway.GatewayStub;

@RunWith(RobolectricTestRunner.class)
public class ValidacionTest {

	@Before
	public void servicios() throws Exception {
		// Only the port is taken from tcs.gateway.url; the same property goes to
		// PagoTarjetaTest.parametros in each test, so screen and GatewayStub share it.
		GatewayStub.start(URI.create(System.getProperty("tcs.gateway.url")).getPort());
	}

	@After
	public void denegar() {
		// Reset after each test, so only a test that calls setApprove(true) gets an approval.
		GatewayStub.setApprove(false);
	}

	/** ZenroRen.validate from a caller; the screen it starts, run until it shows the merchant's logo. */
	static ZenroRenValidateActivity abrir(Map<String, Object> p) throws Exception {
		// A plain Activity acts as caller, so the intent ZenroRen.validate starts can be captured
		// with its request code and replayed into ZenroRenValidateActivity.
		Activity llamador = Robolectric.buildActivity(Activity.class).setup().get();
		ZenroRen.validate(llamador, p, new ZenroRenViewValidateCustom());
		ShadowActivity.IntentForResult pedido = shadowOf(llamador).getNextStartedActivityForResult();
		assertEquals(ZenroRen.ZENROREN_VALIDATION, pedido.requestCode);
		ZenroRenValidateActivity a = Robolectric.buildActivity(ZenroRenValidateActivity.class, pedido.intent).setup().get();
		ImageView logo = a.findViewById(R.id.logo);
		// The wait also stops when the screen is finishing, so a screen that closes at once is
		// returned rather than waited on; the cast assumes the logo drawable is a BitmapDrawable.
		hasta(() -> a.isFinishing() || ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 48);
		return a;
	}

	static void escribir(EditText e, String texto) {
		// Each character is appended on its own, so the field's text listeners see every
		// keystroke; this is how the number comes to read 4111 1111 1111 1111.
		for (char c : texto.toCharArray()) e.append(String.valueOf(c));
	}

	/** Fills the form; returns whether the register button came on. */
	static boolean llenar(Activity a, String tarjeta, String cvv) {
		// The slash from vence(2) is removed, so the date field receives digits only.
		escribir(a.findViewById(R.id.date), PagoTarjetaTest.vence(2).replace("/", ""));
		// Every one of these fields gets "Ana" except email, which gets an address; this is why
		// CARDHOLDER comes back as "Ana Ana".
		for (int id : new int[] {R.id.name, R.id.last_name, R.id.documentType, R.id.documentNumber, R.id.phone, R.id.email})
			((EditText) a.findViewById(id)).setText(id == R.id.email ? "ana.quispe@correo.example" : "Ana");
		escribir(a.findViewById(R.id.cvv), cvv);
		// The card number is typed last, so the enabled state read afterwards reflects the whole
		// form.
		escribir(a.findViewById(R.id.card), tarjeta);
		return a.findViewById(R.id.register).isEnabled();
	}

	/**
	 * The screen is opened and filled with valid data, the grouped number is checked, register is
	 * pressed, and the JSON of the extra that matches the expected code is returned.
	 */
	static JSONObject validar(Map<String, Object> p, int resultado) throws Exception {
		ZenroRenValidateActivity a = abrir(p);
		assertTrue(llenar(a, PagoTarjetaTest.TARJETA, "123"));
		assertEquals("4111 1111 1111 1111", ((EditText) a.findViewById(R.id.card)).getText().toString());
		a.findViewById(R.id.register).performClick();
		hasta(a::isFinishing);
		assertEquals(resultado, shadowOf(a).getResultCode());
		// The success extra is read on RESULT_OK; the error extra on any other code.
		String clave = resultado == Activity.RESULT_OK ? ZenroRen.ZENROREN_KEY_SUCCESS : ZenroRen.ZENROREN_KEY_ERROR;
		return new JSONObject(shadowOf(a).getResultIntent().getStringExtra(clave));
	}

	@Test
	public void conClavesDeSeguridadValidaSinMontoConLaCargaCifrada() throws Exception {
		Map<String, Object> p = PagoTarjetaTest.parametros(System.getProperty("tcs.gateway.url"));
		// With security keys and zero_amount, the test expects STATUS Verified and AMOUNT 0.00.
		p.put("securityKeys", true);
		p.put("validationType", "zero_amount");
		JSONObject data = validar(p, Activity.RESULT_OK).getJSONObject("dataMap");
		assertEquals("Verified", data.getString("STATUS"));
		assertEquals("411111******1111", data.getString("CARD"));
		assertEquals("0.00", data.getString("AMOUNT"));
		assertEquals("Ana Ana", data.getString("CARDHOLDER"));
	}

	@Test
	public void conMontoYSinAprobacionVuelveDenegada() throws Exception {
		// Without setApprove(true) GatewayStub denies, and the data object of the error extra
		// carries the issuer-declined description.
		JSONObject error = validar(PagoTarjetaTest.parametros(System.getProperty("tcs.gateway.url")), Activity.RESULT_CANCELED);
		assertEquals("Operacion denegada. Contactar con la entidad emisora de su tarjeta", error.getJSONObject("data").getString("ACTION_DESCRIPTION"));
	}

	@Test
	public void elFormularioIncompletoOConUnNumeroNoValidoNoSeEnvia() throws Exception {
		ZenroRenValidateActivity a = abrir(PagoTarjetaTest.parametros(System.getProperty("tcs.gateway.url")));
		// A two-digit CVV leaves register off, so the click starts nothing and the loading view is
		// still GONE after the looper idles.
		assertFalse(llenar(a, PagoTarjetaTest.TARJETA, "12"));
		a.findViewById(R.id.register).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, a.findViewById(R.id.loading_view).getVisibility());
		// Appending a third digit enables register without retyping the rest of the form.
		escribir(a.findViewById(R.id.cvv), "3");
		assertTrue(a.findViewById(R.id.register).isEnabled());
		// a mistyped digit fails the Luhn check
		assertFalse(llenar(abrir(PagoTarjetaTest.parametros(System.getProperty("tcs.gateway.url"))), "4111111111111112", "123"));
	}
}
