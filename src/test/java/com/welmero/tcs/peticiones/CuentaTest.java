// ConsultaDatos' refused sign-in and the card token brought back by a sign-in, against the web-service stand-in.
package com.welmero.tcs.peticiones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.model.PersonaBean;
import com.welmero.tcs.model.SessionBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CuentaTest extends ServicioBase {

	/**
	 * Only email and password matter to sign-in and registration; the names fill the rest of the
	 * person.
	 */
	private static PersonaBean persona(String email, String clave) {
		PersonaBean p = new PersonaBean();
		p.setEmail(email);
		p.setPassword(clave);
		p.setNombres("Rosa");
		p.setAPaterno("Diaz");
		return p;
	}

	/**
	 * Returns the stored usuario session, or null when sign-in saved none, closing the helper
	 * before returning.
	 */
	private SessionBean sesionUsuario() {
		DatabaseHelper db = new DatabaseHelper(ctx);
		SessionBean sesion = db.getSessionTipo("usuario");
		db.close();
		return sesion;
	}

	@Test
	public void unaClaveErradaSeRechaza() {
		ConsultaDatos cd = new ConsultaDatos(ctx);
		// A wrong password gives null, the refusal message, and no stored usuario session.
		assertNull(cd.VerificarLogin(persona("ana.rojas@correo.example", "otra")));
		assertEquals("Usuario o clave incorrectos", cd.getMensaje());
		assertNull(sesionUsuario());
	}

	@Test
	public void elTokenDeTarjetaGuardadoLlegaEnElLogin() throws Exception {
		// The nanoTime suffix gives registrarUsuario an address not used before.
		String email = "token" + System.nanoTime() + "@correo.example";
		assertTrue(new ConsultaDatos(ctx).registrarUsuario(persona(email, "abc")));
		// The token is sent as a post object holding the user's address and the token id.
		JSONObject post = new JSONObject().put("usuario", email).put("tokenid", "TK-7");
		new ConsultaDatos(ctx).guardarTokenIdVisa(new JSONObject().put("post", post));
		// The sign-in result is not checked; the token is read from the usuario session it stores.
		new ConsultaDatos(ctx).VerificarLogin(persona(email, "abc"));
		assertEquals("TK-7", sesionUsuario().getTokenIdVisa());
	}
}
