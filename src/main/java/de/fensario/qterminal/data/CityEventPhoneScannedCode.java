/*
 * Represents one code of a city event as it was scanned on a phone, and copies it between Android
 * components through a Parcel. The only constructor is private and takes a Parcel, so objects are
 * created only through CREATOR; setters can change fields afterwards. The fields and the parcel
 * order are the same as in AudioEventPhoneScannedCode, and a change made in one class is not
 * carried over to the other.
 */
package de.fensario.qterminal.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CityEventPhoneScannedCode implements Parcelable {

	private int CI = 0;		// The Code ID
	private int EI = 0;		// THe Event ID
	private String CT = "";	// The code title
	private String CD = "";	// The code description
	private int RI = 0;		// The Retailer ID the Code belongs to
	private int ST = 0;		// The code status
	private String STD = "";// The status modification date
	private String SD = "";	// The Date the code was scanned on the phone
	private String QRC = "";// The code string
	
	/**
	 * Android finds this field by its name, so it must stay public, static and named CREATOR.
	 */
	public static final Parcelable.Creator<CityEventPhoneScannedCode> CREATOR = new Parcelable.Creator<CityEventPhoneScannedCode>() {
        public CityEventPhoneScannedCode createFromParcel(Parcel in) {
            return new CityEventPhoneScannedCode(in); 
        }

        public CityEventPhoneScannedCode[] newArray(int size) {
            return new CityEventPhoneScannedCode[size];
        }
    };

    /**
     * Each read must match the write at the same position in writeToParcel. The Parcel carries no
     * field names.
     */
    private CityEventPhoneScannedCode(Parcel in) { 
    	
    	CI = in.readInt();
    	EI = in.readInt();
    	CT = in.readString();
    	CD = in.readString();
    	RI = in.readInt();
    	ST = in.readInt();
    	STD = in.readString();
    	SD = in.readString();
    	QRC = in.readString();
    	
    }
    
    public int getEventId() { return EI; }
    public int getRetailerId() { return RI; }
    public String getCodeTitle() { return CT; }
    public String getCodeDescription() { return CD; }
    public int getStatus() { return ST; }
    public int getCodeId() { return CI; }
    public String getQRCodeString() { return QRC; }
    public String getCodeScanDate() { return SD; }
    public String getStatusDate() { return STD; }
    
    public void setEventId(int eventId) { EI =	eventId; }
    public void setRetailerId(int retailerId) { RI = retailerId; }
    public void setCodeTitle(String codeTitle) { CT = codeTitle; }
    public void setCodeDescription(String codeDescription) { CD = codeDescription; }
    public void setStatus(int status) { ST = status; }
    public void setCodeId(int codeId) { CI = codeId; }
    public void setQRCodeString(String QRC) { this.QRC = QRC; }
    public void setCodeScanDate(String SD) { this.SD = SD; }
    public void setStatusDate(String STD) { this.STD = STD; }
    
	/**
	 * Returns 0 because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Null strings are passed on unchanged, so readString returns them as null on the other side.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeInt(CI);
		dest.writeInt(EI);
		dest.writeString(CT);
		dest.writeString(CD);
		dest.writeInt(RI);
		dest.writeInt(ST);
		dest.writeString(STD);
		dest.writeString(SD);
		dest.writeString(QRC);
		
	}
	
}
