/*
 * Describes a locality with its code, text and agency list; setting the code immediately loads
 * that locality's agencies through DatabaseHelper using the held Context, then closes the helper.
 * The three-argument constructor assigns the code directly, so agencies stay null until
 * setCodLocalidad or setAgencias is called.
 */
package com.welmero.tcs.model;

import android.content.Context;

import com.welmero.tcs.help.DatabaseHelper;

import java.util.List;

public class LocalidadBean {

	private String dscLocalidad;  
	private String codLocalidad; 
	private List<AgenciaBean> agencias;
	
	private Context context;
	
	/**
	 * Leaves context null, and setCodLocalidad would pass that null unchanged to DatabaseHelper.
	 */
	public LocalidadBean()
	{
		
	}
	
	public LocalidadBean(Context context)
	{
		this.context = context;
	}
	
	public LocalidadBean(String dscLocalidad, String codLocalidad, Context context)
	{
		super();
		this.dscLocalidad = dscLocalidad;
		this.codLocalidad = codLocalidad;
		this.context = context;
	}

	public String getDscLocalidad() {
		return dscLocalidad;
	}

	public void setDscLocalidad(String dscLocalidad) {
		this.dscLocalidad = dscLocalidad;
	}

	public String getCodLocalidad() {
		return codLocalidad;
	}

	// Al fijar la localidad se cargan sus agencias desde la base de datos
	public void setCodLocalidad(String codLocalidad) {
		this.codLocalidad = codLocalidad;
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		// Replaces any list given earlier through setAgencias.
		this.agencias = dbHelper.getAllAgenciaLocalidad(this.codLocalidad);
		dbHelper.close();
	}
	
	public List<AgenciaBean> getAgencias() {
		return agencias;
	}

	public void setAgencias(List<AgenciaBean> agencias) {
		this.agencias = agencias;
	}

	@Override
	public String toString() {
		return "LocalidadBean [dscLocalidad=" + dscLocalidad
				+ ", codLocalidad=" + codLocalidad + ", agencias="
				+ agencias + "]";
	}
}
