// Account jobs from the search screen's "Historial": register, reset password, Facebook sign-in, and the purchase history.
package com.welmero.tcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.Profile;
import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.util.BotonVoucher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.ws.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class CuentaUsuarioTest {
	/**
	 * The intent the search screen sent to open sign-in. Later sign-in intents are compared
	 * against its AgeOrigen extra.
	 */
	private Intent aSesion;
	/**
	 * The sign-in activity opened from aSesion, where each test starts.
	 */
	private Activity login;

	@Before
	public void inicio() throws Exception {
		// The server has to be listening before the launch, because the launch's initial load goes
		// to the port that AppStart.puerto gives for the tcs.ws.url property.
		WebServiceStub.start(AppStart.puerto("tcs.ws.url"));
		// Replaces the signatures that the package manager reports for the app package. It runs
		// before any activity starts, so it is already in place for any startup code that queries
		// them.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.welmero.tcs").signatures =
				new Signature[] {new Signature("0a1b2c")};
		// AppStart.lanzar starts the home screen, which starts the search screen; that next
		// started intent is opened here.
		Activity busqueda = AppStart.abrir(shadowOf(AppStart.lanzar()).getNextStartedActivity());
		// With no session stored, pressing Historial makes the search screen start sign-in rather
		// than the history.
		AppStart.pulsar(busqueda.getWindow().getDecorView(), "Historial");
		// getNextStartedActivity pops the intent, so it is read once and kept in aSesion.
		aSesion = shadowOf(busqueda).getNextStartedActivity();
		login = AppStart.abrir(aSesion);
	}

	/**
	 * Polls with AppStart.hasta until the activity has started another one, and fails the test if
	 * that never happens. It then pops that intent, so a second call waits for the following
	 * start.
	 */
	private static Intent siguiente(Activity a) throws InterruptedException {
		assertTrue(AppStart.hasta(() -> shadowOf(a).peekNextStartedActivity() != null));
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Polls until the newest dialog's view tree holds a text exactly equal to texto, because
	 * List.contains compares whole strings. It returns false on timeout rather than failing, so
	 * callers wrap it in assertTrue.
	 */
	private static boolean dialogo(String texto) throws InterruptedException {
		return AppStart.hasta(() -> ShadowDialog.getLatestDialog() != null
				&& AppStart.textos(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).contains(texto));
	}

	/**
	 * Call only after dialogo has found a dialog; with none showing, getLatestDialog returns null
	 * and this throws.
	 */
	private static void aceptar() {
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogPositivo).performClick();
	}

	private static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * setText fires the field's TextWatchers as typing would, which is how the background checks
	 * below see the change.
	 */
	private static void escribir(Activity a, int id, String texto) {
		((EditText) a.findViewById(id)).setText(texto);
	}

	/**
	 * Gives the resource id the view's background was inflated from, as the Robolectric shadow
	 * records it. This lets a test see which input style the validation applied.
	 */
	private static int fondo(Activity a, int id) {
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** The intent goes back to sign-in for the history, with the search screen's agency. */
	private Activity vuelveASesion(Intent i) throws Exception {
		assertEquals(InicioSesion.class.getName(), i.getComponent().getClassName());
		assertEquals("Historico", i.getStringExtra("NextActivity"));
		// The agency must survive every detour, so it is compared with the very first sign-in
		// intent.
		assertEquals(aSesion.getStringExtra("AgeOrigen"), i.getStringExtra("AgeOrigen"));
		return AppStart.abrir(i);
	}

	/**
	 * Fills both fields and presses Ingresar. It requires the next started intent to carry the
	 * e-mail as its "usuario" extra, then opens that intent.
	 */
	private Activity ingresar(Activity sesion, String email, String clave) throws Exception {
		escribir(sesion, R.id.editUsuario, email);
		escribir(sesion, R.id.editPassword, clave);
		AppStart.pulsar(sesion.getWindow().getDecorView(), "Ingresar");
		Intent i = siguiente(sesion);
		assertEquals(email, i.getStringExtra("usuario"));
		return AppStart.abrir(i);
	}

	@Test
	public void registroConErroresLuegoElNuevoUsuarioEntraASuHistorialVacio() throws Exception {
		AppStart.pulsar(login.getWindow().getDecorView(), "Registrarse");
		Activity reg = AppStart.abrir(siguiente(login));
		AppStart.pulsar(reg.getWindow().getDecorView(), "Registrarse");
		assertEquals("Todos los campos son obligatorios", ShadowToast.getTextOfLatestToast());

		escribir(reg, R.id.EditTextEmail, "rosa@correo");
		// An address without a dotted domain gets background_input_n, the same drawable that the
		// mismatched password confirmation gets further down.
		assertEquals(R.drawable.background_input_n, fondo(reg, R.id.EditTextEmail));
		// Both e-mail fields get the same address, so the confirmation field switches to
		// background_inputn, which is a different resource from background_input_n.
		for (int id : new int[] {R.id.EditTextEmail, R.id.EditTextEmailConfirm}) {
			escribir(reg, id, "ana.rojas@correo.example");
		}
		escribir(reg, R.id.EditTextNombre, "Rosa");
		escribir(reg, R.id.EditTextApellidos, "Diaz");
		escribir(reg, R.id.EditTextPass, "clave9");
		escribir(reg, R.id.EditPassConfir, "clave8");
		assertEquals(R.drawable.background_inputn, fondo(reg, R.id.EditTextEmailConfirm));
		assertEquals(R.drawable.background_input_n, fondo(reg, R.id.EditPassConfir));
		AppStart.pulsar(reg.getWindow().getDecorView(), "Registrarse");
		// trim() lets the check ignore whitespace around the toast text.
		assertEquals("La contraseña no coincide", ShadowToast.getTextOfLatestToast().trim());

		escribir(reg, R.id.EditPassConfir, "clave9");
		AppStart.pulsar(reg.getWindow().getDecorView(), "Registrarse");
		// The form is now valid, but this address is already on the server, so the dialog reports
		// the duplicate and no registration happens.
		assertTrue(dialogo("El correo ana.rojas@correo.example ya esta registrado"));

		// System.nanoTime() makes the address new on each run, so the success branch is reached
		// even against a server that kept earlier registrations.
		String email = "rosa" + System.nanoTime() + "@correo.example";
		escribir(reg, R.id.EditTextEmail, email);
		escribir(reg, R.id.EditTextEmailConfirm, email);
		AppStart.pulsar(reg.getWindow().getDecorView(), "Registrarse");
		assertTrue(dialogo("Usuario registrado"));
		aceptar();
		// After registration the app returns to sign-in for the history, and signing in with the
		// new password opens the history.
		Activity historial = ingresar(vuelveASesion(siguiente(reg)), email, "clave9");
		// A new account has no purchases, so the history shows this dialog, and accepting it sends
		// the user to the search screen.
		assertTrue(dialogo("No tiene compras realizadas"));
		aceptar();
		assertEquals(BusquedaActivity.class.getName(), siguiente(historial).getComponent().getClassName());
	}

	@Test
	public void restablecerUnCorreoDesconocidoLuegoVolverYRestablecerUnoRegistrado() throws Exception {
		AppStart.pulsar(login.getWindow().getDecorView(), "¿Olvidó su contraseña?");
		Activity res = AppStart.abrir(siguiente(login));
		escribir(res, R.id.EditTextEmail, "nadie@correo.example");
		AppStart.pulsar(res.getWindow().getDecorView(), "Restablecer contraseña");
		assertTrue(dialogo("El correo nadie@correo.example no esta registrado"));
		// An unknown address starts nothing, so the user stays on the reset screen.
		assertNull(shadowOf(res).peekNextStartedActivity());
		// onKeyDown returns true, meaning the activity handles the back key itself. It finishes
		// the screen and starts sign-in, which is checked next.
		assertTrue(res.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(res.isFinishing());

		Activity sesion = vuelveASesion(siguiente(res));
		AppStart.pulsar(sesion.getWindow().getDecorView(), "¿Olvidó su contraseña?");
		Activity res2 = AppStart.abrir(siguiente(sesion));
		escribir(res2, R.id.EditTextEmail, "luis.quispe@correo.example");
		AppStart.pulsar(res2.getWindow().getDecorView(), "Restablecer contraseña");
		assertTrue(dialogo("Le enviamos a luis.quispe@correo.example los pasos para restablecer su clave"));
		aceptar();
		vuelveASesion(siguiente(res2));
	}

	/**
	 * Both links lead to a screen whose own Historial button must go back to sign-in for the
	 * history with the same agency.
	 */
	@Test
	public void elBotonHistorialDeRegistroYRestablecerVaALaSesionDelHistorial() throws Exception {
		for (String enlace : new String[] {"Registrarse", "¿Olvidó su contraseña?"}) {
			AppStart.pulsar(login.getWindow().getDecorView(), enlace);
			Activity a = AppStart.abrir(siguiente(login));
			AppStart.pulsar(a.getWindow().getDecorView(), "Historial");
			vuelveASesion(siguiente(a));
		}
	}

	@Test
	public void facebookSinPerfilSoloCancelaYConPerfilEntraAlHistorial() throws Exception {
		// The current latest dialog is kept so the test can prove that the click below shows no
		// new one.
		Dialog antes = ShadowDialog.getLatestDialog();
		Profile.setCurrentProfile(null);
		login.findViewById(R.id.login_button).performClick();
		// Runs anything the click posted to the main looper before the checks, so a delayed start
		// or dialog would not be missed.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(login).peekNextStartedActivity());
		assertSame(antes, ShadowDialog.getLatestDialog());

		// Values made from nanoTime keep the e-mail and profile id unique per run.
		String email = "fb" + System.nanoTime() + "@correo.example";
		String id = "fb-" + System.nanoTime();
		Profile.setCurrentProfile(new Profile(id, "Rosa", "Diaz", email));
		try {
			login.findViewById(R.id.login_button).performClick();
			Intent i = siguiente(login);
			assertEquals(HistorialCompras.class.getName(), i.getComponent().getClassName());
			assertEquals(email, i.getStringExtra("usuario"));
			// The sign-in form is also filled with the profile's e-mail, and sign-in finishes
			// itself.
			assertEquals(email, texto(login, R.id.editUsuario));
			assertTrue(login.isFinishing());
			// The session stored locally under type "usuario" keeps the profile id as its
			// password.
			assertEquals(id, new DatabaseHelper(login).getSessionTipo("usuario").getPass());
		} finally {
			// The current Profile is static, so it is cleared even when an assertion fails, and
			// later tests start without one.
			Profile.setCurrentProfile(null);
		}
	}

	/**
	 * Walks the tree depth first and appends each BotonVoucher in layout order. Children of a
	 * voucher that is also a ViewGroup are searched too.
	 */
	private static void vouchers(View v, List<BotonVoucher> out) {
		if (v instanceof BotonVoucher) {
			out.add((BotonVoucher) v);
		}
		// The instanceof test sits in the loop condition, so a view that is not a group skips the
		// loop without a cast.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			vouchers(((ViewGroup) v).getChildAt(i), out);
		}
	}

	@Test
	public void elHistorialMuestraLaUltimaCompraYOtraAlTocarSuVoucher() throws Exception {
		Activity h = ingresar(login, "marta.salas@correo.example", "viaje24");
		// The history loads asynchronously, so the test waits for the newest purchase's amount.
		assertTrue(AppStart.hasta(() -> texto(h, R.id.TextViewMonto).equals("S/. 162")));
		List<BotonVoucher> barra = new ArrayList<>();
		vouchers(h.findViewById(R.id.barraContenedora), barra);
		// Vouchers run newest first: 90002 is shown and 90001 follows.
		assertEquals(List.of("90002", "90001"), List.of(barra.get(0).getIDCompra(), barra.get(1).getIDCompra()));
		// The voucher being shown is disabled, so it cannot be tapped again.
		assertFalse(barra.get(0).isEnabled());
		assertEquals(List.of("Marta Salas", "marta.salas@correo.example", "master", "03/05/2024", "Nuevos Soles"), List.of(texto(h, R.id.TextViewNombresApellidos),
				texto(h, R.id.TextViewUsuario), texto(h, R.id.TextViewRegistrar), texto(h, R.id.TextViewFechaCompra), texto(h, R.id.TextViewMoneda)));
		List<String> boletos = AppStart.textos(h.findViewById(R.id.ContenedorBoletos), new ArrayList<>());
		assertTrue(boletos.containsAll(List.of("90002-1", "Lima - Cusco", "Marta Salas Rios", "S/. 162")));
		// The shown purchase has a single ticket, so no "02" numbering row appears.
		assertFalse(boletos.contains("02"));

		// Tapping the older voucher reloads every detail field and the ticket list for purchase
		// 90001.
		barra.get(1).performClick();
		assertTrue(AppStart.hasta(() -> texto(h, R.id.TextViewMonto).equals("S/. 180")));
		assertEquals("14/02/2024", texto(h, R.id.TextViewFechaCompra));
		assertEquals("visa", texto(h, R.id.TextViewRegistrar));
		boletos = AppStart.textos(h.findViewById(R.id.ContenedorBoletos), new ArrayList<>());
		assertTrue(boletos.containsAll(List.of("01", "90001-1", "02", "90001-2", "Pedro Salas Rios", "Lima - Arequipa")));
		assertFalse(boletos.contains("Lima - Cusco"));
		// The enabled states have swapped: the newly shown voucher is off and the other is back
		// on.
		assertTrue(barra.get(0).isEnabled() && !barra.get(1).isEnabled());
	}
}
