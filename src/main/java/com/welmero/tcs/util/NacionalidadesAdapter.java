/*
 * Binds nationality beans to suggestion rows, giving TextoAdapter the description of each one.
 */
package com.welmero.tcs.util;

import android.content.Context;

import com.welmero.tcs.model.NacionalidadBean;

import java.util.ArrayList;

/** Suggestions for the AutoCompleteTextView of nationalities, by description. */
public class NacionalidadesAdapter extends TextoAdapter<NacionalidadBean> {

	public NacionalidadesAdapter(Context context, int layout, ArrayList<NacionalidadBean> lista) {
		super(context, layout, lista);
	}

	@Override
	String texto(NacionalidadBean item) {
		// The row text for each nationality is its DscNacionalidad.
		return item.getDscNacionalidad();
	}
}
