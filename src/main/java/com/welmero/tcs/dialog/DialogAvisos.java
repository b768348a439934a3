/*
 * Notice dialog in the Dialogo style, assembled by Armador.
 */
package com.welmero.tcs.dialog;

import android.app.Dialog;
import android.content.Context;

import com.welmero.tcs.R;

/** Notice: title and message, closed by its Aceptar button. */
public class DialogAvisos extends Dialog {

	private DialogAvisos(Context context) {
		super(context, R.style.Dialogo);
	}

	public static class Builder extends Armador<Builder> {

		public Builder(Context context) {
			super(context);
			// A null listener leaves the button only closing the dialog; a later setPositiveButton
			// replaces both text and listener.
			setPositiveButton(context.getString(R.string.dialog_aceptar), null);
		}

		public DialogAvisos create() {
			return armar(new DialogAvisos(context));
		}
	}
}
