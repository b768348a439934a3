/*
 * Cart dialog in the Dialogo style, built through Armador.
 */
package com.welmero.tcs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ScrollView;

import com.welmero.tcs.R;

/** Cart summary: the caller's rows, scrollable, with its two buttons. */
public class DialogCarrito extends Dialog {

	private DialogCarrito(Context context) {
		super(context, R.style.Dialogo);
	}

	public static class Builder extends Armador<Builder> {

		public Builder(Context context) {
			super(context);
		}

		public DialogCarrito create() {
			// setContentView must run before create. The caller's content becomes the only child
			// of a new ScrollView, which replaces contenido and scrolls when rows outgrow the
			// dialog.
			ScrollView rollo = new ScrollView(context);
			rollo.addView(contenido);
			contenido = rollo;
			return armar(new DialogCarrito(context));
		}
	}
}
