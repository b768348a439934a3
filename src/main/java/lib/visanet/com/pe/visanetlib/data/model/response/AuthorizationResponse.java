/*
 * Holds the result of an authorization (header, order, token and a map of string data) and lets it
 * pass between Android components through a Parcel. writeToParcel and the Parcel constructor form
 * a pair that must stay in step: header as a Serializable, order and token as Parcelables, then
 * the map as a count followed by key/value strings. CREATOR rebuilds instances through that
 * protected constructor.
 */
package lib.visanet.com.pe.visanetlib.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import lib.visanet.com.pe.visanetlib.data.model.Header;
import lib.visanet.com.pe.visanetlib.data.model.Order;
import lib.visanet.com.pe.visanetlib.data.model.Token;

public class AuthorizationResponse implements Parcelable {

    public static final Creator<AuthorizationResponse> CREATOR = new Creator<AuthorizationResponse>() {
        @Override
        public AuthorizationResponse createFromParcel(Parcel source) {
            return new AuthorizationResponse(source);
        }

        @Override
        public AuthorizationResponse[] newArray(int size) {
            return new AuthorizationResponse[size];
        }
    };
    private Header header;
    private Order order;
    private Token token;
    private Map<String, String> dataMap;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    public Map<String, String> getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map<String, String> dataMap) {
        this.dataMap = dataMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.header);
        dest.writeParcelable(this.order, flags);
        dest.writeParcelable(this.token, flags);
        // dataMap must be set before writing, since its size is read here without a null check;
        // the count comes first so the reader knows how many pairs follow, e.g. two entries write
        // 2 then four strings.
        dest.writeInt(this.dataMap.size());
        for (Map.Entry<String, String> entry : this.dataMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public AuthorizationResponse() {
    }

    protected AuthorizationResponse(Parcel in) {
        // Reads must mirror writeToParcel's order exactly; changing one side alone shifts every
        // later read onto the wrong data.
        this.header = (Header) in.readSerializable();
        this.order = in.readParcelable(Order.class.getClassLoader());
        this.token = in.readParcelable(Token.class.getClassLoader());
        int dataMapSize = in.readInt();
        // Presized to the written count; the restored map is always a HashMap, whatever map type
        // was set before writing.
        this.dataMap = new HashMap<String, String>(dataMapSize);
        for (int i = 0; i < dataMapSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.dataMap.put(key, value);
        }
    }
}
