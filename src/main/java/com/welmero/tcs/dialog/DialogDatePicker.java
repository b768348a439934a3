package com.welmero.tcs.dialog;

import android.app.Dialog;
import android.content.Context;

import com.welmero.tcs.R;

/** Holds the caller's datepicker_layout, which has its own title and button. */
public class DialogDatePicker extends Dialog {

	private DialogDatePicker(Context context) {
		super(context, R.style.Dialogo);
	}

	public static class Builder extends Armador<Builder> {

		public Builder(Context context) {
			super(context);
		}

		public DialogDatePicker create() {
			// Only the caller's content, since datepicker_layout brings its own title and button.
			return armar(new DialogDatePicker(context));
		}
	}
}
