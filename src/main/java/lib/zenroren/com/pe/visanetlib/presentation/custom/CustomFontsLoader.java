package lib.zenroren.com.pe.visanetlib.presentation.custom;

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
     * @param fontId  The index of the font in the loaded font table
     */
    public static Typeface getTypeface(Context context, int fontId) {
        // The flag is set only after every file has loaded. If one file fails to load, the next
        // call starts the whole load again.
        if (!fontsLoaded) {
            loadFonts(context);
        }

        // fontId is used directly as a zero-based array index. Only values from 0 to
        // NUM_OF_CUSTOM_FONTS - 1 return a font; any other value throws
        // ArrayIndexOutOfBoundsException.
        return fonts[fontId];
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
