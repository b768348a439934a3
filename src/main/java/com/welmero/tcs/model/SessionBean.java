package com.welmero.tcs.model;

/**
 * One session row. Tipo "session" holds the server session id; "usuario" the signed-in e-mail,
 * password or social id, names and card token; "frecuente" the document type, number and
 * password of a frequent traveller.
 */
public class SessionBean {
	/**
	 * Tipo decides what Codigo, Descripcion and Pass hold, so read it before using them. Every
	 * field stays null until set, so fields a row's kind does not fill come back null.
	 */
	private String Tipo;
	private String Codigo;
	private String Descripcion;
	private String Pass;
	private String FName;
	private String LName;
	private String TokenIdVisa;

	public String getTipo() {
		return Tipo;
	}
	public void setTipo(String tipo) {
		Tipo = tipo;
	}
	public String getCodigo() {
		return Codigo;
	}
	public void setCodigo(String codigo) {
		Codigo = codigo;
	}
	public String getDescripcion() {
		return Descripcion;
	}
	public void setDescripcion(String descripcion) {
		Descripcion = descripcion;
	}
	public String getPass() {
		return Pass;
	}
	public void setPass(String pass) {
		Pass = pass;
	}
	public String getFName() {
		return FName;
	}
	public void setFName(String fName) {
		FName = fName;
	}
	public String getLName() {
		return LName;
	}
	public void setLName(String lName) {
		LName = lName;
	}
	public String getTokenIdVisa() {
		return TokenIdVisa;
	}
	public void setTokenIdVisa(String tokenIdVisa) {
		TokenIdVisa = tokenIdVisa;
	}
}
