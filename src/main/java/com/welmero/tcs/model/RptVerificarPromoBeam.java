package com.welmero.tcs.model;

/**
 * Reply of a promotion or discount code check: status and message as received.
 */
public class RptVerificarPromoBeam {
	/**
	 * Status stays text; nothing here parses it into a number or flag.
	 */
	private String status;
	private String message;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
