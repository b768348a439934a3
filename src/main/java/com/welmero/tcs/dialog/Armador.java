/*
 * Setters only store values and return the concrete builder, so calls chain. No view is touched
 * until a subclass's create passes a new dialog to armar. armar inflates dialog_aviso and binds
 * each value, hiding parts left null or false.
 */
package com.welmero.tcs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welmero.tcs.R;

/**
 * Builder shared by the app's dialogs: fills dialog_aviso with a title, a message or a content
 * view and up to two buttons. A button hands its dialog to the listener, then closes it.
 */
public abstract class Armador<B extends Armador<B>> {

	protected final Context context;
	protected String titulo, mensaje, positivo, negativo;
	protected View contenido;
	protected DialogInterface.OnClickListener alPositivo, alNegativo;
	/**
	 * Only the DialogAvisosCarga builder sets this; when it is true, armar shows dialogCarga.
	 */
	protected boolean carga;

	public Armador(Context context) {
		this.context = context;
	}

	/**
	 * The unchecked cast holds because each subclass names itself as B, as in Builder extends
	 * Armador<Builder>.
	 */
	@SuppressWarnings("unchecked")
	private B este() {
		return (B) this;
	}

	public B setTitle(String titulo) {
		this.titulo = titulo;
		return este();
	}

	public B setMessage(String mensaje) {
		this.mensaje = mensaje;
		return este();
	}

	public B setContentView(View contenido) {
		this.contenido = contenido;
		return este();
	}

	public B setPositiveButton(String texto, DialogInterface.OnClickListener listener) {
		positivo = texto;
		alPositivo = listener;
		return este();
	}

	public B setNegativeButton(String texto, DialogInterface.OnClickListener listener) {
		negativo = texto;
		alNegativo = listener;
		return este();
	}

	/**
	 * setContentView must come first, since every findViewById below searches dialog_aviso; the
	 * dialog is then full width and as tall as its content.
	 */
	protected <D extends Dialog> D armar(D dialog) {
		dialog.setContentView(R.layout.dialog_aviso);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		texto(dialog.findViewById(R.id.dialogTitulo), dialog.findViewById(R.id.dialogTitulo), titulo);
		// The message text goes into dialogMensaje, but the view shown or hidden is dialogTexto.
		texto(dialog.findViewById(R.id.dialogMensaje), dialog.findViewById(R.id.dialogTexto), mensaje);
		dialog.findViewById(R.id.dialogCarga).setVisibility(carga ? View.VISIBLE : View.GONE);
		// addView throws if contenido already has a parent, so a content view can go into only one
		// dialog.
		if (contenido != null) {
			((ViewGroup) dialog.findViewById(R.id.dialogCuerpo)).addView(contenido);
		}
		boton(dialog, R.id.dialogPositivo, positivo, alPositivo, DialogInterface.BUTTON_POSITIVE);
		boton(dialog, R.id.dialogNegativo, negativo, alNegativo, DialogInterface.BUTTON_NEGATIVE);
		return dialog;
	}

	/**
	 * A null text hides fila; an empty string still shows it, blank.
	 */
	private static void texto(View vista, View fila, String texto) {
		((TextView) vista).setText(texto);
		fila.setVisibility(texto == null ? View.GONE : View.VISIBLE);
	}

	private static void boton(final Dialog dialog, int id, String texto,
			final DialogInterface.OnClickListener listener, final int cual) {
		Button boton = (Button) dialog.findViewById(id);
		texto(boton, boton, texto);
		boton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(dialog, cual);
				}
				// Runs after the listener on every click, so a listener can't keep the dialog
				// open.
				dialog.dismiss();
			}
		});
	}
}
