package com.welmero.tcs.model;

import android.content.Context;

import com.welmero.tcs.help.DatabaseHelper;

import java.util.List;

public class ListaPromocionesBean
{
	private List<PromocionBean> Promociones;
	private Context context;

	/**
	 * CONSTRUCTOR DE LA CLASE
	 * Inicializa la lista de promociones
	 */
	public ListaPromocionesBean(Context context)
	{
		this.context = context;
		DatabaseHelper databaseHelper = new DatabaseHelper(this.context);
		
		Promociones = databaseHelper.getAllPromos();
		databaseHelper.close();
	}
	
	/**
	 * Funcion que devuelve la cantidad de promociones almacenadas
	 */
	public int getCantidad()
	{
		return (Promociones.size());
	}
	
	/**
	 * Funcion que obtiene una promocion
	 */
	public PromocionBean getPromocion(int index)
	{
		return (Promociones.get(index));
	}
	
	/**
	 * Returns the same list held by this object, not a copy, so changes made by a caller show in
	 * getCantidad and getPromocion.
	 */
	public List<PromocionBean> getListaPromociones()
	{
		return (Promociones);
	}
}
