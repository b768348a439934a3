/*
 * Dialog in the Dialogo style built only from Armador's setters; a button whose text was never set
 * stays hidden.
 */
package com.welmero.tcs.dialog;

import android.app.Dialog;
import android.content.Context;

import com.welmero.tcs.R;

/** Question: title, message and the buttons the caller gives. */
public class DialogDecision extends Dialog {

	private DialogDecision(Context context) {
		super(context, R.style.Dialogo);
	}

	public static class Builder extends Armador<Builder> {

		public Builder(Context context) {
			super(context);
		}

		public DialogDecision create() {
			return armar(new DialogDecision(context));
		}
	}
}
