/*
 * Stateless static helpers for the card form. Checks cover the card number (Luhn), the expiry
 * date, month and year, the name and the email. View helpers convert dp to pixels, restyle shape
 * drawables, format colours and card numbers, pick a brand logo and vibrate on errors.
 * getIPAddress scans the device's network interfaces.
 */
package lib.visanet.com.pe.visanetlib.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Vibrator;
import android.util.Patterns;

import androidx.core.content.ContextCompat;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import lib.visanet.com.pe.visanetlib.R;

/**
 * Checks of the card form and small view helpers of the payment screens.
 */
public class VisaNetUIHelper {

    /**
     * Returns "" for null and the same string otherwise.
     */
    public static String noNullString(String value) {
        return value == null ? "" : value;
    }

    /**
     * Luhn check digit of a number made only of digits.
     */
    public static boolean luhnCheck(String number) {
        // An empty string fails as well, because at least one digit is required, and so does a
        // formatted number: "4111 1111 1111 1111" must have its spaces removed first.
        if (!number.matches("\\d+")) {
            return false;
        }
        int sum = 0;
        // k counts positions from the rightmost digit, so every second digit from the right is
        // doubled. For "18": 8 stays, 1 becomes 2, the sum is 10 and the check passes.
        for (int i = number.length() - 1, k = 0; i >= 0; i--, k++) {
            int digit = number.charAt(i) - '0';
            if (k % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    // Subtracting 9 gives the sum of the digits of a doubled value from 10 to 18;
                    // for example, 7 doubled is 14, which becomes 5.
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /**
     * First address of this device that is not a loopback one, IPv4 or IPv6; "" when none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // With useIPv4 false, any address that is not IPv4 qualifies, so IPv6
                    // addresses are picked.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        // Drops an IPv6 scope suffix: "fe80::1%wlan0" becomes "fe80::1".
                        return address.getHostAddress().split("%")[0];
                    }
                }
            }
        } catch (SocketException e) {
            // A failure is only logged, and the method falls through to return "".
            VisaNetLog.logError(e);
        }
        return "";
    }

    /**
     * The given shape drawable with the background and border colours (colour resources) and
     * border width (dp) set.
     */
    public static Drawable customDrawable(Context context, int borderColor, int background, int borderSize, int drawable) {
        // mutate gives this drawable its own state, so the colour changes do not show on other
        // users of the same resource.
        Drawable base = ContextCompat.getDrawable(context, drawable).mutate();
        // A resource that is not a GradientDrawable is swapped for a new empty shape, and its own
        // look is lost.
        GradientDrawable shape = base instanceof GradientDrawable ? (GradientDrawable) base : new GradientDrawable();
        // background and borderColor are colour resource ids. A background of 0 leaves the fill as
        // it is, and a borderSize of 0 or less leaves the border unset.
        if (background > 0) {
            shape.setColor(ContextCompat.getColor(context, background));
        }
        if (borderSize > 0) {
            shape.setStroke(dpToPx(context, borderSize), ContextCompat.getColor(context, borderColor));
        }
        return shape;
    }

    /**
     * A colour resource as "#AARRGGBB".
     */
    public static String colorResourceString(Context context, int color) {
        // %08X prints the ARGB int as eight uppercase hex digits with alpha first; a negative int
        // prints as unsigned, so opaque white (-1) gives "#FFFFFFFF".
        return String.format("#%08X", ContextCompat.getColor(context, color));
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel; for example, 16 dp at density 1.5 gives 24.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * "MM/YY" with a month 01-12 that has not yet passed.
     */
    public static boolean isValidExpiration(String date) {
        if (!date.matches("\\d\\d/\\d\\d")) {
            return false;
        }
        int month = Integer.parseInt(date.substring(0, 2));
        // Two-digit years map to 2000-2099, so "07/25" gives month 7 of 2025.
        int year = 2000 + Integer.parseInt(date.substring(3));
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so comparing it with the 1-based month accepts the current
        // month. In July (MONTH 6), "07" of this year passes because 7 > 6, while "06" fails.
        return month >= 1 && month <= 12 && (year > thisYear || year == thisYear && month > now.get(Calendar.MONTH));
    }

    public static boolean isValidExpirationMonth(String month) {
        // Exactly two digits are required, so "7", "00" and "13" all fail.
        return month.matches("\\d\\d") && Integer.parseInt(month) >= 1 && Integer.parseInt(month) <= 12;
    }

    public static boolean isValidExpirationYear(String year) {
        // The year must be the current year or later; the month is not considered here.
        return year.matches("\\d\\d") && 2000 + Integer.parseInt(year) >= Calendar.getInstance().get(Calendar.YEAR);
    }

    public static boolean isValidName(String name) {
        // Letters of any script, spaces, apostrophes and hyphens are allowed; digits and an empty
        // name fail.
        return name.matches("[\\p{L} '-]+");
    }

    public static boolean isValidEmail(String email) {
        // The whole string must match the platform's email pattern.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void errorVibrate(Vibrator vibrator, int milliseconds) {
        vibrator.vibrate(milliseconds);
    }

    public static int logoCard(String brand) {
        // String.valueOf turns a null brand into "null", which falls to the default logo instead
        // of throwing. Locale.ROOT keeps the lowercasing independent of the device language.
        switch (String.valueOf(brand).toLowerCase(Locale.ROOT)) {
            case "visa":
                return R.drawable.ic_vector_visa;
            case "mastercard":
                return R.drawable.ic_vector_mastercard;
            case "amex":
                return R.drawable.ic_vector_amex;
            case "diners":
                return R.drawable.ic_vector_diners;
            default:
                return R.drawable.zenroren_ic_card;
        }
    }

    /**
     * The count of an installment menu title ("3 Cuotas" gives "3"); "1" for the one without a
     * count ("Sin Cuotas").
     */
    public static String menuInstallment(String title) {
        // Strips every non-digit: "12 Cuotas" gives "12", and "Sin Cuotas" gives "", which is
        // replaced by "1".
        String count = title.replaceAll("\\D", "");
        return count.isEmpty() ? "1" : count;
    }

    /**
     * Card number in groups of four digits: "4111 1111 1111 1111".
     */
    public static String formatCard(String number) {
        // The lookahead inserts a space only after four digits that are followed by another digit,
        // so there is no trailing space: "411111" gives "4111 11", and 16 digits get three spaces.
        return number.replaceAll("(\\d{4})(?=\\d)", "$1 ");
    }
}
