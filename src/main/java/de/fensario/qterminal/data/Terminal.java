package de.fensario.qterminal.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A terminal registered for a retailer. The constructor must read TRID, TN in this order.
 */
public class Terminal implements Parcelable {

	private int TRID = 0;	// The terminal ID
	private String TN = "";	// The terminal name

	private Terminal(Parcel in) {
		TRID = in.readInt();
		TN = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(TRID);
		dest.writeString(TN != null ? TN : "");
	}

	public static final Parcelable.Creator<Terminal> CREATOR = new Parcelable.Creator<Terminal>() {
		public Terminal createFromParcel(Parcel in) {
			return new Terminal(in);
		}

		public Terminal[] newArray(int size) {
			return new Terminal[size];
		}
	};
}
