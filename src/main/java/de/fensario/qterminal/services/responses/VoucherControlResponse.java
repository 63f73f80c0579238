/*
 * Holds the outcome of a voucher code control request and parcels it for passing between Android
 * components. The fields cover result, description, confirmation code, redeem date, event id, type
 * and name, a status id, a code control action name, and the values behind getDeviceTankLevelId
 * and getPhoneImei. The private constructor, reached through CREATOR, reads fields in exactly the
 * order writeToParcel writes them, and that order differs from the declaration order. Null strings
 * are written as empty strings.
 */
package de.fensario.qterminal.services.responses;

import android.os.Parcel;
import android.os.Parcelable;

import de.fensario.qterminal.data.CodeControlActions;
import de.fensario.qterminal.data.OrderStatus;
import de.fensario.qterminal.services.BaseResponse;

/**
 * Response, describing result of voucher code control request
 */
public class VoucherControlResponse extends BaseResponse implements Parcelable {

        private int TL = 0;
        private String PI = "";
        private String CC = "";
        private String TR = "";
        private String RD = "";
        private String VRD = "";
        private String EN = "";

        private int EI = 0;
        /**
         * Holds the id from OrderStatus, starting at UNDEFINED's id. CCA, by contrast, holds an
         * enum constant's name as a String.
         */
        private int ST = OrderStatus.UNDEFINED.getId();
        private String CCA = CodeControlActions.UNDEFINED.name();
        /**
         * Has no initializer, so it is 0 until setEventType runs, and a parcel round trip carries
         * that 0.
         */
        private int ET;

    /**
     * Reads TL, PI, CC, TR, RD, VRD, ET, EN, EI, ST and then CCA, matching writeToParcel. ET comes
     * seventh even though it is declared last, so following the declaration order instead would
     * read EN's string at the position where the ET int was written.
     */
    private VoucherControlResponse(Parcel in) {
        TL = in.readInt();
        PI = in.readString();
        CC = in.readString();
        TR = in.readString();
        RD = in.readString();
        VRD = in.readString();
        ET = in.readInt();
        EN = in.readString();

        EI = in.readInt();
        ST = in.readInt();
        CCA = in.readString();
    }

    public String getResultDescription() {
        return RD;
    }

    public String getTransactionResult() {
        return TR;
    }

    public String getConfirmationCode() {
        return CC;
    }

    public int getVoucherStatus() {
        return ST;
    }

    public String getCodeControlAction() {
        return CCA;
    }

    public int getEventId() {
        return EI;
    }

    public int getEventType() {
        return ET;
    }

    public String getEventName() {
        return EN;
    }

    public String getVoucherRedeemDate() {
        return VRD;
    }

    public int getDeviceTankLevelId() {
        return TL;
    }

    public String getPhoneImei() {
        return PI;
    }

    public void setResultDescription(String resultDescription) {
        this.RD = resultDescription;
    }

    public void setTransactionResult(String transactionResult) {
        this.TR = transactionResult;
    }

    public void setConfirmationCode(String orderConfirmationCode) {
        this.CC = orderConfirmationCode;
    }

    public void setVoucherStatus(int status) {
        this.ST = status;
    }

    public void setCodeControlActions(String codeControlAction) {
        this.CCA = codeControlAction;
    }

    public void setEventId(int eventId) {
        this.EI = eventId;
    }

    public void setEventType(int eventType) {
        this.ET = eventType;
    }

    public void setVoucherRedeemDate(String redeemDate) {
        this.VRD = redeemDate;
    }

    public void setDeviceTankLevelId(int deviceTankLevelId) {
        this.TL = deviceTankLevelId;
    }

    public void setPhoneImei(String phoneImei) {
        this.PI = phoneImei;
    }

    public void setEventName(String eventName) {
        this.EN = eventName;
    }


    public static final Parcelable.Creator<VoucherControlResponse> CREATOR = new Parcelable.Creator<VoucherControlResponse>() {
        @Override
        public VoucherControlResponse createFromParcel(Parcel in) {
            return new VoucherControlResponse(in);
        }

        @Override
        public VoucherControlResponse[] newArray(int size) {
            return new VoucherControlResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(TL);
        dest.writeString(PI != null ? PI : "");
        dest.writeString(CC != null ? CC : "");
        dest.writeString(TR != null ? TR : "");
        dest.writeString(RD != null ? RD : "");
        dest.writeString(VRD != null ? VRD : "");
        dest.writeInt(ET);
        dest.writeString(EN != null ? EN : "");

        dest.writeInt(EI);
        dest.writeInt(ST);
        // A null CCA is written as an empty string, so after a round trip it no longer equals
        // UNDEFINED's name.
        dest.writeString(CCA != null ? CCA : "");
    }
}
