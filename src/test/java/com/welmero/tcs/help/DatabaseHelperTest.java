/*
 * Exercises DatabaseHelper's local tables: cart tickets with their start time and deletion by
 * departure, date and seat; itineraries of which at most one is selected; and session rows looked
 * up by type. A helper is opened before each test and closed after it.
 */
package com.welmero.tcs.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welmero.tcs.model.ItinerarioBean;
import com.welmero.tcs.model.PasajeBean;
import com.welmero.tcs.model.SessionBean;

import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
	private DatabaseHelper db;

	@Before
	public void abrir() {
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
	}

	@After
	public void cerrar() {
		db.close();
	}

	/**
	 * Every ticket shares date, snack, boarding terminal, bus and session, so only seat and
	 * departure hour tell two tickets apart.
	 */
	private static PasajeBean pasaje(String asiento, String horSalida) {
		PasajeBean p = new PasajeBean();
		p.setAsiento(asiento);
		p.setHorSalida(horSalida);
		p.setFechProg("10/05/2024");
		p.setRefrigerio("Jugo");
		p.setDesc_ageembarque("Terminal Norte");
		p.setCodBus("B77");
		p.setSession("S1");
		return p;
	}

	@Test
	public void elCarritoGuardaLosPasajesConLaHoraDelPrimeroYBorraSoloElIndicado() throws Exception {
		db.RegistrarPasaje(pasaje("12", "08:00"));
		// The only row's inicioTiempo is set to a known value before the second insert, so the
		// second ticket's start time can be checked against it.
		db.getWritableDatabase().execSQL("UPDATE pasaje SET inicioTiempo = ?", new Object[]{"01-02-2024 09:30:00"});
		db.RegistrarPasaje(pasaje("13", "08:00"));

		List<PasajeBean> pasajes = db.getAllPasaje();
		assertEquals(2, pasajes.size());
		SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		// The row read back second was inserted after the update and still carries 09:30, so it
		// took its start time from the ticket already in the cart.
		assertEquals(f.parse("01-02-2024 09:30:00"), pasajes.get(1).getInicioTiempo());
		PasajeBean segundo = pasajes.get(1);
		assertEquals("13", segundo.getAsiento());
		// The getter is spelled getRefirgerio.
		assertEquals("Jugo", segundo.getRefirgerio());
		assertEquals("B77", segundo.getCodBus());
		assertEquals("S1", segundo.getSession());

		// A delete must match hour, date and seat together; with 09:00 instead of 08:00 no row
		// matches and false comes back.
		assertFalse(db.DeleteCompra("09:00", "10/05/2024", "12"));
		assertTrue(db.DeleteCompra("08:00", "10/05/2024", "12"));
		pasajes = db.getAllPasaje();
		assertEquals(1, pasajes.size());
		assertEquals("13", pasajes.get(0).getAsiento());

		db.deleteAllPasajes();
		assertEquals(0, db.getAllPasaje().size());
	}

	@Test
	public void soloElItinerarioSeleccionadoEsElVigente() {
		for (String servicio : new String[]{"101", "202"}) {
			ItinerarioBean i = new ItinerarioBean();
			i.setNumServicio(servicio);
			db.RegistrarItinerario(i);
		}
		// Registering does not select, so with two rows stored there is still no current
		// itinerary.
		assertNull(db.getItinerario());
		// This is the second row's id; the check below expects it to belong to service 202.
		String id = db.getAllItinerarios().get(1).getID();

		db.Seleccionar_Itinerario(id);
		assertEquals("202", db.getItinerario().getNumServicio());

		db.Deselecionar_Itinerario(id);
		assertNull(db.getItinerario());
	}

	@Test
	public void laSesionSeBuscaPorTipoYDevuelveLaPrimera() {
		SessionBean servidor = new SessionBean();
		servidor.setTipo("session");
		servidor.setPass("abc123");
		db.registrarSession(servidor);
		for (String correo : new String[]{"ana@correo.pe", "otro@correo.pe"}) {
			SessionBean usuario = new SessionBean();
			usuario.setTipo("usuario");
			usuario.setCodigo(correo);
			usuario.setFName("Ana");
			usuario.setTokenIdVisa("T0");
			db.registrarSession(usuario);
		}
		// The token is updated only on the row whose code is ana's address; the other row keeps
		// T0.
		db.updateTokenIdVisa("ana@correo.pe", "T1");

		// Two rows have type usuario, and the one registered first is expected back.
		SessionBean usuario = db.getSessionTipo("usuario");
		assertEquals("ana@correo.pe", usuario.getCodigo());
		assertEquals("Ana", usuario.getFName());
		assertEquals("T1", usuario.getTokenIdVisa());
		assertEquals("abc123", db.getSessionTipo("session").getPass());
		// A type with no rows gives null.
		assertNull(db.getSessionTipo("frecuente"));

		db.deleteAllSession();
		assertNull(db.getSessionTipo("session"));
	}
}
