package com.welmero.tcs.util;

import android.content.Context;

import com.welmero.tcs.R;
import com.welmero.tcs.model.MaestrosBean;

import java.util.List;

/** Rows of a picker list of MaestrosBean, by description. */
public class ListMaestrosAdapter extends TextoAdapter<MaestrosBean> {

	/**
	 * Takes the list before the context, unlike the other adapters here, and always uses
	 * R.layout.sugerencias.
	 */
	public ListMaestrosAdapter(List<MaestrosBean> lista, Context context) {
		super(context, R.layout.sugerencias, lista);
	}

	@Override
	String texto(MaestrosBean item) {
		return item.getDscMaestro();
	}
}
