// ConsultaDatos' itinerary search, seat map, seat hold and seat release against the web-service stand-in.
package com.welmero.tcs.peticiones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.model.ItinerarioBean;
import com.welmero.tcs.model.PasajeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsientosTest extends ServicioBase {

	@Test
	public void buscaLasSalidasDeLaRutaEnLaFecha() {
		iniciar();
		ItinerarioBean it = elegirItinerario();
		DatabaseHelper db = new DatabaseHelper(ctx);
		assertEquals(2, db.getAllItinerarios().size());
		db.close();
		assertEquals("LIMAQP", it.getCodRuta());
		assertEquals("08:00", it.getDscHoraSalida());
		assertEquals(90, it.getRegular());
	}

	@Test
	public void cargaElMapaDeDosPisosYLosPuntosDeEmbarque() {
		iniciar();
		elegirItinerario();
		ConsultaDatos cd = new ConsultaDatos(ctx);
		assertTrue(cd.DatosItinerario());
		assertEquals("a-vip", cd.getPrimerPiso().getAsiento(ctx, 30, 10).getEstado());
		assertNotNull(buscar(cd, "44"));
		DatabaseHelper db = new DatabaseHelper(ctx);
		assertEquals("LIMPNO", db.getAllMaestroTipo("embarque").get(1).getCodMaestro());
		db.close();
	}

	@Test
	public void separaElAsientoConSuPrecioYElMapaLoMuestraOcupado() {
		iniciar();
		elegirItinerario();
		ConsultaDatos cd = new ConsultaDatos(ctx);
		assertEquals("90", separar(cd, "20").getSOL());
		assertTrue(cd.DatosItinerario());
		assertEquals("a-ocupado", buscar(cd, "20").getEstado());
	}

	@Test
	public void unAsientoSeparadoPorOtraSesionSeRechaza() {
		iniciar();
		elegirItinerario();
		assertNotNull(separar(new ConsultaDatos(ctx), "21"));
		iniciar();
		elegirItinerario();
		ConsultaDatos otra = new ConsultaDatos(ctx);
		assertNull(separar(otra, "21"));
		assertEquals("El asiento 21 ya esta ocupado", otra.getMensaje());
	}

	@Test
	public void descartarUnAsientoLoLibera() {
		PasajeBean pasaje = enCarrito("22");
		ConsultaDatos cd = new ConsultaDatos(ctx);
		assertTrue(cd.DescartarAsiento(pasaje));
		assertTrue(cd.DatosItinerario());
		assertEquals("a-libre", buscar(cd, "22").getEstado());
	}

	@Test
	public void descartarLosAsientosLosLiberaYVaciaElCarrito() {
		enCarrito("23");
		ConsultaDatos cd = new ConsultaDatos(ctx);
		assertTrue(cd.DescartarAsientos());
		assertTrue(cd.DatosItinerario());
		assertEquals("a-libre", buscar(cd, "23").getEstado());
		DatabaseHelper db = new DatabaseHelper(ctx);
		assertTrue(db.getAllPasaje().isEmpty());
		db.close();
	}
}
