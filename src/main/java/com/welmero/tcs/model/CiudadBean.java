/*
 * Holds a city code and a description as strings. Its accessors are named get/setCodNacionalidad
 * and get/setDscNacionalidad, but they read and write codCiudad and dscCiudad, and toString labels
 * the output NacionalidadBean.
 */
package com.welmero.tcs.model;

public class CiudadBean {

	private String codCiudad;
	private String dscCiudad;
	
	public CiudadBean(String codCiudad,String dscCiudad) {
		this.codCiudad=codCiudad;
		this.dscCiudad=dscCiudad;
	}
	
	public CiudadBean() {
	}

	public String getCodNacionalidad() {
		return codCiudad;
	}

	public void setCodNacionalidad(String codCiudad) {
		this.codCiudad = codCiudad;
	}

	public String getDscNacionalidad() {
		return dscCiudad;
	}

	public void setDscNacionalidad(String dscCiudad) {
		this.dscCiudad = dscCiudad;
	}

	@Override
	public String toString() {
		return "NacionalidadBean [codNacionalidad=" + codCiudad
				+ ", dscNacionalidad=" + dscCiudad + "]";
	}
	
}
