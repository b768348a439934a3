/*
 * Client for the ticket web service. Each public method builds form parameters or a JSON body,
 * sends it to a path under URL, checks the status code and reads the JSON reply. It then either
 * copies the reply into the local database through DatabaseHelper or returns it in a bean. The
 * calls depend on one another: CargaInicial refreshes catalogs and the session id,
 * BuscarItinerarios stores itineraries, DatosItinerario reads a stored itinerary to fill
 * PrimerPiso and SegundoPiso, LlenarCarrito stores held seats as pasajes, and DescartarAsientos
 * later releases and deletes them. Most methods share jsonParser, the estado flag and Mensaje, so
 * a result or message can still hold values left by an earlier call on the same object.
 */
package com.welmero.tcs.peticiones;

import android.content.Context;
import android.util.Log;

import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.model.AgenciaBean;
import com.welmero.tcs.model.AsientoBean;
import com.welmero.tcs.model.CiudadBean;
import com.welmero.tcs.model.CompraBean;
import com.welmero.tcs.model.DestinosBean;
import com.welmero.tcs.model.DistritoBean;
import com.welmero.tcs.model.EscaleraBean;
import com.welmero.tcs.model.ItinerarioBean;
import com.welmero.tcs.model.LogBean;
import com.welmero.tcs.model.MaestrosBean;
import com.welmero.tcs.model.NacionalidadBean;
import com.welmero.tcs.model.PaisBean;
import com.welmero.tcs.model.PasajeBean;
import com.welmero.tcs.model.PersonaBean;
import com.welmero.tcs.model.PisoBean;
import com.welmero.tcs.model.PromocionBean;
import com.welmero.tcs.model.RptVerificarDescuentoBeam;
import com.welmero.tcs.model.RptVerificarPromoBeam;
import com.welmero.tcs.model.SSHHBean;
import com.welmero.tcs.model.SessionBean;
import com.welmero.tcs.model.VentaPuntosBean;
import com.welmero.tcs.util.JSONParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsultaDatos {

	/**
	 * Every endpoint name is appended directly to this base, as in URL + "asientos". A value given
	 * through the tcs.ws.url system property must therefore end with a slash. It is read once,
	 * when the class loads.
	 */
	private static final String URL = System.getProperty("tcs.ws.url", "https://m.transportes.example/ws/");
	// nombres de los parametros enviados al servicio

	                private AsientoBean Asiento;
	/**
	 * Both deck objects are created once in the constructor and reused. A later DatosItinerario
	 * call replaces their seat lists, but keeps a first-deck escalera or either deck's sshh from
	 * an earlier call when the new reply lacks one.
	 */
	private PisoBean PrimerPiso;
	private PisoBean SegundoPiso;
	private PersonaBean Persona;
	/**
	 * Shared by most request methods, each of which reads getStatusCode and the parsed reply right
	 * after its own request. verificarDescVentaBordo, VerificarCodigoPromo, BuscarItinerarios,
	 * resetearPass, registrarUsuario and verificarDatosUsuario build their own parser instead.
	 */
	private JSONParser jsonParser = new JSONParser();
	/**
	 * Shared result flag returned by the boolean request methods. Several methods set it only on
	 * some branches, so their result can carry over a value from an earlier call on the same
	 * object.
	 */
	private boolean estado = false;
	/**
	 * Names ending in _ida describe the outbound trip. They are sent by DescartarAsiento,
	 * DescartarAsientos, DatosItinerario and VerificarDisponibilidad.
	 */
	private static final String COD_RUTA = "cod_ruta_ida";
	private static final String COD_RUTA_ALT = "cod_ruta_alt_ida";
	private static final String DSC_RUTA = "desc_ruta_ida";
	private static final String DSC_SERV = "desc_serv_ida";
	private static final String COD_SERV = "cod_serv_ida";
	private static final String NUM_SERV = "num_serv_ida";
	private static final String FECH_PROG = "fech_prog_ida";
	private static final String HOR_PROG = "hora_prog_ida";
	private static final String AGE_EMB = "age_emb_ida";
	private static final String COD_BUS = "cod_bus_ida";
	private static final String TIPO_ITINERARIO = "tipo_itinerario_ida";
	/**
	 * Short names used by the seat hold, check and release requests. SESSION carries the Session
	 * token.
	 */
	private static final String SESSION = "session";
	private static final String NUMSERV = "numserv";
	private static final String RUTINT = "rutint";
	private static final String PADRE = "padre";
	private static final String NUMASIENTO = "numasiento";
	private static final String NIVEL = "nivel";
	private static final String ZONA = "zona";
	private static final String PISO = "piso";
	private static final String CODRUTA = "cod_ruta";
	private static final String MENU_PROG = "menu_prog_ida";
	private static final String ASIENTO = "asiento";
	private static final String FECHASTAR = "fechstart";
	private static final String FECHAEND = "fechaend";
	/**
	 * Last user-facing text set by a request method. It is either the server's mensaje or message
	 * field or a fixed connection-error text, and is read through getMensaje.
	 */
	private String Mensaje;
	/**
	 * Read from the local "session" row and sent as the session parameter. It stays null when no
	 * such row exists.
	 */
	private String Session;
	private Context context;

	/**
	 * Loads the stored session id only once. CargaInicial later saves a new id in the database but
	 * does not assign this field, so only instances created after it see the new id. The helper is
	 * closed here, and the methods below open their own.
	 */
	public ConsultaDatos(Context _context) {
		DatabaseHelper BD = new DatabaseHelper(_context);
		this.PrimerPiso = new PisoBean(1, "Primer Piso");
		this.SegundoPiso = new PisoBean(1, "Segundo Piso");
		this.Persona = new PersonaBean();
		SessionBean sesion = BD.getSessionTipo("session");
		if (sesion != null) {
			this.Session = sesion.getPass();
		}

		BD.close();
		this.context = _context;

	}

	/**
	 * Startup sync: deals with held seats left in the database, uploads pending logs, then fetches
	 * every catalog and a new session id. Returns true only when the request answered 200 and all
	 * the arrays and objects below parsed.
	 */
	public boolean CargaInicial() {

		DatabaseHelper BD = new DatabaseHelper(context);
		// si los minutos (dentro de la hora) transcurridos desde el primer
		// pasaje llegan a 20 se borran localmente; si no, se liberan los
		// asientos en el servidor
		List<PasajeBean> pasajes = BD.getAllPasaje();
		// Only the first stored pasaje's start time is checked, as minutes past whole hours. For
		// example, 85 minutes elapsed gives h = 1 and min = 25, so the pasajes are only deleted
		// locally. 70 minutes gives min = 10, so DescartarAsientos asks the server to release
		// them, and it deletes them locally too.
		if (pasajes.size() > 0) {
			Date fechaInicial = pasajes.get(0).getInicioTiempo();
			Date ahora = Calendar.getInstance().getTime();
			long milis1 = fechaInicial.getTime();
			long milis2 = ahora.getTime();
			long diff = (milis2 - milis1) / 1000;
			long min = diff / 60;
			long l = min;
			long h = l / 60;
			min = ((l - h * 60));
			if (min >= 20) {
				BD.deleteAllPasajes();
			} else {
				DescartarAsientos();
			}

		}

		// Logs are uploaded before the catalog request. A failed upload only sets Mensaje and does
		// not stop the load.
		enviarLogs();

		// The initial load posts an empty parameter list.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		Log.i("cargaincial envio", params.toString());
		// Reset so the result reflects this request rather than whatever DescartarAsientos left in
		// the flag.
		this.estado = false;
		jsonParser.makeHttpRequest(URL + "cargaincial", "POST", params);
		if (jsonParser.getStatusCode() == 200) {
			this.estado = true;
			JSONObject json = jsonParser.getJSONObjectConsulta();
			JSONArray destinos;
			try {
				// Every catalog table is emptied before any parsing. A reply missing one of the
				// keys below therefore throws and leaves those tables empty or partly refilled.
				BD.deleteAllSession();
				BD.deleteAllItinerarios();
				BD.deleteAllDestinos();
				BD.deleteAllPromos();
				BD.deleteAllNacionalidades();
				BD.deleteAllPais();
				BD.deleteAllCiudades();
				BD.deleteAllDistritos();
				BD.deleteAllMaestro();
				BD.deleteAllAgencias();

				// The new id goes into codigo, descripcion and pass of a "session" row. The
				// constructor later reads pass back into Session.
				String sesionid = json.getString("session");
				SessionBean sesion = new SessionBean();
				sesion.setTipo("session");
				sesion.setCodigo(sesionid);
				sesion.setDescripcion(sesionid);
				sesion.setPass(sesionid);
				BD.registrarSession(sesion);
				// Each localidad becomes a destination made from its trimmed label and value.
				destinos = json.getJSONArray("localidades");
				for (int i = 0; i < destinos.length(); i++) {
					JSONObject destinoJObject = destinos.getJSONObject(i);
					String descripcion = destinoJObject.getString("label").trim();
					String codigo = destinoJObject.getString("value").trim();
					DestinosBean destino = new DestinosBean(descripcion, codigo);
					BD.registrarDestino(destino);
					

				}
				// AgenciasLocalidades is a list of groups, each holding an agencias array. All
				// agencies are stored flat, and each row keeps its own localidad code and
				// description.
				JSONArray envios = json.getJSONArray("AgenciasLocalidades");
				for (int i = 0; i < envios.length(); i++) {
				JSONObject datos = envios.getJSONObject(i);
					JSONArray agencias = datos.getJSONArray("agencias");

					for (int j = 0; j < agencias.length(); j++) {
						JSONObject datosage = agencias.getJSONObject(j);
						AgenciaBean ag = new AgenciaBean();
						ag.setCodAgencia(datosage.getString("codigo_agencia"));
						ag.setCodLocalidad(datosage
								.getString("codigo_localidad"));
						ag.setDscLocalida(datosage
								.getString("descripcion_localidad"));
						ag.setNomAgencia(datosage.getString("nombre_agencia"));
						ag.setDirAgencia(datosage.getString("direccion_agencia"));
						ag.setEmbAgencia(datosage.getString("agencia_embarque"));
						ag.setTipAgencia(datosage.getString("tipo_agencia"));
						ag.setTelfAgencia(datosage.getString("telefono"));
						ag.setHorAgencia(datosage.getString("horario"));
						ag.setTrjAgencia(datosage.getString("tarjeta_credito"));
						ag.setVntAgencia(datosage.getString("punto_venta"));
						ag.setLatAgencia(datosage.getString("latitud"));
						ag.setLngAgencia(datosage.getString("longitud"));
						ag.setFlagDefault(datosage.getString("flgDefault"));
						BD.RegistrarAgencia(ag);
					}
				}
				// Each promotion keeps the route, the origin and destination codes and names, and
				// the best fare in soles and in dollars as strings.
				JSONArray promociones = json.getJSONArray("promociones");
				for (int i = 0; i < promociones.length(); i++) {
					JSONObject promocion = promociones.getJSONObject(i);
					String codigoR = promocion.getString("CODIGO_RUTA").trim();
					String Cdorigen = promocion.getString("COD_ORI").trim();
					String origen = promocion.getString("DESC_ORI").trim();
					String Cddestino = promocion.getString("COD_DEST").trim();
					String destino = promocion.getString("DESC_DEST").trim();
					String soles = promocion.getString("MEJOR_SOL").trim();
					String dolares = promocion.getString("MEJOR_DOL").trim();
					PromocionBean promo = new PromocionBean();
					promo.setDscCodRuta(codigoR);
					promo.setDscCodOrigen(Cdorigen);
					promo.setDscOrigen(origen);
					promo.setDscCodDestino(Cddestino);
					promo.setDscDestino(destino);
					promo.setDscSol(soles);
					promo.setDscDolar(dolares);

					BD.RegistrarPROMO(promo);

				}
				JSONArray nacionalidades = json.getJSONArray("nacionalidades");
				for (int i = 0; i < nacionalidades.length(); i++) {
					JSONObject nacionalidad = nacionalidades.getJSONObject(i);
					String valor = nacionalidad.getString("value").trim();
					String dsc = nacionalidad.getString("label").trim();
					NacionalidadBean nacionalidadBean = new NacionalidadBean();
					nacionalidadBean.setCodNacionalidad(valor);
					nacionalidadBean.setDscNacionalidad(dsc);
					BD.RegistrarNacionalidad(nacionalidadBean);

				}
				// Cities are stored through the nationality-named setters for their value and
				// label.
				JSONArray ciudades = json.getJSONArray("ciudades");
				for (int i = 0; i < ciudades.length(); i++) {
					JSONObject ciudad = ciudades.getJSONObject(i);
					String valor = ciudad.getString("value").trim();
					String dsc = ciudad.getString("label").trim();
					CiudadBean ciudadBean = new CiudadBean();
					ciudadBean.setCodNacionalidad(valor);
					ciudadBean.setDscNacionalidad(dsc);
					BD.RegistrarCiudad(ciudadBean);

				}
				// Unlike the other catalogs, country values and labels are stored without
				// trimming.
				JSONArray paises = json.getJSONArray("paises");
				for (int i = 0; i < paises.length(); i++) {
					JSONObject pais = paises.getJSONObject(i);
					String valor = pais.getString("value");
					String dsc = pais.getString("label");
					PaisBean paisbean = new PaisBean();
					paisbean.setCodNacionalidad(valor);
					paisbean.setDscNacionalidad(dsc);
					BD.RegistrarPais(paisbean);

				}
				// documentos is an object keyed by ids, not an array. Each value's codigo and
				// descripcion becomes a maestro of type documentos. DatosItinerario clears all
				// maestros, so these rows survive it only if its reply also carries documentos.
				JSONObject docs = json.getJSONObject("documentos");

				Iterator iter = docs.keys();
				while (iter.hasNext()) {
					String key = (String) iter.next();
					JSONObject value = docs.getJSONObject(key);

					MaestrosBean maestro = new MaestrosBean();
					maestro.setCodMaestro(value.getString("codigo"));
					maestro.setDscMaestro(value.getString("descripcion"));
					maestro.setTipoMaestro("documentos");
					BD.RegistrarMAESTRO(maestro);

				}

				BD.close();

			} catch (JSONException e) {
					e.printStackTrace();
					Log.i("error", "backg");
					this.estado = false;
				}
			 catch (Exception e) {
				
				this.estado = false;
				e.printStackTrace();
			}

		}
		return this.estado;
	}

	/**
	 * Asks the server to release one held seat, using the given pasaje's fields and the Session
	 * token. The local pasaje row is not deleted here. Unlike DescartarAsientos, it sends
	 * getFechProg as the date and leaves the route and service fields untrimmed. estado is set
	 * only on a 200 reply, so any other status returns the earlier value.
	 */
	public boolean DescartarAsiento(PasajeBean pasaje)  {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// crto, padre and bInter are sent with fixed values on every release request.
		params.add(new BasicNameValuePair("crto", "0"));
		params.add(new BasicNameValuePair(NUMSERV, pasaje.getNumserv()));
		params.add(new BasicNameValuePair(RUTINT, pasaje.getCodRutaAlt()));
		params.add(new BasicNameValuePair(PADRE, "Ida"));
		params.add(new BasicNameValuePair(NUMASIENTO, pasaje.getAsiento()
				.trim()));
		params.add(new BasicNameValuePair(NIVEL, pasaje.getNivel().trim()));
		params.add(new BasicNameValuePair(ZONA, pasaje.getZona().trim()));
		params.add(new BasicNameValuePair(PISO, pasaje.getPiso().trim()));
		params.add(new BasicNameValuePair("bInter", "0"));
		params.add(new BasicNameValuePair(COD_RUTA, pasaje.getCodRuta()));
		params.add(new BasicNameValuePair(COD_RUTA_ALT, pasaje
				.getCodRutaAlt()));
		params.add(new BasicNameValuePair(DSC_RUTA, pasaje
				.getDescRuta()));
		params.add(new BasicNameValuePair(DSC_SERV, pasaje
				.getServicio()));
		params.add(new BasicNameValuePair(COD_SERV, pasaje.getCodServ()));
		params.add(new BasicNameValuePair(NUM_SERV, pasaje.getNumserv()));
		params.add(new BasicNameValuePair(FECH_PROG, pasaje
				.getFechProg()));
		params.add(new BasicNameValuePair(HOR_PROG, pasaje.getHorViaj()));
		params.add(new BasicNameValuePair(AGE_EMB, pasaje.getDesc_embarque()));
		params.add(new BasicNameValuePair(COD_BUS, pasaje.getCodBus()));
		params.add(new BasicNameValuePair(SESSION, Session));
		Log.d("Parametros Eliminar", params.toString());
		jsonParser.envio(URL + "eliminarasiento", "POST", params);
		if (jsonParser.getStatusCode() == 200) {
			this.estado = true;
		}
		return this.estado;
	}

	/**
	 * Uploads all stored log rows as one JSON array. The rows are deleted only after a 200 reply,
	 * so a failed upload is retried on the next call. Nothing is sent when the table is empty.
	 */
	public void enviarLogs()  {
		DatabaseHelper BD = new DatabaseHelper(context);
		List<LogBean> log = BD.getAllLog();
		if (log.size() > 0) {
			JSONArray ja = new JSONArray();

			for (int i = 0; i < log.size(); i++) {

				ja.put(log.get(i).getJSONObject());

			}

			// Sent as a JSON body rather than as form parameters.
			jsonParser.SendJson(URL + "loggrabar", "POST", ja);
			if (jsonParser.getStatusCode() == 200) {
				Log.d("Envio Log", "correcto");
				BD.deleteAllLog();
			} else {
				Log.d("Envio Log", "Verifique su conexión de datos");
				setMensaje("Disculpe las molestias. \n Al parecer su conexión a internet está lenta o no está conectado.");
			}

		} else {
			Log.d("Log", "vacio");
		}
		BD.close();

	}

	/**
	 * Releases each stored pasaje on the server, one request per seat. Returns true when there
	 * were none or when every request answered 200. A failed release makes the result false, but
	 * the loop continues.
	 */
	public boolean DescartarAsientos()  {
		DatabaseHelper BD = new DatabaseHelper(context);
		List<PasajeBean> pasajes = BD.getAllPasaje();
		this.estado = true;
		for (int i = 0; i < pasajes.size(); i++) {
			// A fresh parameter list is built per seat, and every field is trimmed before it is
			// sent.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("crto", "0"));
			params.add(new BasicNameValuePair(NUMSERV, pasajes.get(i)
					.getNumserv().trim()));
			params.add(new BasicNameValuePair(RUTINT, pasajes.get(i)
					.getCodRutaAlt().trim()));
			params.add(new BasicNameValuePair(PADRE, "Ida"));
			params.add(new BasicNameValuePair(NUMASIENTO, pasajes.get(i)
					.getAsiento().trim()));
			params.add(new BasicNameValuePair(NIVEL, pasajes.get(i).getNivel()
					.trim()));
			params.add(new BasicNameValuePair(ZONA, pasajes.get(i).getZona()
					.trim()));
			params.add(new BasicNameValuePair(PISO, pasajes.get(i).getPiso()
					.trim()));

			params.add(new BasicNameValuePair(COD_RUTA, pasajes.get(i)
					.getCodRuta().trim()));
			params.add(new BasicNameValuePair(COD_RUTA_ALT, pasajes.get(i)
					.getCodRutaAlt().trim()));
			params.add(new BasicNameValuePair(DSC_RUTA, pasajes.get(i)
					.getDescRuta().trim()));
			params.add(new BasicNameValuePair(DSC_SERV, pasajes.get(i)
					.getServicio().trim()));
			params.add(new BasicNameValuePair(COD_SERV, pasajes.get(i)
					.getCodServ().trim()));
			params.add(new BasicNameValuePair(NUM_SERV, pasajes.get(i)
					.getNumserv().trim()));
			// The programmed date here comes from fechProgIti, where DescartarAsiento uses
			// fechProg.
			params.add(new BasicNameValuePair(FECH_PROG, pasajes.get(i)
					.getFechProgIti().trim()));
			params.add(new BasicNameValuePair(HOR_PROG, pasajes.get(i)
					.getHorViaj().trim()));
			params.add(new BasicNameValuePair(AGE_EMB, pasajes.get(i)
					.getDesc_embarque().trim()));
			params.add(new BasicNameValuePair(COD_BUS, pasajes.get(i)
					.getCodBus().trim()));
			params.add(new BasicNameValuePair(SESSION, Session));

			jsonParser.envio(URL + "eliminarasiento", "POST", params);
			if (jsonParser.getStatusCode() != 200) {
				this.estado = false;
			}

		}
		// Runs after the loop whatever the statuses were, so seats the server did not release are
		// no longer tracked locally.
		BD.deleteAllPasajes();
		BD.close();
		return this.estado;
	}


	
	
	/**
	 * Checks a discount code with a private parser. On 200 the bean gets status, message and
	 * descuento, and Mensaje gets the message. On any other status the bean comes back empty. A
	 * parse error sets the shared estado to false even though this method does not return it.
	 */
	public RptVerificarDescuentoBeam verificarDescVentaBordo(String cupon) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("codigoDescuento", cupon));
		JSONParser jsonParserPrivate = new JSONParser();
		JSONObject json;
		RptVerificarDescuentoBeam objetoVenta = new RptVerificarDescuentoBeam();
		try {
			jsonParserPrivate.makeHttpRequest(URL + "validar-codigo-colegio", "POST", params);
			if(jsonParserPrivate.getStatusCode() == 200){
				json = jsonParserPrivate.getJSONObjectConsulta();
				String Mensaje = json.getString("message");
				objetoVenta.setStatus(json.getString("status"));
				objetoVenta.setMessage(Mensaje);
				objetoVenta.setDescuento(json.getString("descuento"));
				setMensaje(Mensaje);
			}else{
				setMensaje("Verifique su conexión de datos");
			}
		} catch (JSONException e) {
			estado = false;
			e.printStackTrace();
		}
		

		return objetoVenta;
	}
	
	/**
	 * Validates a code in one of two ways, chosen by tipo. "promo" posts it as codigo to the
	 * endpoint verificarDescVentaBordo uses. "descuento" sends a GET with fixed id and format
	 * parameters to the address in the tcs.descuento.url property. Any other tipo sends nothing
	 * and returns an empty bean.
	 */
	public RptVerificarPromoBeam VerificarCodigoPromo(String cupon, String tipo) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		JSONObject json;
		RptVerificarPromoBeam objetoVenta = new RptVerificarPromoBeam();
		JSONParser jsonParserPrivate = new JSONParser();
		// Logged before any parameter is added, so this prints an empty list.
		Log.i("VerificarCodigoPromo: ", params.toString());
		try {
			if(tipo.equals("promo")){
				params.add(new BasicNameValuePair("codigo", cupon));
				jsonParserPrivate.makeHttpRequest(URL + "validar-codigo-colegio", "POST", params);
				if(jsonParserPrivate.getStatusCode() == 200){
					json = jsonParserPrivate.getJSONObjectConsulta();
					String Mensaje = json.getString("message");
					objetoVenta.setStatus(json.getString("status"));
					objetoVenta.setMessage(Mensaje);
					setMensaje(Mensaje);
				}else{
					setMensaje("Verifique su conexión de datos");
				}
			}else if(tipo.equals("descuento")){
				params.add(new BasicNameValuePair("codigoDescuento", cupon));
				params.add(new BasicNameValuePair("id", "validarCodigoDescuento"));
				params.add(new BasicNameValuePair("format", "json"));
				// This GET path does not check the status code; the reply is read straight after
				// the request.
				jsonParserPrivate.makeHttpRequest2(System.getProperty("tcs.descuento.url", "https://servicios-dev.transportes.example/api"), "GET", params);
				json = jsonParserPrivate.getJSONObjectConsulta();
				
				// When data is present, MENSAJE is stored as the status and CODIGO as the message,
				// and Mensaje confirms the code as valid.
				if (json.getJSONObject("data") != null){
					
					JSONObject information = json.getJSONObject("data");
					
					String codigo = information.getString("CODIGO");
					
					objetoVenta.setStatus(information.getString("MENSAJE"));
					objetoVenta.setMessage(codigo);
					setMensaje("El código " + codigo+" es válido");
				}else{
					setMensaje("Verifique su conexión de datos");
				}
			}

		} catch (JSONException e) {
			estado = false;
			e.printStackTrace();
		}
		Log.d("eere ", objetoVenta.getMessage());
		Log.d("eere ", objetoVenta.getStatus());
		

		return objetoVenta;
	}

	/**
	 * Searches itineraries for a route, date range and pair of agencies, and stores them in the
	 * local itinerary table rather than returning them. The table is cleared before the request,
	 * so a failed search leaves it empty.
	 */
	public boolean BuscarItinerarios(String codigo_ruta_ida,
			String fechaImpresa, String fechaEnd, String fechaStart,
			String desc_ruta, String or, String des, String ageori_cod,String agedes_cod) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(CODRUTA, codigo_ruta_ida));
		params.add(new BasicNameValuePair(FECHAEND, fechaEnd));
		params.add(new BasicNameValuePair(FECHASTAR, fechaStart));
		params.add(new BasicNameValuePair("fechselec", fechaImpresa));
		params.add(new BasicNameValuePair("ageOri", ageori_cod));
		params.add(new BasicNameValuePair("ageDes", agedes_cod));
		params.add(new BasicNameValuePair("dev", "1"));
		Log.i("Buscar parametros: ", params.toString());
		JSONParser jsonParserPrivate = new JSONParser();
		JSONArray json;
		DatabaseHelper BD = new DatabaseHelper(context);
		BD.deleteAllItinerarios();
	try {
			
		// This endpoint answers with a bare JSON array, hence ARRAYmakeHttpRequest and
		// getJSONArrayConsulta.
		jsonParserPrivate.ARRAYmakeHttpRequest(URL + "grupoitinerariomovil", "POST",
					params);
			if (jsonParserPrivate.getStatusCode() == 200) {
				json = jsonParserPrivate.getJSONArrayConsulta();
				for (int i = 0; i < json.length(); i++) {
					// Set inside the loop, so an empty array does not mark success and the flag
					// keeps its earlier value.
					this.estado = true;
					JSONObject itin = json.getJSONObject(i);
					ItinerarioBean itinerario = new ItinerarioBean();
					itinerario.setDscAgenciaSalida(itin
							.getString("DESCRIPCION_AGENCIA").trim());
					itinerario.setDscFechaSalida(itin
							.getString("FECHA_PROGRAMACION2").trim());
					itinerario.setDscHoraSalida(itin
							.getString("HORA_PROGRAMACION").trim());
					itinerario.setDscDireccSalida(itin.getString("DIRECCION")
							.trim());
					itinerario
							.setDscTelefonoSalida(itin.getString("TELEFONO_FIJO")
									.trim());
					itinerario.setDscAgenciaEmbarque(itin.getString(
							"AGENCIA_EMBARQUE").trim());
					itinerario.setDscFechaEmbarque(itin.getString(
							"FECHA_EMBARQUE").trim());
					itinerario.setDscHoraEmbarque(itin.getString(
							"HORA_EMBARQUE").trim());
					itinerario.setDscDireccEmbarque(itin.getString(
							"DIRECCION_EMBARQUE").trim());
					itinerario.setDscTelefonoEmbarque(itin.getString(
							"TELEFONO_EMBARQUE").trim());
					// Duration and the arrival address arrive with <br> tags, which are replaced
					// by spaces before storing.
					itinerario.setDscDuracion(itin.getString("TIEMPO_VIAJE")
							.replace("<br>", " ").trim());
					itinerario.setDscAgenciaLlegada(itin.getString(
							"AGENCIA_LLEGADA").trim());
					itinerario.setDscFechaLlegada(itin.getString(
							"FECHA_LLEGADA").trim());
					itinerario.setDscHoraLlegada(itin.getString("HORA_LLEGADA")
							.trim());
					itinerario
							.setDscDireccLlegada(itin
									.getString("DIRECCION_LLEGADA")
									.replace("<br>", " ").trim());
					itinerario.setDscTelefonoLlegada(itin.getString(
							"TELEFONO_LLEGADA").trim());
					itinerario.setDscServicio(itin.getString(
							"DESCRIPCION_SERVICIO").trim());
					itinerario.setCodRuta(itin.getString(
							"CODIGO_RUTA").trim());
					// The route code searched for is kept as the alternate route, beside the
					// CODIGO_RUTA the server returns. DatosItinerario and VerificarDisponibilidad
					// send both back.
					itinerario.setCodRutaAlterna(codigo_ruta_ida);
					itinerario.setDscRuta(itin.getString("DESC_RUT").trim());
					itinerario.setCodServicio(itin.getString("TIPO_SERVICIO")
							.trim());
					itinerario.setNumServicio(itin.getString("NUMERO_SERVICIO")
							.trim());
					itinerario.setCodBus(itin.getString("CODIGO_UNIDAD")
							.trim());
					// TIPO_MENU and RUTA_INTERNACIONAL are read as ints. A non-numeric value
					// throws JSONException, which ends the whole search with the invalid-date
					// message.
					itinerario.setMenu(itin.getInt("TIPO_MENU"));
					
					itinerario.setTipoItinerario(itin
							.getInt("RUTA_INTERNACIONAL"));
					itinerario.setDscRutaAlterna(desc_ruta);
					itinerario.setDscOrigen(or);
					itinerario.setDscDestino(des);
					
					// The second boarding point comes from the keys ending in 2, the second
					// arrival from those ending in 1.
					itinerario.setDscAgenciaEmbarque2(itin.getString(
							"AGENCIA_EMBARQUE2").trim());
					itinerario.setDscFechaEmbarque2(itin.getString(
							"FECHA_EMBARQUE2").trim());
					itinerario.setDscHoraEmbarque2(itin.getString(
							"HORA_EMBARQUE2").trim());
					itinerario.setDscDireccEmbarque2(itin.getString(
							"DIRECCION_EMBARQUE2").trim());
					itinerario.setDscTelefonoEmbarque2(itin.getString(
							"TELEFONO_EMBARQUE2").trim());
					itinerario.setDscAgenciaLlegada2(itin.getString(
								"AGENCIA_LLEGADA1").trim());
					itinerario.setDscFechaLlegada2(itin.getString(
								"FECHA_LLEGADA1").trim());
					itinerario.setDscHoraLlegada2(itin.getString(
								"HORA_LLEGADA1").trim());
					itinerario
								.setDscDireccLlegada2(itin
										.getString("DIRECCION_LLEGADA1")
										.replace("<br>", " ").trim());
					itinerario.setDscTelefonoLlegada2(itin.getString(
								"TELEFONO_LLEGADA1").trim());
				
					itinerario.setCODAGE_AGEDES1(itin.getString("CODAGE_AGEDES1").trim());
					itinerario.setCODAGE_AGEDES2(itin.getString("CODAGE_AGEDES2").trim());
					itinerario.setCODAGE_AGEEMB1(itin.getString("CODAGE_AGEEMB1").trim());
					itinerario.setCODAGE_AGEEMB2(itin.getString("CODAGE_AGEEMB2").trim());
					itinerario.setCODLOC_AGEDES1(itin.getString("CODLOC_AGEDES1").trim());
					itinerario.setCODLOC_AGEDES2(itin.getString("CODLOC_AGEDES2").trim());
					itinerario.setCODLOC_AGEEMB1(itin.getString("CODLOC_AGEEMB1").trim());
					itinerario.setCODLOC_AGEEMB2(itin.getString("CODLOC_AGEEMB2").trim());
					itinerario.setESCALAS(itin.getString("ESCALAS").trim());
					// The agencies the user chose are stored on every row, next to the codes the
					// server returned.
					itinerario.setCODAGE_AGEEMB_SELEC(ageori_cod);
					itinerario.setCODAGE_AGEDES_SELEC(agedes_cod);
					// OCASION may be absent or hold the text null; either case stores 0, while "3"
					// stores 3. INSUPERABLE, REGULAR and VIP below follow the same null rule but
					// must be present.
					if(itin.has("OCASION")){
						if(itin.getString("OCASION").compareTo("null")!=0){
							itinerario.setOcasion(itin
									.getInt("OCASION"));
						}else{
							itinerario.setOcasion(0);
						}
					}else{
						itinerario.setOcasion(0);
					}
					if( itin.getString("INSUPERABLE").compareTo("null")!=0){
						itinerario.setInsuperable(itin
								.getInt("INSUPERABLE"));
					}else{
						itinerario.setInsuperable(0);	
					}
					if(itin.getString("REGULAR").compareTo("null")!=0){
						itinerario.setRegular(itin
								.getInt("REGULAR"));
					}else{
						itinerario.setRegular(0);
					}
					if(itin.getString("VIP").compareTo("null")!=0){
						itinerario.setVip(itin.getInt("VIP"));
					}else{
						itinerario.setVip(0);
					}
					BD.RegistrarItinerario(itinerario);
				}
				// Set after every 200 reply, even when rows were stored, so it is meaningful only
				// alongside a false result.
				setMensaje("No hay itinerarios para la ruta en consulta");
			} else {
				setMensaje("Verifique su conexión de datos");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.estado = false;
			setMensaje("Por favor seleccione una fecha validad de itinerario. Revise su configuración");
		} catch (Exception e) {
			this.estado = false;
			setMensaje("Verifique su conexión de datos");
			e.printStackTrace();
		}
		BD.close();
		

		return this.estado;
	}

	/**
	 * Loads the seat map for the itinerary returned by getItinerario, so one must be stored first;
	 * a null there throws before the try. A 200 reply replaces the maestro rows with the reply's
	 * Maestro groups, then fills both decks with seat beans. Returns true only when the whole map
	 * parsed.
	 */
	public boolean DatosItinerario() {

		DatabaseHelper BD = new DatabaseHelper(context);
		ItinerarioBean itinerario = BD.getItinerario();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair(COD_RUTA, itinerario.getCodRuta()));
		params.add(new BasicNameValuePair(COD_RUTA_ALT, itinerario
				.getCodRutaAlterna()));
		params.add(new BasicNameValuePair(DSC_RUTA, itinerario.getDscRuta()));
		params.add(new BasicNameValuePair(DSC_SERV, itinerario.getDscServicio()));
		params.add(new BasicNameValuePair(COD_SERV, itinerario
				.getCodServicio()));
		params.add(new BasicNameValuePair(NUM_SERV, itinerario
				.getNumServicio()));
		params.add(new BasicNameValuePair(FECH_PROG, itinerario
				.getDscFechaSalida()));
		params.add(new BasicNameValuePair(HOR_PROG,
				itinerario.getDscHoraSalida()));
		params.add(new BasicNameValuePair(MENU_PROG, Integer
				.toString(itinerario.getMenu())));
		params.add(new BasicNameValuePair(AGE_EMB, itinerario
				.getDscAgenciaEmbarque()));
		params.add(new BasicNameValuePair(COD_BUS, itinerario.getCodBus()));
		params.add(new BasicNameValuePair(TIPO_ITINERARIO, Integer
				.toString(itinerario.getTipoItinerario())));
		JSONObject json;
		JSONObject asientosjson;
		try {
			jsonParser.makeHttpRequest(URL + "asientos", "POST", params);

			Log.i("asientos envio", params.toString());
			if (jsonParser.getStatusCode() == 200) {
				estado = true;
				// Maestros are cleared only after a 200 reply. Every group under Maestro is
				// optional, and a missing group stays empty, including the documentos that
				// CargaInicial loaded.
				BD.deleteAllMaestro();
				json = jsonParser.getJSONObjectConsulta();
				if(json.has("Maestro")){
					JSONObject Maestro = json.getJSONObject("Maestro");
					if(Maestro.has("embarque")){
					JSONObject embarque = Maestro.getJSONObject("embarque");
					// Each group is an object keyed by ids whose values carry codigo and
					// descripcion. The group name becomes the maestro type, for example embarque
					// or Cena.
					Iterator iter = embarque.keys();
					while (iter.hasNext()) {
						String key = (String) iter.next();
						JSONObject value = embarque.getJSONObject(key);

						MaestrosBean maestro = new MaestrosBean();
						maestro.setCodMaestro(value.getString("codigo"));
						maestro.setDscMaestro(value.getString("descripcion"));
						maestro.setTipoMaestro("embarque");
						BD.RegistrarMAESTRO(maestro);

					}}
					if(Maestro.has("desembarque")){
					JSONObject desEmbarque = Maestro
							.getJSONObject("desembarque");
					Iterator iter2 = desEmbarque.keys();
					while (iter2.hasNext()) {
						String key = (String) iter2.next();
						JSONObject value = desEmbarque.getJSONObject(key);

						MaestrosBean maestro = new MaestrosBean();
						maestro.setCodMaestro(value.getString("codigo"));
						maestro.setDscMaestro(value.getString("descripcion"));
						maestro.setTipoMaestro("desembarque");

						BD.RegistrarMAESTRO(maestro);
					}}
					if(Maestro.has("documentos")){
					JSONObject docs = Maestro.getJSONObject("documentos");
					Iterator iter3 = docs.keys();
					while (iter3.hasNext()) {
						String key = (String) iter3.next();
						JSONObject value = docs.getJSONObject(key);

						MaestrosBean maestro = new MaestrosBean();
						maestro.setCodMaestro(value.getString("codigo"));
						maestro.setDscMaestro(value.getString("descripcion"));
						maestro.setTipoMaestro("documentos");
						BD.RegistrarMAESTRO(maestro);
					}
					}
					
					if(Maestro.has("Cena")){
						JSONObject docs = Maestro.getJSONObject("Cena");
						Iterator iter4 = docs.keys();
						while (iter4.hasNext()) {
							String key = (String) iter4.next();
							JSONObject value = docs.getJSONObject(key);

							MaestrosBean maestro = new MaestrosBean();
							maestro.setCodMaestro(value.getString("codigo"));
							maestro.setDscMaestro(value.getString("descripcion"));
							maestro.setTipoMaestro("Cena");
							BD.RegistrarMAESTRO(maestro);
						}
						}
					
					
					if(Maestro.has("Almuerzo")){
						JSONObject docs = Maestro.getJSONObject("Almuerzo");
						Iterator iter5 = docs.keys();
						while (iter5.hasNext()) {
							String key = (String) iter5.next();
							JSONObject value = docs.getJSONObject(key);

							MaestrosBean maestro = new MaestrosBean();
							maestro.setCodMaestro(value.getString("codigo"));
							maestro.setDscMaestro(value.getString("descripcion"));
							maestro.setTipoMaestro("Almuerzo");
							BD.RegistrarMAESTRO(maestro);
						}
						}
					
					
					if(Maestro.has("Desayuno")){
						JSONObject docs = Maestro.getJSONObject("Desayuno");
						Iterator iter6 = docs.keys();
						while (iter6.hasNext()) {
							String key = (String) iter6.next();
							JSONObject value = docs.getJSONObject(key);

							MaestrosBean maestro = new MaestrosBean();
							maestro.setCodMaestro(value.getString("codigo"));
							maestro.setDscMaestro(value.getString("descripcion"));
							maestro.setTipoMaestro("Desayuno");
							BD.RegistrarMAESTRO(maestro);
						}
						}
					
					if(Maestro.has("Refrigerio")){
						JSONObject docs = Maestro.getJSONObject("Refrigerio");
						Iterator iter7 = docs.keys();
						while (iter7.hasNext()) {
							String key = (String) iter7.next();
							JSONObject value = docs.getJSONObject(key);

							MaestrosBean maestro = new MaestrosBean();
							maestro.setCodMaestro(value.getString("codigo"));
							maestro.setDscMaestro(value.getString("descripcion"));
							maestro.setTipoMaestro("Refrigerio");
							BD.RegistrarMAESTRO(maestro);
						}
						}
				}
				// Datos must hold both a primero and a segundo deck. Each deck's asientos object
				// mixes seat entries with one descriptor entry, named like the deck, that holds
				// the escalera and sshh positions.
				asientosjson = json.getJSONObject("Datos");
				ArrayList<AsientoBean> asientos1 = new ArrayList<AsientoBean>();
				ArrayList<AsientoBean> asientos2 = new ArrayList<AsientoBean>();
				JSONObject primerPisoJson = asientosjson.getJSONObject("primero");
				JSONObject todoslosasientos = primerPisoJson
						.getJSONObject("asientos");
				JSONObject desc = todoslosasientos.getJSONObject("primero");
				// On the first deck the stairs are optional. On the second deck escalera is read
				// unconditionally, so a reply without it fails the whole call.
				if (desc.has("escalera")) {
					JSONObject escalera = desc.getJSONObject("escalera");
					
					EscaleraBean escalerabean = new EscaleraBean();
					escalerabean.setTop(escalera.getInt("top"));
					PrimerPiso.setEscalera(escalerabean);

				} else {
					Log.i("escalera",
							"el bus no muestra escalera");
				}
				if (desc.has("sshh")) {
					JSONObject sshh = desc.getJSONObject("sshh");
					SSHHBean sshhbean = new SSHHBean();
					sshhbean.setTop(sshh.getInt("top"));
					PrimerPiso.setSshh(sshhbean);

				}

				// Only entries with an asiento child become seats, which skips the descriptor
				// entry. First-deck seats take their number from numero. top and left arrive as
				// strings and go through Integer.parseInt, so a non-numeric value reaches the
				// general catch.
				Iterator iter8 = todoslosasientos.keys();
				while (iter8.hasNext()) {
					String key = (String) iter8.next();
					JSONObject value = todoslosasientos.getJSONObject(key);

					if (value.has("asiento")) {
						AsientoBean asiento = new AsientoBean(context);
						JSONObject desAsiento = value.getJSONObject("asiento");
						asiento.setNumero(desAsiento.getString("numero"));
						asiento.setDscNumero(desAsiento.getString("numero"));
						asiento.setEstado(desAsiento.getString("class"));
						asiento.setPiso(desAsiento.getString("nivel"));
						asiento.setServicio(desAsiento.getString("servicio"));
						asiento.setZona(desAsiento.getString("zona"));
						asiento.setTitulo(desAsiento.getString("titulo"));
						asiento.setPosTop(Integer.parseInt(desAsiento
								.getString("top")));
						asiento.setPosLeft(Integer.parseInt(desAsiento
								.getString("left")));
						asiento.toString();
						asientos1.add(asiento);
					}

				}
				PrimerPiso.setListaAsientos(asientos1);
				// -------------SegundoPiso--------------------//
				JSONObject segundoPisoJson = asientosjson.getJSONObject("segundo");
				JSONObject todosloasientos2 = segundoPisoJson
						.getJSONObject("asientos");
				JSONObject desc2 = todosloasientos2.getJSONObject("segundo");
				JSONObject escalera2 = desc2.getJSONObject("escalera");
				EscaleraBean escalerabean2 = new EscaleraBean();
				escalerabean2.setTop(escalera2.getInt("top"));
				SegundoPiso.setEscalera(escalerabean2);
				if (desc2.has("sshh")) {
					JSONObject sshh = desc2.getJSONObject("sshh");
					SSHHBean sshhbean = new SSHHBean();
					sshhbean.setTop(sshh.getInt("top"));
					SegundoPiso.setSshh(sshhbean);

				}

				Iterator iter9 = todosloasientos2.keys();
				while (iter9.hasNext()) {
					String key = (String) iter9.next();
					JSONObject value = todosloasientos2.getJSONObject(key);

					if (value.has("asiento")) {
						AsientoBean asiento = new AsientoBean(context);
						JSONObject desAsiento = value.getJSONObject("asiento");
						// Second-deck seats take their number from the asiento field and are
						// zero-padded below 10: 7 becomes 07, while 12 stays 12. A non-numeric
						// value throws and fails the call.
						if (Integer.parseInt(desAsiento.getString("asiento")) < 10) {
							asiento.setNumero("0"
									+ desAsiento.getString("asiento"));
							asiento.setDscNumero("0"
									+ desAsiento.getString("asiento"));
						} else {
							asiento.setNumero(desAsiento.getString("asiento"));
							asiento.setDscNumero(desAsiento.getString("asiento"));
						}

						asiento.setEstado(desAsiento.getString("class"));
						asiento.setPiso(desAsiento.getString("nivel"));
						asiento.setServicio(desAsiento.getString("servicio"));
						asiento.setZona(desAsiento.getString("zona"));
						asiento.setTitulo(desAsiento.getString("titulo"));
						asiento.setPosTop(Integer.parseInt(desAsiento
								.getString("top")));
						asiento.setPosLeft(Integer.parseInt(desAsiento
								.getString("left")));
						asiento.toString();
						asientos2.add(asiento);
					}

				}
				SegundoPiso.setListaAsientos(asientos2);

			} else {
				setMensaje("Verifique su conexión de datos");
			}

		} catch (JSONException e) {
					estado = false;
					e.printStackTrace();
					Log.i("error", "backg");
					
		} catch (Exception e) {
			
			estado = false;
			e.printStackTrace();
		}
		BD.close();
		

		return this.estado;
	}

	/**
	 * Asks the server whether a seat of the stored itinerary is free. When the reply's estado is
	 * true, the seat bean is marked libre, given its sol and dol prices and a new title, and kept
	 * as Asiento. A false or missing estado returns false. A non-200 reply changes nothing, so the
	 * earlier flag value is returned.
	 */
	public boolean VerificarDisponibilidad(AsientoBean asiento) {
		DatabaseHelper BD = new DatabaseHelper(context);
		ItinerarioBean itinerario = BD.getItinerario();
		JSONObject json;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(NUMSERV, itinerario
				.getNumServicio()));
		params.add(new BasicNameValuePair(PADRE, "Ida"));
		params.add(new BasicNameValuePair(RUTINT, itinerario
				.getCodRutaAlterna()));

		params.add(new BasicNameValuePair(ASIENTO, asiento.getNumero()));
		// The seat's piso value is sent as both nivel and piso.
		params.add(new BasicNameValuePair(NIVEL, asiento.getPiso()));
		params.add(new BasicNameValuePair(ZONA, asiento.getZona()));
		params.add(new BasicNameValuePair(PISO, asiento.getPiso()));
		params.add(new BasicNameValuePair("bInter", "0"));
		
		params.add(new BasicNameValuePair(COD_RUTA, itinerario.getCodRuta()));
		params.add(new BasicNameValuePair(COD_RUTA_ALT, itinerario
				.getCodRutaAlterna()));
		params.add(new BasicNameValuePair(DSC_RUTA, itinerario.getDscRuta()));
		params.add(new BasicNameValuePair(DSC_SERV, itinerario.getDscServicio()));
		params.add(new BasicNameValuePair(COD_SERV, itinerario
				.getCodServicio()));
		params.add(new BasicNameValuePair(NUM_SERV, itinerario
				.getNumServicio()));
		params.add(new BasicNameValuePair(FECH_PROG, itinerario
				.getDscFechaSalida()));
		params.add(new BasicNameValuePair(HOR_PROG,
				itinerario.getDscHoraSalida()));
		params.add(new BasicNameValuePair(AGE_EMB, itinerario
				.getDscAgenciaEmbarque()));
		params.add(new BasicNameValuePair(COD_BUS, itinerario.getCodBus()));
		params.add(new BasicNameValuePair("dev", "1"));
		params.add(new BasicNameValuePair(SESSION, Session));
		Log.i("Parametros Verificiar", params.toString());
		try {
			jsonParser.makeHttpRequest(URL + "verificardisponibilidad", "POST",
					params);
			if (jsonParser.getStatusCode() == 200) {
				this.estado = true;
				json = jsonParser.getJSONObjectConsulta();
				if (json.has("estado")) {
					if (json.getBoolean("estado")) {
						Log.i("Asiento", "libre");
						asiento.setEstado("libre");
						JSONObject precios = json.getJSONObject("precios");
						asiento.setSOL(precios.getString("sol"));
						asiento.setDOL(precios.getString("dol"));
						asiento.setTitulo("Asiento ya en carrito");
						this.setAsiento(asiento);
					} else {
						Log.i("Asiento", "ocupado");
						this.estado = false;
					}
				} else {
					this.estado = false;
				}
				// The server message is kept whether the seat was free or not.
				if (json.has("mensaje")) {
					this.setMensaje(json.getString("mensaje"));
				}

			}
		} catch (JSONException e) {
			this.estado = false;
			e.printStackTrace();
		} catch (Exception e) {
			estado = false;
			e.printStackTrace();
		}
		BD.close();
		

		return estado;
	}

	/**
	 * Looks up a passenger by document type and number and copies the reply into the shared
	 * Persona bean. Any 200 reply returns true, even when the server's estado is not true or
	 * parsing fails. When no one is found, Persona keeps whatever an earlier lookup put there. A
	 * non-200 status returns the earlier flag value.
	 */
	public boolean DatosPersonas(String tipoDocumento, String numeroDocumento) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tipo", tipoDocumento));
		params.add(new BasicNameValuePair("num", numeroDocumento));

		jsonParser.makeHttpRequest(URL + "datospasajero", "POST", params);
		if (jsonParser.getStatusCode() == 200) {
			this.estado = true;
			JSONObject json;
			JSONObject persona;
			try {
				json = jsonParser.getJSONObjectConsulta();
				Log.d("Json de respuesta", json.toString());
				String Texto = json.getString("estado");
				// estado is compared as text, so only the exact string true fills Persona.
				if (Texto.compareTo("true") == 0) {
					persona = json.getJSONObject("Persona");
					Persona.setAPaterno(persona
							.getString("APELLIDO_PATERNO_PF").trim());
					Persona.setAMaterno(persona
							.getString("APELLIDO_MATERNO_PF").trim());
					Persona.setNombres(persona.getString("NOMBRE_PF").trim());
					Persona.setTelefono(persona.getString("TELEFONO_PF")
							.trim());
					Persona.setNacionalidad(persona.getString(
							"DESCRIPCION_NACIONALIDAD").trim());
					Persona.setCodNacionalidad(persona.getString(
							"CODIGO_NACIONALIDAD").trim());
					Persona.setLocalidad(persona.getString(
							"DESCRIPCION_LOCALIDAD").trim());
					Persona.setCodLocalidad(persona.getString(
							"CODIGO_LOCALIDAD").trim());
					Persona.setDistrito(persona
							.getString("DESCRIPCION_DISTRITO").trim());
					Persona.setCodDistrito(persona.getString("CODIGO_DISTRITO")
							.trim());
					Persona.setOcupacion(persona.getString("OCUPACION_PF")
							.trim());
					Persona.setEmail(persona.getString("EMAIL_PF").trim());
					Persona.setFecNac(persona.getString("FECNAC").trim());
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return this.estado;
	}

	/**
	 * Fetches the districts of one city and replaces the local district table. The table is
	 * cleared only after a 200 reply is read as an array. A JSON error inside the loop leaves a
	 * partial list and still returns true.
	 */
	public boolean cargarDistritos(String id)  {

		JSONArray json;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ciudad", id));
		DatabaseHelper BD = new DatabaseHelper(context);
		try {
			jsonParser.ARRAYmakeHttpRequest(URL + "distrito", "POST",
					params);
			Log.d("URL", URL + "distrito");
			Log.d("Parametros a enviar", params.toString());
			if (jsonParser.getStatusCode() == 200) {
				this.estado = true;
		

				try {

					json = jsonParser.getJSONArrayConsulta();
					BD.deleteAllDistritos();
					Log.i("distritos : ", json.toString());
					for (int i = 0; i < json.length(); i++) {
						JSONObject distrito_json = json.getJSONObject(i);
						String codigo = distrito_json.getString("value");
						String dsc_distrito = distrito_json.getString("label");
						DistritoBean distrito = new DistritoBean();
						distrito.setCodNacionalidad(codigo);
						distrito.setDscNacionalidad(dsc_distrito);
						Log.i("distrito : ", distrito.toString());
						BD.RegistrarDistrito(distrito);
					}

				} catch (JSONException e) {
				
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			estado = false;
			e.printStackTrace();
		}

		return this.estado;
	}

	/**
	 * Adds a held seat to the cart. bInter and the session are appended to the caller's own list,
	 * so reusing that list sends them twice. A 200 reply is mapped field by field into a
	 * PasajeBean and stored; that row is what DescartarAsientos and CargaInicial's timeout later
	 * read.
	 */
	public boolean LlenarCarrito(List<NameValuePair> params) {

		
		params.add(new BasicNameValuePair("bInter", "0"));
		params.add(new BasicNameValuePair(SESSION, Session));
		jsonParser.makeHttpRequest(URL + "llenarcarritomovil", "POST", params);
		try {
			if (jsonParser.getStatusCode() == 200) {
				
				Log.d("qweq", String.valueOf(jsonParser.getStatusCode()));
				this.estado = true;
				JSONObject json;
				try {
					// Any missing key throws before the pasaje is stored, so a false result means
					// nothing was saved.
					json = jsonParser.getJSONObjectConsulta();
					PasajeBean pasaje = new PasajeBean();
					pasaje.setCodRuta(json.getString("codRuta"));
					pasaje.setDescRuta(json.getString("descRuta"));
					pasaje.setCodRutaAlt(json.getString("codRutaAlt"));
					pasaje.setCodServ(json.getString("codServ"));
					pasaje.setServicio(json.getString("servicio"));
					pasaje.setNumserv(json.getString("numserv"));
					pasaje.setFechViaj(json.getString("fechViaj"));
					pasaje.setFechProgIti(json.getString("fechProgIti"));
					pasaje.setHorViajIti(json.getString("HorViajIti"));
					pasaje.setInternacional(json.getString("internacional"));
					pasaje.setFechProg(json.getString("fechProg"));
					pasaje.setHorViaj(json.getString("HorViaj"));
					pasaje.setDesRutaAlt(json.getString("desRutaAlt"));
					pasaje.setFechSalida(json.getString("fechSalida"));
					pasaje.setHorSalida(json.getString("horSalida"));
					pasaje.setEscalas(json.getString("escalas"));
					pasaje.setDirSal(json.getString("dirSal"));
					pasaje.setTelSal(json.getString("telSal"));
					pasaje.setAgeEmb(json.getString("ageEmb"));
					pasaje.setHorEmb(json.getString("HorEmb"));
					pasaje.setFechEmb(json.getString("FechEmb"));
					pasaje.setDirEmb(json.getString("dirEmb"));
					pasaje.setTelEmb(json.getString("telEmb"));
					pasaje.setAgeLleg(json.getString("ageLleg"));
					pasaje.setFchLleg(json.getString("fchLleg"));
					pasaje.setHraLleg(json.getString("hraLleg"));
					pasaje.setDirLleg(json.getString("dirLleg"));
					pasaje.setTelLleg(json.getString("telLleg"));
					pasaje.setDuracion(json.getString("duracion"));
					pasaje.setAgeSal(json.getString("ageSal"));
					pasaje.setMenu(json.getString("menu"));
					pasaje.setNivel(json.getString("nivel"));
					pasaje.setPiso(json.getString("piso"));
					pasaje.setZona(json.getString("zona"));
					pasaje.setSel(json.getString("sel"));
					pasaje.setAsiento(json.getString("asiento"));
					pasaje.setImporte(json.getString("importe"));
					pasaje.setImporte_dol(json.getString("importe_dol"));
					pasaje.setTipoTarifa(json.getString("tipoTarifa"));
					pasaje.setDescuento(json.getString("descuento"));
					pasaje.setDescuentodol(json.getString("descuentodol"));
					pasaje.setImporteVal(json.getString("importeVal"));
					pasaje.setImporteValDol(json.getString("importeValDol"));
					pasaje.setTasaCamb(json.getString("tasaCamb"));
					pasaje.setEstado(json.getString("estado"));
					pasaje.setEmbarque(json.getString("embarque"));
					pasaje.setAge_embarque(json.getString("age_embarque"));
					pasaje.setDesc_embarque(json.getString("desc_embarque"));
					pasaje.setDesc_ageembarque(json.getString("desc_ageembarque"));
					pasaje.setDesembarque(json.getString("desembarque"));
					pasaje.setAge_desembarque(json.getString("age_desembarque"));
					pasaje.setDesc_desembarque(json.getString("desc_desembarque"));
					pasaje.setDesc_agedesembarque(json
							.getString("desc_agedesembarque"));
					pasaje.setbInter(json.getString("bInter"));
					pasaje.setTdocumento(json.getString("tdocumento"));
					pasaje.setDocumento(json.getString("documento"));
					pasaje.setApePat(json.getString("apePat"));
					pasaje.setApeMat(json.getString("apeMat"));
					pasaje.setNombres(json.getString("nombres"));
					pasaje.setFechaNac(json.getString("fechaNac"));
					pasaje.setEdad(json.getString("edad"));
					pasaje.setNacionalidad(json.getString("nacionalidad"));
					pasaje.setNacionalidadId(json.getString("nacionalidadId"));
					pasaje.setCiudad(json.getString("ciudad"));
					pasaje.setCiudadId(json.getString("ciudadId"));
					pasaje.setDistrito(json.getString("distrito"));
					pasaje.setDistritoId(json.getString("distritoId"));
					pasaje.setTelefono(json.getString("telefono"));
					pasaje.setEmail(json.getString("email"));
					pasaje.setDesayuno(json.getString("desayuno"));
					pasaje.setAlmuerzo(json.getString("almuerzo"));
					pasaje.setRefrigerio(json.getString("refrigerio"));
					pasaje.setCena(json.getString("cena"));
					pasaje.setBebida(json.getString("bebida"));
					pasaje.setCadMenu(json.getString("cadMenu"));
					pasaje.setPais(json.getString("pais"));
					pasaje.setCodPais(json.getString("codPais"));
					pasaje.setSexo(json.getString("sexo"));
					pasaje.setProfesion(json.getString("profesion"));
					pasaje.setCodBus(json.getString("codbus"));

					// The stored pasaje takes its session from the reply's idSesion, not from the
					// Session field.
					pasaje.setSession(json.getString("idSesion"));
					
					DatabaseHelper BD = new DatabaseHelper(context);
					BD.RegistrarPasaje(pasaje);
					BD.close();
					
				} catch (JSONException e) {
					e.printStackTrace();
					this.estado = false;
				} catch (Exception e) {
					e.printStackTrace();
					this.estado = false;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			this.estado = false;
		}
		
		return this.estado;
	}
	/*
	*Metodos para validar usuario por el loginFacebook/loginTradicional
	**/
	public PersonaBean VerificarLogin( PersonaBean usuario)  {
		// Checks email and password. On estado true the same bean is returned with its email
		// replaced by the server's usuario value, and a "usuario" session row is saved. An
		// existing row is saved again unchanged, so its names and token are not refreshed. A false
		// estado or non-200 status returns null.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("loginPassword", usuario.getPassword()));
		params.add(new BasicNameValuePair("loginUsuario", usuario.getEmail()));
		JSONObject jsonObjectConsulta;
		try {
			jsonParser.makeHttpRequest(URL+"corroborapass", "POST", params);
			if(jsonParser.getStatusCode() == 200){

				jsonObjectConsulta = jsonParser.getJSONObjectConsulta();
				// A reply without estado throws into the outer catch, which returns null.
				this.estado = jsonObjectConsulta.getBoolean("estado");
				try {
					if(this.estado){
						//set datos de usuario
						usuario.setEmail(jsonObjectConsulta.getString("usuario"));

						
						DatabaseHelper BD = new DatabaseHelper(context);
						SessionBean sesion = BD.getSessionTipo("usuario");
						Log.i("Antes de session","antes");
						if(sesion == null){
							sesion = new SessionBean();
							sesion.setTipo("usuario");
							sesion.setCodigo(usuario.getEmail());
							sesion.setDescripcion(usuario.getEmail());
							sesion.setPass(usuario.getPassword());
							sesion.setFName(jsonObjectConsulta.getString("nombre"));
							sesion.setLName(jsonObjectConsulta.getString("apellido"));
							sesion.setTokenIdVisa(jsonObjectConsulta.getString("tokenidvisa"));

						}
						BD.registrarSession(sesion);
						SessionBean sesion1 = BD.getSessionTipo("usuario");
						
						BD.close();
						Log.i("Session Grabada",sesion1.toString());

					}else{
						//no registrado no inicio session
						usuario = null;
					}
					// A parse error in this inner block marks failure but returns the bean as it
					// stands.
					this.setMensaje(jsonObjectConsulta.getString("mensaje"));
				} catch (JSONException e) {
					this.estado = false;
					e.printStackTrace();
				}

			} else {
				usuario = null;
				setMensaje("Verifique su conexión de datos");
			}
		} catch (JSONException e) {
			usuario = null;
			this.estado = false;
			e.printStackTrace();
		}
		return usuario;


	}

	/**
	 * Logs in or registers a Facebook user by email, names and id. A new "usuario" row stores the
	 * Facebook id as its pass and the token from the reply. A non-200 status or false estado
	 * returns null.
	 */
	public PersonaBean VerificarLoginFacebook(PersonaBean usuario)  {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("email", usuario.getEmail()));
		params.add(new BasicNameValuePair("last_name", usuario.getAPaterno()));
		params.add(new BasicNameValuePair("first_name", usuario.getNombres()));
		params.add(new BasicNameValuePair("id", usuario.getID()));
		JSONObject jsonObjectConsulta;
		try {
			jsonParser.makeHttpRequest(URL+"loginfacebooksecure", "POST", params);
			if(jsonParser.getStatusCode() == 200){

				jsonObjectConsulta = jsonParser.getJSONObjectConsulta();
				this.estado = jsonObjectConsulta.getBoolean("estado");
				// Read before estado is checked, so a reply without tokenidvisa returns null
				// through the outer catch even when the login succeeded.
				String Tokenidvisa = jsonObjectConsulta.getString("tokenidvisa");
				Log.i("tokenidvisa devuelto",Tokenidvisa);
				try {
					if(this.estado){
					
						DatabaseHelper BD = new DatabaseHelper(context);
						SessionBean sesion = BD.getSessionTipo("usuario");

						if(sesion == null){
							sesion = new SessionBean();
							sesion.setTipo("usuario");
							sesion.setCodigo(usuario.getEmail());
							sesion.setDescripcion(usuario.getEmail());
							sesion.setPass(usuario.getID());
							sesion.setFName(usuario.getNombres());
							sesion.setLName(usuario.getAPaterno());
							sesion.setTokenIdVisa(Tokenidvisa);
						    
						}
						BD.registrarSession(sesion);
						BD.getSessionTipo("usuario");
						BD.close();

					}else{
						usuario = null;
					}
					this.setMensaje(jsonObjectConsulta.getString("mensaje"));
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				usuario = null;
				setMensaje("Verifique su conexión de datos");
			}
		} catch (JSONException e) {
			usuario = null;
			e.printStackTrace();
		}

		return usuario;
	}
	
	/**
	 * Logs a frequent traveller in by document type, number and password. The filled bean is
	 * returned only when estado is true; otherwise the result is null.
	 */
	public PersonaBean loginfrecuente(PersonaBean persona)  {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("docs", persona.getTipoDoc()));
		params.add(new BasicNameValuePair("doc_ent", persona.getDoc()));
		params.add(new BasicNameValuePair("password", persona.getPassword()));
		JSONObject json,datos,puntos;
		PersonaBean resultado = null;
		try {
			jsonParser.makeHttpRequest(URL+"loginfrecuente", "POST", params);
			if(jsonParser.getStatusCode() == 200){
				json = jsonParser.getJSONObjectConsulta();
				// Mensaje is set before estado is acted on, so a refused login still carries the
				// server's text.
				this.estado = json.getBoolean("estado");
				setMensaje(json.getString("mensaje"));
				if(this.estado){
					datos = json.getJSONObject("datos");
					persona.setAPaterno(datos.getString("APELLIDO_PATERNO_PF"));
					persona.setAMaterno(datos.getString("APELLIDO_MATERNO_PF"));
					persona.setNombres(datos.getString("NOMBRE_PF"));
					persona.setDscDoc(datos.getString("DESCRIPCION_IDENTIDAD"));
					persona.setDoc(datos.getString("NUMERO_IDENTIDAD_PF"));
					persona.setClase(datos.getString("DESCRIPCION_CLASE"));
					// puntos sits beside datos in the reply, not inside it.
					puntos = json.getJSONObject("puntos");
					persona.setPuntos(puntos.getString("PUNTOS"));
					persona.setSaldos(puntos.getString("SALDO"));
					
					DatabaseHelper BD = new DatabaseHelper(context);
					
					//inserts  y update
					SessionBean sesion = BD.getSessionTipo("frecuente");
					// A row is created only when no "frecuente" one exists. By now setDoc holds
					// the server's NUMERO_IDENTIDAD_PF, which becomes descripcion and is what
					// historialFrecuente later sends as numDoc.
					if(sesion == null){
						sesion = new SessionBean();
						sesion.setTipo("frecuente");
						sesion.setCodigo(persona.getTipoDoc());
						sesion.setDescripcion(persona.getDoc());
						sesion.setPass(persona.getPassword());
						
					}
					BD.registrarSession(sesion);
					
					BD.close();
					resultado = persona;
					}
			} else {
				setMensaje("Verifique su conexión de datos");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		
		return resultado;
	}
	
	/**
	 * Needs the "frecuente" row saved by loginfrecuente; without it getCodigo throws before the
	 * try. Returns null on a non-200 status or an unexpected exception, an empty list when
	 * historial is empty, and only the entries parsed so far when a JSON error stops the loop.
	 */
	public ArrayList<VentaPuntosBean> historialFrecuente() {
		// obtener datos de sesion BD
		DatabaseHelper BD = new DatabaseHelper(context);
		SessionBean sesion = BD.getSessionTipo("frecuente");
		BD.close();
		PersonaBean persona = new PersonaBean();
		persona.setTipoDoc(sesion.getCodigo());
		persona.setDoc(sesion.getDescripcion());
		persona.setPassword(sesion.getPass());
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tipDoc", persona.getTipoDoc()));
		params.add(new BasicNameValuePair("numDoc", persona.getDoc()));
		JSONObject json;
		JSONArray venta;
		ArrayList<VentaPuntosBean> ventas = null;
		try {
			jsonParser.makeHttpRequest(URL+"historialfrecuente", "POST", params);

			if(jsonParser.getStatusCode() == 200){
				ventas = new ArrayList<VentaPuntosBean>();
				json = jsonParser.getJSONObjectConsulta();
				// Each historial entry is trimmed field by field into a VentaPuntosBean.
				venta = json.getJSONArray("historial");
				for (int i = 0; i < venta.length(); i++) {
					JSONObject ventaJObject = venta.getJSONObject(i);
					VentaPuntosBean venData = new VentaPuntosBean();
					venData.setBoleto(ventaJObject.getString("BOLETO").trim());
					venData.setVenta(ventaJObject.getString("FECHA_VENTA").trim());
					venData.setRuta(ventaJObject.getString("RUTA").trim());
					venData.setServicio(ventaJObject.getString("SERVICIO").trim());
					venData.setProgramacion(ventaJObject.getString("PROGRAMACION").trim());
					venData.setHora(ventaJObject.getString("HORA").trim());
					venData.setImporte(ventaJObject.getString("IMPORTE").trim());
					venData.setPuntaje(ventaJObject.getString("PUNTAJE").trim());
					venData.setCanje(ventaJObject.getString("CANJE").trim());
					venData.setSaldo(ventaJObject.getString("SALDO").trim());
					venData.setTransaccion(ventaJObject.getString("TRANSACCION_REALIZADA").trim());
					venData.setAsiento(ventaJObject.getString("ESTADO_ASIENTO").trim());
					ventas.add(venData);
				}

			}else{
				
				setMensaje("Verifique su conexión de datos");
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
			setMensaje("Verifique su conexión de datos");
			ventas = null;
		}
	
		return ventas;
	}
	
	/**
	 * Requests a password reset for an email, using a private parser and a local flag that shadows
	 * the shared estado, which stays untouched. Returns the server's estado, or false on a non-200
	 * status or when the reply lacks it.
	 */
	public boolean resetearPass(String correo) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("email", correo));

		JSONParser jsonParserPrivate = new JSONParser();
		JSONObject json;
		boolean estado = false;

		try {
			jsonParserPrivate.makeHttpRequest(URL + "resetearclave", "POST", params);

			if (jsonParserPrivate.getStatusCode() == 200) {

				json = jsonParserPrivate.getJSONObjectConsulta();
				estado = json.getBoolean("estado");
				setMensaje(json.getString("mensaje"));
			} else {
				setMensaje("Verifique su conexión de datos");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return estado;
	}

	
	/**
	 * Signs up a user, sending only the paternal surname as apellidos. It uses a private parser
	 * and a local flag, and returns the server's estado with the same rules as resetearPass.
	 */
	public boolean registrarUsuario(PersonaBean nuevo) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("email", nuevo.getEmail()));
		params.add(new BasicNameValuePair("nombres", nuevo.getNombres()));
		params.add(new BasicNameValuePair("apellidos", nuevo.getAPaterno()));
		params.add(new BasicNameValuePair("clave", nuevo.getPassword()));

		JSONParser jsonParserPrivate = new JSONParser();
		JSONObject json;
		boolean estado = false;

		try {
			jsonParserPrivate.makeHttpRequest(URL + "registrarusuario", "POST", params);

			if (jsonParserPrivate.getStatusCode() == 200) {

				json = jsonParserPrivate.getJSONObjectConsulta();
				estado = json.getBoolean("estado");

				setMensaje(json.getString("mensaje"));
			} else {
				setMensaje("Verifique su conexión de datos");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return estado;
	}

/*
* Bloquea previamente los asientos enviados
*
* */

	public boolean bloqueoPrevio(JSONArray asientos)  {

		// Sends the seat array as a JSON body on the shared parser and returns the server's estado
		// through a local flag. The result is false when the status is not 200 or the reply lacks
		// estado; a connection message is set in both cases.
		JSONObject json;
		boolean estado = false;

		jsonParser.SendJson(URL + "bloqueoprevio", "POST", asientos);
		try {
			if (jsonParser.getStatusCode() == 200) {
				json = jsonParser.getJSONObjectConsulta();
				estado = json.getBoolean("estado");
				setMensaje(json.getString("mensaje"));
			} else {
				setMensaje("Verifique su conexión de datos");
			}
		} catch (JSONException e) {
			setMensaje("Verifique su conexión de datos");
			e.printStackTrace();
		}

		
		return estado;

	}

	/**
	 * Sends the cart as a JSON body and maps the reply into a CompraBean. A null result means a
	 * non-200 status or a missing field.
	 */
	public CompraBean guardarCarrito(JSONObject carrito) {

		JSONObject json;
		CompraBean compraBean = null;


		jsonParser.SendJson(URL + "guardarcarrito", "POST", carrito);
		Log.d("URL", URL + "guardarcarrito");
		Log.d("guadar carrito envio", carrito.toString());
		try {
			if (jsonParser.getStatusCode() == 200) {
				json = jsonParser.getJSONObjectConsulta();
				Log.d("guadar carrito recibo", json.toString());
				compraBean = new CompraBean();
				compraBean.setMontoTotal(json.getString("montoTotal"));
				compraBean.setTipoTar(json.getString("tipoTar"));
				compraBean.setTipoCambio(json.getString("tipoCambio"));
				compraBean.setNum_pedido(json.getString("num_pedido"));
				compraBean.setCod_Tar(json.getString("codTar"));
				// A JSON null eTicket is stored as an empty string; the reply's estado becomes the
				// e-ticket status.
				if(json.isNull("eTicket")){
					compraBean.seteTicket("");
				}else{
					compraBean.seteTicket(json.getString("eTicket"));
				}
				
				compraBean.setEstado_eTicket(json.getString("estado"));
				

			} else {
				setMensaje("Verifique su conexión de datos");
			}
		} catch (JSONException e) {
			compraBean = null;
			setMensaje("Verifique su conexión de datos");
			e.printStackTrace();
		} catch (Exception e) {
			compraBean = null;
			setMensaje("Verifique su conexión de datos");
			e.printStackTrace();
		}
		return compraBean;
	}

	/**
	 * Sends the first argument as email and the pasajes string as given. Returns the reply, or an
	 * empty JSONObject rather than null when the status is not 200.
	 */
	public JSONObject verificarDatosUsuario(String id_session,String arrayListPasajes) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("email", id_session));
		params.add(new BasicNameValuePair("pasajes", arrayListPasajes));


		JSONParser jsonParserPrivate = new JSONParser();
		JSONObject json = new JSONObject();
		jsonParserPrivate.makeHttpRequest(URL + "verificardatosusuario", "POST", params);

			if (jsonParserPrivate.getStatusCode() == 200) {
				json = jsonParserPrivate.getJSONObjectConsulta();

			} else {
				setMensaje("Verifique su conexión de datos");
		}
		return json;
	}

	/**
	 * Sends a prepared token object. The reply is only logged, and failure shows only through
	 * Mensaje.
	 */
	public void guardarTokenIdVisa(JSONObject tokenArmado){
		JSONObject json;
		jsonParser.SendJson(URL + "actualizartokenidvisa", "POST", tokenArmado);
		Log.d("URL", URL + "actualizartokenidvisa");

		try {
			if (jsonParser.getStatusCode() == 200) {

				json = jsonParser.getJSONObjectConsulta();
				Log.d("Se actualizó BD MYSQL",json.toString());

			} else {
				setMensaje("Verifique su conexión de datos");
			}
		} catch (Exception e) {
			setMensaje("Verifique su conexión de datos");
			e.printStackTrace();
		}
	}

	/**
	 * Posts to ws/visarequest under URL and returns true on a 200 reply without reading the body.
	 */
	public boolean visaPortal(JSONObject jsonObject) {

		boolean estado = false;

		jsonParser.SendJson(URL + "ws/visarequest", "POST", jsonObject);
		Log.d("URL", URL + "ws/visarequest");

		try {
			if (jsonParser.getStatusCode() == 200) {

				estado = true;

			} else {
				setMensaje("Verifique su conexión de datos");
			}
		} catch (Exception e) {
			setMensaje("Verifique su conexión de datos");
			e.printStackTrace();
		}
		return estado;
	}


	/**
	 * Returns the deck objects that DatosItinerario fills. A deck set through the setters is the
	 * one the next DatosItinerario call fills.
	 */
	public PisoBean getPrimerPiso() {
		return PrimerPiso;
	}

	public void setPrimerPiso(PisoBean primerPiso) {
		this.PrimerPiso = primerPiso;
	}

	public PisoBean getSegundoPiso() {
		return SegundoPiso;
	}

	public void setSegundoPiso(PisoBean segundoPiso) {
		this.SegundoPiso = segundoPiso;
	}

	/**
	 * Holds the seat last confirmed free by VerificarDisponibilidad, with its prices and title.
	 */
	public AsientoBean getAsiento() {
		return Asiento;
	}

	public void setAsiento(AsientoBean asiento) {
		this.Asiento = asiento;
	}

	/**
	 * Starts as an empty bean from the constructor and is filled by DatosPersonas.
	 */
	public PersonaBean getPersona() {
		return Persona;
	}

	public void setPersona(PersonaBean persona) {
		this.Persona = persona;
	}

	/**
	 * Holds the text from the latest call that set one. Calls that succeed without setting a
	 * message leave an older one in place.
	 */
	public String getMensaje() {
		return Mensaje;
	}


	public void setMensaje(String mensaje) {
		this.Mensaje = mensaje;
	}

}
