package com.welmero.tcs.util;

import android.content.Context;
import android.widget.Button;

/** A date button of the itinerary bar; it keeps the date it stands for. */
public class BotonFecha extends Button {

	/**
	 * Null until setFecha; a click handler can read the date from the button itself.
	 */
	private String fecha;

	public BotonFecha(Context context) {
		super(context);
	}

	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
}
