/*
 * Holds an event id, an event type and the string the accessors call phone IMEI, and parcels them
 * in that order.
 */
package de.fensario.qterminal.data;

import android.os.Parcel;
import android.os.Parcelable;

public class QCollectClientData implements Parcelable {

	private int EI = 0;
	private int ET = 0;
	private String PI = "";
	
	public int getEventId() {
		return EI;
	}

	public void setEventId(int eventId) {
		this.EI = eventId;
	}

	public int getEventType() {
		return ET;
	}

	public void setEventType(int eventType) {
		this.ET = eventType;
	}

	public String getPhoneImei() {
		return PI;
	}

	public void setPhoneImei(String phoneImei) {
		this.PI = phoneImei;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(EI);
		dest.writeInt(ET);
		// Unlike the other string fields in this package, a null PI is written as is, and
		// readString returns null for it on the reading side.
		dest.writeString(PI);
	}
	
	/**
	 * Because only this private constructor is declared, Java supplies no default constructor, so
	 * new instances come only from CREATOR.createFromParcel.
	 */
	private QCollectClientData(Parcel in){
		this.EI = in.readInt();
		this.ET = in.readInt();
		this.PI = in.readString();
	}
	
	public static final Parcelable.Creator<QCollectClientData> CREATOR
		= new Parcelable.Creator<QCollectClientData>() {
			@Override
			public QCollectClientData createFromParcel(Parcel in) {
				return new QCollectClientData(in);
			}

			@Override
			public QCollectClientData[] newArray(int size) {
				return new QCollectClientData[size];
			}
		};

}
