/*
 * Adds the voucher type VT to the scanned order data and moves both through a Parcel: the parent
 * writes and reads its fields first, then VT. The constructor's read order must match
 * writeToParcel's.
 */
package de.fensario.qterminal.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A scanned voucher order: the order data plus its voucher type.
 */
public class VoucherOrderQrData extends OrderQrData {

	private int VT = VoucherTypes.UNDEFINED.getId();	// The voucher type

	private VoucherOrderQrData(Parcel in) {
		// super reads first because writeToParcel writes the parent's fields before VT.
		super(in);
		VT = in.readInt();
	}

	public int getVT() { return VT; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(VT);
	}

	public static final Parcelable.Creator<VoucherOrderQrData> CREATOR = new Parcelable.Creator<VoucherOrderQrData>() {
		public VoucherOrderQrData createFromParcel(Parcel in) {
			return new VoucherOrderQrData(in);
		}

		public VoucherOrderQrData[] newArray(int size) {
			return new VoucherOrderQrData[size];
		}
	};
}
