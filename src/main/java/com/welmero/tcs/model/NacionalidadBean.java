/*
 * Two-field value holder with no logic; both strings stay null until set, and PaisBean inherits
 * the same fields and accessors.
 */
package com.welmero.tcs.model;

/**
 * A nationality code and description.
 */
public class NacionalidadBean {
	private String codNacionalidad;
	private String dscNacionalidad;

	public String getCodNacionalidad() {
		return codNacionalidad;
	}
	public void setCodNacionalidad(String codNacionalidad) {
		this.codNacionalidad = codNacionalidad;
	}
	public String getDscNacionalidad() {
		return dscNacionalidad;
	}
	public void setDscNacionalidad(String dscNacionalidad) {
		this.dscNacionalidad = dscNacionalidad;
	}
}
