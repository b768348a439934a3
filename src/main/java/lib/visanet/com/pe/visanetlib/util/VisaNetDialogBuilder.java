/*
 * Wraps one AlertDialog.Builder bound to an activity. get creates the wrapper, and each setter
 * forwards to the builder and returns the wrapper so calls can be chained. show then builds and
 * displays the dialog. The centred-title and image setters create plain views in the activity's
 * context and hand them to the builder.
 */
package lib.visanet.com.pe.visanetlib.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds and shows the library's message dialogs.
 */
public class VisaNetDialogBuilder {

    private final Activity activity;
    private final AlertDialog.Builder builder;

    /**
     * Private, so instances come only from get.
     */
    private VisaNetDialogBuilder(Activity activity) {
        this.activity = activity;
        this.builder = new AlertDialog.Builder(activity);
    }

    public static VisaNetDialogBuilder get(Activity activity) {
        return new VisaNetDialogBuilder(activity);
    }

    public VisaNetDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    /**
     * Builds a TextView title: centred, text size 20, with 16 dp of padding on the left, top and
     * right and none below, so the message sits close under it.
     */
    public VisaNetDialogBuilder setTitleCenter(String title) {
        TextView view = new TextView(activity);
        int padding = VisaNetUIHelper.dpToPx(activity, 16);
        view.setPadding(padding, padding, padding, 0);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(20);
        view.setText(title);
        // The custom view is used as the dialog's title in place of any text given to setTitle.
        builder.setCustomTitle(view);
        return this;
    }

    public VisaNetDialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    /**
     * drawable is a drawable resource id; the image becomes the dialog's content view.
     */
    public VisaNetDialogBuilder setImageView(int drawable) {
        ImageView view = new ImageView(activity);
        view.setImageResource(drawable);
        builder.setView(view);
        return this;
    }

    public VisaNetDialogBuilder setPositiveListener(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public VisaNetDialogBuilder setNegativeListener(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public void show() {
        builder.show();
    }
}
