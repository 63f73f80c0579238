/*
 * Carries the result of registering a retailer, including the Retailer object, and passes it
 * between Android components as a Parcelable. The public constructor starts with a fresh Retailer
 * and with TR set to "NOK". The Parcel constructor, reached through CREATOR, reads back what
 * writeToParcel wrote, in the same order. Null strings and a null retailer are written as an empty
 * string and a new Retailer, so a round trip never yields null for them.
 */
package de.fensario.qterminal.services.responses;

import android.os.Parcel;
import android.os.Parcelable;

import de.fensario.qterminal.data.Retailer;

/**
 * Response, describing result for register Retailer
 */
public class RegisterRetailerResponse implements Parcelable {
    private String CT = "";
    private String TId = "";
    private String TR = "NOK";
    private String RD = "";
    private int RId;
    private Retailer retailer;

    public RegisterRetailerResponse() {
        retailer = new Retailer();
    }

    /**
     * Reads CT, TId, RId, RD, TR and then retailer, mirroring writeToParcel. The int RId sits
     * between the strings, so moving it on only one side would misread every later field.
     */
    private RegisterRetailerResponse(Parcel in) {
        CT = in.readString();
        TId = in.readString();
        RId = in.readInt();
        RD = in.readString();
        TR = in.readString();
        // The class loader lets readParcelable resolve Retailer's CREATOR from the class name
        // stored in the Parcel.
        retailer = in.readParcelable(Retailer.class.getClassLoader());
    }

    public String getCreateTime() {
        return CT;
    }

    public void setCreateTime(String createTime) {
        this.CT = createTime;
    }

    public String getTransactionID() {
        return TId;
    }

    public void setTransactionId(String transactionId) {
        this.TId = transactionId;
    }

    public int getRetailerID() {
        return RId;
    }

    public void setRetailerID(int retailerId) {
        this.RId = retailerId;
    }

    public String getTransactionResult() {
        return TR;
    }

    public void setTransactionResult(String transactionResult) {
        this.TR = transactionResult;
    }

    public String getResultDescription() {
        return RD;
    }

    public void setResultDescription(String resultDescription) {
        this.RD = resultDescription;
    }

    public Retailer getRetailer() {
        return retailer;
    }

    public void setRetailer(Retailer retailer) {
        this.retailer = retailer;
    }

    public static final Parcelable.Creator<RegisterRetailerResponse> CREATOR = new Parcelable.Creator<RegisterRetailerResponse>() {
        @Override
        public RegisterRetailerResponse createFromParcel(Parcel in) {
            return new RegisterRetailerResponse(in);
        }

        @Override
        public RegisterRetailerResponse[] newArray(int size) {
            return new RegisterRetailerResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CT != null ? CT : "");
        dest.writeString(TId != null ? TId : "");
        dest.writeInt(RId);
        dest.writeString(RD != null ? RD : "");
        dest.writeString(TR != null ? TR : "");
        dest.writeParcelable(retailer != null ? retailer : new Retailer(), 0);

    }
}
