// HistorialCompras' two requests, made with JSONParser as the screen makes them, against the web-service stand-in.
package com.welmero.tcs.peticiones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welmero.tcs.util.JSONParser;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistorialComprasTest extends ServicioBase {

	private static JSONObject pedir(String ruta, String clave, String valor) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(clave, valor));
		JSONParser jsonParser = new JSONParser();
		jsonParser.makeHttpRequest(System.getProperty("tcs.historial.url") + ruta, "POST", params);
		return jsonParser.getJSONObjectConsulta();
	}

	@Test
	public void elHistorialListaLasComprasDelUsuarioConLosBoletosDeLaUltima() throws Exception {
		String usuario = "historial" + System.nanoTime() + "@correo.example";
		enCarrito("28");
		comprar(usuario, "visa", "");
		enCarrito("29");
		String ultima = comprar(usuario, "pagoefectivo", "").getNum_pedido();
		JSONObject response = pedir("historial", "usuario", usuario);
		assertEquals(2, response.getJSONArray("compras").length());
		assertEquals(ultima, response.getJSONArray("compras").getJSONObject(0).getString("id_carrito"));
		assertEquals("70000029", response.getJSONArray("historial").getJSONObject(0).getString("documento"));
	}

	@Test
	public void elDetalleDeUnVoucherTraeSusBoletos() throws Exception {
		enCarrito("30");
		String id = comprar("rosa@correo.example", "master", "").getNum_pedido();
		JSONObject response = pedir("detallevoucher", "id", id);
		assertTrue(response.getBoolean("estado"));
		assertEquals("Lima - Arequipa", response.getJSONArray("historial").getJSONObject(0).getString("desc_ruta"));
		assertFalse(pedir("detallevoucher", "id", "1").getBoolean("estado"));
	}
}
