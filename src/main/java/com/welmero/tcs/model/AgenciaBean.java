/*
 * Plain data holder for one agency record: codes, names, address, phone, hours and other text
 * fields, latAgencia and lngAgencia kept as text, a numeric distance and a flagDefault marker,
 * each with a getter and setter.
 */
package com.welmero.tcs.model;

public class AgenciaBean {
	
	private int id;
	
	private String codAgencia;
	
	private String codLocalidad;
	
	private String dscLocalida;
	
	private String nomAgencia;
	
	private String dirAgencia;

	private String embAgencia;
	
	private String tipAgencia;
	
	private String telfAgencia;
	
	private String horAgencia;
	
	private String trjAgencia;
	
	private String vntAgencia;
	
	/**
	 * latAgencia and lngAgencia are stored as strings, so any numeric use must parse them first,
	 * and a null or non-numeric value fails at that point rather than here.
	 */
	private String latAgencia;
	
	private String lngAgencia;
	
	/**
	 * distance is never computed in this class; it stays 0.0 until a caller sets it, so sorting by
	 * distance before it is set treats every agency as equal.
	 */
	private double distance;
	
	/**
	 * flagDefault is a String, not a boolean; which value counts as set is up to the code that
	 * reads it.
	 */
	private String flagDefault;
	
	/**
	 * With no-argument construction, every String field starts null and id starts at 0.
	 */
	public AgenciaBean() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCodAgencia() {
		return codAgencia;
	}

	public void setCodAgencia(String codAgencia) {
		this.codAgencia = codAgencia;
	}

	public String getCodLocalidad() {
		return codLocalidad;
	}

	public void setCodLocalidad(String codLocalidad) {
		this.codLocalidad = codLocalidad;
	}

	public String getDscLocalida() {
		return dscLocalida;
	}

	public void setDscLocalida(String dscLocalida) {
		this.dscLocalida = dscLocalida;
	}

	public String getNomAgencia() {
		return nomAgencia;
	}

	public void setNomAgencia(String nomAgencia) {
		this.nomAgencia = nomAgencia;
	}

	public String getDirAgencia() {
		return dirAgencia;
	}

	public void setDirAgencia(String dirAgencia) {
		this.dirAgencia = dirAgencia;
	}

	public String getEmbAgencia() {
		return embAgencia;
	}

	public void setEmbAgencia(String embAgencia) {
		this.embAgencia = embAgencia;
	}

	public String getTipAgencia() {
		return tipAgencia;
	}

	public void setTipAgencia(String tipAgencia) {
		this.tipAgencia = tipAgencia;
	}

	public String getTelfAgencia() {
		return telfAgencia;
	}

	public void setTelfAgencia(String telfAgencia) {
		this.telfAgencia = telfAgencia;
	}

	public String getHorAgencia() {
		return horAgencia;
	}

	public void setHorAgencia(String horAgencia) {
		this.horAgencia = horAgencia;
	}

	public String getTrjAgencia() {
		return trjAgencia;
	}

	public void setTrjAgencia(String trjAgencia) {
		this.trjAgencia = trjAgencia;
	}

	public String getVntAgencia() {
		return vntAgencia;
	}

	public void setVntAgencia(String vntAgencia) {
		this.vntAgencia = vntAgencia;
	}

	public String getLatAgencia() {
		return latAgencia;
	}

	public void setLatAgencia(String latAgencia) {
		this.latAgencia = latAgencia;
	}

	public String getLngAgencia() {
		return lngAgencia;
	}

	public void setLngAgencia(String lngAgencia) {
		this.lngAgencia = lngAgencia;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getFlagDefault() {
		return flagDefault;
	}

	public void setFlagDefault(String flagDefault) {
		this.flagDefault = flagDefault;
	}

	/**
	 * Prints every field in declaration order, with unset ones shown as null, which makes a whole
	 * record readable in a single log line.
	 */
	@Override
	public String toString() {
		return "AgenciaBean [id=" + id + ", codAgencia=" + codAgencia
				+ ", codLocalidad=" + codLocalidad + ", dscLocalida="
				+ dscLocalida + ", nomAgencia=" + nomAgencia + ", dirAgencia="
				+ dirAgencia + ", embAgencia=" + embAgencia + ", tipAgencia="
				+ tipAgencia + ", telfAgencia=" + telfAgencia + ", horAgencia="
				+ horAgencia + ", trjAgencia=" + trjAgencia + ", vntAgencia="
				+ vntAgencia + ", latAgencia=" + latAgencia + ", lngAgencia="
				+ lngAgencia + ", distance=" + distance + ", flagDefault="
				+ flagDefault + "]";
	}

}
