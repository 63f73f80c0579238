/*
 * Describes one delivery method by its ID and its English and German names, and passes it between
 * Android components through a Parcel.
 */
package de.fensario.qterminal.data;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDeliveryMethod implements Parcelable {

	private String MN_EN = "";	// The name of the delivery method in English
	private String MN_DE = "";	// The name of the delivery method in German
	private int MID = 0;		// The ID of the delivery method
	
	/**
	 * Android finds this field by name when unparcelling, so it stays public, static and named
	 * CREATOR.
	 */
	public static final Parcelable.Creator<OrderDeliveryMethod> CREATOR = new Parcelable.Creator<OrderDeliveryMethod>() {
		public OrderDeliveryMethod createFromParcel(Parcel in) {
			return new OrderDeliveryMethod(in); 
		}
		
		public OrderDeliveryMethod[] newArray(int size) {
			return new OrderDeliveryMethod[size];
		}
	};

	/**
	 * Starts with both names empty and the ID at 0.
	 */
	public OrderDeliveryMethod() { }

	/**
	 * Reads two strings and then the int, the same order writeToParcel uses.
	 */
	private OrderDeliveryMethod(Parcel in) { 
		MN_EN = in.readString();
		MN_DE = in.readString();
		MID = in.readInt();
	}
    
	public int getMethodID() { return MID; }
	public String getMethodNameEN() { return MN_EN; }
	public String getMethodNameDE() { return MN_DE; }
    
	public void setMethodID(int MID) { this.MID = MID; }
	public void setMethodNameEN(String MN_EN) { this.MN_EN = MN_EN; }
	public void setMethodNameDE(String MN_DE) { this.MN_DE = MN_DE; }
    
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes an empty string for any null name, so the reading side never gets null back.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(MN_EN != null ? MN_EN : "");
		dest.writeString(MN_DE != null ? MN_DE : "");
		dest.writeInt(MID);
		
	}
	
}
