/*
 * Dialog in the Dialogo style with a plain Armador builder; the caller's list comes through
 * setContentView, without DialogCarrito's scrolling wrapper.
 */
package com.welmero.tcs.dialog;

import android.app.Dialog;
import android.content.Context;

import com.welmero.tcs.R;

/** Short list picker: title and the caller's list. */
public class DialogCorto extends Dialog {

	private DialogCorto(Context context) {
		super(context, R.style.Dialogo);
	}

	public static class Builder extends Armador<Builder> {

		public Builder(Context context) {
			super(context);
		}

		public DialogCorto create() {
			return armar(new DialogCorto(context));
		}
	}
}
