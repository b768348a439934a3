/*
 * Checks that LogBean, after two iniciar calls and one finalizar, leaves one row in the log table
 * for the later activity, and that the JSON form of that row carries activity, session, email, a
 * zero total time and the date and time fields.
 */
package com.welmero.tcs.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welmero.tcs.help.DatabaseHelper;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogBeanTest {

	@Test
	public void finalizarGuardaLaFilaQueEnviarLogsMandaria() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		LogBean log = new LogBean();
		log.iniciar(context, "S1", "ana@correo.pe", "HomeActivity");
		// The second iniciar takes the place of the first: only one row, naming BusquedaActivity,
		// is expected.
		log.iniciar(context, "S1", "ana@correo.pe", "BusquedaActivity");
		log.finalizar();

		DatabaseHelper db = new DatabaseHelper(context);
		List<LogBean> filas = db.getAllLog();
		db.close();
		assertEquals(1, filas.size());
		JSONObject json = filas.get(0).getJSONObject();
		assertEquals("BusquedaActivity", json.getString("activity"));
		assertEquals("S1", json.getString("session"));
		assertEquals("ana@correo.pe", json.getString("correo"));
		// finalizar follows iniciar at once, so the total time is expected to be 0.
		assertEquals(0, json.getInt("tiempoTotal"));
		// Only presence is checked for these, as their values follow the clock.
		assertTrue(json.has("fecha") && json.has("tiempoInicio") && json.has("tiempoFin"));
	}
}
