// ConsultaDatos' initial load and log upload against the web-service stand-in, and the load with the service down.
package com.welmero.tcs.peticiones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.model.LogBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.ws.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class CargaInicialTest extends ServicioBase {

	@Test
	public void cargaLaSesionLasLocalidadesYLaAgenciaPorDefecto() {
		iniciar();
		DatabaseHelper db = new DatabaseHelper(ctx);
		assertEquals(32, db.getSessionTipo("session").getPass().length());
		assertEquals(4, db.getLocalidades().size());
		assertEquals("JPR", db.getAgenciaDefault().get(0).getCodAgencia());
		assertEquals(3, db.getAllMaestroTipo("documentos").size());
		db.close();
	}

	@Test
	public void enviaLosLogsYLosBorra() {
		LogBean log = new LogBean();
		log.iniciar(ctx, "", "", "HomeActivity");
		log.finalizar();
		new ConsultaDatos(ctx).enviarLogs();
		DatabaseHelper db = new DatabaseHelper(ctx);
		assertTrue(db.getAllLog().isEmpty());
		db.close();
	}

	@Test
	public void sinServicioLaCargaFallaAunqueAntesSeDescartaronAsientos() throws Exception {
		ConsultaDatos cd = new ConsultaDatos(ctx);
		assertTrue(cd.DescartarAsientos());
		WebServiceStub.stop();
		try {
			assertFalse(cd.CargaInicial());
		} finally {
			WebServiceStub.start(PUERTO);
		}
	}
}
