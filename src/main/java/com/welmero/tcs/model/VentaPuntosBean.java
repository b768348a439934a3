/*
 * Stores one sale of a points history as strings. Some fields are only ever set through this
 * class, and others can also be read back.
 */
package com.welmero.tcs.model;

/**
 * One sale in a frequent traveller's points history, every value as received.
 */
public class VentaPuntosBean {
	private String Boleto;
	private String Venta;
	private String Ruta;
	private String Servicio;
	private String Programacion;
	private String Hora;
	/**
	 * Importe, Puntaje, Canje and Saldo are text. Any sum or balance over a history must parse
	 * each value and cope with null.
	 */
	private String Importe;
	private String Puntaje;
	private String Canje;
	private String Saldo;
	private String Transaccion;
	private String Asiento;

	public void setBoleto(String boleto) {
		Boleto = boleto;
	}
	public void setVenta(String venta) {
		Venta = venta;
	}
	public String getRuta() {
		return Ruta;
	}
	public void setRuta(String ruta) {
		Ruta = ruta;
	}
	public String getServicio() {
		return Servicio;
	}
	public void setServicio(String servicio) {
		Servicio = servicio;
	}
	public String getProgramacion() {
		return Programacion;
	}
	public void setProgramacion(String programacion) {
		Programacion = programacion;
	}
	public void setHora(String hora) {
		Hora = hora;
	}
	public String getImporte() {
		return Importe;
	}
	public void setImporte(String importe) {
		Importe = importe;
	}
	public String getPuntaje() {
		return Puntaje;
	}
	public void setPuntaje(String puntaje) {
		Puntaje = puntaje;
	}
	public String getCanje() {
		return Canje;
	}
	public void setCanje(String canje) {
		Canje = canje;
	}
	public void setSaldo(String saldo) {
		Saldo = saldo;
	}
	public void setTransaccion(String transaccion) {
		Transaccion = transaccion;
	}
	public void setAsiento(String asiento) {
		Asiento = asiento;
	}
}
