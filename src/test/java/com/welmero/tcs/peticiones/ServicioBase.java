// Shared steps of the ConsultaDatos tests: the web-service stand-in started once.
package com.welmero.tcs.peticiones;

import android.content.Context;

import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

import stub.ws.WebServiceStub;

abstract class ServicioBase {
	/** The stand-in's port, from the tcs.ws.url setting that ConsultaDatos reads. */
	static final int PUERTO = URI.create(System.getProperty("tcs.ws.url")).getPort();
	/**
	 * The application context is shared by every ConsultaDatos and DatabaseHelper in the tests.
	 */
	final Context ctx = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void servidor() throws Exception {
		// Started once per test class, on the same port ConsultaDatos calls.
		WebServiceStub.start(PUERTO);
	}
}
