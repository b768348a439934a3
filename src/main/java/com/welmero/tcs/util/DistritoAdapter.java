/*
 * Binds district beans to suggestion rows by handing TextoAdapter each item's text.
 */
package com.welmero.tcs.util;

import android.content.Context;

import com.welmero.tcs.model.DistritoBean;

import java.util.ArrayList;

/** Suggestions for the AutoCompleteTextView of districts, by description. */
public class DistritoAdapter extends TextoAdapter<DistritoBean> {

	public DistritoAdapter(Context context, int layout, ArrayList<DistritoBean> lista) {
		super(context, layout, lista);
	}

	@Override
	String texto(DistritoBean item) {
		// The text of each district comes from getDscNacionalidad.
		return item.getDscNacionalidad();
	}
}
