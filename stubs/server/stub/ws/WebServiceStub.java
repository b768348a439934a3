// Stand-in for the app's web service: /ws/<path> and the discount check GET /api, replies computed from Datos and its own state.
package stub.ws;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import stub.gateway.GatewayStub;
import stub.ws.Datos.Agencia;
import stub.ws.Datos.Localidad;
import stub.ws.Datos.Persona;
import stub.ws.Datos.Ruta;
import stub.ws.Datos.Salida;
import stub.ws.Datos.Servicio;

public final class WebServiceStub {
	private static final DateTimeFormatter F = DateTimeFormatter.ofPattern("dd/MM/yyyy"), F2 = DateTimeFormatter.ofPattern("dd/MM/yy"), FL = DateTimeFormatter.ofPattern("d/M/yyyy"),
			H = DateTimeFormatter.ofPattern("HH:mm"), NS = DateTimeFormatter.BASIC_ISO_DATE;
	/** The result address WebActivity's WebViewClient watches: its host, then the last segment (errormobile, or voucher when finished). */
	private static final String RESULTADO = "https://www.busline.example/compra/";
	private static WebServiceStub instancia;

	private static final class Usuario {
		String email, clave, nombres, apellidos, telefono, fbId, token = "";
		LocalDate registro = LocalDate.now();
	}

	private record Compra(String id, String email, LocalDateTime fecha, int monto, List<Map<String, Object>> boletos) {}

	private final HttpServer server;
	/** Base of the billing pages (card pages, SafetyPay), as the app's tcs.puntoweb.url setting. */
	private final String puntoWeb;
	private final Gson gson = new GsonBuilder().serializeNulls().create();
	private final Set<String> sesiones = new HashSet<>(), vendidos = new HashSet<>();
	/** Seat (service/number) to the session that holds it; cart lines by seat. */
	private final Map<String, String> retenidos = new HashMap<>();
	private final Map<String, Map<String, Object>> lineas = new HashMap<>();
	private final Map<String, Usuario> usuarios = new HashMap<>();
	private final Map<String, Persona> personas = new HashMap<>();
	private final Map<String, String[]> frecuentes = new HashMap<>();
	private final List<String[]> movimientos = new ArrayList<>(Datos.MOVIMIENTOS);
	private final List<Compra> compras = new ArrayList<>();
	private int logs, pedido = 100000;

	/** Starts the stand-in on 127.0.0.1:port once; later calls return the running one. */
	public static synchronized WebServiceStub start(int port) throws IOException {
		if (instancia == null) instancia = new WebServiceStub(port);
		return instancia;
	}

	/** Stops the running stand-in (its state goes with it). */
	public static synchronized void stop() {
		if (instancia != null) instancia.server.stop(0);
		instancia = null;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("tcs.ws.port", 18080);
		start(port);
		System.out.println("web service stand-in on http://127.0.0.1:" + port + "/ws/ and /api");
	}

	private WebServiceStub(int port) throws IOException {
		puntoWeb = System.getProperty("tcs.puntoweb.url", "http://127.0.0.1:" + port + "/gateway/");
		for (String[] u : Datos.USUARIOS) {
			Usuario x = usuario(u[0], u[1], u[2], u[3]);
			x.telefono = u[4];
			x.registro = LocalDate.parse(u[5]);
		}
		for (Persona p : Datos.PERSONAS) personas.put(p.tdoc() + "|" + p.doc(), p);
		for (String[] f : Datos.FRECUENTES) frecuentes.put(f[0] + "|" + f[1], f);
		for (String[][] c : Datos.COMPRAS) {
			Usuario u = usuarios.get(c[0][1]);
			List<Map<String, Object>> bs = new ArrayList<>();
			int total = 0;
			for (int i = 1; i < c.length; i++) {
				String[] x = c[i];
				total += Integer.parseInt(x[9]);
				bs.add(m("codReserva", c[0][0] + "-" + i, "tdocumento", "DNI", "documento", x[0], "desc_ruta", x[4], "agencia_embarque", x[5],
						"fechEmb", x[6], "nombres", x[1], "apePat", x[2], "apeMat", x[3], "desc_tipo_serv", x[8], "monto", x[9],
						"dsc_email_usuario", u.email, "horEmb", x[7], "tipTar", c[0][3], "nomUser", u.nombres, "apeUser", u.apellidos));
			}
			compras.add(new Compra(c[0][0], u.email, LocalDateTime.parse(c[0][2]), total, bs));
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::atender);
		server.start();
	}

	private void atender(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Object r;
		int code = 200;
		try {
			synchronized (this) {
				Map<String, String> query = formulario(ex.getRequestURI().getRawQuery());
				r = pagina(path.substring(path.lastIndexOf('/') + 1), query, body);
				if (r == null) r = path.equals("/api") ? descuento(query)
						: path.startsWith("/ws/") ? responder(path.substring(4), body) : null;
			}
			if (r == null) {
				code = 404;
				r = m("mensaje", "No existe " + path);
			}
		} catch (RuntimeException e) {
			code = 400;
			r = m("mensaje", String.valueOf(e));
		}
		byte[] out = (r instanceof String html ? html : gson.toJson(r)).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", (r instanceof String ? "text/html" : "application/json") + "; charset=utf-8");
		ex.sendResponseHeaders(code, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private Object responder(String op, String body) {
		switch (op) {
		case "loggrabar":
			logs += JsonParser.parseString(body).getAsJsonArray().size();
			return m("estado", true, "registrados", str(logs));
		case "bloqueoprevio":
			return bloqueoPrevio(JsonParser.parseString(body).getAsJsonArray());
		case "guardarcarrito":
			return guardarCarrito(JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("post"));
		case "actualizartokenidvisa": {
			JsonObject post = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("post");
			Usuario u = usuarios.get(texto(post, "usuario").toLowerCase());
			if (u != null) u.token = texto(post, "tokenid");
			return m("estado", u != null, "mensaje", u != null ? "Token actualizado" : "Usuario no registrado");
		}
		default:
		}
		Map<String, String> p = formulario(body);
		return switch (op) {
		case "cargaincial" -> cargaInicial();
		case "eliminarasiento" -> eliminarAsiento(p);
		case "validar-codigo-colegio" -> {
			Integer pct = Datos.CODIGOS_PROMO.get(v(p, p.containsKey("codigo") ? "codigo" : "codigoDescuento").toUpperCase());
			yield pct == null ? m("status", "error", "message", "El codigo ingresado no es valido", "descuento", "0")
					: m("status", "ok", "message", str(pct), "descuento", str(pct));
		}
		case "grupoitinerariomovil" -> itinerarios(p);
		case "asientos" -> asientos(p);
		case "verificardisponibilidad" -> verificarDisponibilidad(p);
		case "datospasajero" -> datosPasajero(p);
		case "distrito" -> lista(Datos.DISTRITOS.getOrDefault(v(p, "ciudad"), List.of()));
		case "llenarcarritomovil" -> llenarCarrito(p);
		case "corroborapass" -> {
			Usuario u = usuarios.get(v(p, "loginUsuario").toLowerCase());
			boolean ok = u != null && u.clave != null && u.clave.equals(v(p, "loginPassword"));
			yield m("estado", ok, "usuario", ok ? u.email : "", "nombre", ok ? u.nombres : "", "apellido", ok ? u.apellidos : "",
					"tokenidvisa", ok ? u.token : "", "mensaje", ok ? "Bienvenido " + u.nombres : "Usuario o clave incorrectos");
		}
		case "loginfacebooksecure" -> loginFacebook(p);
		case "loginfrecuente" -> loginFrecuente(p);
		case "historialfrecuente" -> m("historial", movimientos(v(p, "tipDoc") + "|" + v(p, "numDoc")));
		case "resetearclave" -> {
			boolean ok = usuarios.containsKey(v(p, "email").toLowerCase());
			yield m("estado", ok, "mensaje", ok ? "Le enviamos a " + v(p, "email") + " los pasos para restablecer su clave"
					: "El correo " + v(p, "email") + " no esta registrado");
		}
		case "registrarusuario" -> {
			String email = v(p, "email");
			boolean ok = !email.isEmpty() && !v(p, "clave").isEmpty() && !usuarios.containsKey(email.toLowerCase());
			if (ok) usuario(email, v(p, "clave"), v(p, "nombres"), v(p, "apellidos"));
			yield m("estado", ok, "mensaje", ok ? "Usuario registrado" : email.isEmpty() ? "Ingrese su correo y clave"
					: "El correo " + email + " ya esta registrado");
		}
		case "verificardatosusuario" -> verificarDatosUsuario(p);
		case "historial" -> {
			List<Compra> cs = comprasDe(v(p, "usuario"));
			List<Object> lista = new ArrayList<>();
			for (Compra c : cs) lista.add(m("id_carrito", c.id(), "fecha_ini", c.fecha().format(F), "monto", str(c.monto())));
			yield m("compras", lista, "historial", cs.isEmpty() ? List.of() : cs.get(0).boletos());
		}
		case "detallevoucher" -> {
			Compra c = compras.stream().filter(x -> x.id().equals(v(p, "id"))).findFirst().orElse(null);
			yield c == null ? m("estado", false, "mensaje", "Compra no encontrada") : m("estado", true, "historial", c.boletos());
		}
		default -> null;
		};
	}

	private Object descuento(Map<String, String> p) {
		if (!v(p, "id").equals("validarCodigoDescuento")) return null;
		Integer pct = Datos.CODIGOS_DESCUENTO.get(v(p, "codigoDescuento").toUpperCase());
		return m("data", pct == null ? m("CODIGO", "0", "MENSAJE", "Codigo no valido") : m("CODIGO", str(pct), "MENSAJE", "ok"));
	}

	private Object cargaInicial() {
		String sesion = UUID.randomUUID().toString().replace("-", "");
		sesiones.add(sesion);
		List<Object> locs = new ArrayList<>(), agencias = new ArrayList<>(), promos = new ArrayList<>();
		for (Localidad l : Datos.LOCALIDADES) {
			locs.add(m("label", l.nombre(), "value", l.cod()));
			List<Object> ags = new ArrayList<>();
			for (Agencia a : l.agencias()) {
				locs.add(m("label", l.nombre() + " [" + a.nombre() + "]", "value", l.cod() + a.cod()));
				ags.add(m("codigo_agencia", a.cod(), "codigo_localidad", l.cod(), "descripcion_localidad", l.nombre(),
						"nombre_agencia", a.nombre(), "direccion_agencia", a.dir(), "agencia_embarque", "1", "tipo_agencia", "TERMINAL",
						"telefono", a.tel(), "horario", "06:00 - 23:00", "tarjeta_credito", "1", "punto_venta", "1",
						"latitud", a.lat(), "longitud", a.lng(), "flgDefault", a.porDefecto() ? "1" : "0"));
			}
			agencias.add(m("agencias", ags));
		}
		for (String cod : Datos.PROMOCIONES) {
			Ruta r = Datos.ruta(cod);
			int sol = Datos.mejorPrecio(cod);
			promos.add(m("CODIGO_RUTA", cod, "COD_ORI", r.ori(), "DESC_ORI", Datos.localidad(r.ori()).nombre(), "COD_DEST", r.des(),
					"DESC_DEST", Datos.localidad(r.des()).nombre(), "MEJOR_SOL", str(sol), "MEJOR_DOL", Datos.dolares(sol)));
		}
		return m("session", sesion, "localidades", locs, "AgenciasLocalidades", agencias, "promociones", promos,
				"nacionalidades", lista(Datos.NACIONALIDADES), "ciudades", lista(Datos.CIUDADES), "paises", lista(Datos.PAISES),
				"documentos", maestro(Datos.DOCUMENTOS));
	}

	/** Itineraries of a route over the date window fechstart..fechaend, from the timetable, departures still ahead. */
	private Object itinerarios(Map<String, String> p) {
		List<Object> out = new ArrayList<>();
		Ruta r = Datos.ruta(v(p, "cod_ruta"));
		if (r == null) return out;
		String ageOri = v(p, "ageOri"), ageDes = v(p, "ageDes");
		if (!ageOri.isEmpty() && Datos.agencia(r.ori(), ageOri) == null || !ageDes.isEmpty() && Datos.agencia(r.des(), ageDes) == null) return out;
		LocalDate fin = LocalDate.parse(v(p, "fechaend"), FL);
		for (LocalDate d = LocalDate.parse(v(p, "fechstart"), FL); !d.isAfter(fin); d = d.plusDays(1))
			for (Salida s : Datos.SALIDAS)
				if (s.ruta().equals(r.cod()) && d.atTime(LocalTime.parse(s.hora())).isAfter(LocalDateTime.now())) out.add(itinerario(s, d));
		return out;
	}

	private Map<String, Object> itinerario(Salida s, LocalDate d) {
		Ruta r = Datos.ruta(s.ruta());
		Servicio sv = Datos.servicio(s.serv());
		Localidad o = Datos.localidad(r.ori()), de = Datos.localidad(r.des());
		Agencia e1 = o.agencias().get(0), e2 = segunda(o), l1 = de.agencias().get(0), l2 = segunda(de);
		LocalDateTime sale = d.atTime(LocalTime.parse(s.hora())), llega = sale.plusHours(r.horas());
		Map<String, Object> it = m("DESCRIPCION_AGENCIA", e1.nombre(), "FECHA_PROGRAMACION2", d.format(F), "HORA_PROGRAMACION", s.hora(),
				"DIRECCION", e1.dir(), "TELEFONO_FIJO", e1.tel(), "TIEMPO_VIAJE", r.horas() + " horas", "DESCRIPCION_SERVICIO", sv.desc(),
				"CODIGO_RUTA", r.cod(), "DESC_RUT", o.nombre() + " - " + de.nombre(), "TIPO_SERVICIO", sv.cod(),
				"NUMERO_SERVICIO", d.format(NS) + s.id(), "CODIGO_UNIDAD", "B" + s.id(), "TIPO_MENU", sv.menu(), "RUTA_INTERNACIONAL", 0,
				"CODAGE_AGEEMB1", e1.cod(), "CODAGE_AGEEMB2", e2 == null ? "" : e2.cod(), "CODAGE_AGEDES1", l1.cod(),
				"CODAGE_AGEDES2", l2 == null ? "" : l2.cod(), "CODLOC_AGEEMB1", r.ori(), "CODLOC_AGEEMB2", e2 == null ? "" : r.ori(),
				"CODLOC_AGEDES1", r.des(), "CODLOC_AGEDES2", l2 == null ? "" : r.des(), "ESCALAS", "0",
				"OCASION", null, "INSUPERABLE", null, "REGULAR", str(Datos.precio(s, Datos.ASIENTOS)), "VIP", str(Datos.precio(s, 1)));
		parada(it, "EMBARQUE", e1, embarque(sale, o, e1));
		parada(it, "EMBARQUE2", e2, embarque(sale, o, e2));
		parada(it, "LLEGADA", l1, llega);
		parada(it, "LLEGADA1", l2, llega.plusMinutes(40));
		return it;
	}

	private static Agencia segunda(Localidad l) {
		return l.agencias().size() > 1 ? l.agencias().get(1) : null;
	}

	/** Boarding time: half an hour before departure at the first agency, a quarter after at the second. */
	private static LocalDateTime embarque(LocalDateTime sale, Localidad o, Agencia a) {
		return a == o.agencias().get(0) ? sale.minusMinutes(30) : sale.plusMinutes(15);
	}

	private static void parada(Map<String, Object> it, String tipo, Agencia a, LocalDateTime t) {
		it.put("AGENCIA_" + tipo, a == null ? "" : a.nombre());
		it.put("FECHA_" + tipo, a == null ? "" : t.format(F2));
		it.put("HORA_" + tipo, a == null ? "" : t.format(H));
		it.put("DIRECCION_" + tipo, a == null ? "" : a.dir());
		it.put("TELEFONO_" + tipo, a == null ? "" : a.tel());
	}

	private Object asientos(Map<String, String> p) {
		String ns = v(p, "num_serv_ida");
		Salida s = salida(ns);
		if (s == null) return m("mensaje", "Servicio no encontrado");
		Ruta r = Datos.ruta(s.ruta());
		Map<String, Object> maestro = m("embarque", paradas(Datos.localidad(r.ori())), "desembarque", paradas(Datos.localidad(r.des())),
				"documentos", maestro(Datos.DOCUMENTOS));
		for (String comida : Datos.MENUS.get(Datos.servicio(s.serv()).menu())) maestro.put(comida, maestro(Datos.COMIDAS.get(comida)));
		Map<String, Object> p1 = m("primero", m("escalera", m("top", 10), "sshh", m("top", 90))), p2 = m("segundo", m("escalera", m("top", 10)));
		for (int n = 1; n <= Datos.ASIENTOS; n++) {
			boolean uno = n <= Datos.ASIENTOS_PISO1;
			int[] cols = uno ? new int[] {10, 50, 130} : new int[] {10, 50, 130, 170};
			int i = uno ? n - 1 : n - Datos.ASIENTOS_PISO1 - 1;
			boolean ocupado = vendidos.contains(ns + "/" + n) || retenidos.containsKey(ns + "/" + n);
			(uno ? p1 : p2).put("a" + n, m("asiento", m(uno ? "numero" : "asiento", str(n),
					"class", ocupado ? "a-ocupado" : uno ? "a-vip" : "a-libre", "nivel", uno ? "1" : "2", "servicio", s.serv(),
					"zona", uno ? "1" : "2", "titulo", ocupado ? "Ocupado" : "Asiento " + n + " S/. " + Datos.precio(s, n),
					"top", str(30 + 40 * (i / cols.length)), "left", str(cols[i % cols.length]))));
		}
		return m("Maestro", maestro, "Datos", m("primero", m("asientos", p1), "segundo", m("asientos", p2)));
	}

	private Object verificarDisponibilidad(Map<String, String> p) {
		String ses = v(p, "session"), ns = v(p, "numserv");
		if (!sesiones.contains(ses)) return m("estado", false, "mensaje", "Su sesion no es valida, vuelva a iniciar la aplicacion");
		Salida s = salida(ns);
		int n = numero(v(p, "asiento"));
		if (s == null || n < 1 || n > Datos.ASIENTOS) return m("estado", false, "mensaje", "Asiento no encontrado");
		String k = ns + "/" + n, de = retenidos.get(k);
		if (vendidos.contains(k) || de != null && !de.equals(ses)) return m("estado", false, "mensaje", "El asiento " + n + " ya esta ocupado");
		retenidos.put(k, ses);
		int sol = Datos.precio(s, n);
		return m("estado", true, "precios", m("sol", str(sol), "dol", Datos.dolares(sol)), "mensaje", "Asiento " + n + " separado");
	}

	private Object eliminarAsiento(Map<String, String> p) {
		String k = v(p, "numserv") + "/" + numero(v(p, "numasiento"));
		boolean ok = !vendidos.contains(k) && v(p, "session").equals(retenidos.get(k));
		if (ok) {
			retenidos.remove(k);
			lineas.remove(k);
		}
		return m("estado", ok);
	}

	private Object datosPasajero(Map<String, String> p) {
		Persona x = personas.get(v(p, "tipo") + "|" + v(p, "num"));
		if (x == null) return m("estado", "false");
		return m("estado", "true", "Persona", m("APELLIDO_PATERNO_PF", x.apePat(), "APELLIDO_MATERNO_PF", x.apeMat(), "NOMBRE_PF", x.nombres(),
				"TELEFONO_PF", x.tel(), "DESCRIPCION_NACIONALIDAD", Datos.etiqueta(Datos.NACIONALIDADES, x.nac()), "CODIGO_NACIONALIDAD", x.nac(),
				"DESCRIPCION_LOCALIDAD", Datos.etiqueta(Datos.CIUDADES, x.ciudad()), "CODIGO_LOCALIDAD", x.ciudad(),
				"DESCRIPCION_DISTRITO", Datos.etiqueta(Datos.DISTRITOS.getOrDefault(x.ciudad(), List.of()), x.distrito()),
				"CODIGO_DISTRITO", x.distrito(), "OCUPACION_PF", x.ocupacion(), "EMAIL_PF", x.email(), "FECNAC", x.fecNac()));
	}

	/** A cart line for a seat this session holds, priced from the fares. */
	private Object llenarCarrito(Map<String, String> p) {
		String ses = v(p, "session"), ns = v(p, "numServ");
		Salida s = salida(ns);
		int n = numero(v(p, "numasiento"));
		String k = ns + "/" + n;
		if (s == null || !ses.equals(retenidos.get(k)) || vendidos.contains(k)) return m("mensaje", "El asiento no esta separado para esta sesion");
		Ruta r = Datos.ruta(s.ruta());
		Servicio sv = Datos.servicio(s.serv());
		Localidad o = Datos.localidad(r.ori()), de = Datos.localidad(r.des());
		Agencia sal = o.agencias().get(0), emb = Datos.agencia(v(p, "emb"), v(p, "age_emb")), des = Datos.agencia(v(p, "desemb"), v(p, "age_desemb"));
		if (emb == null || !emb.loc().equals(r.ori())) emb = sal;
		if (des == null || !des.loc().equals(r.des())) des = de.agencias().get(0);
		LocalDate d = LocalDate.parse(ns.substring(0, 8), NS);
		LocalDateTime sale = d.atTime(LocalTime.parse(s.hora())), tEmb = embarque(sale, o, emb), llega = sale.plusHours(r.horas());
		int sol = Datos.precio(s, n);
		String piso = n <= Datos.ASIENTOS_PISO1 ? "1" : "2", desayuno = comida("Desayuno", v(p, "desa")), almuerzo = comida("Almuerzo", v(p, "almu")),
				refrigerio = comida("Refrigerio", v(p, "refri")), cena = comida("Cena", v(p, "cen"));
		Map<String, Object> l = m("codRuta", r.cod(), "descRuta", o.nombre() + " - " + de.nombre(), "codRutaAlt", v(p, "codRutaAlt"),
				"codServ", sv.cod(), "servicio", sv.desc(), "numserv", ns, "fechViaj", tEmb.format(F), "fechProgIti", d.format(F),
				"HorViajIti", s.hora(), "internacional", "0", "fechProg", d.format(F), "HorViaj", s.hora(), "desRutaAlt", v(p, "desRutaAlt"),
				"fechSalida", d.format(F), "horSalida", s.hora(), "escalas", "0", "dirSal", sal.dir(), "telSal", sal.tel(),
				"ageEmb", emb.nombre(), "HorEmb", tEmb.format(H), "FechEmb", tEmb.format(F), "dirEmb", emb.dir(), "telEmb", emb.tel(),
				"ageLleg", des.nombre(), "fchLleg", llega.format(F), "hraLleg", llega.format(H), "dirLleg", des.dir(), "telLleg", des.tel(),
				"duracion", r.horas() + " horas", "ageSal", sal.nombre(), "menu", str(sv.menu()), "nivel", piso, "piso", piso, "zona", piso,
				"sel", "0", "asiento", v(p, "numasiento"), "importe", str(sol), "importe_dol", Datos.dolares(sol),
				"tipoTarifa", piso.equals("1") ? "02" : "01", "descuento", "0", "descuentodol", "0", "importeVal", str(sol),
				"importeValDol", Datos.dolares(sol), "tasaCamb", "3.50", "estado", "1", "embarque", emb.loc(), "age_embarque", emb.cod(),
				"desc_embarque", v(p, "desc_emb"), "desc_ageembarque", emb.nombre(), "desembarque", des.loc(), "age_desembarque", des.cod(),
				"desc_desembarque", v(p, "desc_desemb"), "desc_agedesembarque", des.nombre(), "bInter", v(p, "bInter"),
				"tdocumento", v(p, "tdoc"), "documento", v(p, "doc"), "apePat", v(p, "apePat"), "apeMat", v(p, "apeMat"),
				"nombres", v(p, "nombres"), "fechaNac", v(p, "fechNac"), "edad", edad(v(p, "fechNac")), "nacionalidad", v(p, "nac"),
				"nacionalidadId", v(p, "nacId"), "ciudad", v(p, "ciu"), "ciudadId", v(p, "ciuId"), "distrito", v(p, "dist"),
				"distritoId", v(p, "distId"), "telefono", v(p, "tel"), "email", v(p, "mail"), "desayuno", desayuno, "almuerzo", almuerzo,
				"refrigerio", refrigerio, "cena", cena, "bebida", "",
				"cadMenu", String.join(", ", List.of(desayuno, almuerzo, refrigerio, cena).stream().filter(x -> !x.isEmpty()).toList()),
				"pais", v(p, "pais"), "codPais", Datos.PAISES.stream().filter(x -> x[1].equalsIgnoreCase(v(p, "pais"))).map(x -> x[0]).findFirst().orElse(""),
				"sexo", v(p, "sexo"), "profesion", v(p, "profesion"), "codbus", "B" + s.id(), "idSesion", ses);
		lineas.put(k, l);
		return l;
	}

	/** The cart lines of the given tickets, each still held by the session that filled it; null if one is not. */
	private List<Map<String, Object>> lineasDe(JsonArray pasajes) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (JsonElement e : pasajes) {
			JsonObject o = e.getAsJsonObject();
			String k = texto(o, "numserv") + "/" + numero(texto(o, "asiento"));
			Map<String, Object> l = lineas.get(k);
			if (l == null || vendidos.contains(k) || !l.get("idSesion").equals(retenidos.get(k))) return null;
			if (!out.contains(l)) out.add(l);
		}
		return out;
	}

	private Object bloqueoPrevio(JsonArray pasajes) {
		boolean ok = lineasDe(pasajes) != null && pasajes.size() > 0;
		return m("estado", ok, "mensaje", ok ? "Asientos disponibles" : "Alguno de sus asientos ya no esta disponible");
	}

	/** Sells the cart: total from the cart lines less the promotion code, the seats sold, a purchase for the user, points. */
	private Object guardarCarrito(JsonObject post) {
		List<Map<String, Object>> ls = lineasDe(post.getAsJsonArray("pasajes"));
		if (ls == null || ls.isEmpty()) return m("mensaje", "Alguno de sus asientos ya no esta disponible");
		String email = texto(post, "email"), tipoTar = texto(post, "tipoTar"), codigo = texto(post, "codigoPromo").toUpperCase();
		Integer pct = Datos.CODIGOS_PROMO.getOrDefault(codigo, Datos.CODIGOS_DESCUENTO.get(codigo));
		Usuario u = usuarios.get(email.toLowerCase());
		String id = str(++pedido);
		int total = 0;
		List<Map<String, Object>> boletos = new ArrayList<>();
		for (Map<String, Object> l : ls) {
			int imp = Integer.parseInt((String) l.get("importe"));
			if (pct != null && !List.of("03", "04").contains(l.get("tipoTarifa"))) imp = (int) Math.round(imp * (100 - pct) / 100.0);
			total += imp;
			String k = l.get("numserv") + "/" + numero((String) l.get("asiento")), doc = l.get("tdocumento") + "|" + l.get("documento");
			vendidos.add(k);
			retenidos.remove(k);
			lineas.remove(k);
			personas.put(doc, new Persona((String) l.get("tdocumento"), (String) l.get("documento"), (String) l.get("apePat"),
					(String) l.get("apeMat"), (String) l.get("nombres"), (String) l.get("telefono"), (String) l.get("nacionalidadId"),
					(String) l.get("ciudadId"), (String) l.get("distritoId"), (String) l.get("profesion"), (String) l.get("email"),
					(String) l.get("fechaNac")));
			String boleto = id + "-" + (boletos.size() + 1);
			if (frecuentes.containsKey(doc)) movimientos.add(new String[] {doc, boleto, LocalDate.now().format(F), (String) l.get("descRuta"),
					(String) l.get("servicio"), (String) l.get("fechProg"), (String) l.get("HorViaj"), str(imp), str(imp / 10), "0", "VENTA", "VENDIDO"});
			boletos.add(m("codReserva", boleto, "tdocumento", Datos.etiqueta(Datos.DOCUMENTOS, (String) l.get("tdocumento")),
					"documento", l.get("documento"), "desc_ruta", l.get("descRuta"), "agencia_embarque", l.get("ageEmb"), "fechEmb", l.get("FechEmb"),
					"nombres", l.get("nombres"), "apePat", l.get("apePat"), "apeMat", l.get("apeMat"), "desc_tipo_serv", l.get("servicio"),
					"monto", str(imp), "dsc_email_usuario", email, "horEmb", l.get("HorEmb"), "tipTar", tipoTar,
					"nomUser", u == null ? "" : u.nombres, "apeUser", u == null ? "" : u.apellidos));
		}
		compras.add(new Compra(id, email, LocalDateTime.now(), total, boletos));
		boolean visa = tipoTar.equals("visa");
		return m("montoTotal", str(total), "tipoTar", tipoTar, "tipoCambio", "3.50", "num_pedido", id,
				"codTar", switch (tipoTar) { case "visa" -> "VI"; case "master" -> "MC"; case "american" -> "AX"; case "dinners" -> "DC"; case "safety" -> "SP"; case "safetyefectivo" -> "SE"; default -> "PE"; },
				"eTicket", visa ? null : tipoTar.startsWith("safety") ? puntoWeb + "SafetyPay.asp?pedido=" + id : "CIP" + id, "estado", "PENDIENTE");
	}

	/**
	 * The payment pages WebActivity opens, from what was posted (the eTicket, or the library's answer in respuestaVisa) and
	 * the order as sold here; the card and SafetyPay pages are billing: unpaid unless GatewayStub approves. Null: not a page.
	 */
	private String pagina(String nombre, Map<String, String> query, String body) {
		return switch (nombre) {
		case "visamovilrequest" -> {
			JsonObject d = JsonParser.parseString(body.substring(body.indexOf('=') + 1)).getAsJsonObject().getAsJsonObject("dataMap");
			yield pagina("Pago con Visa", texto(d, "PURCHASE_NUMBER"), "Tarjeta " + texto(d, "CARD") + ": " + texto(d, "ACTION_DESCRIPTION"),
					texto(d, "STATUS").equals("Authorized"));
		}
		case "prevoucherpefectivo" -> pagina("PagoEfectivo", body, "Pague en efectivo con el codigo " + body, true);
		case "PagoWebHd.asp", "PagoWebAM.asp", "PagoWebDn.asp", "SafetyPay.asp" -> {
			boolean aprobado = GatewayStub.approves();
			yield pagina(switch (nombre) { case "PagoWebHd.asp" -> "Pago con MasterCard"; case "PagoWebAM.asp" -> "Pago con American Express";
					case "PagoWebDn.asp" -> "Pago con Diners Club"; default -> "Pago con SafetyPay"; }, query.getOrDefault("pedido", body),
					aprobado ? "Pago aprobado" : "Pago denegado", aprobado);
		}
		default -> null;
		};
	}

	/** A page for an order (the eTicket CIP<order> or the order itself) with its tickets, the result and its link; null for no order. */
	private String pagina(String titulo, String pedido, String estado, boolean pagado) {
		Compra c = compras.stream().filter(x -> x.id().equals(pedido.replace("CIP", ""))).findFirst().orElse(null);
		if (c == null) return null;
		StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(titulo).append("</title></head><body><h1>")
				.append(titulo).append("</h1><p>Pedido ").append(c.id()).append(": S/ ").append(c.monto()).append("</p><ul>");
		for (Map<String, Object> x : c.boletos())
			b.append("<li>").append(x.get("codReserva")).append(" ").append(x.get("desc_ruta")).append(" ").append(x.get("fechEmb")).append(" ")
					.append(x.get("nombres")).append(" ").append(x.get("apePat")).append(": S/ ").append(x.get("monto")).append("</li>");
		return b.append("</ul><p>").append(estado).append("</p><a href=\"").append(RESULTADO).append(c.id()).append(pagado ? "/voucher" : "/errormobile")
				.append("\">Continuar</a></body></html>").toString();
	}

	private Object verificarDatosUsuario(Map<String, String> p) {
		Usuario u = usuarios.get(v(p, "email").toLowerCase());
		List<Compra> cs = comprasDe(v(p, "email"));
		LocalDate hoy = LocalDate.now();
		long horas = 0;
		for (JsonElement e : JsonParser.parseString(p.getOrDefault("pasajes", "[]")).getAsJsonArray()) {
			JsonObject o = e.getAsJsonObject();
			LocalDateTime sale = LocalDate.parse(texto(o, "fechProg"), FL).atTime(LocalTime.parse(texto(o, "HorViaj")));
			long h = ChronoUnit.HOURS.between(LocalDateTime.now(), sale);
			if (horas == 0 || h < horas) horas = h;
		}
		return m("telefono", u == null ? "" : u.telefono, "horas_viaje", str(horas),
				"dias_registro", u == null ? "0" : str(ChronoUnit.DAYS.between(u.registro, hoy)),
				"dias_primera", cs.isEmpty() ? "0" : str(ChronoUnit.DAYS.between(cs.get(cs.size() - 1).fecha().toLocalDate(), hoy)),
				"dias_ultima", cs.isEmpty() ? "0" : str(ChronoUnit.DAYS.between(cs.get(0).fecha().toLocalDate(), hoy)),
				"cantidad_compras", str(cs.size()), "redes_sociales", u != null && u.fbId != null ? "1" : "0");
	}

	private Object loginFacebook(Map<String, String> p) {
		String email = v(p, "email"), id = v(p, "id");
		Usuario u = usuarios.get(email.toLowerCase());
		if (u == null && !email.isEmpty() && !id.isEmpty()) u = usuario(email, null, v(p, "first_name"), v(p, "last_name"));
		if (u != null && u.fbId == null && !id.isEmpty()) u.fbId = id;
		boolean ok = u != null && id.equals(u.fbId);
		return m("estado", ok, "tokenidvisa", ok ? u.token : "", "mensaje", ok ? "Bienvenido " + u.nombres : "No se pudo validar su cuenta");
	}

	private Object loginFrecuente(Map<String, String> p) {
		String doc = v(p, "docs") + "|" + v(p, "doc_ent");
		String[] f = frecuentes.get(doc);
		if (f == null || !f[2].equals(v(p, "password"))) return m("estado", false, "mensaje", "Documento o clave incorrectos");
		Persona x = personas.get(doc);
		List<Map<String, Object>> mov = movimientos(doc);
		int puntos = mov.stream().mapToInt(r -> Integer.parseInt((String) r.get("PUNTAJE"))).sum();
		return m("estado", true, "mensaje", "Bienvenido", "datos", m("APELLIDO_PATERNO_PF", x == null ? "" : x.apePat(),
				"APELLIDO_MATERNO_PF", x == null ? "" : x.apeMat(), "NOMBRE_PF", x == null ? "" : x.nombres(),
				"DESCRIPCION_IDENTIDAD", Datos.etiqueta(Datos.DOCUMENTOS, f[0]), "NUMERO_IDENTIDAD_PF", f[1], "DESCRIPCION_CLASE", f[3]),
				"puntos", m("PUNTOS", str(puntos), "SALDO", mov.isEmpty() ? "0" : mov.get(mov.size() - 1).get("SALDO")));
	}

	/** A frequent traveller's movements with the running balance of points. */
	private List<Map<String, Object>> movimientos(String doc) {
		List<Map<String, Object>> out = new ArrayList<>();
		int saldo = 0;
		for (String[] x : movimientos)
			if (x[0].equals(doc)) {
				saldo += Integer.parseInt(x[8]) - Integer.parseInt(x[9]);
				out.add(m("BOLETO", x[1], "FECHA_VENTA", x[2], "RUTA", x[3], "SERVICIO", x[4], "PROGRAMACION", x[5], "HORA", x[6],
						"IMPORTE", x[7], "PUNTAJE", x[8], "CANJE", x[9], "SALDO", str(saldo), "TRANSACCION_REALIZADA", x[10], "ESTADO_ASIENTO", x[11]));
			}
		return out;
	}

	/** A user's purchases, newest first. */
	private List<Compra> comprasDe(String email) {
		List<Compra> out = new ArrayList<>();
		for (Compra c : compras) if (c.email().equalsIgnoreCase(email)) out.add(0, c);
		return out;
	}

	private Usuario usuario(String email, String clave, String nombres, String apellidos) {
		Usuario u = new Usuario();
		u.email = email;
		u.clave = clave;
		u.nombres = nombres;
		u.apellidos = apellidos;
		u.telefono = "";
		usuarios.put(email.toLowerCase(), u);
		return u;
	}

	private Salida salida(String ns) {
		if (ns.length() != 10) return null;
		return Datos.SALIDAS.stream().filter(s -> s.id().equals(ns.substring(8))).findFirst().orElse(null);
	}

	private static Map<String, Object> paradas(Localidad l) {
		Map<String, Object> out = new LinkedHashMap<>();
		for (Agencia a : l.agencias()) out.put(str(out.size() + 1), m("codigo", l.cod() + a.cod(), "descripcion", l.nombre() + " - " + a.nombre()));
		return out;
	}

	private static Map<String, Object> maestro(List<String[]> valores) {
		Map<String, Object> out = new LinkedHashMap<>();
		for (String[] x : valores) out.put(str(out.size() + 1), m("codigo", x[0], "descripcion", x[1]));
		return out;
	}

	private static List<Object> lista(List<String[]> valores) {
		List<Object> out = new ArrayList<>();
		for (String[] x : valores) out.add(m("value", x[0], "label", x[1]));
		return out;
	}

	private static String comida(String tipo, String cod) {
		return Datos.etiqueta(Datos.COMIDAS.get(tipo), cod);
	}

	private static String edad(String fechNac) {
		try {
			return str(Period.between(LocalDate.parse(fechNac, FL), LocalDate.now()).getYears());
		} catch (RuntimeException e) {
			return "";
		}
	}

	private static int numero(String s) {
		return s.isEmpty() ? 0 : Integer.parseInt(s);
	}

	private static String str(long n) {
		return Long.toString(n);
	}

	private static String v(Map<String, String> p, String k) {
		return p.getOrDefault(k, "").trim();
	}

	private static String texto(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString().trim() : "";
	}

	private static Map<String, String> formulario(String s) {
		Map<String, String> out = new HashMap<>();
		if (s != null && !s.isEmpty())
			for (String par : s.split("&")) {
				String[] kv = par.split("=", 2);
				out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		return out;
	}

	private static Map<String, Object> m(Object... kv) {
		Map<String, Object> out = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
		return out;
	}
}
