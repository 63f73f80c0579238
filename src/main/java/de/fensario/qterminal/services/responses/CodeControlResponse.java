/*
 * Holds a code control response: confirmation code, transaction result, result description, item
 * create date, the SCD and ST values and a code control action name. It extends BaseResponse and
 * implements Parcelable, with writeToParcel writing CC, TR, RD, ICD and SCD as strings and then ST
 * as an int, the order the private Parcel constructor reads them. CCA is not part of the parcel,
 * so an instance rebuilt by CREATOR holds the UNDEFINED name.
 */
package de.fensario.qterminal.services.responses;

import android.os.Parcel;
import android.os.Parcelable;

import de.fensario.qterminal.data.CodeControlActions;
import de.fensario.qterminal.services.BaseResponse;

/**
 * Class to receive, handle and parse the data of a code control response
 */
public class CodeControlResponse extends BaseResponse implements Parcelable{

    private String CC  = "";
    private String TR  = "";
    private String RD  = "";
    private String ICD = "";
    private String SCD = "";
    private String CCA = CodeControlActions.UNDEFINED.name();
    /**
     * ST has no initializer and is 0 until setST or the parcel constructor assigns it.
     */
    private int ST;

    public static final Creator<CodeControlResponse> CREATOR = new Creator<CodeControlResponse>() {
        @Override
        public CodeControlResponse createFromParcel(Parcel in) {
            return new CodeControlResponse(in);
        }

        @Override
        public CodeControlResponse[] newArray(int size) {
            return new CodeControlResponse[size];
        }
    };
    public CodeControlResponse() { }
    /**
     * Reads the five strings before the int, matching the write order in writeToParcel.
     */
    private CodeControlResponse(Parcel in){
        CC = in.readString();
        TR = in.readString();
        RD = in.readString();
        ICD = in.readString();
        SCD = in.readString();

        ST = in.readInt();
    }

    public String getResultDescription() { return this.RD; }
    public String getTransactionResult() { return this.TR; }
    public String getConfirmationCode()  { return CC; }
    public String getItemCreateDate()    { return this.ICD; }
    public String getCodeControlAction() { return this.CCA; }

    public void setResultDescription(String value) { this.RD = value; }
    public void setTransactionResult(String value) { this.TR = value; }
    public void setConfirmationCode(String value)  { CC = value; }
    public void setItemCreateDate(String value)    { this.ICD = value; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as "", so they read back as empty strings rather than null.
        dest.writeString(CC != null ? CC : "");
        dest.writeString(TR != null ? TR : "");
        dest.writeString(RD != null ? RD : "");
        dest.writeString(ICD != null ? ICD : "");
        dest.writeString(SCD != null ? SCD : "");
        dest.writeInt(ST);
    }

    public String getSCD() {
        return SCD;
    }
    public void setSCD(String value) {
        this.SCD = value;
    }

    public int getST() {
        return ST;
    }
    public void setST(int value) {
        this.ST  = value;
    }
}
