package com.welmero.tcs.model;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * One floor of the bus: its seats, stairs and restroom. A column is a distinct seat left
 * position and a row a distinct seat top position, both in ascending order.
 */
public class PisoBean {
	private int Numero;
	private String Nombre;
	private ArrayList<AsientoBean> ListaAsientos = new ArrayList<AsientoBean>();
	private ArrayList<Integer> Columnas = new ArrayList<Integer>();
	private ArrayList<Integer> Filas = new ArrayList<Integer>();
	private EscaleraBean Escalera;
	private SSHHBean Sshh;

	public PisoBean(int numero, String nombre) {
		this.Numero = numero;
		this.Nombre = nombre;
	}

	/**
	 * Keeps the given list itself, and computes columns only here, so seats added to that list
	 * later add no columns. Example: seats at left 10, 50 and 10 give Columnas [10, 50] and a
	 * count of 2.
	 */
	public void setListaAsientos(ArrayList<AsientoBean> listaAsientos) {
		ListaAsientos = listaAsientos;
		TreeSet<Integer> columnas = new TreeSet<Integer>();
		for (AsientoBean asiento : listaAsientos) {
			columnas.add(asiento.getPosLeft());
		}
		Columnas = new ArrayList<Integer>(columnas);
	}

	/**
	 * Left position of the index-th column; -1, a column with no seats, outside the range.
	 */
	public int getColumna(int index) {
		return index >= 0 && index < Columnas.size() ? Columnas.get(index) : -1;
	}

	public int getContColumnas() {
		return Columnas.size();
	}

	/**
	 * Number of rows of the column at that left position; those rows become the ones getFila
	 * reads.
	 */
	public int getContFilas(int columna) {
		TreeSet<Integer> filas = new TreeSet<Integer>();
		for (AsientoBean asiento : ListaAsientos) {
			if (asiento.getPosLeft() == columna) {
				filas.add(asiento.getPosTop());
			}
		}
		// Overwrites the rows of any earlier column, so getFila must follow the getContFilas call
		// for the same column.
		Filas = new ArrayList<Integer>(filas);
		return Filas.size();
	}

	/**
	 * Top position of the index-th row of the column last counted by getContFilas.
	 */
	public int getFila(int index) {
		// Throws IndexOutOfBoundsException outside 0 to count minus one. It also throws before any
		// getContFilas call, since Filas starts empty.
		return Filas.get(index);
	}

	/**
	 * The seat at that top and left position, or an invisible blank seat where there is none.
	 */
	public AsientoBean getAsiento(Context context, int top, int columna) {
		for (AsientoBean asiento : ListaAsientos) {
			if (asiento.getPosTop() == top && asiento.getPosLeft() == columna) {
				return asiento;
			}
		}
		// Builds a new blank seat on every call. Though invisible, it still takes its slot in the
		// grid.
		AsientoBean vacio = new AsientoBean(context);
		vacio.setNumero("");
		vacio.setPiso("");
		vacio.setEstado("");
		vacio.setVisibility(View.INVISIBLE);
		return vacio;
	}

	public EscaleraBean getEscalera() {
		return Escalera;
	}
	public void setEscalera(EscaleraBean escalera) {
		Escalera = escalera;
	}
	public SSHHBean getSshh() {
		return Sshh;
	}
	public void setSshh(SSHHBean sshh) {
		Sshh = sshh;
	}
}
