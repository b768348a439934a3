/*
 * Wraps a list of LocalidadBean that is either supplied by the caller or loaded from the local
 * database, and exposes its size and its items by index.
 */
package com.welmero.tcs.listas;

import android.content.Context;

import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.model.LocalidadBean;

import java.util.List;

public class ListaLocalidades {

	private List<LocalidadBean> localidades;
	
	private Context context;
	
	/**
	 * Keeps the caller's list object itself, so later changes made through that reference show up
	 * here.
	 */
	public ListaLocalidades(List<LocalidadBean> localidades){
		this.localidades = localidades;
	}
	
	/**
	 * Loads all rows through DatabaseHelper.getLocalidades and closes the helper at once; only
	 * this constructor sets context.
	 */
	public ListaLocalidades(Context context){
		this.context = context;
		DatabaseHelper db = new DatabaseHelper(this.context);		
		localidades = db.getLocalidades();	
		db.close();
	}
	
	public List<LocalidadBean> getLocalidades() {
		return localidades;
	}

	public void setLocalidades(List<LocalidadBean> localidades) {
		this.localidades = localidades;
	}

	public int size(){
		return localidades.size();
	}
	
	/**
	 * Delegates to List.get, so a position outside 0..size()-1 throws IndexOutOfBoundsException.
	 */
	public LocalidadBean getLocalidad(int position){
		return localidades.get(position);
	}

}
