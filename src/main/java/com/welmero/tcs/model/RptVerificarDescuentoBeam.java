package com.welmero.tcs.model;

/**
 * Reply of the same code check that also carries the discount.
 */
public class RptVerificarDescuentoBeam extends RptVerificarPromoBeam {
	/**
	 * This field is only settable; status and message come from RptVerificarPromoBeam.
	 */
	private String descuento;

	public void setDescuento(String descuento) {
		this.descuento = descuento;
	}
}
