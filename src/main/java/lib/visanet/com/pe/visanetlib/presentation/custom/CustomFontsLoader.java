package lib.visanet.com.pe.visanetlib.presentation.custom;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Holds one Typeface per bundled font file. The files are read from the assets on first use and
 * the same instances are then shared for the life of the process.
 */
public class CustomFontsLoader {
    public static final int FONT_FREESERIF = 1;
    public static final int FONT_DANCING_SCRIPT = 2;
    public static final int FONT_ITALIANNO_REGULAR = 3;
    public static final int FONT_MATCHMAKER = 4;
    public static final int FONT_GRACELAND_PERSONAL_USE = 5;
    public static final int FONT_HALIMUN = 6;
    public static final int FONT_LOVELY_DAY_PERSONAL_USE = 7;
    public static final int FONT_ROBOTO_LIGHT = 8;
    public static final int FONT_ROBOTO_MEDIUM = 9;
    public static final int FONT_ROBOTO_REGULAR = 10;

    /**
     * Sets the size of the fonts table and the number of files read from fontPath, so it must
     * equal the number of entries in fontPath.
     */
    private static final int NUM_OF_CUSTOM_FONTS = 10;

    private static boolean fontsLoaded = false;

    /**
     * Slot i holds the typeface built from fontPath[i]. Reordering either array changes which font
     * a given index returns.
     */
    private static Typeface fonts[] = new Typeface[NUM_OF_CUSTOM_FONTS];
    // font file names
    private static String fontPath[] = {
            "fonts/FreeSerif.ttf",
            "fonts/Dancing_Script.ttf",
            "fonts/Italianno-Regular.ttf",
            "fonts/&Matchmaker.ttf",
            "fonts/Graceland Personal Use.ttf",
            "fonts/Halimun.ttf",
            "fonts/Lovely Day Personal Use.ttf",
            "fonts/Roboto-Light.ttf",
            "fonts/Roboto-Medium.ttf",
            "fonts/Roboto-Regular.ttf",
    };

    /**
     * Returns a loaded custom font based on its index in the font table.
     *
     * @param context The current context
     * @param fontId  One of the FONT_* ids
     */
    public static Typeface getTypeface(Context context, int fontId) {
        // The flag is set only after every file has loaded. If one file fails to load, the next
        // call starts the whole load again.
        if (!fontsLoaded) {
            loadFonts(context);
        }

        // The FONT_* ids run from 1; 0 (no font chosen) gives null, the default typeface.
        return fontId > 0 ? fonts[fontId - 1] : null;
    }

    /**
     * Loads the custom fonts from the asset directory.
     *
     * @param context The current context
     */
    private static void loadFonts(Context context) {
        // Each asset path must exist, because createFromAsset throws for a missing file, and that
        // aborts the loop before fontsLoaded is set.
        for (int i = 0; i < NUM_OF_CUSTOM_FONTS; i++) {
            fonts[i] = Typeface.createFromAsset(context.getAssets(), fontPath[i]);
        }
        fontsLoaded = true;
    }
}
