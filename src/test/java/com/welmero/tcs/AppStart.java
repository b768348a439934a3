// The app's start as its host does it: the stand-ins up, the launcher activity opened, and where the app lands printed.
package com.welmero.tcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.peticiones.ConsultaDatos;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stub.gateway.GatewayStub;
import stub.profiling.ProfilingHost;
import stub.ws.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

	/** -Dws=down leaves the web-service stand-in off. */
	@Test
	public void start() throws Exception {
		if (!"down".equals(System.getProperty("ws"))) {
			WebServiceStub.start(puerto("tcs.ws.url"));
		}
		GatewayStub.start(puerto("tcs.gateway.url"));
		ProfilingHost.start(Integer.getInteger("tcs.profiling.port"));
		// Null when the launcher neither started another screen nor showed a dialog within the
		// wait.
		Intent siguiente = shadowOf(lanzar()).getNextStartedActivity();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (siguiente != null) {
			Activity a = abrir(siguiente);
			System.out.println("Landed on " + a.getClass().getName() + ": " + textos(a.getWindow().getDecorView(), new ArrayList<String>()));
		} else if (dialog != null) {
			System.out.println("Dialog on HomeActivity: " + textos(dialog.getWindow().getDecorView(), new ArrayList<String>()));
		} else {
			System.out.println("Still on HomeActivity");
		}
	}

	/** The app started on the search screen, a search of ruta in dias days (as Busqueda does) and its first departure selected (as the results screen does); its service number. */
	static String elegirItinerario(String ruta, int dias, String origen, String destino) throws Exception {
		assertEquals(BusquedaActivity.class.getName(), shadowOf(lanzar()).getNextStartedActivity().getComponent().getClassName());
		Context ctx = RuntimeEnvironment.getApplication();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, dias);
		// The search takes the date as "dd/MM/yyyy", dias days from today.
		String dia = new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
		// The route label is built as origin, " - ", destination, e.g. "Lima - Trujillo".
		assertTrue(new ConsultaDatos(ctx).BuscarItinerarios(ruta, dia, dia, dia, origen + " - " + destino, origen, destino, "", ""));
		DatabaseHelper db = new DatabaseHelper(ctx);
		db.Seleccionar_Itinerario(db.getAllItinerarios().get(0).getID());
		String numServ = db.getItinerario().getNumServicio();
		db.close();
		return numServ;
	}

	static int puerto(String setting) {
		// The setting must be a URL with an explicit port; without one getPort returns -1.
		return URI.create(System.getProperty(setting)).getPort();
	}

	/** Opens the manifest's launcher activity and runs the main looper until it starts another activity or shows a dialog (30 s at most). */
	static Activity lanzar() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.welmero.tcs");
		// setup() runs create, start and resume before the looper is driven.
		Activity home = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
		// A wall-clock loop: the sleep lets background threads finish and post to the main looper
		// before the next idle.
		for (long fin = System.currentTimeMillis() + 30000; System.currentTimeMillis() < fin; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (shadowOf(home).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null) {
				break;
			}
		}
		return home;
	}

	static Activity abrir(Intent intent) throws Exception {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	/** Runs the main looper until the condition holds (10 s at most); returns whether it held. */
	static boolean hasta(java.util.function.BooleanSupplier condicion) throws InterruptedException {
		for (long fin = System.currentTimeMillis() + 10000; System.currentTimeMillis() < fin; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condicion.getAsBoolean()) {
				return true;
			}
		}
		return false;
	}

	/** Clicks what shows the text under raiz: the view itself or its nearest clickable parent. */
	static void pulsar(View raiz, String texto) {
		View v = vista(raiz, texto);
		// vista returns null when no view shows the text, and the walk fails if nothing up to the
		// root is clickable; both end the test with an exception.
		while (!v.isClickable()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	static View vista(View v, String texto) {
		// Whole text, exact match; the first hit in depth-first order wins.
		if (v instanceof TextView && texto.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View h = vista(((ViewGroup) v).getChildAt(i), texto);
			if (h != null) {
				return h;
			}
		}
		return null;
	}

	static List<String> textos(View v, List<String> out) {
		// Only the view's own visibility is checked, so a visible text under a hidden parent is
		// still listed.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			textos(((ViewGroup) v).getChildAt(i), out);
		}
		return out;
	}
}
