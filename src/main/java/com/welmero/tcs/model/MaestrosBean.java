package com.welmero.tcs.model;

/**
 * One row of the maestro table: a code and description of a given type (documentos, embarque,
 * desembarque, a meal, or sexo).
 */
public class MaestrosBean {
	/**
	 * Code and description are paired by tipoMaestro.
	 */
	private String codMaestro;
	private String dscMaestro;
	private String tipoMaestro;

	public String getCodMaestro() {
		return codMaestro;
	}
	public void setCodMaestro(String codMaestro) {
		this.codMaestro = codMaestro;
	}
	public String getDscMaestro() {
		return dscMaestro;
	}
	public void setDscMaestro(String dscMaestro) {
		this.dscMaestro = dscMaestro;
	}
	public String getTipoMaestro() {
		return tipoMaestro;
	}
	public void setTipoMaestro(String tipoMaestro) {
		this.tipoMaestro = tipoMaestro;
	}
}
