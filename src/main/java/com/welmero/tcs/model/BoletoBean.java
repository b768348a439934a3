/*
 * Plain holder for one passenger trip record: route, departure agency, date and time, passenger,
 * service, Valor, document and payment method. Every value is stored as a String behind a getter
 * and setter.
 */
package com.welmero.tcs.model;

/**
 * Declares no constructor or toString, so fields start null and printing an instance shows only
 * the default object text.
 */
public class BoletoBean {
	
	private String Ruta;
	
	private String Agencia_Salida;
	
	private String Fecha_Salida;
	
	private String Pasajero;
	
	private String Servicio;
	
	/**
	 * Valor is text, so any sum or comparison needs parsing, and a null or malformed value fails
	 * there.
	 */
	private String Valor;
	
	private String Numero;
	
	private String Hora;
	
	private String TipoDocumento;
	
	private String NumeroDocumento;
	
	private String MedioPago;
	
	/**
	 * Usuario and nomUser are separate fields; setting one does not fill in the other.
	 */
	private String Usuario;
	
	private String nomUser;

	public String getNumero() {
		return Numero;
	}

	public void setNumero(String numero) {
		Numero = numero;
	}

	public String getRuta() {
		return Ruta;
	}

	public void setRuta(String ruta) {
		Ruta = ruta;
	}

	public String getAgencia_Salida() {
		return Agencia_Salida;
	}

	public void setAgencia_Salida(String agencia_Salida) {
		Agencia_Salida = agencia_Salida;
	}

	public String getFecha_Salida() {
		return Fecha_Salida;
	}

	public void setFecha_Salida(String fecha_Salida) {
		Fecha_Salida = fecha_Salida;
	}

	public String getPasajero() {
		return Pasajero;
	}

	public void setPasajero(String pasajero) {
		Pasajero = pasajero;
	}

	public String getServicio() {
		return Servicio;
	}

	public void setServicio(String servicio) {
		Servicio = servicio;
	}

	public String getValor() {
		return Valor;
	}

	public void setValor(String valor) {
		Valor = valor;
	}

	public String getHora() {
		return Hora;
	}

	public void setHora(String hora) {
		Hora = hora;
	}

	public String getTipoDocumento() {
		return TipoDocumento;
	}

	public void setTipoDocumento(String tipoDocumento) {
		TipoDocumento = tipoDocumento;
	}

	public String getNumeroDocumento() {
		return NumeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		NumeroDocumento = numeroDocumento;
	}

	public String getMedioPago() {
		return MedioPago;
	}

	public void setMedioPago(String medioPago) {
		MedioPago = medioPago;
	}
	
	public String getUsuario() {
		return Usuario;
	}

	public void setUsuario(String usuario) {
		Usuario = usuario;
	}

	public String getNomUser() {
		return nomUser;
	}

	public void setNomUser(String nomUser) {
		this.nomUser = nomUser;
	}

}
