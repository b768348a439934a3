/*
 * Autocomplete text field that can mark itself in error. showError puts the field's hint in the
 * error mark and turns the text red, or clears the mark and restores the colours captured in the
 * constructor. The overload that takes a Vibrator vibrates only when the field goes into error.
 */
package lib.visanet.com.pe.visanetlib.presentation.ui.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Vibrator;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import lib.visanet.com.pe.visanetlib.util.VisaNetUIHelper;

/**
 * Input with suggestions of the payment form; shows errors as VisaNetInputField does.
 */
public class VisaNetAutoCompleteInputField extends AppCompatAutoCompleteTextView {

    private final ColorStateList textColors;

    public VisaNetAutoCompleteInputField(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once at construction, so the colours from the layout are what showError(false)
        // restores after red has been set.
        textColors = getTextColors();
    }

    public void showError(boolean error) {
        // The hint doubles as the error message, and null removes the error mark.
        setError(error ? getHint() : null);
        if (error) {
            setTextColor(Color.RED);
        } else {
            setTextColor(textColors);
        }
    }

    public void showError(boolean error, Vibrator vibrator, int milliseconds) {
        showError(error);
        if (error) {
            VisaNetUIHelper.errorVibrate(vibrator, milliseconds);
        }
    }
}
