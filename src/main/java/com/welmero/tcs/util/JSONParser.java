/*
 * Each public send method builds a URL and an optional body, then calls peticion. peticion clears
 * the stored status and JSON, sends the request, and stores the reply for the getters to read. A
 * caller must read the getters after a send and before the next one, because the next call wipes
 * them.
 */
package com.welmero.tcs.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Sends one request to a web service and keeps the HTTP status and the JSON object or array of
 * the reply. Each request replaces what the last one left; one that gets no answer leaves
 * status 0 and no JSON.
 */
public class JSONParser {
	private int statusCode;
	private JSONObject jsonObjectConsulta;
	private JSONArray jsonArrayConsulta;

	/**
	 * Sends the params as a form.
	 */
	public void makeHttpRequest(String url, String method, List<NameValuePair> params) {
		// For example, params a=1 and b=x y are written to the body as a=1&b=x+y.
		peticion(url, method, "application/x-www-form-urlencoded", URLEncodedUtils.format(params, "UTF-8"));
	}

	/**
	 * Sends the params in the query string.
	 */
	public void makeHttpRequest2(String url, String method, List<NameValuePair> params) {
		// The request has no body, so no Content-Type header is set.
		peticion(url + "?" + URLEncodedUtils.format(params, "UTF-8"), method, null, null);
	}

	/**
	 * Same as makeHttpRequest: the params go as a form, and an array reply ends up in
	 * getJSONArrayConsulta.
	 */
	public void ARRAYmakeHttpRequest(String url, String method, List<NameValuePair> params) {
		makeHttpRequest(url, method, params);
	}

	public void envio(String url, String method, List<NameValuePair> params) {
		makeHttpRequest(url, method, params);
	}

	/**
	 * A null json throws NullPointerException here, outside peticion's catch, so the caller
	 * receives it.
	 */
	public void SendJson(String url, String method, JSONArray json) {
		peticion(url, method, "application/json", json.toString());
	}

	public void SendJson(String url, String method, JSONObject json) {
		peticion(url, method, "application/json", json.toString());
	}

	private void peticion(String url, String method, String tipo, String cuerpo) {
		// The reset means a failed call never leaves the previous reply visible.
		statusCode = 0;
		jsonObjectConsulta = null;
		jsonArrayConsulta = null;
		try {
			HttpURLConnection conexion = (HttpURLConnection) new URL(url).openConnection();
			conexion.setRequestMethod(method);
			if (cuerpo != null) {
				conexion.setDoOutput(true);
				conexion.setRequestProperty("Content-Type", tipo + "; charset=UTF-8");
				OutputStream salida = conexion.getOutputStream();
				salida.write(cuerpo.getBytes("UTF-8"));
				salida.close();
			}
			// HttpURLConnection sends the request here if it has not been sent yet.
			statusCode = conexion.getResponseCode();
			// getInputStream throws for HTTP 400 and above, so an error reply keeps its status
			// code but has no JSON.
			BufferedReader lector = new BufferedReader(new InputStreamReader(conexion.getInputStream(), "UTF-8"));
			StringBuilder texto = new StringBuilder();
			String linea;
			while ((linea = lector.readLine()) != null) {
				texto.append(linea).append('\n');
			}
			lector.close();
			// Only the first JSON value is read. A reply that is a bare string or number leaves
			// both getters null.
			Object valor = new JSONTokener(texto.toString()).nextValue();
			if (valor instanceof JSONObject) {
				jsonObjectConsulta = (JSONObject) valor;
			} else if (valor instanceof JSONArray) {
				jsonArrayConsulta = (JSONArray) valor;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getStatusCode() {
		return statusCode;
	}

	public JSONObject getJSONObjectConsulta() {
		return jsonObjectConsulta;
	}

	public JSONArray getJSONArrayConsulta() {
		return jsonArrayConsulta;
	}
}
