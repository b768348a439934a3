// The legacy payment screen as a caller starts it (its ZenroRenConfigurationContext extra): saved aliases, a new card, remember and delete an alias; the result in its ZenroRenPaymentInfo extra.
package pe.com.zenroren.lib;

import static lib.visanet.com.pe.visanetlib.PagoTarjetaTest.hasta;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.util.Calendar;
import java.util.UUID;

import pe.com.zenroren.lib.ZenroRenConfigurationContext.ZenroRenCurrency;
import pe.com.zenroren.lib.ZenroRenConfigurationContext.ZenroRenLanguage;
import stub.gateway.GatewayStub;
import stub.profiling.ProfilingHost;

@RunWith(RobolectricTestRunner.class)
public class PagoLegacyTest {

	/**
	 * The caller puts its ZenroRenConfigurationContext under this key, and the result intent
	 * carries a ZenroRenPaymentInfo under the same key.
	 */
	static final String EXTRA = "pe.com.zenroren.lib.ZenroRenConfigurationContext";
	static final String DENEGADA = "Operacion denegada. Contactar con la entidad emisora de su tarjeta";

	@Before
	public void servicios() throws Exception {
		GatewayStub.start(URI.create(System.getProperty("tcs.gateway.url")).getPort());
		// ProfilingHost listens on the tcs.profiling.port property; the first test waits for a
		// session recorded there.
		ProfilingHost.start(Integer.getInteger("tcs.profiling.port"));
	}

	@After
	public void denegar() {
		GatewayStub.setApprove(false);
	}

	/** A caller starts the screen for merchant 341198210 and the given user; run until a form shows. */
	static ZenroRenPaymentActivity abrir(String usuario) throws Exception {
		ZenroRenConfigurationContext c = new ZenroRenConfigurationContext();
		c.setLanguage(ZenroRenLanguage.SPANISH);
		c.setCurrency(ZenroRenCurrency.PEN);
		c.setTransactionId("104523");
		c.setMerchantId("341198210");
		c.setAmount(45.0);
		c.setExternalTransactionId("EXT-104523");
		// A trailing slash is stripped from the gateway URL before it becomes the endpoint.
		c.setEndPointURL(System.getProperty("tcs.gateway.url").replaceAll("/$", ""));
		c.setUserTokenId(usuario);
		c.setAccessKeyId("AK341198210");
		c.setSecretAccess("secreto-341198210");
		Activity llamador = Robolectric.buildActivity(Activity.class).setup().get();
		// Request code 7 is never checked; the started intent is taken from the caller's shadow
		// and used to build the payment activity, so it runs with exactly the extras the caller
		// sent.
		llamador.startActivityForResult(new Intent(llamador, ZenroRenPaymentActivity.class).putExtra(EXTRA, c), 7);
		Intent pedido = shadowOf(llamador).getNextStartedActivityForResult().intent;
		ZenroRenPaymentActivity a = Robolectric.buildActivity(ZenroRenPaymentActivity.class, pedido).setup().get();
		// The screen is returned once any shown view reads Pagar.
		hasta(() -> vista(a, "Pagar") != null);
		return a;
	}

	/** The shown view whose text or hint is texto, or null. */
	static TextView vista(Activity a, String texto) {
		return vista(a.getWindow().getDecorView(), texto);
	}

	static TextView vista(View v, String texto) {
		// A view matches on its visible text or on its hint; String.valueOf turns a missing hint
		// into "null", which matches only a search for that word.
		if (v instanceof TextView && v.isShown() && (texto.equals(((TextView) v).getText().toString()) || texto.equals(String.valueOf(((TextView) v).getHint())))) {
			return (TextView) v;
		}
		// The search is depth-first in child order and returns the first match, so when two shown
		// views share a text, the earlier one in the tree is found.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView t = vista(((ViewGroup) v).getChildAt(i), texto);
			if (t != null) return t;
		}
		return null;
	}

	/** Clicks Pagar; returns the message of the dialog it shows. */
	static String pagar(Activity a) {
		vista(a, "Pagar").performClick();
		// The latest AlertDialog is taken as the one this click showed; if the click showed none,
		// the message of an older dialog comes back instead.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static ZenroRenPaymentInfo resultado(Activity a, int codigo) throws Exception {
		// Pagar is pressed here too, so callers fill the form first and call only this, not pagar
		// as well.
		vista(a, "Pagar").performClick();
		hasta(a::isFinishing);
		assertEquals(codigo, shadowOf(a).getResultCode());
		// The cast fails if anything other than a ZenroRenPaymentInfo is stored under EXTRA.
		return (ZenroRenPaymentInfo) shadowOf(a).getResultIntent().getSerializableExtra(EXTRA);
	}

	static void tarjeta(Activity a, String numero, String vence, String cvv) {
		vista(a, "Número de Tarjeta").setText(numero);
		// Its hint turns to mm/aa once it has had the focus.
		(vista(a, "Vencimiento") != null ? vista(a, "Vencimiento") : vista(a, "mm/aa")).setText(vence);
		vista(a, "CVV2").setText(cvv);
	}

	static String vence(int anios) {
		// Month 12 is followed by the year anios from now, modulo 100 and zero-padded, so a
		// two-digit year of 5 gives 1205.
		return String.format("12%02d", (Calendar.getInstance().get(Calendar.YEAR) + anios) % 100);
	}

	@Test
	public void pagaConUnAliasGuardadoDeLaLista() throws Exception {
		ZenroRenPaymentActivity a = abrir("5b7e3a10-2c4d-4e8f-9a1b-7c6d5e4f3a21");
		// Saved aliases load after the form, so the 0005 alias is waited for before any row is
		// clicked.
		hasta(() -> vista(a, "Viajes - **0005") != null);
		// Choosing the **1111 alias shows a CVV2 field, and paying with it empty gives Campo
		// obligatorio.
		vista(a, "Personal - **1111").performClick();
		assertNotNull(vista(a, "CVV2"));
		assertEquals("Campo obligatorio", pagar(a));
		// The **1118 alias shows no CVV2 field, so it pays without one.
		vista(a, "Trabajo - **1118").performClick();
		assertNull(vista(a, "CVV2"));
		GatewayStub.setApprove(true);
		ZenroRenPaymentInfo info = resultado(a, Activity.RESULT_OK);
		// An approved payment reports status "0".
		assertEquals("0", info.getPaymentStatus());
		assertEquals("511111******1118", info.getData().get("CARD"));
		// The test waits until ProfilingHost has recorded a session whose id starts with
		// YOUR_MERCHANT_ID.
		hasta(() -> ProfilingHost.sesiones().stream().anyMatch(s -> s.startsWith("YOUR_MERCHANT_ID")));
	}

	@Test
	public void revisaLaTarjetaNuevaYSinAprobacionVuelveDenegada() throws Exception {
		// A random user has no saved aliases, so the form for a new card is shown.
		ZenroRenPaymentActivity a = abrir(UUID.randomUUID().toString());
		assertEquals("Campo obligatorio", pagar(a));
		// Each step fixes one field and expects the next message, so the screen checks number,
		// then expiry, then CVV2, reporting the first that fails.
		tarjeta(a, "5111111111111118", vence(1), "123");
		vista(a, "Nombre en la Tarjeta").setText("Ana");
		vista(a, "Apellido en la Tarjeta").setText("Quispe");
		vista(a, "Correo Electrónico").setText("ana.quispe@correo.example");
		assertEquals("Número de tarjeta no válido", pagar(a));
		tarjeta(a, "4111111111111111", "1231", "123");
		assertEquals("Fecha de vencimiento no válida", pagar(a));
		tarjeta(a, "4111111111111111", vence(1), "12");
		assertEquals("CVV2 no válido", pagar(a));
		tarjeta(a, "4111111111111111", vence(1), "123");
		ZenroRenPaymentInfo info = resultado(a, Activity.RESULT_CANCELED);
		// A denied payment reports status "190" together with the issuer-declined description.
		assertEquals("190", info.getPaymentStatus());
		assertEquals(DENEGADA, info.getPaymentDescription());
	}

	@Test
	public void recuerdaLaTarjetaNuevaConUnAliasPagaConElYLuegoLoBorra() throws Exception {
		String usuario = UUID.randomUUID().toString();
		ZenroRenPaymentActivity a = abrir(usuario);
		tarjeta(a, "4111111111111111", vence(1), "123");
		vista(a, "Nombre en la Tarjeta").setText("Ana");
		vista(a, "Apellido en la Tarjeta").setText("Quispe");
		vista(a, "Correo Electrónico").setText("ana.quispe@correo.example");
		// Tapping this label shows the Alias field, which is filled before paying, so the card is
		// saved under "Mi casa".
		vista(a, "Recordar Tarjeta Frecuente").performClick();
		vista(a, "Alias").setText("Mi casa");
		GatewayStub.setApprove(true);
		ZenroRenPaymentInfo info = resultado(a, Activity.RESULT_OK);
		assertEquals("0", info.getPaymentStatus());
		assertEquals("411111******1111", info.getData().get("CARD"));

		ZenroRenPaymentActivity b = abrir(usuario);
		hasta(() -> vista(b, "Mi casa - **1111") != null);
		// A remembered card asks for its CVV2 again before it pays.
		vista(b, "Mi casa - **1111").performClick();
		assertNotNull(vista(b, "CVV2"));
		vista(b, "CVV2").setText("123");
		assertEquals("411111******1111", resultado(b, Activity.RESULT_OK).getData().get("CARD"));

		ZenroRenPaymentActivity c = abrir(usuario);
		// Once the alias shows, the child with id 10001 in the alias label's parent is clicked as
		// the row's delete, and the dialog is confirmed.
		hasta(() -> vista(c, "Mi casa - **1111") != null);
		((ViewGroup) vista(c, "Mi casa - **1111").getParent()).findViewById(10001).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The latest dialog after confirming is taken as the wait for the delete; its closing
		// marks when the list is checked.
		Dialog espera = ShadowDialog.getLatestDialog();
		hasta(() -> !espera.isShowing());
		assertNull(vista(c, "Mi casa - **1111"));

		ZenroRenPaymentActivity d = abrir(usuario);
		// A fourth screen for the same user opens on the new-card form, since no alias is left.
		assertNotNull(vista(d, "Número de Tarjeta"));
	}
}
