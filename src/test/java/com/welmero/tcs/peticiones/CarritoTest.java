// ConsultaDatos' passenger form, cart, promotion codes and purchase against the web-service stand-in.
package com.welmero.tcs.peticiones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.model.CompraBean;
import com.welmero.tcs.model.PasajeBean;
import com.welmero.tcs.model.PersonaBean;
import com.welmero.tcs.model.RptVerificarPromoBeam;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CarritoTest extends ServicioBase {

	@Test
	public void losDatosDeUnPasajeroConocidoTraenLaDescripcionDelDistrito() {
		ConsultaDatos cd = new ConsultaDatos(ctx);
		assertTrue(cd.DatosPersonas("DNI", "45678912"));
		PersonaBean persona = cd.getPersona();
		assertEquals("Ana", persona.getNombres());
		assertEquals("Miraflores", persona.getDistrito());
	}

	@Test
	public void cargaLosDistritosDeLaCiudad() {
		assertTrue(new ConsultaDatos(ctx).cargarDistritos("1501"));
		DatabaseHelper db = new DatabaseHelper(ctx);
		assertEquals(3, db.getAlldistritos().size());
		db.close();
	}

	@Test
	public void elPasajeDelCarritoLlevaLaTarifaYLaAgenciaDeEmbarque() {
		PasajeBean pasaje = enCarrito("4");
		assertEquals("113", pasaje.getImporteVal());
		assertEquals("02", pasaje.getTipoTarifa());
		assertEquals("Lima - Javier Prado", pasaje.getDesc_embarque());
		assertEquals("Javier Prado", pasaje.getDesc_ageembarque());
	}

	@Test
	public void unCodigoDePromocionDaSuPorcentajeYUnoDesconocidoSeRechaza() {
		RptVerificarPromoBeam ok = new ConsultaDatos(ctx).VerificarCodigoPromo("COLEGIO10", "promo");
		assertEquals("ok", ok.getStatus());
		assertEquals("10", ok.getMessage());
		assertEquals("error", new ConsultaDatos(ctx).VerificarCodigoPromo("NOEXISTE", "promo").getStatus());
	}

	@Test
	public void unCodigoDeDescuentoSeVerificaEnElSegundoServicio() {
		RptVerificarPromoBeam rpt = new ConsultaDatos(ctx).VerificarCodigoPromo("BORDO20", "descuento");
		assertEquals("ok", rpt.getStatus());
		assertEquals("20", rpt.getMessage());
	}

	@Test
	public void elBloqueoPrevioAceptaLosAsientosDelCarrito() {
		JSONArray asientos = new JSONArray().put(enCarrito("25").getJSONObject());
		assertTrue(new ConsultaDatos(ctx).bloqueoPrevio(asientos));
	}

	@Test
	public void guardarElCarritoCobraConLaPromocionYVendeElAsiento() throws Exception {
		enCarrito("26");
		CompraBean compra = comprar("rosa@correo.example", "visa", "COLEGIO10");
		assertEquals("81", compra.getMontoTotal());
		assertEquals("", compra.geteTicket());
		iniciar();
		elegirItinerario();
		assertNull(separar(new ConsultaDatos(ctx), "26"));
	}

	@Test
	public void verificaLosDatosDelUsuarioYSuViaje() {
		PasajeBean pasaje = enCarrito("27");
		JSONObject datos = new ConsultaDatos(ctx).verificarDatosUsuario("ana.rojas@correo.example",
				new Gson().toJson(Collections.singletonList(pasaje)));
		assertEquals("987654321", datos.optString("telefono"));
		assertTrue(Integer.parseInt(datos.optString("horas_viaje")) > 0);
	}
}
