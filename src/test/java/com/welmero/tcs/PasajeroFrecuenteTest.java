// Frequent traveller: from the search screen's "Frecuente" button, sign-in with the document picker, the profile and points history; a refused sign-in.
package com.welmero.tcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.ws.WebServiceStub;

/**
 * Each test starts from the search screen held in busqueda, which AppStart.abrir builds from the
 * first activity the launched app starts, and navigates on from there.
 */
@RunWith(RobolectricTestRunner.class)
public class PasajeroFrecuenteTest {
	private Activity busqueda;

	@Before
	public void inicio() throws Exception {
		// WebServiceStub is started before any screen opens, so the sign-in requests made later in
		// each test find it listening.
		WebServiceStub.start(AppStart.puerto("tcs.ws.url"));
		busqueda = AppStart.abrir(shadowOf(AppStart.lanzar()).getNextStartedActivity());
	}

	/** Opens the frequent-traveller screen from the search screen's footer. */
	private Activity frecuente() throws Exception {
		// getNextStartedActivity consumes the intent, so each call opens a new frequent-traveller
		// screen rather than one seen before.
		AppStart.pulsar(busqueda.getWindow().getDecorView(), "Frecuente");
		return AppStart.abrir(shadowOf(busqueda).getNextStartedActivity());
	}

	/** Picks the document type in the picker, types document and password, and taps "Ingresar". */
	private void ingresar(Activity login, String tipo, String doc, String clave) throws Exception {
		login.findViewById(R.id.txtTipoDocumeno).performClick();
		// The document picker is a dialog whose dialogCuerpo container holds the ListView as its
		// first child.
		ListView docs = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialogCuerpo)).getChildAt(0);
		// The rows may not be laid out yet, so AppStart.hasta waits until a row showing the
		// requested type exists.
		assertTrue(AppStart.hasta(() -> AppStart.vista(docs, tipo) != null));
		int pos = docs.getPositionForView(AppStart.vista(docs, tipo));
		// The position found from the row view is passed as both position and id to
		// performItemClick.
		docs.performItemClick(docs.getChildAt(pos), pos, pos);
		// The picked type must be written back to the field before the credentials are typed, or
		// the sign-in would go out with the default type.
		assertEquals(tipo, ((TextView) login.findViewById(R.id.txtTipoDocumeno)).getText().toString());
		((EditText) login.findViewById(R.id.editUsuario)).setText(doc);
		((EditText) login.findViewById(R.id.editPassword)).setText(clave);
		AppStart.pulsar(login.getWindow().getDecorView(), "Ingresar");
	}

	private static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void ingresaVePerfilEHistorialYLuegoSaltaElFormulario() throws Exception {
		Activity login = frecuente();
		// DNI is the preselected type before the picker is touched.
		assertEquals("DNI", texto(login, R.id.txtTipoDocumeno));
		ingresar(login, "DNI", "45678912", "1234");
		// The sign-in answer arrives later, so this waits for a started activity; peek leaves it
		// queued for the getNextStartedActivity call below.
		assertTrue(AppStart.hasta(() -> shadowOf(login).peekNextStartedActivity() != null));
		Activity datos = AppStart.abrir(shadowOf(login).getNextStartedActivity());
		// The form finishes itself once the profile opens, so going back does not return to it.
		assertTrue(login.isFinishing());
		assertEquals(DatosFrecuente.class, datos.getClass());
		assertEquals("Rojas Quispe Ana", texto(datos, R.id.TextViewNombre));
		assertEquals("DNI - 45678912", texto(datos, R.id.TextViewDocumento));
		assertEquals("Oro", texto(datos, R.id.TextViewClase));
		// These figures match the table below: 12 + 20 + 0 = 32 points earned, and 32 − 15
		// redeemed in the last row = 17 left.
		assertEquals("32 puntos de pasajero frecuente", texto(datos, R.id.TextViewPuntos));
		assertEquals("17 puntos de pasajero frecuente", texto(datos, R.id.TextViewSaldo));

		List<String> tabla = new ArrayList<>();
		// The history table fills in later, so this waits until the second trip's route shows
		// among the texts collected into tabla.
		assertTrue(AppStart.hasta(() -> AppStart.textos(datos.findViewById(R.id.cuerpo), tabla).contains("Lima - Cusco")));
		// Cells are read in row order, six per row; the redemption row has " - " as its class and
		// S/. 0.00 as its price.
		assertEquals(List.of("Lima - Arequipa", "Ejecutivo", "15/01/2024", "S/. 122.00", "12", "0",
				"Lima - Cusco", "Suite", "08/03/2024", "S/. 204.00", "20", "0",
				"Lima - Trujillo", " - ", "25/04/2024", "S/. 0.00", "0", "15"), tabla);
		// containsAll allows the header to hold more labels than these three.
		assertTrue(AppStart.textos(datos.findViewById(R.id.Cabecera), new ArrayList<>()).containsAll(List.of("Descripción", "Puntaje", "Canje")));

		// signed in: the screen logs in with the stored session and goes straight to the profile
		Activity otra = frecuente();
		// Nothing is typed here: the second screen starts the profile by itself.
		assertTrue(AppStart.hasta(() -> shadowOf(otra).peekNextStartedActivity() != null));
		Activity datos2 = AppStart.abrir(shadowOf(otra).getNextStartedActivity());
		assertEquals("Rojas Quispe Ana", texto(datos2, R.id.TextViewNombre));
		assertTrue(otra.isFinishing());
	}

	@Test
	public void unaClaveErradaMuestraElAvisoYSeQuedaEnElFormulario() throws Exception {
		Activity login = frecuente();
		ingresar(login, "Carnet de Extranjeria", "000123456", "9999");
		// The refusal is shown in a dialog that appears later, so its decor view is searched until
		// the message is present.
		assertTrue(AppStart.hasta(() -> AppStart.textos(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())
				.contains("Documento o clave incorrectos")));
		// A null next activity shows that no screen was started after the refused sign-in.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}
}
