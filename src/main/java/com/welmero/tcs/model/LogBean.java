/*
 * finalizar depends on iniciar having run first on the same object. It reads the context and start
 * instant that iniciar stored, adds the end time and whole elapsed seconds, and inserts the row
 * through DatabaseHelper.RegistrarLog. The rest is plain accessors plus JSON built by Gson.
 */
package com.welmero.tcs.model;

import android.content.Context;

import com.google.gson.Gson;
import com.welmero.tcs.help.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One usage row: the screen shown, when and for how many seconds, with the device's agent and
 * language. iniciar opens it; finalizar closes it and stores it in the log table, which
 * ConsultaDatos.enviarLogs sends.
 */
public class LogBean {
	private String session;
	private String fecha;
	private String correo;
	private String activity;
	private String tiempoInicio;
	private String tiempoFin;
	private String tiempoTotal;
	private String agenteNav;
	private String idiomaNav;
	/**
	 * Neither iniciar nor finalizar sets this, so it stays null, and out of the JSON, unless setIp
	 * is called.
	 */
	private String ip;
	private String pais;
	/**
	 * transient keeps context and inicio out of Gson's output, which leaves only the String
	 * fields.
	 */
	private transient Context context;
	private transient long inicio;

	/**
	 * Starts, or restarts, the row for that screen.
	 */
	public void iniciar(Context context, String session, String correo, String activity) {
		this.context = context;
		this.session = session;
		this.correo = correo;
		this.activity = activity;
		inicio = System.currentTimeMillis();
		// SimpleDateFormat without a Locale formats with the device's default locale and time
		// zone.
		fecha = new SimpleDateFormat("dd/MM/yyyy").format(new Date(inicio));
		tiempoInicio = new SimpleDateFormat("HH:mm:ss").format(new Date(inicio));
		// Null when the http.agent system property is unset.
		agenteNav = System.getProperty("http.agent");
		// Taken from the default locale at start, e.g. "es" and "PE" for es_PE.
		idiomaNav = Locale.getDefault().getLanguage();
		pais = Locale.getDefault().getCountry();
	}

	public void finalizar() {
		long fin = System.currentTimeMillis();
		tiempoFin = new SimpleDateFormat("HH:mm:ss").format(new Date(fin));
		// Integer division truncates, so 2999 ms gives "2". Without a prior iniciar, inicio is 0
		// and this becomes seconds since the epoch.
		tiempoTotal = String.valueOf((fin - inicio) / 1000);
		DatabaseHelper BD = new DatabaseHelper(context);
		BD.RegistrarLog(this);
		BD.close();
	}

	/**
	 * The row keyed by field name.
	 */
	public JSONObject getJSONObject() {
		try {
			// Gson skips transient fields and, by default, null ones, so unset fields get no key.
			return new JSONObject(new Gson().toJson(this));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getSession() {
		return session;
	}
	public void setSession(String session) {
		this.session = session;
	}
	public String getFecha() {
		return fecha;
	}
	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
	public String getCorreo() {
		return correo;
	}
	public void setCorreo(String correo) {
		this.correo = correo;
	}
	public String getActivity() {
		return activity;
	}
	public void setActivity(String activity) {
		this.activity = activity;
	}
	public String getTiempoInicio() {
		return tiempoInicio;
	}
	public void setTiempoInicio(String tiempoInicio) {
		this.tiempoInicio = tiempoInicio;
	}
	public String getTiempoFin() {
		return tiempoFin;
	}
	public void setTiempoFin(String tiempoFin) {
		this.tiempoFin = tiempoFin;
	}
	public String getTiempoTotal() {
		return tiempoTotal;
	}
	/**
	 * finalizar overwrites tiempoFin and tiempoTotal, so values set before it are lost.
	 */
	public void setTiempoTotal(String tiempoTotal) {
		this.tiempoTotal = tiempoTotal;
	}
	public String getAgenteNav() {
		return agenteNav;
	}
	public void setAgenteNav(String agenteNav) {
		this.agenteNav = agenteNav;
	}
	public String getIdiomaNav() {
		return idiomaNav;
	}
	public void setIdiomaNav(String idiomaNav) {
		this.idiomaNav = idiomaNav;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getPais() {
		return pais;
	}
	public void setPais(String pais) {
		this.pais = pais;
	}
}
