package com.welmero.tcs.model;

/**
 * Holds a purchase id, a date and an amount, all as strings. The three-argument constructor sets
 * them in that order, while the no-argument one leaves them null until the setters run.
 */
public class HCompraBean {
private String IDCompra;
private String Fecha;
private String monto;

public HCompraBean() {
	super();
}
public HCompraBean(String iDCompra, String fecha, String monto) {
	IDCompra = iDCompra;
	Fecha = fecha;
	this.monto = monto;
}
public String getIDCompra() {
	return IDCompra;
}
public void setIDCompra(String iDCompra) {
	IDCompra = iDCompra;
}
public String getFecha() {
	return Fecha;
}
public void setFecha(String fecha) {
	Fecha = fecha;
}
public String getMonto() {
	return monto;
}
public void setMonto(String monto) {
	this.monto = monto;
}


}
