/*
 * Holds a district code and a description as strings. Its accessors are named
 * get/setCodNacionalidad and get/setDscNacionalidad, but they read and write codDistrito and
 * dscDistrito, and toString labels the output NacionalidadBean.
 */
package com.welmero.tcs.model;

public class DistritoBean {

	private String codDistrito;
	private String dscDistrito;
	
	public DistritoBean(String codDistrito,String dscDistrito) {
		this.codDistrito=codDistrito;
		this.dscDistrito=dscDistrito;
	}
	
	public DistritoBean() {
	}

	public String getCodNacionalidad() {
		return codDistrito;
	}

	public void setCodNacionalidad(String codDistrito) {
		this.codDistrito = codDistrito;
	}

	public String getDscNacionalidad() {
		return dscDistrito;
	}

	public void setDscNacionalidad(String dscDistrito) {
		this.dscDistrito = dscDistrito;
	}

	@Override
	public String toString() {
		return "NacionalidadBean [codNacionalidad=" + codDistrito
				+ ", dscNacionalidad=" + dscDistrito + "]";
	}	
}
