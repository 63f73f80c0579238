/*
 * Pairs a numeric payment type with a display name, and can travel both as an Android Parcelable
 * and through Java serialization.
 */
package de.fensario.qterminal.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PaymentOption implements Parcelable, Serializable {

	private static final long serialVersionUID = -7538081100558566905L;
	private int PT;
	private String N;
	
	public PaymentOption(int paymentType, String name)
	{
		this.PT = paymentType;
		this.N = name;
	}
	
	@Override
    public boolean equals (Object object)
    {
        boolean result = false;
        if (object instanceof PaymentOption) {
        	PaymentOption other = (PaymentOption) object;
            // Names match after trimming, so type 1 with " Card " equals type 1 with "Card". The
            // type must match exactly.
            result = ( PT == other.PT) && N.trim().equals( other.N.trim());
        }
    return result;
    }

	@Override
	public int hashCode()
	{
		// Combines the type with the trimmed name's hash, so options that are equal under equals
		// get the same code. For example, type 2 contributes 62 plus the trimmed name's hash.
		return 31 * PT + (N != null ? N.trim().hashCode() : 0);
	}
	
	public PaymentOption()
	{
		
	}
	
	public String getN()
	{
		return N;
	}
	
	public int getPT()
	{
		return PT;
	}
	
	public void setN(String name)
	{
		this.N = name;
	}
	
	public void setPT( int paymentType)
	{
		this.PT = paymentType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(PT);
		// A null name is written as "", so a parceled copy carries no null name.
		dest.writeString(N != null ? N : "");
	}
	
	public static final Parcelable.Creator<PaymentOption> CREATOR
		= new Parcelable.Creator<PaymentOption>() {
			@Override
			public PaymentOption createFromParcel(Parcel in) {
				return new PaymentOption(in);
			}

			@Override
			public PaymentOption[] newArray(int size) {
				return new PaymentOption[size];
			}
		};
		
	private PaymentOption(Parcel in) {
			this.PT = in.readInt();
			this.N = in.readString();
	}
}
