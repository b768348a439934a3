// Saved cards in the authorization screen (merchant with tokenization, the caller's user token): list, pay with one, remember a new one, remove it.
package lib.visanet.com.pe.visanetlib;

import static lib.visanet.com.pe.visanetlib.PagoTarjetaTest.hasta;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.visanet.com.pe.visanetlib.data.config.ZenroRenError;
import lib.visanet.com.pe.visanetlib.data.config.ZenroRenObjectResponseHandler;
import lib.visanet.com.pe.visanetlib.data.model.response.RetrieveListResponse;
import lib.visanet.com.pe.visanetlib.data.rest.ZenroRenRetrieveTokenListImpl;
import lib.visanet.com.pe.visanetlib.presentation.adapter.RetrieveListAdapter;

import lib.visanet.com.pe.visanetlib.presentation.ui.ZenroRenAuthorizationActivity;
import stub.gateway.GatewayStub;

@RunWith(RobolectricTestRunner.class)
public class TarjetasGuardadasTest {

	static final String USUARIO = "5b7e3a10-2c4d-4e8f-9a1b-7c6d5e4f3a21";

	@Before
	public void servicios() throws Exception {
		// Only the port is taken from the tcs.gateway.url system property; comercio hands the same
		// property to PagoTarjetaTest.parametros, so the screen and GatewayStub meet on one
		// address.
		GatewayStub.start(URI.create(System.getProperty("tcs.gateway.url")).getPort());
	}

	@After
	public void denegar() {
		// Approval is reset after every test, so each test that expects RESULT_OK calls
		// setApprove(true) itself, just before pressing pay.
		GatewayStub.setApprove(false);
	}

	/** The caller's map for the merchant that keeps cards; userToken only when given. */
	static Map<String, Object> comercio(String userToken) {
		// The merchant 341198210 and its credentials are put over the base map from parametros,
		// replacing any entries under those keys.
		Map<String, Object> p = PagoTarjetaTest.parametros(System.getProperty("tcs.gateway.url"));
		p.put("username", "integracion@comercio.example");
		p.put("password", "Clave-2024");
		p.put("merchant", "341198210");
		// A null token leaves the key out of the map rather than storing a null value; the third
		// test starts this way and reads the token it gets from SIGNATURE of the result.
		if (userToken != null) p.put("userToken", userToken);
		return p;
	}

	/**
	 * After hasta is given isFinishing, the result code is checked and the success extra is parsed
	 * as JSON, returning its dataMap; a result without dataMap makes getJSONObject throw.
	 */
	static JSONObject resultado(Activity a, int codigo) throws Exception {
		hasta(a::isFinishing);
		assertEquals(codigo, shadowOf(a).getResultCode());
		return new JSONObject(shadowOf(a).getResultIntent().getStringExtra(ZenroRen.ZENROREN_KEY_SUCCESS)).getJSONObject("dataMap");
	}

	@Test
	public void pagaConUnaTarjetaGuardadaPidiendoSuCvv() throws Exception {
		ZenroRenAuthorizationActivity a = PagoTarjetaTest.abrir(comercio(USUARIO));
		// The saved cards appear after the screen opens, so row 3 is waited for before its masked
		// number is read.
		hasta(() -> a.findViewById(R.id.row_card_tokenization3).isShown());
		assertEquals("378282*****0005", ((TextView) a.findViewById(R.id.card_number3)).getText().toString());
		// While the saved cards are listed, the field for a new card number is not shown.
		assertFalse(a.findViewById(R.id.card).isShown());
		// Choosing row 3 shows its own CVV field cvv_3; the preselected card of the next test
		// shows none.
		a.findViewById(R.id.card_radio3).performClick();
		EditText cvv = a.findViewById(R.id.cvv_3);
		assertTrue(cvv.isShown());
		// With the CVV empty, pay sets an error on the field and starts no request, so the loading
		// view is still GONE.
		a.findViewById(R.id.pay).performClick();
		assertNotNull(cvv.getError());
		assertEquals(View.GONE, a.findViewById(R.id.loading_view).getVisibility());
		// Four digits are expected to pass for this card.
		cvv.setText("1234");
		GatewayStub.setApprove(true);
		a.findViewById(R.id.pay).performClick();
		JSONObject data = resultado(a, Activity.RESULT_OK);
		assertEquals("378282*****0005", data.getString("CARD"));
		// SIGNATURE carries back the same user token the caller passed in.
		assertEquals(USUARIO, data.getString("SIGNATURE"));
	}

	/** The preselected card asks its CVV and has installments: the screen shows the installments, and pays without the CVV. */
	@Test
	public void pagaConLaTarjetaPreseleccionadaQueOfreceCuotas() throws Exception {
		ZenroRenAuthorizationActivity a = PagoTarjetaTest.abrir(comercio(USUARIO));
		hasta(() -> a.findViewById(R.id.row_installments).isShown());
		// cvv_1 is expected hidden, so pay is pressed with no CVV typed.
		assertFalse(a.findViewById(R.id.cvv_1).isShown());
		GatewayStub.setApprove(true);
		a.findViewById(R.id.pay).performClick();
		assertEquals("411111******1111", resultado(a, Activity.RESULT_OK).getString("CARD"));
	}

	@Test
	public void recuerdaUnaTarjetaNuevaConAliasYLuegoLaElimina() throws Exception {
		ZenroRenAuthorizationActivity a = PagoTarjetaTest.abrir(comercio(null));
		EditText alias = a.findViewById(R.id.remember);
		assertTrue(alias.isShown());
		// Two seconds of main-looper time pass first; then a single ACTION_DOWN at (1, 5), in the
		// alias field's own coordinates, is sent before typing in it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		alias.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 5, 0));
		alias.setText("Compras");
		PagoTarjetaTest.llenar(a, PagoTarjetaTest.TARJETA, PagoTarjetaTest.vence(2), "123", "ana.quispe@correo.example");
		GatewayStub.setApprove(true);
		a.findViewById(R.id.pay).performClick();
		// The user token made for the remembered card comes back in SIGNATURE and opens the next
		// two screens.
		String usuario = resultado(a, Activity.RESULT_OK).getString("SIGNATURE");

		ZenroRenAuthorizationActivity b = PagoTarjetaTest.abrir(comercio(usuario));
		hasta(() -> b.findViewById(R.id.row_card_tokenization1).isShown());
		assertEquals("411111******1111", ((TextView) b.findViewById(R.id.card_number1)).getText().toString());
		// This new user has only the one remembered card, so row 2 is not shown.
		assertFalse(b.findViewById(R.id.row_card_tokenization2).isShown());
		// Trash asks for confirmation in an AlertDialog; after its positive button the test waits
		// for a result intent, not for the activity to finish.
		b.findViewById(R.id.card_trash1).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		hasta(() -> shadowOf(b).getResultIntent() != null);
		assertFalse(b.findViewById(R.id.row_card_tokenization1).isShown());
		assertEquals("Tarjeta eliminada", new JSONObject(shadowOf(b).getResultIntent().getStringExtra(ZenroRen.ZENROREN_KEY_SUCCESS)).getString("message"));

		// With the card removed, a third screen for the same user shows the new-card field and is
		// expected not to be finishing.
		ZenroRenAuthorizationActivity c = PagoTarjetaTest.abrir(comercio(usuario));
		hasta(() -> c.findViewById(R.id.card).isShown());
		assertFalse(c.isFinishing());
	}

	/** The saved-card list adapter over the cards retrieve gives: the CVV only on the chosen card that asks for it; the trash acts on its row. */
	@Test
	public void elAdaptadorMuestraElCvvSoloEnLaTarjetaElegida() throws Exception {
		ZenroRenAuthorizationActivity a = PagoTarjetaTest.abrir(comercio(USUARIO));
		List<RetrieveListResponse> r = new ArrayList<>();
		// The retrieve service is called directly with activity a as context; onError does
		// nothing, so on a failed call r stays empty and the wait below never sees a response.
		new ZenroRenRetrieveTokenListImpl().retrieveTokenList(a, new ZenroRenObjectResponseHandler<RetrieveListResponse>() {
			public Class getResponseClass() { return RetrieveListResponse.class; }
			public void onSuccess(RetrieveListResponse response) { r.add(response); }
			public void onError(ZenroRenError error) {}
		});
		hasta(() -> !r.isEmpty());
		ListView lista = new ListView(a);
		// The adapter is built over the cards of the first response; the loop reads rows 0 to 2,
		// so at least three cards must come back.
		RetrieveListAdapter adaptador = new RetrieveListAdapter(a, r.get(0).getCards());
		// Row 1 is selected, so only its radio button is checked, yet its CVV stays GONE because
		// that card does not ask for one.
		adaptador.setSelectedIndex(1);
		lista.setAdapter(adaptador);
		List<Integer> borradas = new ArrayList<>();
		// Each trash click is expected to reach the list's item-click listener with its own row
		// position, so after the loop the positions are 0, 1, 2 in that order.
		lista.setOnItemClickListener((p, v, posicion, id) -> borradas.add(posicion));
		for (int i = 0; i < 3; i++) {
			View fila = adaptador.getView(i, null, lista);
			assertEquals(i == 1, ((RadioButton) fila.findViewById(R.id.card_radio)).isChecked());
			assertEquals(View.GONE, fila.findViewById(R.id.card_cvv).getVisibility());
			fila.findViewById(R.id.card_trash).performClick();
		}
		// After row 2, whose card asks for a CVV, is selected, a freshly built row 2 shows the CVV
		// field.
		adaptador.setSelectedIndex(2);
		assertEquals(View.VISIBLE, adaptador.getView(2, null, lista).findViewById(R.id.card_cvv).getVisibility());
		assertEquals(List.of(0, 1, 2), borradas);
	}
}
