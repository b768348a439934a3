// Installments (queryBin's list, the popup, order.installment) and the currency-conversion offer carried into the authorization.
package lib.visanet.com.pe.visanetlib;

import static lib.visanet.com.pe.visanetlib.PagoTarjetaTest.hasta;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

import lib.visanet.com.pe.visanetlib.presentation.ui.ZenroRenAuthorizationActivity;
import stub.gateway.GatewayStub;

@RunWith(RobolectricTestRunner.class)
public class CuotasConversionTest {

	/**
	 * Runs before each test: starts the gateway stub on the port from tcs.gateway.url and turns
	 * approval on, so every payment here is expected to succeed.
	 */
	@Before
	public void servicios() throws Exception {
		GatewayStub.start(URI.create(System.getProperty("tcs.gateway.url")).getPort());
		GatewayStub.setApprove(true);
	}

	@After
	public void denegar() {
		// Approval is reset after each test, so the next test, in this class or another, starts
		// without it unless it turns it on.
		GatewayStub.setApprove(false);
	}

	/** Picks an item of the popup menu on screen by its title. */
	static void elegir(String titulo) {
		// Takes the latest popup Robolectric recorded and casts its content to ListView; any other
		// content type throws ClassCastException.
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			// Every item whose text matches is clicked, not only the first; with no match nothing
			// happens and the caller's next assertion fails.
			if (titulo.equals(menu.getAdapter().getItem(i).toString())) menu.performItemClick(null, i, i);
		}
	}

	static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks pay, waits up to 20 s for the activity to finish, requires RESULT_OK, then parses the
	 * success extra as JSON and returns its dataMap; a declined payment fails the assertion
	 * instead.
	 */
	static JSONObject pagar(ZenroRenAuthorizationActivity a) throws Exception {
		a.findViewById(R.id.pay).performClick();
		hasta(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		return new JSONObject(shadowOf(a).getResultIntent().getStringExtra(ZenroRen.ZENROREN_KEY_SUCCESS)).getJSONObject("dataMap");
	}

	@Test
	public void pagaEnLasCuotasElegidasDelMenu() throws Exception {
		ZenroRenAuthorizationActivity a = PagoTarjetaTest.abrir(PagoTarjetaTest.parametros(System.getProperty("tcs.gateway.url")));
		PagoTarjetaTest.llenar(a, PagoTarjetaTest.TARJETA, PagoTarjetaTest.vence(2), "123", "ana.quispe@correo.example");
		a.findViewById(R.id.installment).performClick();
		// The title must match exactly; choosing "3 Cuotas" is expected to come back as
		// QUOTA_NUMBER 3.
		elegir("3 Cuotas");
		assertEquals("3 Cuotas", texto(a, R.id.installment));
		assertEquals("3", pagar(a).getString("QUOTA_NUMBER"));
	}

	@Test
	public void ofreceLaConversionYPagaEnLaMonedaElegida() throws Exception {
		ZenroRenAuthorizationActivity a = PagoTarjetaTest.abrir(PagoTarjetaTest.parametros(System.getProperty("tcs.gateway.url")));
		ValidacionTest.escribir(a.findViewById(R.id.card), "4242424242424242");
		hasta(() -> a.findViewById(R.id.row_fintrax).isShown());
		// The first option's label is kept for later checks; the last assertion expects it to read
		// USD followed by the reply's AMOUNT.
		String enDolares = texto(a, R.id.rb_fintrax_buy1);
		a.findViewById(R.id.fintrax_buy2).performClick();
		// The second option is the unconverted 45.0 from parametros, shown as S/ 45.00.
		assertEquals("Pagar S/ 45.00", texto(a, R.id.pay));
		a.findViewById(R.id.fintrax_buy1).performClick();
		assertEquals("Pagar " + enDolares, texto(a, R.id.pay));
		((EditText) a.findViewById(R.id.date)).setText(PagoTarjetaTest.vence(2));
		((EditText) a.findViewById(R.id.cvv)).setText("123");
		((EditText) a.findViewById(R.id.name)).setText("Ana");
		((EditText) a.findViewById(R.id.last_name)).setText("Quispe");
		((EditText) a.findViewById(R.id.email)).setText("ana.quispe@correo.example");
		((EditText) a.findViewById(R.id.country)).setText("Estados Unidos");
		a.findViewById(R.id.pay).performClick();
		// With country filled and city empty, pay is refused: city gets an error and the loading
		// view stays GONE.
		assertNotNull(((EditText) a.findViewById(R.id.city)).getError());
		assertEquals(View.GONE, a.findViewById(R.id.loading_view).getVisibility());
		((EditText) a.findViewById(R.id.city)).setText("Miami");
		JSONObject data = pagar(a);
		assertEquals("USD", data.getString("CURRENCY"));
		assertEquals(enDolares, "USD " + data.getString("AMOUNT"));
	}

	@Test
	public void otraTarjetaTrasLaOfertaPagaSinLaConversionDeLaPrimera() throws Exception {
		ZenroRenAuthorizationActivity a = PagoTarjetaTest.abrir(PagoTarjetaTest.parametros(System.getProperty("tcs.gateway.url")));
		ValidacionTest.escribir(a.findViewById(R.id.card), "4242424242424242");
		hasta(() -> a.findViewById(R.id.row_fintrax).isShown());
		((EditText) a.findViewById(R.id.card)).setText("");
		PagoTarjetaTest.llenar(a, PagoTarjetaTest.TARJETA, PagoTarjetaTest.vence(2), "123", "ana.quispe@correo.example");
		assertEquals("Pagar S/ 45.00", texto(a, R.id.pay));
		assertEquals("PEN", pagar(a).getString("CURRENCY"));
	}
}
