/*
 * A seat drawn as an Android Button that also carries the seat's data. setDscNumero puts the seat
 * label on the button, and setEstado restyles it from a status string. The remaining fields are
 * only stored, including PosLeft and PosTop, which this class does not apply to its own layout.
 */
package com.welmero.tcs.model;

import android.content.Context;
import android.widget.Button;

import com.welmero.tcs.R;

public class AsientoBean extends Button{
	
	private String Numero;
	
	private String DscNumero;
	
	private String Estado;
	
	private String Piso;
	
	private String Servicio;
	
	private String Zona;
	
	private String Titulo;
	
	private int PosLeft;
	
	private int PosTop;
	
	/**
	 * precio is an int, while DOL and SOL are kept as text.
	 */
	private int precio;
	
	private String DOL;
	
	private String SOL;
	
	private String COD_RUTA;

	/**
	 * Needs a Context like any View; all seat fields start null or 0 until their setters are
	 * called.
	 */
	public AsientoBean(Context context) {
		super(context);
	}

	public String getNumero() {
		return Numero;
	}

	public void setNumero(String numero) {
		this.Numero = numero;
	}

	public String getDscNumero() {
		return DscNumero;
	}

	/**
	 * Besides storing the label, sets it as the button text, so the visible number always follows
	 * the last call.
	 */
	public void setDscNumero(String dscNumero) {
		this.DscNumero = dscNumero;
		this.setText(DscNumero);
	}

	public String getEstado() {
		return Estado;
	}

	/**
	 * Tests substrings in a fixed order and applies the first match: a-ocupado, a-vip, a-ocasion,
	 * a-insuperable, then a-libre. For example, a status of a-libre a-vip gets the VIP colour,
	 * because a-vip is tested first. a-libre changes only the background and keeps the current
	 * text colour. A status matching none of these keeps the previous look, and a null status
	 * throws at indexOf.
	 */
	public void setEstado(String estado) {
		this.Estado = estado;
		
		if(estado.indexOf("a-ocupado")!=-1){
			this.setBackgroundDrawable(getResources().getDrawable(R.mipmap.asiento_comprasin_r3_c7));
			this.setTextColor(getResources().getColor(R.color.botonDes));
		}else if(estado.indexOf("a-vip")!=-1){
			this.setBackgroundDrawable(getResources().getDrawable(R.mipmap.asiento_comprasin_r3_c1));
			this.setTextColor(getResources().getColor(R.color.ColorVip));
		}else if(estado.indexOf("a-ocasion")!=-1){
			this.setBackgroundDrawable(getResources().getDrawable(R.mipmap.asiento_comprasin_r3_c1));
			this.setTextColor(getResources().getColor(R.color.celeste));
		}else if(estado.indexOf("a-insuperable")!=-1){
			this.setBackgroundDrawable(getResources().getDrawable(R.mipmap.asiento_comprasin_r3_c1));
			this.setTextColor(getResources().getColor(R.color.ColorInsuperable));
		}else if(estado.indexOf("a-libre")!=-1){
			this.setBackgroundDrawable(getResources().getDrawable(R.mipmap.asiento_comprasin_r3_c1));
		}
	}

	public String getPiso() {
		return Piso;
	}

	public void setPiso(String piso) {
		this.Piso = piso;
	}

	public String getServicio() {
		return Servicio;
	}

	public void setServicio(String servicio) {
		this.Servicio = servicio;
	}

	public String getZona() {
		return Zona;
	}

	public void setZona(String zona) {
		this.Zona = zona;
	}

	public String getTitulo() {
		return Titulo;
	}

	public void setTitulo(String titulo) {
		this.Titulo = titulo;
	}

	public int getPosLeft() {
		return PosLeft;
	}

	public void setPosLeft(int posLeft) {
		PosLeft = posLeft;
	}

	public int getPosTop() {
		return PosTop;
	}

	public void setPosTop(int posTop) {
		PosTop = posTop;
	}

	/**
	 * Leaves out precio, DOL, SOL and COD_RUTA, so these do not appear in logged output.
	 */
	@Override
	public String toString() {
		return "AsientoBean [Numero=" + Numero + ", DscNumero=" + DscNumero
				+ ", Estado=" + Estado + ", Piso=" + Piso + ", Servicio="
				+ Servicio + ", Zona=" + Zona + ", Titulo=" + Titulo
				+ ", Left=" + PosLeft + ", Top=" + PosTop + "]";
	}

	public int getPrecio() {
		return precio;
	}

	public void setPrecio(int precio) {
		this.precio = precio;
	}

	public String getSOL() {
		return SOL;
	}

	public void setSOL(String sOL) {
		SOL = sOL;
	}

	public String getDOL() {
		return DOL;
	}

	public void setDOL(String dOL) {
		DOL = dOL;
	}
	
	public String getCOD_RUTA() {
		return COD_RUTA;
	}

	public void setCOD_RUTA(String cOD_RUTA) {
		COD_RUTA = cOD_RUTA;
	}

}
