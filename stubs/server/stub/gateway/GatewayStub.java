// Stand-in for the card-payment gateway (a billing service): answers the library's and the legacy screen's calls from Datos and its own state; charges are denied unless a test calls setApprove(true).
package stub.gateway;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import stub.gateway.Datos.Bin;
import stub.gateway.Datos.Comercio;
import stub.gateway.Datos.Tarjeta;
import stub.gateway.Datos.Usuario;

public final class GatewayStub {
	private static final Pattern LEGADO = Pattern.compile("/merchant/([^/]+)(?:/user/([^/]+)(?:/alias/([^/]+))?)?$");
	private static final String DENEGADA = "Operacion denegada. Contactar con la entidad emisora de su tarjeta";
	private static GatewayStub instancia;
	private static volatile boolean aprobar;

	/** Who an issued token belongs to; userToken: the user whose cards it listed. */
	private static final class Acceso {
		final String usuario;
		String userToken;

		Acceso(String usuario) {
			this.usuario = usuario;
		}
	}

	private record Clave(byte[] clave, byte[] iv, Acceso acceso) {}
	private record Sesion(String comercio, Acceso acceso) {}
	private record Conversion(String comercio, String bin, String moneda, double monto) {}

	private static final class Transaccion {
		String comercio, numero, alias = "";
		int mes, anio;
		Acceso acceso;
		Usuario dueno;
		JsonObject cliente;
		boolean usada;
	}

	/** A reply other than 200. */
	private static final class Fallo extends RuntimeException {
		final int code;
		final Object body;

		Fallo(int code, Object body) {
			super(null, null, false, false);
			this.code = code;
			this.body = body;
		}
	}

	private final Gson gson = new Gson();
	private final SecureRandom azar = new SecureRandom();
	private final Map<String, Acceso> tokens = new HashMap<>();
	private final Map<String, Clave> claves = new HashMap<>();
	private final Map<String, Sesion> sesiones = new HashMap<>();
	private final Map<String, Transaccion> transacciones = new HashMap<>();
	private final Map<String, Conversion> conversiones = new HashMap<>();
	/** Users with saved cards, by merchant|userToken. */
	private final Map<String, Usuario> usuarios = new HashMap<>();
	private long inicio;

	/** Starts the stand-in on 127.0.0.1:port once; later calls return the running one. */
	public static synchronized GatewayStub start(int port) throws IOException {
		if (instancia == null) instancia = new GatewayStub(port);
		return instancia;
	}

	/** Only a test's own call approves charges; the stand-in starts (and stays) denying them. */
	public static void setApprove(boolean approve) {
		aprobar = approve;
	}

	/** The same switch, read by the web service's payment pages (billing too). */
	public static boolean approves() {
		return aprobar;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18081;
		start(port);
		System.out.println("card gateway stand-in on http://127.0.0.1:" + port + "/ (charges denied)");
	}

	private GatewayStub(int port) throws IOException {
		for (Usuario u : Datos.USUARIOS)
			usuarios.put(u.comercio() + "|" + u.token(), new Usuario(u.comercio(), u.token(), u.nombres(), u.apellidos(), u.email(), new ArrayList<>(u.tarjetas())));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::atender);
		server.start();
	}

	private void atender(HttpExchange ex) throws IOException {
		// The raw request target: a base URL ending in "/" gives "//merchant/...", which URI would read as a host.
		String path = URLDecoder.decode(ex.getRequestURI().toString().split("\\?")[0], UTF_8).replaceAll("/+", "/");
		String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
		int code = 200;
		Object r;
		synchronized (this) {
			inicio = System.currentTimeMillis();
			try {
				r = responder(ex.getRequestMethod(), path, ex.getRequestHeaders(), body);
			} catch (Fallo f) {
				code = f.code;
				r = f.body;
			} catch (RuntimeException e) {
				code = 400;
				r = error(400, "400", "Solicitud no valida: " + e.getMessage(), new LinkedHashMap<>());
			}
		}
		byte[] out = (r instanceof String s ? s : gson.toJson(r)).getBytes(UTF_8);
		ex.getResponseHeaders().set("Content-Type", (r instanceof String ? "text/plain" : "application/json") + "; charset=utf-8");
		ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private Object responder(String metodo, String p, Headers h, String body) {
		String[] s = p.split("/");
		String ult = s.length > 0 ? s[s.length - 1] : "";
		switch (metodo + " " + p.substring(0, p.lastIndexOf('/') + 1)) {
		case "GET /api.security/v1/":
			if (ult.equals("security")) return token(credenciales(h));
			break;
		case "GET /api.security/v2/security/":
			if (ult.equals("keys")) return claves(credenciales(h));
			break;
		case "POST /api.ecommerce/v2/ecommerce/token/session/": {
			Comercio c = comercio(ult, h);
			String k = UUID.randomUUID().toString();
			sesiones.put(k, new Sesion(c.id(), acceso(h)));
			return m("sessionKey", k, "expirationTime", System.currentTimeMillis() + 900000);
		}
		case "GET /api.ecommerce/v2/configuration/merchant/":
			return configuracion(comercio(ult, h));
		case "GET /api.ecommerce/v2/queryBin/": {
			acceso(h);
			Bin b = bin(ult);
			if (ult.length() != 6 || b == null || b.cuotas() == null) throw no(404, "404", "BIN sin informacion de cuotas");
			return m("binNumber", ult, "hasInstallments", !b.cuotas().isEmpty(), "installments", b.cuotas());
		}
		case "POST /api.ecommerce/v2/currency/conversion/":
			return conversion(comercio(ult, h), json(body));
		case "POST /api.ecommerce/v2/ecommerce/token/":
			if (ult.equals("transaction")) return transaccion(sesiones.get(String.valueOf(h.getFirst("ZenroRen-Session-Key"))), json(body));
			break;
		case "POST /api.authorization/v3/authorization/mobile/":
			return autorizacion(comercio(ult, h), json(body));
		case "DELETE /api.ecommerce/v2/card/management/remove/": {
			Comercio c = comercio(ult, h);
			JsonObject b = json(body);
			Usuario u = usuarios.get(texto(b, "vault") + "|" + texto(b, "block"));
			if (!c.id().equals(texto(b, "vault")) || u == null || !u.tarjetas().removeIf(t -> t.id().equals(texto(b, "attribute"))))
				throw no(404, "404", "Tarjeta no registrada");
			return m("responseCode", 0, "message", "Tarjeta eliminada", "attribute", texto(b, "attribute"));
		}
		case "POST /api.validate/v1/validate/oct/":
			return validar(comercio(ult, h), acceso(h), json(body));
		default:
		}
		if (metodo.equals("GET") && p.startsWith("/api.ecommerce/v2/card/management/retrieve/") && s.length == 8)
			return tarjetas(comercio(s[6], h), s[7], acceso(h));
		Matcher l = LEGADO.matcher(p);
		if (l.find()) return legado(metodo, l.group(1), l.group(2), l.group(3), h, body);
		throw no(404, "404", "No existe " + metodo + " " + p);
	}

	private String token(String usuario) {
		String t = hex(24);
		tokens.put(t, new Acceso(usuario));
		return t;
	}

	private Object claves(String usuario) {
		String t = token(usuario), id = hex(8);
		Clave k = new Clave(bytes(16), bytes(16), tokens.get(t));
		claves.put(id, k);
		return m("accessToken", t, "keys", List.of(m("iv", b64(k.iv()), "token", id, "baseKey", b64(k.clave()))));
	}

	private Object configuracion(Comercio c) {
		return m("currency", c.moneda(), "currencySymbol", c.simbolo(), "payButtonEs", "Pagar", "payButtonEn", "Pay",
				"subscribeButtonEs", "Suscribirse", "subscribeButtonEn", "Subscribe", "commerceLogo", Datos.LOGO,
				"recurrencyEnabled", c.recurrencia(), "multimarca", c.multimarca(), "showFirstNameLastNameEnabled", c.nombres(),
				"tokenizationEnabled", c.tokenizacion(), "installments", c.cuotas());
	}

	private Object tarjetas(Comercio c, String userToken, Acceso a) {
		Usuario u = usuarios.get(c.id() + "|" + userToken);
		if (u == null || u.tarjetas().isEmpty()) throw no(404, "404", "El usuario no tiene tarjetas registradas");
		a.userToken = userToken;
		List<Object> cards = new ArrayList<>();
		for (Tarjeta t : u.tarjetas())
			cards.add(m("tokenId", t.id(), "alias", t.alias(), "requestCVV2", t.pideCvv(), "cardNumber", mascara(t.numero()),
					"brand", marca(t.numero()), "hasInstallments", conCuotas(c, t.numero()), "bin", Integer.parseInt(t.numero().substring(0, 6))));
		return m("responseCode", 0, "cards", cards);
	}

	private Object conversion(Comercio c, JsonObject b) {
		String bin = texto(obj(b, "card"), "binNumber");
		Bin x = bin(bin);
		if (bin.length() != 6 || x == null || x.cuotas() != null || x.moneda().equals(c.moneda()))
			throw no(400, "400", "Tarjeta no elegible para conversion de moneda");
		double monto = obj(b, "order").get("amount").getAsDouble(), tasa = Datos.POR_DOLAR.get(x.moneda()) / Datos.POR_DOLAR.get(c.moneda()),
				conMargen = tasa * (1 + Datos.MARGEN / 100), total = redondeo(monto * conMargen, 2);
		String firma = hex(16);
		conversiones.put(firma, new Conversion(c.id(), bin, x.moneda(), total));
		LocalDateTime ahora = LocalDateTime.now();
		return m("terms", m("choiceText", "Elija la moneda en que desea pagar", "preDisclaimer", "Puede pagar en la moneda de su tarjeta",
				"postDisclaimer", "La tasa incluye un margen de " + Datos.MARGEN + "%"), "header", header(),
				"currencyConversion", m("amount", total, "markup", Datos.MARGEN, "signature", firma, "rateTime", ahora.format(DateTimeFormatter.ofPattern("HHmmss")),
						"eligibilityCode", "Y", "accepted", true, "wholeSaleRate", redondeo(tasa, 6), "rateDate", ahora.format(DateTimeFormatter.BASIC_ISO_DATE),
						"rateSource", "gateway", "exchangeRate", redondeo(conMargen, 6), "currencyCode", Datos.CODIGO_ISO.get(x.moneda()),
						"currencyCodeAlpha", x.moneda(), "exponent", 2, "status", "Eligible"),
				"card", obj(b, "card"), "order", obj(b, "order"));
	}

	/** Token transaction: the session's card (new, or saved by its token) under a transaction token for the authorization. */
	private Object transaccion(Sesion s, JsonObject b) {
		if (s == null) throw no(401, "401", "Sesion no valida");
		Comercio c = comercio(s.comercio());
		if (!c.id().equals(texto(b, "merchantId"))) throw no(400, "400", "El comercio no corresponde a la sesion");
		JsonObject card = obj(b, "card");
		Transaccion t = new Transaccion();
		t.comercio = c.id();
		t.acceso = s.acceso();
		t.cliente = obj(b, "customer");
		if (!texto(card, "tokenId").isEmpty()) {
			t.dueno = usuarios.get(c.id() + "|" + texto(obj(b, "alias"), "userToken"));
			Tarjeta g = t.dueno == null ? null : t.dueno.tarjetas().stream().filter(x -> x.id().equals(texto(card, "tokenId"))).findFirst().orElse(null);
			if (g == null) throw no(404, "404", "Tarjeta no registrada");
			// a card offered with installments comes without its CVV: the library shows the installments in its place
			if (g.pideCvv() && !conCuotas(c, g.numero()) && !texto(card, "cvv2").matches("\\d{3,4}")) throw no(400, "263", "Ingrese el CVV2 de la tarjeta");
			t.numero = g.numero();
			t.mes = g.mes();
			t.anio = g.anio();
		} else {
			t.numero = texto(card, "cardNumber");
			t.mes = entero(card, "expirationMonth");
			t.anio = anio(entero(card, "expirationYear"));
			t.alias = texto(card, "alias");
			String motivo = invalida(c, t.numero, t.mes, t.anio, texto(card, "cvv2"));
			if (motivo != null) throw no(400, "129", motivo);
		}
		String id = UUID.randomUUID().toString();
		transacciones.put(id, t);
		return m("tokenId", id);
	}

	private Object autorizacion(Comercio c, JsonObject b) {
		JsonObject order = obj(b, "order"), cc = obj(b, "currencyConversion");
		Transaccion t = transacciones.get(texto(order, "tokenId"));
		if (t == null || !t.comercio.equals(c.id())) throw no(404, "404", "Token de transaccion no valido");
		if (t.usada) throw no(400, "400", "Token de transaccion ya utilizado");
		t.usada = true;
		int cuotas = entero(order, "installment");
		Map<String, Object> data = cargo(c, t.numero, texto(order, "purchaseNumber"), order.get("amount").getAsDouble(), texto(order, "currency"));
		data.put("QUOTA_NUMBER", String.valueOf(Math.max(cuotas, 1)));
		if (cc.has("signature")) {
			Conversion v = conversiones.remove(texto(cc, "signature"));
			if (v == null || !v.comercio().equals(c.id()) || !t.numero.startsWith(v.bin())) throw no(400, "400", "Conversion de moneda no valida");
			data.put("AMOUNT", String.format(Locale.US, "%.2f", v.monto()));
			data.put("CURRENCY", v.moneda());
		}
		Bin bn = bin(t.numero);
		if (cuotas > 1 && (!c.cuotas() || bn == null || bn.cuotas() == null || !bn.cuotas().contains(cuotas)))
			throw denegar(data, "180", "Numero de cuotas no permitido para la tarjeta");
		if (!aprobar) throw denegar(data, "190", DENEGADA);
		aprobada(data);
		String usuario = t.dueno != null ? t.dueno.token()
				: t.alias.isEmpty() || !c.tokenizacion() ? null
				: guardar(c, t.acceso.userToken != null ? t.acceso.userToken : UUID.randomUUID().toString(), t.cliente, t.alias, t.numero, t.mes, t.anio);
		data.put("SIGNATURE", usuario != null ? usuario : UUID.randomUUID().toString());
		return m("header", header(), "order", m("purchaseNumber", texto(order, "purchaseNumber"), "amount", order.get("amount").getAsDouble(),
				"currency", texto(order, "currency")), "token", m("tokenId", texto(order, "tokenId")), "dataMap", data);
	}

	private Object validar(Comercio c, Acceso a, JsonObject b) {
		if (b.has("payload")) {
			Clave k = claves.get(texto(b, "key"));
			if (k == null || k.acceso() != a) throw no(401, "401", "Clave de cifrado no valida");
			b = JsonParser.parseString(descifrar(k, texto(b, "payload"))).getAsJsonObject();
		}
		JsonObject card = obj(b, "card"), order = obj(b, "order");
		String numero = texto(card, "cardNumber"), motivo = invalida(c, numero, entero(card, "expirationMonth"), anio(entero(card, "expirationYear")), texto(card, "cvv2"));
		if (motivo != null) throw no(400, "129", motivo);
		double monto = order.has("amount") ? order.get("amount").getAsDouble() : 0;
		Map<String, Object> data = cargo(c, numero, texto(order, "purchaseNumber"), monto, texto(order, "currency"));
		data.put("CARDHOLDER", (texto(obj(b, "cardHolder"), "firstName") + " " + texto(obj(b, "cardHolder"), "lastName")).trim());
		if (monto > 0 && !aprobar) throw denegar(data, "190", DENEGADA);
		aprobada(data);
		data.put("ACTION_DESCRIPTION", "Tarjeta validada");
		data.put("STATUS", "Verified");
		return m("header", header(), "order", m("purchaseNumber", texto(order, "purchaseNumber"), "amount", monto, "currency", texto(order, "currency")),
				"token", m("tokenId", UUID.randomUUID().toString()), "dataMap", data);
	}

	/** The legacy screen: GET user (its aliases), POST payment (new card, or a saved alias), DELETE alias. */
	private Object legado(String metodo, String comercio, String userToken, String alias, Headers h, String body) {
		Comercio c = Datos.COMERCIOS.stream().filter(x -> x.id().equals(comercio)).findFirst().orElse(null);
		if (c == null || !basica(h).equals(c.accessKey() + ":" + c.secretAccess())) throw new Fallo(401, respuesta(401, "Credenciales no validas", comercio, "", ""));
		Usuario u = usuarios.get(comercio + "|" + userToken);
		Tarjeta g = u == null || alias == null ? null : u.tarjetas().stream().filter(x -> x.alias().equals(alias)).findFirst().orElse(null);
		if (metodo.equals("GET") && userToken != null && alias == null) {
			if (u == null) throw new Fallo(404, respuesta(404, "Usuario no registrado", comercio, userToken, ""));
			Map<String, Object> lista = new LinkedHashMap<>();
			for (Tarjeta t : u.tarjetas())
				lista.put(t.id(), m("aliasName", t.alias(), "last4Digits", t.numero().substring(t.numero().length() - 4), "aliasId", t.id(), "requestCVV2Active", t.pideCvv()));
			return m("userTokenId", u.token(), "firstName", u.nombres(), "lastName", u.apellidos(), "email", u.email(), "aliasList", lista);
		}
		if (metodo.equals("DELETE") && alias != null) {
			if (g == null) throw new Fallo(404, respuesta(404, "Alias no registrado", comercio, userToken, alias));
			u.tarjetas().remove(g);
			return respuesta(0, "Alias eliminado", comercio, userToken, alias);
		}
		if (!metodo.equals("POST")) throw new Fallo(404, respuesta(404, "No existe " + metodo, comercio, "", ""));
		JsonObject r = json(body);
		String numero, cvv = entero(r, "cvv2Code") < 0 ? "" : String.format("%03d", entero(r, "cvv2Code"));
		int mes, anio;
		if (alias != null) {
			if (g == null) throw new Fallo(404, respuesta(404, "Alias no registrado", comercio, userToken, alias));
			if (g.pideCvv() && cvv.isEmpty()) throw new Fallo(400, respuesta(263, "Ingrese el CVV2 de la tarjeta", comercio, userToken, alias));
			numero = g.numero();
			mes = g.mes();
			anio = g.anio();
		} else {
			numero = texto(r, "cardNumber");
			mes = entero(r, "expirationMonth");
			anio = anio(entero(r, "expirationYear"));
			String motivo = invalida(c, numero, mes, anio, cvv);
			if (motivo != null) throw new Fallo(400, respuesta(129, motivo, comercio, "", ""));
		}
		Map<String, Object> data = cargo(c, numero, texto(r, "purchaseNumber"), r.get("amount").getAsDouble(), texto(r, "currencyId"));
		String nombre = alias != null ? alias : texto(r, "aliasName");
		if (!aprobar) {
			estado(data, "190", DENEGADA, "Not Authorized");
			throw new Fallo(400, conDatos(respuesta(190, DENEGADA, comercio, userToken, nombre), r, data));
		}
		aprobada(data);
		if (alias == null && userToken != null && r.has("createAlias") && r.get("createAlias").getAsBoolean() && !nombre.isEmpty())
			guardar(c, userToken, r, nombre, numero, mes, anio);
		return conDatos(respuesta(0, "Aprobado y completado con exito", comercio, userToken, nombre), r, data);
	}

	private Map<String, Object> respuesta(int error, String mensaje, String comercio, String userToken, String alias) {
		return m("errorCode", error, "errorMessage", mensaje, "transactionUUID", UUID.randomUUID().toString(), "externalTransactionId", "",
				"transactionDateTime", System.currentTimeMillis(), "transactionDuration", System.currentTimeMillis() - inicio,
				"merchantId", comercio, "userTokenId", userToken == null ? "" : userToken, "aliasName", alias, "data", m());
	}

	private static Map<String, Object> conDatos(Map<String, Object> r, JsonObject pedido, Map<String, Object> data) {
		r.put("externalTransactionId", texto(pedido, "externalTransactionId"));
		r.put("data", data);
		return r;
	}

	/** The card's data of a charge; aprobada or denegar complete it. */
	private Map<String, Object> cargo(Comercio c, String numero, String pedido, double monto, String moneda) {
		return m("TERMINAL", "00000001", "MERCHANT", c.id(), "PURCHASE_NUMBER", pedido, "CARD", mascara(numero), "BRAND", marca(numero),
				"AMOUNT", String.format(Locale.US, "%.2f", monto), "CURRENCY", moneda,
				"TRANSACTION_DATE", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyMMddHHmmss")), "TRANSACTION_ID", hex(8));
	}

	private void aprobada(Map<String, Object> data) {
		estado(data, "000", "Aprobado y completado con exito", "Authorized");
		data.put("AUTHORIZATION_CODE", String.format("%06d", azar.nextInt(1000000)));
	}

	private Fallo denegar(Map<String, Object> data, String accion, String motivo) {
		data.put("SIGNATURE", hex(12));
		return new Fallo(400, error(400, accion, motivo, data));
	}

	private String guardar(Comercio c, String userToken, JsonObject persona, String alias, String numero, int mes, int anio) {
		Usuario u = usuarios.computeIfAbsent(c.id() + "|" + userToken, k -> new Usuario(c.id(), userToken, texto(persona, "firstName"),
				texto(persona, "lastName"), texto(persona, "email"), new ArrayList<>()));
		if (u.tarjetas().stream().noneMatch(x -> x.alias().equals(alias)))
			u.tarjetas().add(new Tarjeta(UUID.randomUUID().toString(), alias, numero, mes, anio, true));
		return userToken;
	}

	/** Why a typed card is refused, or null. */
	private static String invalida(Comercio c, String numero, int mes, int anio, String cvv) {
		if (!numero.matches("\\d{13,19}") || !luhn(numero)) return "Numero de tarjeta no valido";
		if (!c.multimarca() && !marca(numero).equals("visa")) return "Marca de tarjeta no habilitada para el comercio";
		LocalDateTime ahora = LocalDateTime.now();
		if (mes < 1 || mes > 12 || anio * 12 + mes < ahora.getYear() * 12 + ahora.getMonthValue()) return "Tarjeta vencida";
		return cvv.matches("\\d{3,4}") ? null : "CVV2 no valido";
	}

	private static boolean luhn(String n) {
		int suma = 0;
		for (int i = 0; i < n.length(); i++) {
			int d = n.charAt(n.length() - 1 - i) - '0';
			suma += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
		}
		return suma % 10 == 0;
	}

	private static String marca(String n) {
		return n.startsWith("4") ? "visa" : n.startsWith("5") || n.startsWith("2") ? "mastercard"
				: n.startsWith("34") || n.startsWith("37") ? "amex" : n.startsWith("3") ? "diners" : "otra";
	}

	private static String mascara(String n) {
		return n.length() < 10 ? n : n.substring(0, 6) + "*".repeat(n.length() - 10) + n.substring(n.length() - 4);
	}

	/** Whether the merchant offers installments on the card. */
	private static boolean conCuotas(Comercio c, String numero) {
		Bin b = bin(numero);
		return c.cuotas() && b != null && b.cuotas() != null && !b.cuotas().isEmpty();
	}

	private static Bin bin(String numero) {
		return Datos.BINS.stream().filter(b -> numero.startsWith(b.bin())).findFirst().orElse(null);
	}

	private static int anio(int a) {
		return a < 100 ? 2000 + a : a;
	}

	private Acceso acceso(Headers h) {
		Acceso a = tokens.get(String.valueOf(h.getFirst("Authorization")));
		if (a == null) throw no(401, "401", "Token de acceso no valido");
		return a;
	}

	private Comercio comercio(String id, Headers h) {
		Comercio c = comercio(id);
		if (!c.usuario().equals(acceso(h).usuario)) throw no(403, "403", "El usuario no tiene acceso al comercio " + id);
		return c;
	}

	private static Comercio comercio(String id) {
		return Datos.COMERCIOS.stream().filter(x -> x.id().equals(id)).findFirst().orElseThrow(() -> no(404, "404", "Comercio no registrado"));
	}

	private static String credenciales(Headers h) {
		String b = basica(h);
		for (Comercio c : Datos.COMERCIOS) if (b.equals(c.usuario() + ":" + c.clave())) return c.usuario();
		throw no(401, "401", "Credenciales no validas");
	}

	private static String basica(Headers h) {
		String a = String.valueOf(h.getFirst("Authorization"));
		try {
			return a.startsWith("Basic ") ? new String(Base64.getDecoder().decode(a.substring(6).trim()), UTF_8) : "";
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	private static String descifrar(Clave k, String payload) {
		try {
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k.clave(), "AES"), new IvParameterSpec(k.iv()));
			return new String(c.doFinal(Base64.getDecoder().decode(payload)), UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			throw no(400, "400", "Carga cifrada no valida");
		}
	}

	private Map<String, Object> header() {
		return m("ecoreTransactionUUID", UUID.randomUUID().toString(), "ecoreTransactionDate", System.currentTimeMillis(),
				"millis", System.currentTimeMillis() - inicio);
	}

	private static Fallo no(int code, String accion, String texto) {
		return new Fallo(code, error(code, accion, texto, new LinkedHashMap<>()));
	}

	/** Error body; the app reads data.ACTION_DESCRIPTION. */
	private static Map<String, Object> error(int code, String accion, String texto, Map<String, Object> data) {
		estado(data, accion, texto, "Not Authorized");
		return m("errorCode", code, "errorMessage", texto, "header", m("ecoreTransactionUUID", UUID.randomUUID().toString(),
				"ecoreTransactionDate", System.currentTimeMillis(), "millis", 0), "data", data);
	}

	private static Map<String, Object> estado(Map<String, Object> data, String accion, String texto, String status) {
		data.put("ACTION_CODE", accion);
		data.put("ACTION_DESCRIPTION", texto);
		data.put("STATUS", status);
		return data;
	}

	private byte[] bytes(int n) {
		byte[] b = new byte[n];
		azar.nextBytes(b);
		return b;
	}

	private String hex(int n) {
		return HexFormat.of().formatHex(bytes(n));
	}

	private static String b64(byte[] b) {
		return Base64.getEncoder().encodeToString(b);
	}

	private static double redondeo(double x, int decimales) {
		double f = Math.pow(10, decimales);
		return Math.round(x * f) / f;
	}

	private static JsonObject json(String s) {
		return s.isBlank() ? new JsonObject() : JsonParser.parseString(s).getAsJsonObject();
	}

	private static JsonObject obj(JsonObject o, String k) {
		return o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : new JsonObject();
	}

	private static String texto(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString().trim() : "";
	}

	private static int entero(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
	}

	private static Map<String, Object> m(Object... kv) {
		Map<String, Object> out = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
		return out;
	}
}
