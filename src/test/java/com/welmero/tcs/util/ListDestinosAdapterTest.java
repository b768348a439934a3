/*
 * Checks that ListDestinosAdapter, given the origin LIM, reads the stored destinations and leaves
 * out the two whose codes begin with LIM.
 */
package com.welmero.tcs.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.model.DestinosBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListDestinosAdapterTest {

	@Test
	public void dejaFueraLosDestinosDelOrigen() {
		Context context = RuntimeEnvironment.getApplication();
		DatabaseHelper db = new DatabaseHelper(context);
		db.registrarDestino(new DestinosBean("Lima - Centro", "LIM001"));
		db.registrarDestino(new DestinosBean("Lima - Sur", "LIM002"));
		db.registrarDestino(new DestinosBean("Arequipa", "AQP001"));

		// The adapter gets only a context and the origin, so the destinations it shows come from
		// those registered above.
		ListDestinosAdapter adapter = new ListDestinosAdapter(context, "LIM");

		// Of the three stored destinations, only AQP001 remains.
		assertEquals(1, adapter.getCount());
		assertEquals("AQP001", adapter.getItem(0).getCodDestino());
	}
}
