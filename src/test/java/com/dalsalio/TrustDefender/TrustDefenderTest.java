/*
 * Tests the device-profiling call under Robolectric. perfilar sets up and starts one profile
 * request, pumps the main looper until its completion callback arrives, and checks that the
 * callback came once and on the main thread. One test runs against the stub profiling host and
 * expects THM_OK, with the session recorded by the host. The other switches the port property to a
 * closed port, expects THM_CONNECTION_ERROR and restores the property afterwards.
 */
package com.dalsalio.TrustDefender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stub.profiling.ProfilingHost;

@RunWith(RobolectricTestRunner.class)
public class TrustDefenderTest {

	/**
	 * Instance fields, so JUnit's new instance for each test starts with both lists empty.
	 */
	private final List<Boolean> enHiloPrincipal = new ArrayList<>();
	private final List<Profile.Result> resultados = new ArrayList<>();

	/** Como ZenroRenBaseActivity.initProfiling; espera el aviso y comprueba que llega una vez, en el hilo principal. */
	private THMStatusCode perfilar(String sesion) throws InterruptedException {
		Config config = new Config();
		config.setTimeout(10, TimeUnit.SECONDS);
		config.setRegisterForLocationServices(false);
		config.setContext(RuntimeEnvironment.getApplication());
		config.setOrgId("YOUR_ORG_ID_PROD");
		TrustDefender.getInstance().init(config);
		ProfilingOptions options = new ProfilingOptions();
		options.setSessionID(sesion);
		TrustDefender.getInstance().doProfileRequest(options, new EndNotifier() {
			@Override
			public void complete(Profile.Result result) {
				enHiloPrincipal.add(Looper.myLooper() == Looper.getMainLooper());
				resultados.add(result);
			}
		});
		// Checked right after the request, which proves the callback is not delivered
		// synchronously.
		assertTrue(resultados.isEmpty());
		// Up to 1000 rounds of 10 ms, roughly the 10-second timeout, each one running the tasks
		// posted to the main looper, since the callback arrives through it.
		for (int i = 0; i < 1000 && resultados.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A further wait and idle let any second callback land, so the size check below catches a
		// duplicate notification.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, resultados.size());
		assertTrue(enHiloPrincipal.get(0));
		return resultados.get(0).getStatus();
	}

	@Test
	public void elHostTomaElPerfil() throws Exception {
		// The stub host listens on the port given by the tcs.profiling.port system property.
		ProfilingHost.start(Integer.getInteger("tcs.profiling.port"));
		assertSame(THMStatusCode.THM_OK, perfilar("sesion-perfil-1"));
		assertTrue(ProfilingHost.sesiones().contains("sesion-perfil-1"));
	}

	@Test
	public void sinRespuestaDelHostFalla() throws Exception {
		int libre;
		// Port 0 makes the system pick a free port; the socket is closed again at once, so nothing
		// listens there during the request.
		try (ServerSocket s = new ServerSocket(0)) {
			libre = s.getLocalPort();
		}
		// setProperty returns the previous value, which the finally block puts back so later tests
		// see the original port.
		String puerto = System.setProperty("tcs.profiling.port", String.valueOf(libre));
		try {
			assertSame(THMStatusCode.THM_CONNECTION_ERROR, perfilar("sesion-perfil-2"));
		} finally {
			System.setProperty("tcs.profiling.port", puerto);
		}
	}
}
