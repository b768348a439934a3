/*
 * Holds display settings for an authorization screen and passes them between Android components as
 * a Parcelable: a logo image, a text logo with its own text, font, colour, size, border and
 * background, input field options, a language and a date string. Callers fill it through setters
 * after the no-argument constructor. writeToParcel flattens the fields into a Parcel, and the
 * protected Parcel constructor rebuilds them; CREATOR exposes that constructor to the platform.
 * The two methods share a fixed field order, so a field added to one must go at the same position
 * in the other. The nested ZenroRenLanguage enum maps language codes to constants.
 */
package lib.visanet.com.pe.visanetlib.presentation.custom;

import android.os.Parcel;
import android.os.Parcelable;

public class ZenroRenViewAuthorizationCustom implements Parcelable {
    private int logoImage;

    /**
     * Starts as false, so a fresh instance has the text logo off until setLogoTextMerchant(true)
     * is called.
     */
    private boolean logoTextMerchant = false;
    private int logoTextMerchantWidth;
    private int logoTextMerchantHeight;

    private boolean logoTextMerchantFull = false;

    private String logoTextMerchantText;
    private int logoTextMerchantTextFont;
    private int logoTextMerchantTextColor;
    private int logoTextMerchantTextSize;
    private int logoTextMerchantBorderSize;
    private int logoTextMerchantBorderColor;
    private int logoTextMerchantBackground;

    /**
     * Set to false explicitly, which is also Java's default for a boolean field.
     */
    private boolean inputCustom = false;
    private boolean inputLabel;
    private int inputSize;
    private int inputTextFont;
    /**
     * Unlike the other booleans here, this one starts as true; writeToParcel always writes it, so
     * that value survives a round trip.
     */
    private boolean inputDrawableLeft = true;
    private boolean inputDateCombo;

    /**
     * Kept as an enum rather than a String, so it is written with writeSerializable and cast back
     * on reading.
     */
    private ZenroRenLanguage locale;
    /**
     * Stored as a plain String; this class never parses or checks it.
     */
    private String inputDate;

    private int buttonColorMerchant;

    public ZenroRenViewAuthorizationCustom() {
    }

    public int getLogoImage() {
        return logoImage;
    }

    public void setLogoImage( int logoImage ) {
        this.logoImage = logoImage;
    }

    public boolean isLogoTextMerchant() {
        return logoTextMerchant;
    }

    public void setLogoTextMerchant( boolean logoTextMerchant ) {
        this.logoTextMerchant = logoTextMerchant;
    }

    public int getLogoTextMerchantWidth() {
        return logoTextMerchantWidth;
    }

    public void setLogoTextMerchantWidth( int logoTextMerchantWidth ) {
        this.logoTextMerchantWidth = logoTextMerchantWidth;
    }

    public int getLogoTextMerchantHeight() {
        return logoTextMerchantHeight;
    }

    public void setLogoTextMerchantHeight( int logoTextMerchantHeight ) {
        this.logoTextMerchantHeight = logoTextMerchantHeight;
    }

    public boolean isLogoTextMerchantFull() {
        return logoTextMerchantFull;
    }

    public void setLogoTextMerchantFull( boolean logoTextMerchantFull ) {
        this.logoTextMerchantFull = logoTextMerchantFull;
    }

    public String getLogoTextMerchantText() {
        return logoTextMerchantText;
    }

    public void setLogoTextMerchantText( String logoTextMerchantText ) {
        this.logoTextMerchantText = logoTextMerchantText;
    }

    public int getLogoTextMerchantTextFont() {
        return logoTextMerchantTextFont;
    }

    public void setLogoTextMerchantTextFont( int logoTextMerchantTextFont ) {
        this.logoTextMerchantTextFont = logoTextMerchantTextFont;
    }

    public int getLogoTextMerchantTextColor() {
        return logoTextMerchantTextColor;
    }

    public void setLogoTextMerchantTextColor( int logoTextMerchantTextColor ) {
        this.logoTextMerchantTextColor = logoTextMerchantTextColor;
    }

    public int getLogoTextMerchantTextSize() {
        return logoTextMerchantTextSize;
    }

    public void setLogoTextMerchantTextSize( int logoTextMerchantTextSize ) {
        this.logoTextMerchantTextSize = logoTextMerchantTextSize;
    }

    public int getLogoTextMerchantBorderSize() {
        return logoTextMerchantBorderSize;
    }

    public void setLogoTextMerchantBorderSize( int logoTextMerchantBorderSize ) {
        this.logoTextMerchantBorderSize = logoTextMerchantBorderSize;
    }

    public int getLogoTextMerchantBorderColor() {
        return logoTextMerchantBorderColor;
    }

    public void setLogoTextMerchantBorderColor( int logoTextMerchantBorderColor ) {
        this.logoTextMerchantBorderColor = logoTextMerchantBorderColor;
    }

    public int getLogoTextMerchantBackground() {
        return logoTextMerchantBackground;
    }

    public void setLogoTextMerchantBackground( int logoTextMerchantBackground ) {
        this.logoTextMerchantBackground = logoTextMerchantBackground;
    }

    public boolean isInputCustom() {
        return inputCustom;
    }

    public void setInputCustom( boolean inputCustom ) {
        this.inputCustom = inputCustom;
    }

    public boolean isInputLabel() {
        return inputLabel;
    }

    public void setInputLabel( boolean inputLabel ) {
        this.inputLabel = inputLabel;
    }

    public int getInputSize() {
        return inputSize;
    }

    public void setInputSize( int inputSize ) {
        this.inputSize = inputSize;
    }

    public int getInputTextFont() {
        return inputTextFont;
    }

    public void setInputTextFont( int inputTextFont ) {
        this.inputTextFont = inputTextFont;
    }

    public boolean isInputDrawableLeft() {
        return inputDrawableLeft;
    }

    public void setInputDrawableLeft( boolean inputDrawableLeft ) {
        this.inputDrawableLeft = inputDrawableLeft;
    }

    public boolean isInputDateCombo() {
        return inputDateCombo;
    }

    public void setInputDateCombo( boolean inputDateCombo ) {
        this.inputDateCombo = inputDateCombo;
    }

    public ZenroRenLanguage getLocale() {
        return locale;
    }

    public void setLocale( ZenroRenLanguage locale ) {
        this.locale = locale;
    }

    public String getInputDate() {
        return inputDate;
    }

    public void setInputDate( String inputDate ) {
        this.inputDate = inputDate;
    }

    public int getButtonColorMerchant() {
        return buttonColorMerchant;
    }

    public void setButtonColorMerchant( int buttonColorMerchant ) {
        this.buttonColorMerchant = buttonColorMerchant;
    }

    /**
     * Returns 0 because the Parcel holds only primitives, strings and one serialized enum.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each boolean as one byte, 1 for true and 0 for false. logoImage is written after the
     * border and background ints rather than first, and the Parcel constructor reads it at that
     * same position. The locale goes second to last, as a serialized object, and inputDate comes
     * last.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeByte( this.logoTextMerchant ? ( byte ) 1 : ( byte ) 0 );
        dest.writeInt( this.logoTextMerchantWidth );
        dest.writeInt( this.logoTextMerchantHeight );
        dest.writeByte( this.logoTextMerchantFull ? ( byte ) 1 : ( byte ) 0 );
        dest.writeString( this.logoTextMerchantText );
        dest.writeInt( this.logoTextMerchantTextFont );
        dest.writeInt( this.logoTextMerchantTextColor );
        dest.writeInt( this.logoTextMerchantTextSize );
        dest.writeInt( this.logoTextMerchantBorderSize );
        dest.writeInt( this.logoTextMerchantBorderColor );
        dest.writeInt( this.logoTextMerchantBackground );
        dest.writeInt( this.logoImage );
        dest.writeByte( this.inputCustom ? ( byte ) 1 : ( byte ) 0 );
        dest.writeByte( this.inputLabel ? ( byte ) 1 : ( byte ) 0 );
        dest.writeInt( this.inputSize );
        dest.writeInt( this.inputTextFont );
        dest.writeByte( this.inputDrawableLeft ? ( byte ) 1 : ( byte ) 0 );
        dest.writeByte( this.inputDateCombo ? ( byte ) 1 : ( byte ) 0 );
        dest.writeInt( this.buttonColorMerchant );
        dest.writeSerializable( this.locale );
        dest.writeString( this.inputDate );
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. The Parcel carries no
     * field names, so a skipped or reordered read would hand every later value to the wrong field.
     * Any nonzero byte reads as true.
     */
    protected ZenroRenViewAuthorizationCustom( Parcel in ) {
        this.logoTextMerchant = in.readByte() != 0;
        this.logoTextMerchantWidth = in.readInt();
        this.logoTextMerchantHeight = in.readInt();
        this.logoTextMerchantFull = in.readByte() != 0;
        this.logoTextMerchantText = in.readString();
        this.logoTextMerchantTextFont = in.readInt();
        this.logoTextMerchantTextColor = in.readInt();
        this.logoTextMerchantTextSize = in.readInt();
        this.logoTextMerchantBorderSize = in.readInt();
        this.logoTextMerchantBorderColor = in.readInt();
        this.logoTextMerchantBackground = in.readInt();
        this.logoImage = in.readInt();
        this.inputCustom = in.readByte() != 0;
        this.inputLabel = in.readByte() != 0;
        this.inputSize = in.readInt();
        this.inputTextFont = in.readInt();
        this.inputDrawableLeft = in.readByte() != 0;
        this.inputDateCombo = in.readByte() != 0;
        this.buttonColorMerchant = in.readInt();
        // The cast relies on writeToParcel having written a ZenroRenLanguage at this position.
        this.locale = ( ZenroRenLanguage ) in.readSerializable();
        this.inputDate = in.readString();
    }

    /**
     * Lets the Android framework rebuild an instance through the Parcel constructor, or allocate
     * an array of a given size.
     */
    public static final Parcelable.Creator< ZenroRenViewAuthorizationCustom > CREATOR = new Parcelable.Creator< ZenroRenViewAuthorizationCustom >() {
        @Override
        public ZenroRenViewAuthorizationCustom createFromParcel( Parcel source ) {
            return new ZenroRenViewAuthorizationCustom( source );
        }

        @Override
        public ZenroRenViewAuthorizationCustom[] newArray( int size ) {
            // The new array holds only nulls.
            return new ZenroRenViewAuthorizationCustom[ size ];
        }
    };

    /**
     * Each language constant carries a code string that toString returns; for example, SPANISH
     * gives "ES" and ENGLISH gives "EN".
     */
    public enum ZenroRenLanguage {
        DEFAULT( "DEFAULT" ), SPANISH( "ES" ), ENGLISH( "EN" );

        private final String value;

        ZenroRenLanguage( String value ) {
            this.value = value;
        }

        @Override
        public String toString() {
            // Every constant passes a literal to the constructor, so the empty-string fallback is
            // not reached by these three.
            return value != null ? String.valueOf( value ) : "";
        }

        /**
         * Trims and lower-cases the input, then compares it to the lower-cased codes. " EN "
         * becomes "en" and returns ENGLISH, and "Es" returns SPANISH. Any other text, including
         * "DEFAULT" or "fr", also returns SPANISH, so parse never yields DEFAULT.
         */
        public static ZenroRenLanguage parse( String value ) {
            if ( value != null ) {
                String _value = value.trim().toLowerCase();
                if ( _value.equals( SPANISH.toString().toLowerCase() ) ) {
                    return SPANISH;
                } else if ( _value.equals( ENGLISH.toString().toLowerCase() ) ) {
                    return ENGLISH;
                } else {
                    return SPANISH;
                }
            } else {
                // Only null input reaches this branch; callers must handle the null result.
                return null;
            }
        }
    }
}
