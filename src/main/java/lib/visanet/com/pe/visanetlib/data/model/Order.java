/*
 * Parcelable order carrying a purchase number, amount and currency between Android components.
 * writeToParcel writes purchaseNumber, amount and currency in that order, and CREATOR reads them
 * back in the same order; changing one order without the other shifts the values.
 */
package lib.visanet.com.pe.visanetlib.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Order of an authorization reply, carried back to the caller.
 */
public class Order implements Parcelable {

    private String purchaseNumber;
    private double amount;
    private String currency;

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            Order order = new Order();
            order.purchaseNumber = in.readString();
            order.amount = in.readDouble();
            order.currency = in.readString();
            return order;
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(purchaseNumber);
        dest.writeDouble(amount);
        dest.writeString(currency);
    }
}
