/*
 * Terms dialog in the Dialogo style. Its builder sits in another package than Armador and reaches
 * armar and the fields because they are protected.
 */
package com.welmero.tcs.listas;

import android.app.Dialog;
import android.content.Context;

import com.welmero.tcs.R;
import com.welmero.tcs.dialog.Armador;

/** Shows the purchase terms (R.string.terminos_compra) with the caller's title and button. */
public class DialogTerminos extends Dialog {

	private DialogTerminos(Context context) {
		super(context, R.style.Dialogo);
	}

	public static class Builder extends Armador<Builder> {

		public Builder(Context context) {
			super(context);
			// Set in the constructor, so a later setMessage replaces the terms text.
			setMessage(context.getString(R.string.terminos_compra));
		}

		public DialogTerminos create() {
			return armar(new DialogTerminos(context));
		}
	}
}
