// Shared steps of the ConsultaDatos tests: the web-service stand-in started once, and what the screens do before a call.
package com.welmero.tcs.peticiones;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.model.AsientoBean;
import com.welmero.tcs.model.CompraBean;
import com.welmero.tcs.model.ItinerarioBean;
import com.welmero.tcs.model.PasajeBean;
import com.welmero.tcs.model.PisoBean;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stub.ws.WebServiceStub;

abstract class ServicioBase {
	/** The stand-in's port, from the tcs.ws.url setting that ConsultaDatos reads. */
	static final int PUERTO = URI.create(System.getProperty("tcs.ws.url")).getPort();
	final Context ctx = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void servidor() throws Exception {
		WebServiceStub.start(PUERTO);
	}

	/** HomeActivity's initial load: a new session and the lookups. */
	void iniciar() {
		assertTrue(new ConsultaDatos(ctx).CargaInicial());
	}

	/** BusquedaActivity's search for tomorrow, then the first departure picked as ItinerariosResultadoActivity does. */
	ItinerarioBean elegirItinerario() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, 1);
		String manana = new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
		assertTrue(new ConsultaDatos(ctx).BuscarItinerarios("LIMAQP", manana, manana, manana, "Lima - Arequipa", "Lima", "Arequipa", "", ""));
		DatabaseHelper db = new DatabaseHelper(ctx);
		db.Seleccionar_Itinerario(db.getAllItinerarios().get(0).getID());
		ItinerarioBean it = db.getItinerario();
		db.close();
		return it;
	}

	/** The seat of that number in the seat map last loaded by DatosItinerario. */
	AsientoBean buscar(ConsultaDatos cd, String numero) {
		for (PisoBean piso : new PisoBean[] {cd.getPrimerPiso(), cd.getSegundoPiso()}) {
			for (int c = 0; c < piso.getContColumnas(); c++) {
				for (int f = 0, filas = piso.getContFilas(piso.getColumna(c)); f < filas; f++) {
					AsientoBean a = piso.getAsiento(ctx, piso.getFila(f), piso.getColumna(c));
					if (a.getNumero().equals(numero)) {
						return a;
					}
				}
			}
		}
		return null;
	}

	/** AsientosActivity: the seat map, then a tap on the seat; the held seat, or null when refused. */
	AsientoBean separar(ConsultaDatos cd, String numero) {
		assertTrue(cd.DatosItinerario());
		return cd.VerificarDisponibilidad(buscar(cd, numero)) ? cd.getAsiento() : null;
	}

	/** A new session holds the seat of tomorrow's first departure and puts it in the cart with a passenger; the stored ticket. */
	PasajeBean enCarrito(String numero) {
		iniciar();
		ItinerarioBean it = elegirItinerario();
		ConsultaDatos cd = new ConsultaDatos(ctx);
		AsientoBean a = separar(cd, numero);
		assertNotNull(a);
		assertTrue(cd.LlenarCarrito(pasajero(it, a, "700000" + numero)));
		DatabaseHelper db = new DatabaseHelper(ctx);
		PasajeBean p = db.getAllPasaje().get(0);
		db.close();
		return p;
	}

	/** MetodoPagoActivity's GuardarCarrito of the whole cart for that e-mail. */
	CompraBean comprar(String email, String tipoTar, String codigoPromo) throws JSONException {
		DatabaseHelper db = new DatabaseHelper(ctx);
		JSONArray pasajes = new JSONArray();
		for (PasajeBean p : db.getAllPasaje()) {
			pasajes.put(p.getJSONObject());
		}
		db.close();
		JSONObject data = new JSONObject().put("email", email).put("tipoTar", tipoTar).put("codigoPromo", codigoPromo).put("pasajes", pasajes);
		return new ConsultaDatos(ctx).guardarCarrito(new JSONObject().put("post", data));
	}

	/** The params DatosPasajeroActivity sends to LlenarCarrito. */
	static List<NameValuePair> pasajero(ItinerarioBean it, AsientoBean a, String doc) {
		String[][] valores = {{"desc_desemb", "Arequipa - Terminal Arequipa"}, {"desc_emb", "Lima - Javier Prado"}, {"emb", "LIM"},
				{"age_emb", "JPR"}, {"desemb", "AQP"}, {"age_desemb", "TER"}, {"padre", "ida"}, {"rutint", it.getCodRutaAlterna()},
				{"codRuta", it.getCodRuta()}, {"descRuta", it.getDscRuta()}, {"codRutaAlt", it.getCodRutaAlterna()},
				{"codServ", it.getCodServicio()}, {"descServ", it.getDscServicio()}, {"numServ", it.getNumServicio()},
				{"fechViaj", it.getDscFechaEmbarque()}, {"fechProgIti", it.getDscFechaSalida()}, {"horProg", it.getDscHoraSalida()},
				{"tipoIti", Integer.toString(it.getTipoItinerario())}, {"desRutaAlt", it.getDscRutaAlterna()},
				{"ageEmb", it.getDscAgenciaEmbarque()}, {"fechSalida", it.getDscFechaEmbarque()}, {"horSalida", it.getDscHoraEmbarque()},
				{"escalas", it.getESCALAS()}, {"menu", Integer.toString(it.getMenu())}, {"nivel", a.getPiso()}, {"piso", a.getPiso()},
				{"zon", a.getZona()}, {"sel", "0"}, {"numasiento", a.getNumero()}, {"codbus", it.getCodBus()}, {"tdoc", "DNI"},
				{"doc", doc}, {"apePat", "Diaz"}, {"apeMat", "Vega"}, {"nombres", "Rosa"}, {"fechNac", "01/02/1995"}, {"nac", "Peruana"},
				{"nacId", "PER"}, {"ciu", "Lima"}, {"ciuId", "1501"}, {"dist", "Miraflores"}, {"distId", "150122"},
				{"tel", "999888777"}, {"mail", "rosa@correo.example"}, {"refri", "R1"}, {"pais", "Peru"}, {"sexo", "F"},
				{"profesion", "Abogada"}, {"SOL", a.getSOL()}, {"DOL", a.getDOL()}};
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (String[] v : valores) {
			params.add(new BasicNameValuePair(v[0], v[1]));
		}
		return params;
	}
}
