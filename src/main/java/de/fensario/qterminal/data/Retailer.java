/*
 * Models a retailer account with personal and company data plus its stores, terminals and store
 * attendants, and parcels the whole graph. writeToParcel writes the scalar fields first, then the
 * three lists as typed lists, then the group flag and the group master id. The parcel constructor
 * reads them back in that same order and hands each list element to the CREATOR of Store, Terminal
 * or StoreAttendant. A change to any of those classes' parcel layout therefore changes this one as
 * well.
 */
package de.fensario.qterminal.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Retailer implements Parcelable {

	private int sex;
	private String FN;
	private String LN;
	/**
	 * An int here, while Store keeps its PLZ as a String.
	 */
	private int PLZ;
	private String ST;
	private String TW;
	private String CY;
	private String EM;
	private String UN;
	private int STAT;
	private int CId;
	private String CN;
	
	/**
	 * Null until set. The getters return the stored list itself, not a copy, so callers share and
	 * can modify the same list.
	 */
	private List<Store> STO;
	private List<Terminal> TER;
	private List<StoreAttendant> SA;
	
	/**
	 * Defaults to false, and the group master id defaults to 0. Only the parcel constructor sets
	 * them besides the setters.
	 */
	private boolean ING = false;
	private int GMId = 0;
	
	public Retailer()
	{	
	}
	
	private Retailer( Parcel in )
	{
		// Reads sex, the names, PLZ, address, email, username, status, company id and company name
		// in the same order writeToParcel writes them.
		this.sex = in.readInt();
		this.FN = in.readString();
		this.LN = in.readString();
		this.PLZ = in.readInt();
		this.ST = in.readString();
		this.TW = in.readString();
		this.CY = in.readString();
		this.EM = in.readString();
		this.UN = in.readString();
		this.STAT = in.readInt();
		this.CId = in.readInt();
		this.CN = in.readString();
		// readTypedList fills an existing list, so each list is created before it is filled. A
		// list written empty reads back as an empty list, not null.
		if( this.STO == null)
			this.STO = new ArrayList<Store>();
		in.readTypedList(this.STO, Store.CREATOR);			
		if( this.TER == null)
			this.TER = new ArrayList<Terminal>();
		in.readTypedList( this.TER, Terminal.CREATOR);		
		if( this.SA == null)
			this.SA = new ArrayList<StoreAttendant>();
		in.readTypedList( this.SA, StoreAttendant.CREATOR);	
		// The boolean travels as one byte. Any nonzero byte reads back as true, which matches the
		// 1 written for true.
		this.ING = in.readByte() != 0;
		this.GMId = in.readInt();
	}
	
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public String getFirstName() {
		return FN;
	}
	public void setFirstName(String firstName) {
		this.FN = firstName;
	}
	public String getLastName() {
		return LN;
	}
	public void setLastName(String lastName) {
		this.LN = lastName;
	}
	public int getPLZ() {
		return PLZ;
	}
	public void setPLZ(int pLZ) {
		this.PLZ = pLZ;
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
	public String getUsername() {
		return UN;
	}
	public void setUsername(String username) {
		this.UN = username;
	}
	public int getStatus() {
		return STAT;
	}
	public void setStatus(int status) {
		this.STAT = status;
	}
	public int getCompanyId() {
		return CId;
	}
	public void setCompanyId(int companyId) {
		this.CId = companyId;
	}
	public String getCompanyName() {
		return CN;
	}
	public void setCompanyName(String companyName) {
		this.CN = companyName;
	}

	public List<Store> getStores() {
		return STO;
	}

	public void setStores(List<Store> stores) {
		this.STO = stores;
	}

	public List<Terminal> getTerminals() {
		return TER;
	}

	public void setTerminals(List<Terminal> terminals) {
		this.TER = terminals;
	}

	public List<StoreAttendant> getStoreAttendants() {
		return SA;
	}

	public void setStoreAttendants(List<StoreAttendant> storeAttendants) {
		this.SA = storeAttendants;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(sex);
		dest.writeString(FN != null ? FN : "");
		dest.writeString(LN != null ? LN : "");
		dest.writeInt(PLZ);
		dest.writeString(ST != null ? ST: "");
		dest.writeString(TW != null ? TW: "");
		dest.writeString(CY != null ? CY : "");
		dest.writeString(EM != null ? EM : "");
		dest.writeString(UN != null ? UN : "");
		dest.writeInt(STAT);
		dest.writeInt(CId);
		dest.writeString(CN != null ? CN : "");
		// A null list is written as an empty one, so a parceled retailer always comes back with
		// three non-null lists.
		dest.writeTypedList(STO != null ? STO : new ArrayList<Store>());
		dest.writeTypedList(TER != null ? TER : new ArrayList<Terminal>());
		dest.writeTypedList(SA != null ? SA : new ArrayList<StoreAttendant>());
		dest.writeByte( (byte) (ING ? 1 : 0));
		dest.writeInt(GMId);
	}

		
	public static final Parcelable.Creator<Retailer> CREATOR
		= new Parcelable.Creator<Retailer>() {
			@Override
			public Retailer createFromParcel(Parcel in) {
				return new Retailer(in);
			}

			@Override
			public Retailer[] newArray(int size) {
				return new Retailer[size];
			}
		};
		
	public boolean isInGroup() {
		return ING;
	}
	
	public void setInGroup(boolean inGroup) {
		this.ING = inGroup;
	}

	public int getGroupMasterID() {
		return GMId;
	}
	
	public void setGroupMasterID(int groupMasterId) {
		this.GMId = groupMasterId;
	}
	
}
