/*
 * Carries a payment receipt's terminal id, receipt number, time, amount and currency plus an
 * attendant id, and parcels them. The five-argument constructor fills everything but the attendant
 * id, which stays 0 unless setAttendantId is called.
 */
package de.fensario.qterminal.data;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentDetails implements Parcelable {

	private String TId;
	private String RNo;
	private String RT;
	/**
	 * The amount is an int, and no unit or scale is applied to it anywhere here.
	 */
	private int RA;
	private String Curcy;
	/**
	 * Package-private, so classes in this package, including PaymentTransaction, can read or write
	 * it without the accessors.
	 */
	int AId = 0;

	public PaymentDetails()	{	
	}
	
	/**
	 * Reads strings and ints in the order writeToParcel writes them: TId, RNo, RT, RA, Curcy, AId.
	 */
	private PaymentDetails( Parcel in){
		this.TId = in.readString();
		this.RNo = in.readString();
		this.RT = in.readString();
		this.RA = in.readInt();
		this.Curcy = in.readString();
		this.AId = in.readInt();
	}
	
	public PaymentDetails(String terminalId, String receiptNumber, String receiptTime,
			int receiptAmount, String currency) {
		this.TId = terminalId;
		this.RNo = receiptNumber;
		this.RT = receiptTime;
		this.RA = receiptAmount;
		this.Curcy = currency;
	}
	
	public String getCurrency() {
		return Curcy;
	}

	public int getReceiptAmount() {
		return RA;
	}

	public String getReceiptNumber() {
		return RNo;
	}

	public String getReceiptTime() {
		return RT;
	}

	public String getTerminalId() {
		return TId;
	}

	public int getAttendantID()
	{
		return AId;
	}
	
	public void setCurrency(String currency) {
		this.Curcy = currency;
	}

	public void setReceiptAmount(int receiptAmount) {
		this.RA = receiptAmount;
	}

	public void setReceiptNumber(String receiptNumber) {
		this.RNo = receiptNumber;
	}

	public void setReceiptTime(String receiptTime) {
		this.RT = receiptTime;
	}

	public void setTerminalId(String terminalId) {
		this.TId = terminalId;
	}
	
	public void setAttendantId(int attendantId)
	{
		this.AId = attendantId; 
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Null strings go out as "", so a parceled copy holds no null strings. The sender's
		// strings may still be null, because the no-argument constructor leaves them unset.
		dest.writeString(TId != null ? TId : "");
		dest.writeString(RNo != null ? RNo : "");
		dest.writeString(RT != null ? RT : "");
		dest.writeInt(RA);
		dest.writeString(Curcy != null ? Curcy : "");
		dest.writeInt(AId);
	}
	
	public static final Parcelable.Creator<PaymentDetails> CREATOR
		= new Parcelable.Creator<PaymentDetails>() {
			@Override
			public PaymentDetails createFromParcel(Parcel in) {
				return new PaymentDetails(in);
			}

			@Override
			public PaymentDetails[] newArray(int size) {
				return new PaymentDetails[size];
			}
		};
}
