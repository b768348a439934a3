package com.welmero.tcs.util;

import android.content.Context;
import android.widget.Button;

/** A purchase button of the history; it keeps the purchase id. */
public class BotonVoucher extends Button {

	/**
	 * Null until setIDCompra; a click handler can read the purchase id from the button itself.
	 */
	private String idCompra;

	public BotonVoucher(Context context) {
		super(context);
	}

	public String getIDCompra() {
		return idCompra;
	}

	public void setIDCompra(String idCompra) {
		this.idCompra = idCompra;
	}
}
