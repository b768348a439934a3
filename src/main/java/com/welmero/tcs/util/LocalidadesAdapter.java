/*
 * Binds city beans to suggestion rows by handing TextoAdapter each item's text.
 */
package com.welmero.tcs.util;

import android.content.Context;

import com.welmero.tcs.model.CiudadBean;

import java.util.ArrayList;

/** Suggestions for the AutoCompleteTextView of cities, by description. */
public class LocalidadesAdapter extends TextoAdapter<CiudadBean> {

	public LocalidadesAdapter(Context context, int layout, ArrayList<CiudadBean> lista) {
		super(context, layout, lista);
	}

	@Override
	String texto(CiudadBean item) {
		// The text of each city comes from getDscNacionalidad.
		return item.getDscNacionalidad();
	}
}
