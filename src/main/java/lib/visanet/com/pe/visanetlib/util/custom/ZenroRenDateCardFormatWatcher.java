package lib.visanet.com.pe.visanetlib.util.custom;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps an expiry field as "MM/YY": puts the "/" after the month while typing, not while deleting.
 */
public class ZenroRenDateCardFormatWatcher implements TextWatcher {

    private boolean deleting;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An edit that removes more than it adds counts as deleting, so backspacing over "/" is
        // not put straight back.
        deleting = before > count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (deleting) {
            return;
        }
        if (s.length() == 2) {
            s.append('/');
        } else if (s.length() > 2 && s.charAt(2) != '/') {
            // A paste such as "1225" becomes "12/25". Each edit here re-enters this watcher; the
            // "/" already at index 2 ends that.
            s.insert(2, "/");
        }
    }
}
