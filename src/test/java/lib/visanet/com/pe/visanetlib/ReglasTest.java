// The library's own rules on the payment screen (card, expiry, CVV, name, email; amount; parameters) and its error paths.
package lib.visanet.com.pe.visanetlib;

import static lib.visanet.com.pe.visanetlib.PagoTarjetaTest.abrir;
import static lib.visanet.com.pe.visanetlib.PagoTarjetaTest.llenar;
import static lib.visanet.com.pe.visanetlib.PagoTarjetaTest.parametros;
import static lib.visanet.com.pe.visanetlib.PagoTarjetaTest.vence;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.net.URI;
import java.util.Map;

import stub.gateway.GatewayStub;
import stub.profiling.ProfilingHost;

/**
 * Uses PagoTarjetaTest's helpers to open the payment screen with parameters and fill its form.
 */
@RunWith(RobolectricTestRunner.class)
public class ReglasTest {

	@Before
	public void servicios() throws Exception {
		// The gateway stub listens on the port from tcs.gateway.url, and the profiling host on the
		// tcs.profiling.port setting, before each test.
		GatewayStub.start(URI.create(System.getProperty("tcs.gateway.url")).getPort());
		ProfilingHost.start(Integer.getInteger("tcs.profiling.port"));
	}

	/** Taps pay; the field must show its error and nothing may be sent (no progress, the screen stays). */
	private static void rechaza(Activity a, int campo) {
		a.findViewById(R.id.pay).performClick();
		assertNotNull(((EditText) a.findViewById(campo)).getError());
		assertEquals(View.GONE, a.findViewById(R.id.loading_view).getVisibility());
		assertFalse(a.isFinishing());
	}

	@Test
	public void elFormularioRechazaCadaCampoMalAntesDeEnviar() throws Exception {
		Activity a = abrir(parametros(System.getProperty("tcs.gateway.url")));
		// This card number differs from the one accepted below only in its last digit, and is
		// refused.
		llenar(a, "4111111111111112", vence(2), "123", "ana.quispe@correo.example");
		rechaza(a, R.id.card);
		((EditText) a.findViewById(R.id.card)).setText("4111-1111-1111-1111");
		((EditText) a.findViewById(R.id.date)).setText("01/20");
		// The dashed card number now passes, since the rejection moves on to the date field; 01/20
		// is refused.
		rechaza(a, R.id.date);
		((EditText) a.findViewById(R.id.date)).setText(vence(2));
		((EditText) a.findViewById(R.id.cvv)).setText("12");
		// A two-digit CVV is refused, while 123 passes.
		rechaza(a, R.id.cvv);
		((EditText) a.findViewById(R.id.cvv)).setText("123");
		((EditText) a.findViewById(R.id.email)).setText("ana.quispe@");
		// An email address with nothing after the @ is refused.
		rechaza(a, R.id.email);
		EditText nombre = a.findViewById(R.id.name);
		// The name field drops the digit as it is entered, keeping only "Ana".
		nombre.setText("Ana2");
		assertEquals("Ana", nombre.getText().toString());
	}

	@Test
	public void sinMontoLaPantallaVuelveConError() throws Exception {
		Map<String, Object> p = parametros(System.getProperty("tcs.gateway.url"));
		// With a zero amount, the screen finishes as soon as it opens.
		p.put("amount", 0.0);
		// The expected text is read from the library's resources rather than written out here.
		String mensaje = RuntimeEnvironment.getApplication().getString(R.string.zenroren_validation_error_amount);
		Activity a = abrir(p);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
		assertEquals(mensaje, shadowOf(a).getResultIntent().getStringExtra(ZenroRen.ZENROREN_KEY_ERROR));
	}

	@Test
	public void losIdentificadoresLargosSeRechazanAntesDeAbrir() {
		Activity llamador = Robolectric.buildActivity(Activity.class).setup().get();
		// Each key is tried alone with an overlong value, on a fresh set of otherwise valid
		// parameters.
		for (String clave : new String[] {"merchant", "productID"}) {
			Map<String, Object> p = parametros(System.getProperty("tcs.gateway.url"));
			p.put(clave, "1234567890123456789012345678901234567890");
			try {
				ZenroRen.authorization(llamador, p, null);
				// fail names the key whose long value was let through.
				fail(clave);
			} catch (Exception e) {
				assertEquals("Longitud máxima de 40 caracteres", e.getMessage());
			}
		}
		// Neither call started an activity.
		assertEquals(null, shadowOf(llamador).getNextStartedActivity());
	}

	@Test
	public void conLaPasarelaCaidaOCredencialesMalasVuelveConError() throws Exception {
		int libre;
		// Try-with-resources closes the socket at once, so the gateway URL built from its port
		// points at a port that nothing listens on.
		try (ServerSocket s = new ServerSocket(0)) {
			libre = s.getLocalPort();
		}
		Activity a = abrir(parametros("http://127.0.0.1:" + libre + "/"));
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
		// Only presence is checked, since the connection error text can vary.
		assertNotNull(shadowOf(a).getResultIntent().getStringExtra(ZenroRen.ZENROREN_KEY_ERROR));

		Map<String, Object> p = parametros(System.getProperty("tcs.gateway.url"));
		// A wrong password reaches the gateway, which answers with its own error.
		p.put("password", "otra");
		a = abrir(p);
		assertTrue(a.isFinishing());
		// In this case the error extra is JSON, and its data object carries the gateway's
		// description.
		JSONObject error = new JSONObject(shadowOf(a).getResultIntent().getStringExtra(ZenroRen.ZENROREN_KEY_ERROR));
		assertEquals("Credenciales no validas", error.getJSONObject("data").getString("ACTION_DESCRIPTION"));
	}
}
