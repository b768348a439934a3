package com.welmero.tcs.model;

/**
 * Pairs a destination description with its code. The two-argument constructor takes the
 * description first and the code second, and the no-argument one leaves both null.
 */
public class DestinosBean {

	private String dscDestino;
	private String codDestino;
	
	public DestinosBean(String dscDestino,String codDestino) {
		this.dscDestino=dscDestino;
		this.codDestino=codDestino;
	}
	
	public DestinosBean() {
	}

	public String getDscDestino() {
		return dscDestino;
	}
	
	public void setDscDestino(String dscDestino) {
		this.dscDestino = dscDestino;
	}

	public String getCodDestino() {
		return codDestino;
	}

	public void setCodDestino(String codDestino) {
		this.codDestino = codDestino;
	}	
	
}
