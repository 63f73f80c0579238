/*
 * Holds ticket details from a code control lookup, namely product name, quantity, price, purchase
 * date, currency and transaction type, together with the nested CodeControlResponse, and moves
 * them through a Parcel. It extends BaseCodeResponse rather than BaseResponse. The private
 * constructor, reached through CREATOR, reads fields in the order writeToParcel writes them. Null
 * strings and a null CCR are written as an empty string and a fresh CodeControlResponse.
 */
package de.fensario.qterminal.services.responses;

import android.os.Parcel;
import android.os.Parcelable;

import de.fensario.qterminal.data.QrTransactionType;

public class TicketCodeControlResponse extends BaseCodeResponse implements Parcelable {

    private CodeControlResponse CCR = new CodeControlResponse();
    private String CUR = "";
    private String PN = "";
    private int PQ = 0;
    private String PP = "";
    private String PD = "";
    /**
     * Holds the id from QrTransactionType, starting at UNDEFINED's id; setTransactionType stores
     * any int exactly as given.
     */
    private int TT = QrTransactionType.UNDEFINED.getId();

    /**
     * The order CUR, PN, PQ, PP, PD, TT, then CCR must match writeToParcel exactly. The ints PQ
     * and TT sit between strings, so any mismatch shifts every read that follows.
     */
    private TicketCodeControlResponse(Parcel in) {
        CUR = in.readString();
        PN = in.readString();
        PQ = in.readInt();
        PP = in.readString();
        PD = in.readString();
        TT = in.readInt();

        // Passing the class loader lets readParcelable find CodeControlResponse's CREATOR.
        CCR = in.readParcelable(CodeControlResponse.class.getClassLoader());
    }

    public CodeControlResponse getCodeControlResponse() {
        return CCR;
    }

    public String getCurrency() {
        return CUR;
    }

    public String getProductName() {
        return PN;
    }

    public int getProductQuantity() {
        return PQ;
    }

    public String getProductPrice() {
        return PP;
    }

    public String getPurchaseDate() {
        return PD;
    }

    public int getTransactionType() {
        return TT;
    }

    public void setCodeControlResponse(CodeControlResponse codeControlResponse) {
        this.CCR = codeControlResponse;
    }

    public void setProductName(String productName) {
        this.PN = productName;
    }

    public void setProductQuantity(int productQuantity) {
        this.PQ = productQuantity;
    }

    public void setProductPrice(String productPrice) {
        this.PP = productPrice;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.PD = purchaseDate;
    }

    public void setTransactionType(int transactionType) {
        this.TT = transactionType;
    }

    public void setCurrency(String currency) {
        this.CUR = currency;
    }

    public static final Creator<TicketCodeControlResponse> CREATOR = new Creator<TicketCodeControlResponse>() {
        @Override
        public TicketCodeControlResponse createFromParcel(Parcel in) {
            return new TicketCodeControlResponse(in);
        }

        @Override
        public TicketCodeControlResponse[] newArray(int size) {
            return new TicketCodeControlResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CUR != null ? CUR : "");
        dest.writeString(PN != null ? PN : "");
        dest.writeInt(PQ);
        dest.writeString(PP != null ? PP : "");
        dest.writeString(PD != null ? PD : "");
        dest.writeInt(TT);

        // A default object is written in place of null, so the constructor never reads CCR back as
        // null.
        dest.writeParcelable(CCR != null ? CCR : new CodeControlResponse(), 0);
    }
}
