/*
 * Holds seven string fields, covering the order number, card code, e-ticket status and value,
 * exchange rate, card type and total amount, each with a getter and a setter. There is only the
 * default constructor, so every field stays null until its setter runs, and amounts are kept as
 * text rather than numbers.
 */
package com.welmero.tcs.model;

public class CompraBean {
	private String num_pedido;
	private String cod_Tar;
	private String estado_eTicket;
	private String eTicket;
	private String tipoCambio;
	private String tipoTar;
	private String montoTotal;
	
	public String getMontoTotal() {
		return montoTotal;
	}
	public void setMontoTotal(String montoTotal) {
		this.montoTotal = montoTotal;
	}
	public String getTipoTar() {
		return tipoTar;
	}
	public void setTipoTar(String tipoTar) {
		this.tipoTar = tipoTar;
	}
	public String getTipoCambio() {
		return tipoCambio;
	}
	public void setTipoCambio(String tipoCambio) {
		this.tipoCambio = tipoCambio;
	}
	public String getNum_pedido() {
		return num_pedido;
	}
	public void setNum_pedido(String num_pedido) {
		this.num_pedido = num_pedido;
	}
	public String getCod_Tar() {
		return cod_Tar;
	}
	public void setCod_Tar(String cod_Tar) {
		this.cod_Tar = cod_Tar;
	}
	public String getEstado_eTicket() {
		return estado_eTicket;
	}
	public void setEstado_eTicket(String estado_eTicket) {
		this.estado_eTicket = estado_eTicket;
	}
	public String geteTicket() {
		return eTicket;
	}
	public void seteTicket(String eTicket) {
		this.eTicket = eTicket;
	}

}
