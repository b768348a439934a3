/*
 * Checks that NacionalidadesAdapter's filter keeps the nationalities whose description contains
 * the typed text regardless of case, that a result converts to its description, and that the list
 * the adapter was built from keeps every entry.
 */
package com.welmero.tcs.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Filter;

import com.welmero.tcs.R;
import com.welmero.tcs.model.NacionalidadBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NacionalidadesAdapterTest {

	private static NacionalidadBean nacionalidad(String cod, String dsc) {
		NacionalidadBean n = new NacionalidadBean();
		n.setCodNacionalidad(cod);
		n.setDscNacionalidad(dsc);
		return n;
	}

	@Test
	public void elFiltroDejaLasQueContienenLoEscritoYDevuelveSuDescripcion() throws Exception {
		ArrayList<NacionalidadBean> lista = new ArrayList<NacionalidadBean>();
		// "RUA" appears in Peruano only when case is ignored; Chileno and Argentino do not contain
		// it.
		lista.add(nacionalidad("PE", "Peruano"));
		lista.add(nacionalidad("CL", "Chileno"));
		lista.add(nacionalidad("AR", "Argentino"));
		NacionalidadesAdapter adapter = new NacionalidadesAdapter(
				RuntimeEnvironment.getApplication(), R.layout.sugerencias, lista);
		// -1 marks that no count has arrived yet, since 0 would be a valid result.
		final int[] hallados = {-1};

		// The filter's count reaches this listener through the main looper.
		adapter.getFilter().filter("RUA", new Filter.FilterListener() {
			public void onFilterComplete(int count) {
				hallados[0] = count;
			}
		});
		// Polls for up to 500 × 10 ms, about 5 s, idling the main looper each time so the filter's
		// result can be delivered.
		for (int i = 0; i < 500 && hallados[0] < 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals(1, hallados[0]);
		assertEquals("Peruano", adapter.getFilter().convertResultToString(adapter.getItem(0)).toString());
		// Filtering leaves the original list at three entries.
		assertEquals(3, lista.size());
	}
}
