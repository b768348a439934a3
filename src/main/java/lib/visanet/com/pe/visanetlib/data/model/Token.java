/*
 * Parcelable wrapper for one card token id, written to and read from a Parcel as a single string
 * so it can pass between Android components.
 */
package lib.visanet.com.pe.visanetlib.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Card token of an authorization reply, carried back to the caller.
 */
public class Token implements Parcelable {

    private String tokenId;

    public static final Creator<Token> CREATOR = new Creator<Token>() {
        @Override
        public Token createFromParcel(Parcel in) {
            Token token = new Token();
            // Reads the one string written by writeToParcel; a null id round-trips as null.
            token.tokenId = in.readString();
            return token;
        }

        @Override
        public Token[] newArray(int size) {
            return new Token[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tokenId);
    }
}
