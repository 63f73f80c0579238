package de.fensario.qterminal.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A scanned ticket order: the order data plus its validity in hours (golf tickets).
 */
public class TicketData extends OrderQrData {

	private int TVH = 0;	// The ticket validity in hours

	private TicketData(Parcel in) {
		super(in);
		TVH = in.readInt();
	}

	public int getTicketValidityHours() { return TVH; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(TVH);
	}

	public static final Parcelable.Creator<TicketData> CREATOR = new Parcelable.Creator<TicketData>() {
		public TicketData createFromParcel(Parcel in) {
			return new TicketData(in);
		}

		public TicketData[] newArray(int size) {
			return new TicketData[size];
		}
	};
}
