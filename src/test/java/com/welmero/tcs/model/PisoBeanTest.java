/*
 * Checks how PisoBean builds its seat grid from seat positions: the distinct posLeft values become
 * columns in ascending order, the posTop values within a column become its rows, and a grid cell
 * with no seat yields a hidden filler seat. getFila reads from the column passed to the latest
 * getContFilas call, so the two must be called in that order.
 */
package com.welmero.tcs.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PisoBeanTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Only position is set, since the grid is derived from posLeft and posTop alone.
	 */
	private AsientoBean asiento(int left, int top) {
		AsientoBean a = new AsientoBean(context);
		a.setPosLeft(left);
		a.setPosTop(top);
		return a;
	}

	@Test
	public void lasColumnasYFilasSalenDeLasPosicionesDeLosAsientos() {
		// Column 50 lacks the row at 45, where the stairs stand.
		ArrayList<AsientoBean> asientos = new ArrayList<AsientoBean>();
		AsientoBean ultimo = asiento(50, 85);
		asientos.add(ultimo);
		asientos.add(asiento(10, 45));
		asientos.add(asiento(10, 5));
		asientos.add(asiento(50, 5));
		asientos.add(asiento(10, 85));
		PisoBean piso = new PisoBean(1, "Primer Piso");
		piso.setListaAsientos(asientos);

		// Seats were added with column 50 first, yet the columns come out sorted: 10, then 50.
		assertEquals(2, piso.getContColumnas());
		assertEquals(10, piso.getColumna(0));
		assertEquals(50, piso.getColumna(1));
		// Indexes 2 and -1 fall past either end of the two columns, and whatever getColumna gives
		// for them has no rows.
		assertEquals(0, piso.getContFilas(piso.getColumna(2)));
		assertEquals(0, piso.getContFilas(piso.getColumna(-1)));

		// Column 10 has rows 5, 45 and 85, so there are 3 and index 1 is 45.
		assertEquals(3, piso.getContFilas(10));
		assertEquals(45, piso.getFila(1));
		// Column 50 has only 5 and 85, so after counting it index 1 is 85.
		assertEquals(2, piso.getContFilas(50));
		assertEquals(85, piso.getFila(1));
		// A filled cell returns the very seat object that was added.
		assertSame(ultimo, piso.getAsiento(context, 85, 50));

		// The cell at row 45, column 50 is empty, so a new invisible seat with a set estado fills
		// the gap.
		AsientoBean vacio = piso.getAsiento(context, 45, 50);
		assertNotSame(ultimo, vacio);
		assertNotNull(vacio.getEstado());
		assertEquals(View.INVISIBLE, vacio.getVisibility());
		// A floor given no seat list has no columns.
		assertEquals(0, new PisoBean(1, "Segundo Piso").getContColumnas());
	}
}
