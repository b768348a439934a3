package com.welmero.tcs.util;

import com.welmero.tcs.model.MaestrosBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the fixed list of sex options as MaestrosBean entries; the data lives only in code.
 */
public class GestorMaestros {
	private static GestorMaestros instancia;

	public static GestorMaestros getInstance() {
		// Created on first use; later calls return that same instance.
		if (instancia == null) {
			instancia = new GestorMaestros();
		}
		return instancia;
	}

	/**
	 * Returns a new list on every call.
	 */
	public List<MaestrosBean> dameMaestro() {
		List<MaestrosBean> lstEntrada = new ArrayList<MaestrosBean>();
		MaestrosBean entrada = new MaestrosBean();
		entrada.setCodMaestro("M");
		entrada.setDscMaestro("Masculino");
		entrada.setTipoMaestro("sexo");
		lstEntrada.add(entrada);
		// A fresh bean is needed for the second entry. Reusing the first would put one object in
		// the list twice, with both entries reading "F".
		entrada = new MaestrosBean();
		entrada.setCodMaestro("F");
		entrada.setDscMaestro("Femenino");
		entrada.setTipoMaestro("sexo");
		lstEntrada.add(entrada);
		return lstEntrada;
	}
}
