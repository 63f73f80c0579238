/*
 * Carries the details of one audio event, such as its id, company, titles, descriptions, play
 * time, code count and type. It implements Parcelable so Android can pass it between components.
 * writeToParcel and the private Parcel constructor must handle the ten fields in the same order:
 * int, four strings, int, two strings, two ints. If either one is changed on its own, every field
 * after the change is read into the wrong slot.
 */
package de.fensario.qterminal.services.requests;

import android.os.Parcel;
import android.os.Parcelable;

import de.fensario.qterminal.data.AudioEventTypes;

public class  AudioEventInfo implements Parcelable {

	// Short field names are the serialized JSON keys
	private int EI;
	private String CN;	
	private String ET;
	private String ED;
	private String EV;
	private int EPT;
	private String CT;	
	private String CD;
	private int ECC;
	private int AET;
	
	/**
	 * The defaults keep every string non-null: numbers start at 0, and the type starts at the id
	 * of AudioEventTypes.UNDEFINED.
	 */
	public AudioEventInfo() {
		EI = 0;
		CN = "";
		ET = "";
		ED = "";
		EV = "";
		EPT = 0;
		CT = "";
		CD = "";
		ECC = 0;
		AET = AudioEventTypes.UNDEFINED.getId();
	}
	
	/**
	 * Reads back in exactly the order writeToParcel writes; a round trip returns empty strings
	 * where the source held null.
	 */
	private AudioEventInfo(Parcel in) {
	
		this.EI = in.readInt();
		this.CN = in.readString();
		this.ET = in.readString();
		this.ED = in.readString();
		this.EV = in.readString();
		this.EPT = in.readInt();
		this.CT = in.readString();
		this.CD = in.readString();
		this.ECC = in.readInt();
		this.AET = in.readInt();
	}
	
	public int getEventId() {
		return EI;
	}

	public String getCompanyName() {
		return CN;
	}

	public String getEventTitle() {
		return ET;
	}

	public String getEventDescription() {
		return ED;
	}

	public String getEventValidity() {
		return EV;
	}

	public int getEventPlayTime() {
		return EPT;
	}

	public String getCodeTitle() {
		return CT;
	}

	public String getCodeDescription() {
		return CD;
	}

	public int getEventCodeCount() {
		return ECC;
	}

	public int getEventType() {
		return AET;
	}

	public void setEventId(int eventId) {
		this.EI = eventId;
	}

	public void setCompanyName(String companyName) {
		this.CN = companyName;
	}

	public void setEventTitle(String eventTitle) {
		this.ET = eventTitle;
	}

	public void setEventDescription(String eventDescription) {
		this.ED = eventDescription;
	}

	public void setEventValidity(String eventValidity) {
		this.EV = eventValidity;
	}

	public void setEventPlayTime(int playTime) {
		this.EPT = playTime;
	}

	public void setCodeTitle(String codeTitle) {
		this.CT = codeTitle;
	}

	public void setCodeDescription(String codeDescription) {
		this.CD = codeDescription;
	}

	public void setEventCodeCount(int eventCodeCount) {
		this.ECC = eventCodeCount;
	}

	public void setEventType(int eventType) {
		this.AET = eventType;
	}

	@Override
	public int describeContents() {
		
		// Returns 0 because the parcel holds no file descriptors or other special objects.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(EI);
		// A null string is written as an empty string, so readers never get null from a parcel
		// built here.
		dest.writeString(CN==null ? "" : CN);		
		dest.writeString(ET==null ? "" : ET);
		dest.writeString(ED==null ? "" : ED);
		dest.writeString(EV==null ? "" : EV);
		dest.writeInt(EPT);
		dest.writeString(CT==null ? "" : CT);
		dest.writeString(CD==null ? "" : CD);
		dest.writeInt(ECC);
		dest.writeInt(AET);
		
	}
	
	/**
	 * Android calls this creator to rebuild instances and arrays from a Parcel; it must stay
	 * public, static and named CREATOR.
	 */
	public static final Parcelable.Creator<AudioEventInfo> CREATOR	= new Parcelable.Creator<AudioEventInfo>() {
		
		
		@Override
		public AudioEventInfo createFromParcel(Parcel in) {
			
			return new AudioEventInfo(in);
		}

		@Override
		public AudioEventInfo[] newArray(int size) {

			return new AudioEventInfo[size];
		}
	};
}
