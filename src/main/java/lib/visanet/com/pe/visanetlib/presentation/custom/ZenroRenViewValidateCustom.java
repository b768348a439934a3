/*
 * Holds display settings for a validation screen and passes them between Android components as a
 * Parcelable: a merchant logo, a text logo of three text lines with font, colour, size, alignment,
 * border and background, a button colour and name, a locale string, input field options and a
 * customYape flag. Setters fill it after the no-argument constructor. writeToParcel writes all 25
 * fields, and the protected Parcel constructor reads them back in the same order; CREATOR hands
 * that constructor to the platform. Keeping those two lists aligned is the rule any change must
 * keep.
 */
package lib.visanet.com.pe.visanetlib.presentation.custom;

import android.os.Parcel;
import android.os.Parcelable;

public class ZenroRenViewValidateCustom implements Parcelable {
    /**
     * Written first to the Parcel, so the Parcel constructor reads it first as well.
     */
    private int logoMerchant;

    /**
     * Has no initializer, so it starts as false. The same holds for every boolean here;
     * logoTextMerchantFull states false explicitly. inputDrawableLeft therefore starts false in
     * this class, while it starts true in the authorization settings.
     */
    private boolean logoTextMerchant;
    private int logoTextMerchantWidth;
    private int logoTextMerchantHeight;

    private boolean logoTextMerchantFull = false;

    /**
     * The three text lines are separate fields, each written and read as its own String. Each may
     * be null, since writeString and readString carry null through.
     */
    private String logoTextMerchantText1;
    private String logoTextMerchantText2;
    private String logoTextMerchantText3;
    private int logoTextMerchantTextFont;
    private int logoTextMerchantTextColor;
    private int logoTextMerchantTextSize;
    /**
     * Held as a plain int; nothing in this class limits its range.
     */
    private int logoTextMerchantTextAlign;
    private int logoTextMerchantBorderSize;
    private int logoTextMerchantBorderColor;
    private int logoTextMerchantBackground;

    /**
     * Written right after the background int and before the button name, in both the write and the
     * read order.
     */
    private int buttonColorMerchant;
    private String buttonNameMerchant;
    /**
     * Unlike the authorization settings, the locale here is a free String sent with writeString
     * and is never parsed into a language enum.
     */
    private String locale;

    private boolean inputCustom;
    private boolean inputLabel;
    private int inputSize;
    private int inputTextFont;
    private boolean inputDrawableLeft;
    private boolean inputDateCombo;

    /**
     * Last field in both the write and the read order, so a Parcel lacking this trailing byte
     * would leave it to whatever readByte returns past the end.
     */
    private boolean customYape;

    public ZenroRenViewValidateCustom() {
    }

    public int getLogoMerchant() {
        return logoMerchant;
    }

    public void setLogoMerchant( int logoMerchant ) {
        this.logoMerchant = logoMerchant;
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

    public String getLogoTextMerchantText1() {
        return logoTextMerchantText1;
    }

    public void setLogoTextMerchantText1( String logoTextMerchantText1 ) {
        this.logoTextMerchantText1 = logoTextMerchantText1;
    }

    public String getLogoTextMerchantText2() {
        return logoTextMerchantText2;
    }

    public void setLogoTextMerchantText2( String logoTextMerchantText2 ) {
        this.logoTextMerchantText2 = logoTextMerchantText2;
    }

    public String getLogoTextMerchantText3() {
        return logoTextMerchantText3;
    }

    public void setLogoTextMerchantText3( String logoTextMerchantText3 ) {
        this.logoTextMerchantText3 = logoTextMerchantText3;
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

    public int getLogoTextMerchantTextAlign() {
        return logoTextMerchantTextAlign;
    }

    public void setLogoTextMerchantTextAlign( int logoTextMerchantTextAlign ) {
        this.logoTextMerchantTextAlign = logoTextMerchantTextAlign;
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

    public int getButtonColorMerchant() {
        return buttonColorMerchant;
    }

    public void setButtonColorMerchant( int buttonColorMerchant ) {
        this.buttonColorMerchant = buttonColorMerchant;
    }

    public String getButtonNameMerchant() {
        return buttonNameMerchant;
    }

    public void setButtonNameMerchant( String buttonNameMerchant ) {
        this.buttonNameMerchant = buttonNameMerchant;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale( String locale ) {
        this.locale = locale;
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

    public boolean isCustomYape() {
        return customYape;
    }

    public void setCustomYape( boolean customYape ) {
        this.customYape = customYape;
    }

    /**
     * Returns 0 because the Parcel holds only primitives and strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 25 values in a fixed order: ints with writeInt, Strings with writeString, and each
     * boolean as one byte, 1 for true and 0 for false. A new field must go in at the same position
     * here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeInt( this.logoMerchant );
        dest.writeByte( this.logoTextMerchant ? ( byte ) 1 : ( byte ) 0 );
        dest.writeInt( this.logoTextMerchantWidth );
        dest.writeInt( this.logoTextMerchantHeight );
        dest.writeByte( this.logoTextMerchantFull ? ( byte ) 1 : ( byte ) 0 );
        dest.writeString( this.logoTextMerchantText1 );
        dest.writeString( this.logoTextMerchantText2 );
        dest.writeString( this.logoTextMerchantText3 );
        dest.writeInt( this.logoTextMerchantTextFont );
        dest.writeInt( this.logoTextMerchantTextColor );
        dest.writeInt( this.logoTextMerchantTextSize );
        dest.writeInt( this.logoTextMerchantTextAlign );
        dest.writeInt( this.logoTextMerchantBorderSize );
        dest.writeInt( this.logoTextMerchantBorderColor );
        dest.writeInt( this.logoTextMerchantBackground );
        dest.writeInt( this.buttonColorMerchant );
        dest.writeString( this.buttonNameMerchant );
        dest.writeString( this.locale );
        dest.writeByte( this.inputCustom ? ( byte ) 1 : ( byte ) 0 );
        dest.writeByte( this.inputLabel ? ( byte ) 1 : ( byte ) 0 );
        dest.writeInt( this.inputSize );
        dest.writeInt( this.inputTextFont );
        dest.writeByte( this.inputDrawableLeft ? ( byte ) 1 : ( byte ) 0 );
        dest.writeByte( this.inputDateCombo ? ( byte ) 1 : ( byte ) 0 );
        dest.writeByte( this.customYape ? ( byte ) 1 : ( byte ) 0 );
    }

    /**
     * Mirrors writeToParcel step by step. The Parcel carries no field names, so a missed or
     * reordered read would hand every later value to the wrong field. A byte reads as true when it
     * is nonzero.
     */
    protected ZenroRenViewValidateCustom( Parcel in ) {
        this.logoMerchant = in.readInt();
        this.logoTextMerchant = in.readByte() != 0;
        this.logoTextMerchantWidth = in.readInt();
        this.logoTextMerchantHeight = in.readInt();
        this.logoTextMerchantFull = in.readByte() != 0;
        this.logoTextMerchantText1 = in.readString();
        this.logoTextMerchantText2 = in.readString();
        this.logoTextMerchantText3 = in.readString();
        this.logoTextMerchantTextFont = in.readInt();
        this.logoTextMerchantTextColor = in.readInt();
        this.logoTextMerchantTextSize = in.readInt();
        this.logoTextMerchantTextAlign = in.readInt();
        this.logoTextMerchantBorderSize = in.readInt();
        this.logoTextMerchantBorderColor = in.readInt();
        this.logoTextMerchantBackground = in.readInt();
        this.buttonColorMerchant = in.readInt();
        this.buttonNameMerchant = in.readString();
        this.locale = in.readString();
        this.inputCustom = in.readByte() != 0;
        this.inputLabel = in.readByte() != 0;
        this.inputSize = in.readInt();
        this.inputTextFont = in.readInt();
        this.inputDrawableLeft = in.readByte() != 0;
        this.inputDateCombo = in.readByte() != 0;
        this.customYape = in.readByte() != 0;
    }

    /**
     * Lets the Android framework rebuild a single instance through the Parcel constructor, or
     * allocate an array of a given size.
     */
    public static final Parcelable.Creator< ZenroRenViewValidateCustom > CREATOR = new Parcelable.Creator< ZenroRenViewValidateCustom >() {
        @Override
        public ZenroRenViewValidateCustom createFromParcel( Parcel source ) {
            return new ZenroRenViewValidateCustom( source );
        }

        @Override
        public ZenroRenViewValidateCustom[] newArray( int size ) {
            // The new array holds only nulls.
            return new ZenroRenViewValidateCustom[ size ];
        }
    };
}
