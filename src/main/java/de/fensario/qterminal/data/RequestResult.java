/*
 * Carries the outcome of a request (creation time, transaction type, transaction id, result string
 * and description) and moves it between components as a Parcelable.
 */
package de.fensario.qterminal.data;

import android.os.Parcel;
import android.os.Parcelable;

 public class RequestResult implements Parcelable {
	
	private String TCT;
	private int TT;
	private String TId;
	private String TR;
	private String RD;
	
	/**
	 * Starts every string as "" and the type as 0, so a fresh result reads as empty rather than
	 * null.
	 */
	public RequestResult()	{
		TCT = "";
		TT = 0;
		TId = "";
		TR = "";
		RD = "";
	}
	
	/**
	 * Field order must match writeToParcel: TCT, TT, TId, TR, RD. TT is the only int among them.
	 */
	private RequestResult( Parcel in)
	{
		this.TCT = in.readString();
		this.TT = in.readInt();
		this.TId = in.readString();
		this.TR = in.readString();
		this.RD = in.readString();
	}

	public String getResultDescription() {
		return RD;
	}

	public String getTransactionCreateTime() {
		return TCT;
	}

	public String getTransactionId() {
		return TId;
	}

	public String getTransactionResult() {
		return TR;
	}

	public int getTransactionType() {
		return TT;
	}

	public void setResultDescription(String resultDescription) {
		this.RD = resultDescription;
	}

	public void setTransactionCreateTime(String transactionCreateTime) {
		this.TCT = transactionCreateTime;
	}

	public void setTransactionId(String transactionId) {
		this.TId = transactionId;
	}

	public void setTransactionResult(String transactionResult) {
		this.TR = transactionResult;
	}

	public void setTransactionType(int transactionType) {
		this.TT = transactionType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Null strings are written as "", so a result read back from a parcel has no null strings
		// even if the sender's did.
		dest.writeString(TCT != null ? TCT : "");
		dest.writeInt(TT);
		dest.writeString(TId != null ? TId : "");
		dest.writeString(TR != null ? TR : "");
		dest.writeString(RD != null ? RD : "");
	}
	
	
	public static final Parcelable.Creator<RequestResult> CREATOR
	= new Parcelable.Creator<RequestResult>() {
		@Override
		public RequestResult createFromParcel(Parcel in) {
				return new RequestResult(in);
		}

		@Override
		public RequestResult[] newArray(int size) {
			return new RequestResult[size];
		}
	};
	
}
