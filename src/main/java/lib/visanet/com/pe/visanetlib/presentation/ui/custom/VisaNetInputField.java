package lib.visanet.com.pe.visanetlib.presentation.ui.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Vibrator;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import lib.visanet.com.pe.visanetlib.util.VisaNetUIHelper;

/**
 * Input of the payment form: shows a field in error (red text and the error mark) and keeps an
 * enabled flag of its own, so that a disabled field still takes the touches on its icons.
 */
public class VisaNetInputField extends AppCompatEditText {

    private final ColorStateList textColors;
    /**
     * Separate from View.isEnabled: the view stays enabled and keeps taking touches, and callers
     * check isEnable instead.
     */
    private boolean enable = true;

    public VisaNetInputField(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Taken before any error so that showError(false) brings back the original colour states.
        textColors = getTextColors();
    }

    public void showError(boolean error) {
        // The hint doubles as the error text; null clears the mark.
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

    public void enable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }
}
