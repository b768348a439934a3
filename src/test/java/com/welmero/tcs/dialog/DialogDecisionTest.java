/*
 * Checks that the positive button of a dialog built by DialogDecision.Builder calls its listener
 * with that same dialog and then leaves it closed.
 */
package com.welmero.tcs.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.welmero.tcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogDecisionTest {

	@Test
	public void elBotonEntregaSuDialogoYLoCierra() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the anonymous listener record its argument, since the local
		// itself cannot be reassigned from inside it.
		final DialogInterface[] recibido = new DialogInterface[1];
		Dialog dialog = new DialogDecision.Builder(activity).setMessage("¿Seguro?").setTitle("Aviso")
				.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						recibido[0] = d;
					}
				}).create();
		dialog.show();

		// The button is reached by its dialogPositivo id from the dialog's own layout.
		dialog.findViewById(R.id.dialogPositivo).performClick();

		assertSame(dialog, recibido[0]);
		assertFalse(dialog.isShowing());
	}
}
