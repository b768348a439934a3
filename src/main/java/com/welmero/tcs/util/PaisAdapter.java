/*
 * Supplies country beans to the shared text adapter, using each bean's nationality description as
 * the row text, the filter match and the picked text.
 */
package com.welmero.tcs.util;

import android.content.Context;

import com.welmero.tcs.model.PaisBean;

import java.util.ArrayList;

/** Suggestions for the AutoCompleteTextView of countries, by description. */
public class PaisAdapter extends TextoAdapter<PaisBean> {

	public PaisAdapter(Context context, int layout, ArrayList<PaisBean> lista) {
		super(context, layout, lista);
	}

	@Override
	String texto(PaisBean item) {
		return item.getDscNacionalidad();
	}
}
