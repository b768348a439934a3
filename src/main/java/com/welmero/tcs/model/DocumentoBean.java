package com.welmero.tcs.model;

/**
 * Holds a document description and a code as strings. The two-argument constructor takes the
 * description first, then the code, and the no-argument one leaves both null until the setters
 * run.
 */
public class DocumentoBean {
   private String dscDocumento;
   private String codDocumento;
	
	public DocumentoBean() {
		super();
	}
  
	public DocumentoBean(String dscDocumento, String codDocumento) {
		super();
		this.dscDocumento = dscDocumento;
		this.codDocumento = codDocumento;
	}

	public String getDscDocumento() {
		return dscDocumento;
	}

	public void setDscDocumento(String dscDocumento) {
		this.dscDocumento = dscDocumento;
	}

	public String getCodDocumento() {
		return codDocumento;
	}

	public void setCodDocumento(String codDocumento) {
		this.codDocumento = codDocumento;
	}
}
