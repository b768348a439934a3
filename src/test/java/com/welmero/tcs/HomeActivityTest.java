// The start: HomeActivity launched as the host does, its initial load landing on the search screen, or the closing dialog.
package com.welmero.tcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stub.ws.WebServiceStub;

/**
 * The first test runs with WebServiceStub listening and the second with it stopped. So the home
 * screen's initial load either succeeds and moves on to the search screen, or fails into the
 * closing dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void laCargaInicialLlegaALaBusquedaConLasLocalidades() throws Exception {
		WebServiceStub.start(AppStart.puerto("tcs.ws.url"));
		Activity home = AppStart.lanzar();
		// The first started intent shows where the load led; home finishes itself after starting
		// it.
		Intent siguiente = shadowOf(home).getNextStartedActivity();
		assertEquals(BusquedaActivity.class.getName(), siguiente.getComponent().getClassName());
		assertTrue(home.isFinishing());

		Activity busqueda = AppStart.abrir(siguiente);
		// The search screen's origin field reuses the editUsuario id.
		TextView origen = busqueda.findViewById(R.id.editUsuario);
		assertEquals("Lima [Javier Prado]", origen.getText().toString());
		origen.performClick();
		// Clicking the origin opens a dialog whose body's first child is the locality list. More
		// than one entry shows that the load filled it.
		ListView lista = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialogCuerpo)).getChildAt(0);
		assertTrue(lista.getCount() > 1);
	}

	@Test
	public void sinServicioElDialogoCierraLaApp() throws Exception {
		// Stopped before the launch so the initial load cannot reach the server.
		WebServiceStub.stop();
		Activity home = AppStart.lanzar();
		assertNull(shadowOf(home).getNextStartedActivity());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(AppStart.textos(dialog.getWindow().getDecorView(), new ArrayList<String>()).contains("Verifique su conexión de datos"));
		// Accepting the connection dialog finishes home, which closes the app.
		dialog.findViewById(R.id.dialogPositivo).performClick();
		assertTrue(home.isFinishing());
	}
}
