/*
 * Carries the result of an audio event request: a RequestResult, an AudioEventInfo, the action
 * name, a QR code string, event and code IDs, a phone code count, a list of phone-scanned codes
 * and a confirmation code. It implements Parcelable so that state can cross an Android Parcel;
 * writeToParcel writes the fields in the order the private Parcel constructor reads them, and
 * CREATOR calls that constructor. Changing the order or type of one write without the matching
 * read shifts every field after it.
 */
package de.fensario.qterminal.services.responses;

import android.os.Parcel;
import android.os.Parcelable;

import de.fensario.qterminal.data.AudioEventActions;
import de.fensario.qterminal.data.AudioEventPhoneScannedCode;
import de.fensario.qterminal.data.RequestResult;
import de.fensario.qterminal.services.requests.AudioEventInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Field order in writeToParcel must match the order of reads in the parcel constructor: RR, CEA,
 * QRC, EI, CI, AEI, PCC, PSC, ECC.
 */
public class AudioEventResponse implements Parcelable {
    private RequestResult RR       = new RequestResult();
    private AudioEventInfo AEI     = new AudioEventInfo();
    private String CEA             = AudioEventActions.UNDEFINED.name();
    private String QRC             = "";
    private int EI                 = 0;
    private int CI                 = 0;
    private int PCC                = 0;
    /**
     * Null until set, or an ArrayList filled from the parcel when the object is rebuilt by the
     * Parcel constructor.
     */
    private List<AudioEventPhoneScannedCode> PSC = null;
    private String ECC             = "";

    public static final Creator<AudioEventResponse> CREATOR = new Creator<AudioEventResponse>() {
        @Override
        public AudioEventResponse createFromParcel(Parcel in) {
            return new AudioEventResponse(in);
        }

        @Override
        public AudioEventResponse[] newArray(int size) {
            return new AudioEventResponse[size];
        }
    };
    public AudioEventResponse() { }

    private AudioEventResponse(Parcel in) {
        RR = in.readParcelable(RequestResult.class.getClassLoader());
        CEA = in.readString();
        QRC = in.readString();
        EI  = in.readInt();
        CI   = in.readInt();
        AEI  = in.readParcelable(RequestResult.class.getClassLoader());
        PCC  = in.readInt();

        // In an object being built from a parcel PSC is still null here, so a new list is created
        // for readTypedList to fill, since readTypedList adds into an existing list.
        if (PSC == null) PSC = new ArrayList<>();
        in.readTypedList(PSC, AudioEventPhoneScannedCode.CREATOR);
        ECC = in.readString();
    }

    public AudioEventInfo getAudioEventInfo() {
        return AEI;
    }
    public RequestResult getRequestResults() { return RR; }
    public String getAudioEventAction() { return CEA; }
    public String getQRCodeString() { return QRC; }
    public int getEventId() { return EI; }
    public int getCodeId() { return CI; }
    public int getPhoneCodeCount() { return PCC; }
    public List<AudioEventPhoneScannedCode> getPhoneScannedCodes() { return  PSC; }
    public String getEventConfirmationCode() { return ECC; }

    public void setAudioEventInfo(AudioEventInfo value) {
        this.AEI = value;
    }
    public void setRequestResult(RequestResult value) {
        this.RR = value;
    }
    public void setAudioEventAction(String value) {
        this.CEA = value;
    }
    public void setQRCodeString(String value) {
        this.QRC = value;
    }
    public void setEventId(int value) {
        this.EI = value;
    }
    public void setCodeId(int value) {
        this.CI = value;
    }
    public void setPhoneCodeCount(int value) { this.PCC = value; }
    public void setPhoneScannedCodes(List<AudioEventPhoneScannedCode> scannedCodes) { this.PSC = scannedCodes; }
    public void setEventConfirmationCode(String value) { this.ECC = value; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null RR, AEI, CEA and QRC are replaced by a new default instance or "" before writing,
        // so after a round trip they come back non-null.
        dest.writeParcelable(this.RR != null ? this.RR : new RequestResult(), 0);
        dest.writeString(this.CEA != null ? this.CEA : "");
        dest.writeString(this.QRC != null ? this.QRC : "");
        dest.writeInt(this.EI);
        dest.writeInt(this.CI);
        dest.writeParcelable(this.AEI != null ? this.AEI : new AudioEventInfo(), 0);
        dest.writeInt(this.PCC);
        // A null list is written as an empty one, so the reader gets an empty list rather than
        // null.
        dest.writeTypedList(PSC != null ? PSC : new ArrayList<>());
        dest.writeString(this.ECC);
    }
}
