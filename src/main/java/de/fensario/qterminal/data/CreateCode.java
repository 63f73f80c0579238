/*
 * Bundles the data for a new code (company and department IDs, code ID, creation time, validity
 * period, key pair and key type) and passes it between Android components as a Parcel. Objects
 * start from the public constructor and setters, or come from CREATOR through the private Parcel
 * constructor. Both directions use one fixed order: two ints, two strings, one int, three strings.
 */
package de.fensario.qterminal.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateCode implements Parcelable {

	private int CId = 0;	// The Company ID
	private int DId = 0;	// The Department ID
	private String CI = ""; // The Code ID
	private String CCT = "";// The Code Creation Time
	/**
	 * Starts at 60 when built through the public constructor. Like both key fields, it is public,
	 * so other code can change it directly without the setter.
	 */
	public int CVP = 60;	// The Code Validity Period
	public String PuKey = ""; // The Public Key
	public String PrKey = ""; // The Private Key
	
	private String KT = ""; // The Key Type
	
	public static final Parcelable.Creator<CreateCode> CREATOR = new Parcelable.Creator<CreateCode>() {
        public CreateCode createFromParcel(Parcel in) {
            return new CreateCode(in); 
        }

        public CreateCode[] newArray(int size) {
            return new CreateCode[size];
        }
    };

    public CreateCode() { }
    
    /**
     * Each read matches the write at the same position in writeToParcel. The Parcel holds no field
     * names, so any reordering corrupts every field that follows.
     */
    private CreateCode(Parcel in) { 
    	CId = in.readInt();
    	DId = in.readInt();
    	
    	CI = in.readString();
    	CCT = in.readString();
    	
    	CVP = in.readInt();
    	
    	PuKey = in.readString();
    	PrKey = in.readString();
    	
    	KT = in.readString();
    }
    
    public String getCodeCreationTime() { return CCT; }
    public String getCodeId() { return CI; }
    public int getCompanyId() { return CId; }
    public int getCodeValidityPeriod() { return CVP; }
    public int getDepartmentId() { return DId; }
    public String getPrivateKey() { return PrKey; }
    public String getPublicKey() { return PuKey; }
    public String getKeyType() { return KT; }
    
    public void setCodeCreationTime(String CCT) { this.CCT = CCT; }
    public void setCodeId(String CI) { this.CI = CI; }
    public void setCompanyId(int CId) { this.CId = CId; }
    public void setCodeValidityPeriod(int CVP) { this.CVP = CVP; }
    public void setDepartmentId(int DId) { this.DId = DId; }
    public void setPrivateKey(String PrKey) { this.PrKey = PrKey; }
    public void setPublicKey(String PuK) { this.PuKey = PuK; }
    public void setKeyType(String keyType) { this.KT = keyType; }
    
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Nulls become empty strings on write, so after a round trip no string getter returns null.
	 * The private key is written as well, so it travels inside the Parcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeInt(CId);
		dest.writeInt(DId);
		
		dest.writeString(CI != null ? CI : "");
		dest.writeString(CCT != null ? CCT : "");
		
		dest.writeInt(CVP);
		
		dest.writeString(PuKey != null ? PuKey : "");
		dest.writeString(PrKey != null ? PrKey : "");
		
		dest.writeString(KT != null ? KT : "");
		
	}
    
}
