/*
 * Plain holder for one chosen seat together with its route, service and schedule, all kept as
 * strings with getters and setters. It declares no constructor, toString or equals. Fields start
 * null, and two instances are equal only when they are the same object.
 */
package com.welmero.tcs.model;

public class AsientoSeleccion {
	
	private String cod_ruta;

	/**
	 * cod_ruta_alt is stored beside cod_ruta and is never derived from it here; each must be set
	 * on its own.
	 */
	private String cod_ruta_alt;
	
	private String dsc_ruta;
	
	private String dsc_serv;
	
	private String cod_serv;

	/**
	 * num_serv and numserv are separate fields with separate accessors; setting one leaves the
	 * other untouched, so callers must agree on which one they read.
	 */
	private String num_serv;
	
	/**
	 * fech_prog and hora_prog are plain text with no format check, so any date or time validation
	 * happens wherever they are parsed.
	 */
	private String fech_prog;
	
	private String hora_prog;
	
	private String age_emb;

	private String cod_bus;
	
	private String nivel;
	
	private String zona;
	
	private String piso;
	
	private String numasiento;
	
	private String rutaint;
	
	private String padre;
	
	private String numserv;
	
	private String crto;

	public String getCrto() {
		return crto;
	}

	public void setCrto(String crto) {
		this.crto = crto;
	}
	
	public String getNumserv() {
		return numserv;
	}

	public void setNumserv(String numserv) {
		this.numserv = numserv;
	}

	public String getPadre() {
		return padre;
	}

	public void setPadre(String padre) {
		this.padre = padre;
	}

	public String getRutaint() {
		return rutaint;
	}

	public void setRutaint(String rutaint) {
		this.rutaint = rutaint;
	}

	public String getNumasiento() {
		return numasiento;
	}

	public void setNumasiento(String numasiento) {
		this.numasiento = numasiento;
	}

	public String getNivel() {
		return nivel;
	}

	public void setNivel(String nivel) {
		this.nivel = nivel;
	}

	public String getZona() {
		return zona;
	}

	public void setZona(String zona) {
		this.zona = zona;
	}

	public String getPiso() {
		return piso;
	}

	public void setPiso(String piso) {
		this.piso = piso;
	}

	public String getCod_ruta() {
		return cod_ruta;
	}

	public void setCod_ruta(String cod_ruta) {
		this.cod_ruta = cod_ruta;
	}

	public String getCod_ruta_alt() {
		return cod_ruta_alt;
	}

	public void setCod_ruta_alt(String cod_ruta_alt) {
		this.cod_ruta_alt = cod_ruta_alt;
	}

	public String getDsc_ruta() {
		return dsc_ruta;
	}

	public void setDsc_ruta(String dsc_ruta) {
		this.dsc_ruta = dsc_ruta;
	}

	public String getDsc_serv() {
		return dsc_serv;
	}

	public void setDsc_serv(String dsc_serv) {
		this.dsc_serv = dsc_serv;
	}

	public String getCod_serv() {
		return cod_serv;
	}

	public void setCod_serv(String cod_serv) {
		this.cod_serv = cod_serv;
	}

	public String getNum_serv() {
		return num_serv;
	}

	public void setNum_serv(String num_serv) {
		this.num_serv = num_serv;
	}

	public String getFech_prog() {
		return fech_prog;
	}

	public void setFech_prog(String fech_prog) {
		this.fech_prog = fech_prog;
	}

	public String getHora_prog() {
		return hora_prog;
	}

	public void setHora_prog(String hora_prog) {
		this.hora_prog = hora_prog;
	}

	public String getAge_emb() {
		return age_emb;
	}

	public void setAge_emb(String age_emb) {
		this.age_emb = age_emb;
	}

	public String getCod_bus() {
		return cod_bus;
	}

	public void setCod_bus(String cod_bus) {
		this.cod_bus = cod_bus;
	}

}
