// ConsultaDatos' initial load with the service down after a cart release.
package com.welmero.tcs.peticiones;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.ws.WebServiceStub;

/**
 * Extending ServicioBase keeps WebServiceStub running for the class.
 */
@RunWith(RobolectricTestRunner.class)
public class CargaInicialTest extends ServicioBase {

	@Test
	public void sinServicioLaCargaFallaAunqueAntesSeDescartaronAsientos() throws Exception {
		ConsultaDatos cd = new ConsultaDatos(ctx);
		// Releasing the cart succeeds while the service is up.
		assertTrue(cd.DescartarAsientos());
		WebServiceStub.stop();
		try {
			// With WebServiceStub stopped, CargaInicial returns false even though the earlier
			// release succeeded.
			assertFalse(cd.CargaInicial());
		} finally {
			// ServicioBase starts the server only once per class, so it is restarted here for
			// whatever runs next.
			WebServiceStub.start(PUERTO);
		}
	}
}
