package com.welmero.tcs.dialog;

import android.app.Dialog;
import android.content.Context;

import com.welmero.tcs.R;

/** Wait notice shown while a request runs: title, message and a spinner. */
public class DialogAvisosCarga extends Dialog {

	private DialogAvisosCarga(Context context) {
		super(context, R.style.Dialogo);
	}

	public static class Builder extends Armador<Builder> {

		public Builder(Context context) {
			super(context);
			// No buttons by default, so the caller must dismiss it or add one.
			carga = true;
		}

		public DialogAvisosCarga create() {
			return armar(new DialogAvisosCarga(context));
		}
	}
}
