/*
 * Holds the result of a code control lookup together with company, currency, order total and
 * ordered items, and passes it between Android components as a Parcelable. The private constructor
 * and writeToParcel must keep the same field order, because a Parcel is read back strictly in the
 * order it was written. CREATOR is the public route to that constructor. Null strings, a null CCR
 * and a null OI are written as an empty string, a fresh CodeControlResponse and an empty list, so
 * after one round trip none of them is null.
 */
package de.fensario.qterminal.services.responses;

import android.os.Parcel;
import android.os.Parcelable;

import de.fensario.qterminal.data.OrderedItem;
import de.fensario.qterminal.services.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GastroCodeControlResponse  extends BaseResponse implements Parcelable {
    private CodeControlResponse CCR = new CodeControlResponse();
    private int CId = 0;
    private String CN = "";
    private String CUR = "";
    private String OT = "";
    private int TI = 0;
    private List<OrderedItem> OI = new ArrayList<>();

    /**
     * Reads CId, CN, CUR, OT, TI, CCR and then OI, the exact order writeToParcel writes them;
     * swapping any two reads shifts every value read after them.
     */
    private GastroCodeControlResponse(Parcel in) {
        CId = in.readInt();
        CN = in.readString();
        CUR = in.readString();
        OT = in.readString();
        TI = in.readInt();

        // The class loader lets readParcelable resolve CodeControlResponse's CREATOR from the
        // class name that writeParcelable put in the Parcel.
        CCR = in.readParcelable(CodeControlResponse.class.getClassLoader());

        if (OI == null) OI = new ArrayList<>();
        // readTypedList fills the existing OI list in place, building each entry with
        // OrderedItem.CREATOR.
        in.readTypedList(OI, OrderedItem.CREATOR);
    }

    public CodeControlResponse getCodeControlResponse() {
        return CCR;
    }

    public int getCompanyId() {
        return CId;
    }

    public String getCompanyName() {
        return CN;
    }

    public String getOrderTotal() {
        return OT;
    }

    public int getTotalItems() {
        return TI;
    }

    public List<OrderedItem> getOrderedItems() {
        return OI;
    }

    public String getCurrency() {
        return CUR;
    }

    public void setCodeControlResponse(CodeControlResponse codeControlResponse) {
        this.CCR = codeControlResponse;
    }

    public void setCompanyId(int companyId) {
        this.CId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.CN = companyName;
    }

    public void setOrderTotal(String orderTotal) {
        this.OT = orderTotal;
    }

    public void setTotalItems(int totalItems) {
        this.TI = totalItems;
    }

    public void setOrderedItems(List<OrderedItem> orderedItems) {
        this.OI = orderedItems;
    }

    public void setCurrency(String currency) {
        this.CUR = currency;
    }

    public static final Parcelable.Creator<GastroCodeControlResponse> CREATOR = new Parcelable.Creator<GastroCodeControlResponse>() {
        @Override
        public GastroCodeControlResponse createFromParcel(Parcel in) {
            return new GastroCodeControlResponse(in);
        }

        @Override
        public GastroCodeControlResponse[] newArray(int size) {
            return new GastroCodeControlResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(CId);
        dest.writeString(CN != null ? CN : "");
        dest.writeString(CUR != null ? CUR : "");
        dest.writeString(OT != null ? OT : "");
        dest.writeInt(TI);

        // Writing a default object instead of null means readParcelable in the constructor never
        // hands back null for CCR.
        dest.writeParcelable(CCR != null ? CCR : new CodeControlResponse(), 0);

        dest.writeTypedList(OI != null ? OI : new ArrayList<>());
    }
}
