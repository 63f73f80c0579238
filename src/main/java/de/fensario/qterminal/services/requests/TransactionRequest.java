/*
 * Holds a QR transaction's create time, ID and type code, and implements Parcelable so it can be
 * passed through an Android Parcel. writeToParcel and the private Parcel constructor must handle
 * TCT, TT and TId in the same order, and CREATOR rebuilds an instance through that constructor.
 */
package de.fensario.qterminal.services.requests;

import android.os.Parcel;
import android.os.Parcelable;

import de.fensario.qterminal.data.QrTransactionType;

/**
 * Helper class to send/handle a request for a qrtransaction
 */
public class TransactionRequest implements Parcelable {

    private String TCT   = "";
    /**
     * Defaults to the ID of INSTORE_PAYMENT, so a request whose type is never set carries that ID.
     */
    private int TT       = QrTransactionType.INSTORE_PAYMENT.getId();
    private String TId   = "";

    public String getCreateTime() { return this.TCT; }
    public String getTransactionId() { return this.TId; }
    public int getTransactionType()  { return this.TT; }

    public void setCreateTime(String value) { this.TCT = value; }
    public void setTransactionId(String value) { this.TId = value; }
    public void setTransactionType(int value) { this.TT = value; }

    public static final Creator<TransactionRequest> CREATOR = new Creator<TransactionRequest>() {
        @Override
        public TransactionRequest createFromParcel(Parcel in) {
            return new TransactionRequest(in);
        }

        @Override
        public TransactionRequest[] newArray(int size) {
            return new TransactionRequest[size];
        }
    };

    public TransactionRequest() { }
    private TransactionRequest(Parcel in){
        TCT = in.readString();
        TT = in.readInt();
        TId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as empty strings, so a null TCT or TId comes back from the
        // parcel as "" rather than null.
        dest.writeString(this.TCT != null ? this.TCT : "");
        dest.writeInt(this.TT);
        dest.writeString(this.TId != null ? this.TId : "");
    }
}
