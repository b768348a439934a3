/*
 * Loads destinations from the local database once, at construction, and shows each one by its
 * description.
 */
package com.welmero.tcs.util;

import android.content.Context;

import com.welmero.tcs.R;
import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.model.DestinosBean;

import java.util.List;

/** Rows of the stored destinations, by description, leaving out those whose code starts with codExcluido. */
public class ListDestinosAdapter extends TextoAdapter<DestinosBean> {

	public ListDestinosAdapter(Context context, String codExcluido) {
		super(context, R.layout.sugerencias, destinos(context, codExcluido));
	}

	/**
	 * The helper is closed right after the read. Rows added to the database later do not appear
	 * until a new adapter is built.
	 */
	private static List<DestinosBean> destinos(Context context, String codExcluido) {
		DatabaseHelper db = new DatabaseHelper(context);
		List<DestinosBean> lista = db.getAllDestinos(codExcluido);
		db.close();
		return lista;
	}

	@Override
	String texto(DestinosBean item) {
		// Row text is the destination description.
		return item.getDscDestino();
	}
}
