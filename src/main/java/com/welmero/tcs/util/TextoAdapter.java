/*
 * Shows beans as single-text rows and filters them as the user types into an auto-complete field.
 * Subclasses give one string per bean through texto, which the row view, the filter match and the
 * picked value all use. Each filter pass scans the full list, and publishResults swaps in the new
 * shown list, so getCount, getItem and getView follow the last result.
 */
package com.welmero.tcs.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists beans by one text each, one row of the given layout (a TextView) per bean. Its filter
 * keeps the beans whose text holds the typed text (any case), and hands that text to an
 * AutoCompleteTextView when one is picked.
 */
abstract class TextoAdapter<T> extends BaseAdapter implements Filterable {

	private final Context context;
	private final int layout;
	private final List<T> todos;
	private List<T> mostrados;

	TextoAdapter(Context context, int layout, List<T> lista) {
		this.context = context;
		this.layout = layout;
		todos = lista;
		mostrados = lista;
	}

	abstract String texto(T item);

	@Override
	public int getCount() {
		return mostrados.size();
	}

	@Override
	public T getItem(int position) {
		return mostrados.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView when given; the layout's root must be a TextView or this cast fails.
		TextView fila = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(layout, parent, false));
		fila.setText(texto(getItem(position)));
		return fila;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence escrito) {
				// Null input becomes empty, and every text contains the empty string, so a cleared
				// field shows all beans; e.g. " Ru " becomes "ru" and matches "Peruana".
				String buscado = escrito == null ? "" : escrito.toString().trim().toLowerCase();
				List<T> lista = new ArrayList<T>();
				for (T item : todos) {
					if (texto(item).toLowerCase().contains(buscado)) {
						lista.add(item);
					}
				}
				FilterResults resultado = new FilterResults();
				resultado.values = lista;
				resultado.count = lista.size();
				return resultado;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence escrito, FilterResults resultado) {
				// Android's Filter runs performFiltering off the UI thread and this method on it,
				// so the list swap happens on the UI thread.
				mostrados = (List<T>) resultado.values;
				notifyDataSetChanged();
			}

			@SuppressWarnings("unchecked")
			@Override
			public CharSequence convertResultToString(Object item) {
				return texto((T) item);
			}
		};
	}
}
