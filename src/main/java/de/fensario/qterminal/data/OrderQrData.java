package de.fensario.qterminal.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Order data passed by Parcel. The only constructor takes a Parcel, so instances come only from
 * CREATOR (or a subclass's).
 */
public class OrderQrData implements Parcelable {

	protected String PN = "";	// The name of the Product
	protected int PQ = 0;		// The quantity of the Product
	protected String PP = "";	// The price of the Product
	protected String PD = "";	// The date of the Purchase
	protected String OCC = "";	// The confirmation code of the Order
	/**
	 * Holds QrTransactionType.UNDEFINED's id until a type is set.
	 */
	protected int TT = QrTransactionType.UNDEFINED.getId();	// The Transaction Type ID of the order
	protected String TA = "";	// The total amount of the Order
	
	public static final Parcelable.Creator<OrderQrData> CREATOR = new Parcelable.Creator<OrderQrData>() {
		public OrderQrData createFromParcel(Parcel in) {
			return new OrderQrData(in); 
		}
		
		public OrderQrData[] newArray(int size) {
			return new OrderQrData[size];
		}
	};

	/**
	 * Strings and ints interleave: PN, PQ, PP, PD, OCC, TT, TA. writeToParcel must keep this exact
	 * order.
	 */
	protected OrderQrData(Parcel in) { 
		PN = in.readString();
		PQ = in.readInt();
		PP = in.readString();
		PD = in.readString();
		OCC = in.readString();
		TT = in.readInt();
		TA = in.readString();
	}
    
	public String getProductName() { return PN; }
	public int getProductQuantity() { return PQ; }
	public String getProductPrice() { return PP; }
	public String getPurchaseDate() { return PD; }
	public String getOrderConfirmationCode() { return OCC; }
	public int getTransactionType() { return TT; }
	public String getTotalAmount() { return TA; }
    
    public void setProductName(String PN) { this.PN = PN; }
    public void setProductQuantity(int PQ) { this.PQ = PQ; }
    public void setProductPrice(String PP) { this.PP = PP; }
    public void setPurchaseDate(String PD) { this.PD = PD; }
    public void setOrderConfirmationCode(String OCC) { this.OCC = OCC; }
    public void setTransactionType(int TT) { this.TT = TT; }
    public void setTotalAmount(String TA) { this.TA = TA; }
    
    @Override
    public int describeContents() {
    	return 0;
    }
    
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// Null strings are written as "", so a parceled copy never holds null for them.
		dest.writeString(PN != null ? PN : "");
		dest.writeInt(PQ);
		dest.writeString(PP != null ? PP : "");
		dest.writeString(PD != null ? PD : "");
		dest.writeString(OCC != null ? OCC : "");
		dest.writeInt(TT);
		dest.writeString(TA != null ? TA : "");
		
	}
	
}
