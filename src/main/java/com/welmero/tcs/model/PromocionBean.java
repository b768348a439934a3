/*
 * Carries one promoted route's codes, names and fares between the code that fills it and the
 * screens that read it. Each member only stores or returns a string.
 */
package com.welmero.tcs.model;

/**
 * A promoted route: origin and destination codes and names, and the best fare in soles and
 * dollars, all as received.
 */
public class PromocionBean {
	private String ID;
	private String DscCodRuta;
	private String DscCodOrigen;
	private String DscOrigen;
	private String DscCodDestino;
	private String DscDestino;
	/**
	 * Both fares are strings. No rounding, currency conversion or link between the two values
	 * happens here, so DscSol and DscDolar can disagree.
	 */
	private String DscSol;
	private String DscDolar;

	public void setID(String iD) {
		ID = iD;
	}
	/**
	 * DscCodRuta is stored apart from the origin and destination codes, and nothing checks that
	 * they match.
	 */
	public String getDscCodRuta() {
		return DscCodRuta;
	}
	public void setDscCodRuta(String dscCodRuta) {
		DscCodRuta = dscCodRuta;
	}
	public String getDscCodOrigen() {
		return DscCodOrigen;
	}
	public void setDscCodOrigen(String dscCodOrigen) {
		DscCodOrigen = dscCodOrigen;
	}
	public String getDscOrigen() {
		return DscOrigen;
	}
	public void setDscOrigen(String dscOrigen) {
		DscOrigen = dscOrigen;
	}
	public String getDscCodDestino() {
		return DscCodDestino;
	}
	public void setDscCodDestino(String dscCodDestino) {
		DscCodDestino = dscCodDestino;
	}
	public String getDscDestino() {
		return DscDestino;
	}
	public void setDscDestino(String dscDestino) {
		DscDestino = dscDestino;
	}
	public String getDscSol() {
		return DscSol;
	}
	public void setDscSol(String dscSol) {
		DscSol = dscSol;
	}
	public String getDscDolar() {
		return DscDolar;
	}
	public void setDscDolar(String dscDolar) {
		DscDolar = dscDolar;
	}
}
