// ConsultaDatos' sign-ins, registration, password reset, frequent-traveller points and card token against the web-service stand-in.
package com.welmero.tcs.peticiones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.model.PersonaBean;
import com.welmero.tcs.model.SessionBean;
import com.welmero.tcs.model.VentaPuntosBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CuentaTest extends ServicioBase {

	private static PersonaBean persona(String email, String clave) {
		PersonaBean p = new PersonaBean();
		p.setEmail(email);
		p.setPassword(clave);
		p.setNombres("Rosa");
		p.setAPaterno("Diaz");
		return p;
	}

	private SessionBean sesionUsuario() {
		DatabaseHelper db = new DatabaseHelper(ctx);
		SessionBean sesion = db.getSessionTipo("usuario");
		db.close();
		return sesion;
	}

	@Test
	public void elLoginGuardaLaSesionDelUsuario() {
		assertNotNull(new ConsultaDatos(ctx).VerificarLogin(persona("ana.rojas@correo.example", "clave123")));
		assertEquals("Ana", sesionUsuario().getFName());
	}

	@Test
	public void unaClaveErradaSeRechaza() {
		ConsultaDatos cd = new ConsultaDatos(ctx);
		assertNull(cd.VerificarLogin(persona("ana.rojas@correo.example", "otra")));
		assertEquals("Usuario o clave incorrectos", cd.getMensaje());
		assertNull(sesionUsuario());
	}

	@Test
	public void unUsuarioRegistradoPuedeEntrarYNoSeRegistraDosVeces() {
		String email = "nuevo" + System.nanoTime() + "@correo.example";
		assertTrue(new ConsultaDatos(ctx).registrarUsuario(persona(email, "abc")));
		assertFalse(new ConsultaDatos(ctx).registrarUsuario(persona(email, "abc")));
		assertNotNull(new ConsultaDatos(ctx).VerificarLogin(persona(email, "abc")));
	}

	@Test
	public void elLoginConRedSocialGuardaSuId() {
		PersonaBean p = persona("social" + System.nanoTime() + "@correo.example", null);
		p.setID("fb-42");
		assertNotNull(new ConsultaDatos(ctx).VerificarLoginFacebook(p));
		assertEquals("fb-42", sesionUsuario().getPass());
	}

	@Test
	public void elViajeroFrecuenteVeSusPuntosYSuHistorial() {
		PersonaBean p = new PersonaBean();
		p.setTipoDoc("DNI");
		p.setDoc("45678912");
		p.setPassword("1234");
		ConsultaDatos cd = new ConsultaDatos(ctx);
		assertEquals("17", cd.loginfrecuente(p).getSaldos());
		List<VentaPuntosBean> historial = cd.historialFrecuente();
		assertEquals(3, historial.size());
		assertEquals("Lima - Cusco", historial.get(1).getRuta());
	}

	@Test
	public void restablecerLaClaveDeUnCorreoRegistrado() {
		assertTrue(new ConsultaDatos(ctx).resetearPass("luis.quispe@correo.example"));
	}

	@Test
	public void elTokenDeTarjetaGuardadoLlegaEnElLogin() throws Exception {
		String email = "token" + System.nanoTime() + "@correo.example";
		assertTrue(new ConsultaDatos(ctx).registrarUsuario(persona(email, "abc")));
		JSONObject post = new JSONObject().put("usuario", email).put("tokenid", "TK-7");
		new ConsultaDatos(ctx).guardarTokenIdVisa(new JSONObject().put("post", post));
		new ConsultaDatos(ctx).VerificarLogin(persona(email, "abc"));
		assertEquals("TK-7", sesionUsuario().getTokenIdVisa());
	}
}
