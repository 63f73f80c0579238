/*
 * Carries the display data of one city event across Android components as a Parcel: company,
 * titles, descriptions, validity, code count and event type. An object is either built empty with
 * the public constructor and filled with setters, or rebuilt through CREATOR, which calls the
 * private Parcel constructor. writeToParcel and that constructor share one field order, six
 * strings and then two ints, and both must keep it.
 */
package de.fensario.qterminal.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CityEventInfo implements Parcelable {

	private String CN = "";	// The company name
	private String ET = ""; // The event title of the CityEventInfo
	private String ED = ""; // The event description of the CityEventInfo
	private String EV = ""; // The event Validity of the CityEventInfo
	private String CT = ""; // The code title of the CityEventInfo
	private String CD = ""; // The code description of the CityEventInfo
	private int ECC = 0;	// The amount of codes produced for the event
	/**
	 * A plain int; nothing in this class checks it against any set of type ids.
	 */
	private int CET = 0;	// The CityEvent TYpe
	
	/**
	 * Looked up by name when Android unparcels, so it must stay public, static and named CREATOR.
	 */
	public static final Parcelable.Creator<CityEventInfo> CREATOR = new Parcelable.Creator<CityEventInfo>() {
        public CityEventInfo createFromParcel(Parcel in) {
            return new CityEventInfo(in); 
        }

        public CityEventInfo[] newArray(int size) {
            return new CityEventInfo[size];
        }
    };
    
    /**
     * Leaves every string empty and both ints at 0 until the setters run.
     */
    public CityEventInfo() { }
    
    /**
     * The order must mirror writeToParcel. If an int is read where a string was written, every
     * later field shifts.
     */
    private CityEventInfo(Parcel in) {
    	
    	CN = in.readString();
    	ET = in.readString();
    	ED = in.readString();
    	EV = in.readString();
    	CT = in.readString();
    	CD = in.readString();
    	ECC = in.readInt();
    	CET = in.readInt();
    	
    }
    
    public String getCompanyName() { return CN; }
    public String getEventTitle() { return ET; }
    public String getEventDescription() { return ED; }
    public String getEventValidity() { return EV; }
    public String getCodeTitle() { return CT; }
    public String getCodeDescription() { return CD; }
    public int getEventCodeCount() { return ECC; }
    public int getCityEventType() { return CET; }
    
    public void setCompanyName(String companyName) { CN = companyName; }
    public void setEventTitle(String eventTitle) { ET = eventTitle; }
    public void setEventDescription(String eventDescription) { ED = eventDescription; }
    public void setEventValidity(String eventValidity) { EV = eventValidity; }
    public void setCodeTitle(String codeTitle) { CT = codeTitle; }
    public void setCodeDescription(String codeDescription) { CD = codeDescription; }
    public void setEventCodeCount(int eventCodeCount) { ECC = eventCodeCount; }
    public void setCityEventType(int eventType) { CET = eventType; }
    
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Each null string is replaced by an empty one before writing. A round trip therefore never
	 * yields a null string, even after a setter was given null. The two ints need no such
	 * handling.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
				
		dest.writeString(CN != null ? CN : "");
		dest.writeString(ET != null ? ET : "");
		dest.writeString(ED != null ? ED : "");
		dest.writeString(EV != null ? EV : "");
		dest.writeString(CT != null ? CT : "");
		dest.writeString(CD != null ? CD : "");
		dest.writeInt(ECC);
		dest.writeInt(CET);
		
	}
	
}
