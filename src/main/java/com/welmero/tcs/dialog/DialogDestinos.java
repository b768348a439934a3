/*
 * Dialog in the Dialogo style whose builder adds nothing to Armador; the caller sets title and
 * list, and unset parts stay hidden.
 */
package com.welmero.tcs.dialog;

import android.app.Dialog;
import android.content.Context;

import com.welmero.tcs.R;

/** Origin or destination picker: title and the caller's list. */
public class DialogDestinos extends Dialog {

	private DialogDestinos(Context context) {
		super(context, R.style.Dialogo);
	}

	public static class Builder extends Armador<Builder> {

		public Builder(Context context) {
			super(context);
		}

		public DialogDestinos create() {
			return armar(new DialogDestinos(context));
		}
	}
}
