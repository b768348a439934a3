/*
 * Holds one person's data as plain strings, filled through setters and read back through getters.
 * No method checks, converts or links values, so null and empty text pass through unchanged.
 */
package com.welmero.tcs.model;

/**
 * A person: a passenger found by document, a signed-in user or a frequent traveller with points.
 */
public class PersonaBean {
	/**
	 * Field names start with a capital and the setter parameters do not, so the setters can assign
	 * without a "this." qualifier.
	 */
	private String APaterno;
	private String AMaterno;
	private String Nombres;
	private String Telefono;
	private String Nacionalidad;
	private String CodNacionalidad;
	private String Localidad;
	private String CodLocalidad;
	private String Distrito;
	private String CodDistrito;
	private String Ocupacion;
	private String Email;
	/**
	 * The birth date stays text; nothing here parses it, so its format is whatever the caller set.
	 */
	private String FecNac;
	/**
	 * Kept as given, with no hashing or masking in this class.
	 */
	private String Password;
	private String ID;
	/**
	 * TipoDoc, Doc and DscDoc are set independently; nothing keeps the type, the number and the
	 * description in step.
	 */
	private String TipoDoc;
	private String Doc;
	private String DscDoc;
	private String Clase;
	/**
	 * Puntos and Saldos are text, so callers must parse them before any arithmetic, and must
	 * handle null or non-numeric values themselves.
	 */
	private String Puntos;
	private String Saldos;

	public String getAPaterno() {
		return APaterno;
	}
	public void setAPaterno(String aPaterno) {
		APaterno = aPaterno;
	}
	public String getAMaterno() {
		return AMaterno;
	}
	public void setAMaterno(String aMaterno) {
		AMaterno = aMaterno;
	}
	public String getNombres() {
		return Nombres;
	}
	public void setNombres(String nombres) {
		Nombres = nombres;
	}
	public String getTelefono() {
		return Telefono;
	}
	public void setTelefono(String telefono) {
		Telefono = telefono;
	}
	public String getNacionalidad() {
		return Nacionalidad;
	}
	public void setNacionalidad(String nacionalidad) {
		Nacionalidad = nacionalidad;
	}
	public String getCodNacionalidad() {
		return CodNacionalidad;
	}
	public void setCodNacionalidad(String codNacionalidad) {
		CodNacionalidad = codNacionalidad;
	}
	public String getLocalidad() {
		return Localidad;
	}
	public void setLocalidad(String localidad) {
		Localidad = localidad;
	}
	public void setCodLocalidad(String codLocalidad) {
		CodLocalidad = codLocalidad;
	}
	public String getDistrito() {
		return Distrito;
	}
	public void setDistrito(String distrito) {
		Distrito = distrito;
	}
	public void setCodDistrito(String codDistrito) {
		CodDistrito = codDistrito;
	}
	public void setOcupacion(String ocupacion) {
		Ocupacion = ocupacion;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getFecNac() {
		return FecNac;
	}
	public void setFecNac(String fecNac) {
		FecNac = fecNac;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getTipoDoc() {
		return TipoDoc;
	}
	public void setTipoDoc(String tipoDoc) {
		TipoDoc = tipoDoc;
	}
	public String getDoc() {
		return Doc;
	}
	public void setDoc(String doc) {
		Doc = doc;
	}
	public String getDscDoc() {
		return DscDoc;
	}
	public void setDscDoc(String dscDoc) {
		DscDoc = dscDoc;
	}
	public String getClase() {
		return Clase;
	}
	public void setClase(String clase) {
		Clase = clase;
	}
	public String getPuntos() {
		return Puntos;
	}
	public void setPuntos(String puntos) {
		Puntos = puntos;
	}
	public String getSaldos() {
		return Saldos;
	}
	public void setSaldos(String saldos) {
		Saldos = saldos;
	}
}
