/*
 * Holds one store attendant's id, sex, names, attendant number, department, company and status,
 * and parcels them. Retailer writes its attendants through this class, so this layout is also part
 * of Retailer's parcel.
 */
package de.fensario.qterminal.data;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreAttendant implements Parcelable{

	private int AId;
	private int sex;
	private String FN;
	private String LN;
	/**
	 * The attendant number is a String, unlike the int ids around it.
	 */
	private String AN;
	private int DId;
	private int CId;
	/**
	 * Here ST is the status, an int, not a street as in Store.
	 */
	private int ST;
	
	public int getAttendantId() {
		return AId;
	}
	public void setAttendantId(int attendantId) {
		this.AId = attendantId;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public String getFirstname() {
		return FN;
	}
	public void setFirstname(String firstname) {
		this.FN = firstname;
	}
	public String getLastname() {
		return LN;
	}
	public void setLastname(String lastname) {
		this.LN = lastname;
	}
	public String getAttendantNumber() {
		return AN;
	}
	public void setAttendantNumber(String attendantNumber) {
		this.AN = attendantNumber;
	}
	public int getDepartmentId() {
		return DId;
	}
	public void setDepartmentId(int departmentId) {
		this.DId = departmentId;
	}
	public int getCompanyId() {
		return CId;
	}
	public void setCompanyId(int companyId) {
		this.CId = companyId;
	}
	public int getStatus() {
		return ST;
	}
	public void setStatus(int status) {
		this.ST = status;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes two ints, three strings, then three ints, and the parcel constructor must read
		// the same sequence. Null strings become "".
		dest.writeInt(AId);
		dest.writeInt(sex);
		dest.writeString(FN != null ? FN : "");
		dest.writeString(LN != null ? LN : "");
		dest.writeString(AN != null ? AN : "");
		dest.writeInt(DId);
		dest.writeInt(CId);
		dest.writeInt(ST);
	}
	
	/**
	 * Matches writeToParcel field by field: AId, sex, FN, LN, AN, DId, CId, ST.
	 */
	private StoreAttendant( Parcel in)
	{
		this.AId = in.readInt();
		this.sex = in.readInt();
		this.FN = in.readString();
		this.LN = in.readString();
		this.AN = in.readString();
		this.DId = in.readInt();
		this.CId = in.readInt();
		this.ST = in.readInt();
	}
	
	/**
	 * Leaves all ints at 0 and all strings null until the setters run.
	 */
	public StoreAttendant()
	{
		
	}
	
	public static final Parcelable.Creator<StoreAttendant> CREATOR
		= new Parcelable.Creator<StoreAttendant>() {
			@Override
			public StoreAttendant createFromParcel(Parcel in) {
				return new StoreAttendant(in);
			}

			@Override
			public StoreAttendant[] newArray(int size) {
				return new StoreAttendant[size];
			}
		};

}
