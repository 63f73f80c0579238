/*
 * Holds one store's department id and name, address, contact data and a per-user daily payment
 * limit, and parcels them. Retailer embeds a list of these in its own parcel, so the field order
 * here is part of Retailer's parcel layout.
 */
package de.fensario.qterminal.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Klasse zum Speichern der Shop-Informationen
 *
 */
public class Store implements Parcelable {

	private int DId;
	private String DN;
	/**
	 * Kept as a String, unlike Retailer's int PLZ, so any leading zeros or letters survive.
	 */
	private String PLZ;
	private String ST;
	private String TW;
	private String CY;
	private String PH;
	private String FX;
	private String EM;
	/**
	 * Named by its accessors as the maximum daily payments per user. Nothing in this class
	 * enforces it.
	 */
	private int MUDP;
	
	public Store() 
	{	
	}
	
	public String getPLZ() {
		return PLZ;
	}
	public void setPLZ(String pLZ) {
		this.PLZ= pLZ;
	}
	public String getStreet() {
		return ST;
	}
	public void setStreet(String street) {
		this.ST = street;
	}
	public String getTown() {
		return TW;
	}
	public void setTown(String town) {
		this.TW = town;
	}
	public String getCountry() {
		return CY;
	}
	public void setCountry(String country) {
		this.CY = country;
	}
	public String getEmail() {
		return EM;
	}
	public void setEmail(String email) {
		this.EM = email;
	}
	public int getDepartmentId() {
		return DId;
	}
	public void setDepartmentId(int departmentId) {
		this.DId = departmentId;
	}
	public String getDepartmentName() {
		return DN;
	}
	public void setDepartmentName(String departmentName) {
		this.DN = departmentName;
	}
	public String getPhone() {
		return PH;
	}
	public void setPhone(String phone) {
		this.PH = phone;
	}
	public String getFax() {
		return FX;
	}
	public void setFax(String fax) {
		this.FX = fax;
	}
	
	public int getMaxUserDailyPayments() {
		return MUDP;
	}
	
	public void setMaxUserDailyPayments(int maxUserDailyPayments) {
		this.MUDP = maxUserDailyPayments;
	}
	
	@Override
	public int describeContents() 
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The written order is DId, DN, PLZ, ST, TW, CY, PH, FX, EM, MUDP. It differs from the
		// accessor order and must match the parcel constructor exactly.
		dest.writeInt(DId);
		// Null strings are written as "", so a store read back from a parcel has no null strings.
		dest.writeString(DN != null ? DN : "");
		dest.writeString(PLZ != null ? PLZ : "");
		dest.writeString(ST != null ? ST: "");
		dest.writeString(TW != null ? TW : "") ;
		dest.writeString(CY != null ? CY : "");
		dest.writeString(PH != null ? PH : "");
		dest.writeString(FX != null ? FX : "") ;
		dest.writeString(EM != null ? EM : "");
		dest.writeInt(MUDP);
	}
	
	private Store( Parcel in)
	{
		this.DId = in.readInt();
		this.DN = in.readString();
		this.PLZ = in.readString();
		this.ST = in.readString();
		this.TW = in.readString();
		this.CY = in.readString();
		this.PH =in.readString();
		this.FX = in.readString();
		this.EM = in.readString();
		this.MUDP = in.readInt();
	}
	
	public static final Parcelable.Creator<Store> CREATOR
		= new Parcelable.Creator<Store>() {
			@Override
			public Store createFromParcel(Parcel in) {
				return new Store(in);
			}

			@Override
			public Store[] newArray(int size) {
				return new Store[size];
			}
		};

}
