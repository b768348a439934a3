/*
 * Runs a local HttpServer that echoes the raw request body back as JSON. It checks that
 * JSONParser's POST sends its parameters form-encoded, and that once the server is stopped a
 * second request leaves a non-200 status and a null JSON object rather than the first answer.
 */
package com.welmero.tcs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONParserTest {

	@Test
	public void enviaElFormularioYSinServidorNoQuedaLaRespuestaAnterior() throws Exception {
		// Port 0 lets the system choose a free port, read back when building the URL.
		HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		servidor.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String recibido = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
				// JSONObject.quote escapes the body so the reply is a valid JSON string.
				byte[] cuerpo = ("{\"recibido\":" + JSONObject.quote(recibido) + "}").getBytes("UTF-8");
				ex.sendResponseHeaders(200, cuerpo.length);
				ex.getResponseBody().write(cuerpo);
				ex.close();
			}
		});
		servidor.start();
		String url = "http://127.0.0.1:" + servidor.getAddress().getPort() + "/ws/datospasajero";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("num", "Peña 1"));
		// A pair with a null value checks how an empty parameter is encoded.
		params.add(new BasicNameValuePair("session", null));
		JSONParser parser = new JSONParser();

		parser.makeHttpRequest(url, "POST", params);
		assertEquals(200, parser.getStatusCode());
		// "Peña 1" becomes Pe%C3%B1a+1: ñ is sent as its two UTF-8 bytes percent-encoded, and the
		// space as +. The null-valued pair is sent as its bare name, with no "=".
		assertEquals("num=Pe%C3%B1a+1&session", parser.getJSONObjectConsulta().getString("recibido"));

		// stop(0) closes the server at once, so the second request finds nothing listening.
		servidor.stop(0);
		parser.makeHttpRequest(url, "POST", params);
		assertNotEquals(200, parser.getStatusCode());
		// The previous echo is not kept; a failed request leaves no JSON at all.
		assertNull(parser.getJSONObjectConsulta());
	}
}
