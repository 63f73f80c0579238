/*
 * Holds one ordered product line (ids, name, price, quantity, color, size and a total) and moves
 * it between Android components as a Parcelable. Setters and getters only copy values. The parcel
 * constructor reads the fields back in exactly the order writeToParcel writes them.
 */
package de.fensario.qterminal.data;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderedItem implements Parcelable{
	
	/**
	 * Every field starts at 0 or "", so a fresh instance returns no null from its getters until a
	 * setter stores null.
	 */
	private int CI = 0;
	private int PId = 0;		
	/**
	 * Price and total are kept as strings, and nothing here derives TA from PP and PQ, so callers
	 * must set the total themselves.
	 */
	private String PP = "";
	private String PN = "";
	private int PQ = 0;
	private String PC = "";
	private String PS = "";
	private String TA = "";
	
	public int getProductId()
	{
		return PId;
	}
	
	public String getProductPrice()
	{
		return PP;
	}
	
	public String getProductName()
	{
		return PN;
	}
	
	public int getQuantity()
	{
		return PQ;
	}
	
	public String getProductColor()
	{
		return PC;
	}
	
	public String getProductSize()
	{
		return PS;
	}
	
	public int getCodeID()
	{
		return CI;
	}
	
	public String getTotalAmount()
	{
		return TA;
	}
	
	public void setQuantity(int quantity)
	{
		PQ = quantity;
	}
	
	public void setProductColor(String color)
	{
		PC = color;
	}
	
	public void setProductName( String name)
	{
		PN = name;
	}
	
	public void setProductId(int pId)
	{
		PId = pId;
	}
	
	public void setProductPrice(String productsPrice)
	{
		PP = productsPrice;
	}
	
	public void setProductSize(String size)
	{
		PS = size;
	}
	
	public void setCodeID(int codeID)
	{
		CI = codeID;
	}
	
	public void setTotalAmount(String totalAmount)
	{
		TA = totalAmount;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public OrderedItem()
	{
		
	}
	
	private OrderedItem(Parcel in)
	{
		// Reads follow writeToParcel's order: int CI, int PId, PP, PN, int PQ, PC, PS, TA.
		// Reordering either side shifts every later value.
		CI = in.readInt();
		PId = in.readInt();
		PP = in.readString();
		PN = in.readString();
		PQ = in.readInt();
		PC = in.readString();
		PS = in.readString();
		TA = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(CI);
		dest.writeInt(PId);
		// A null string is written as "", so after a round trip through a parcel a null becomes
		// the empty string.
		dest.writeString(PP != null ? PP : "");
		dest.writeString(PN != null ? PN : "");
		dest.writeInt(PQ);
		dest.writeString(PC != null ? PC : "");
		dest.writeString(PS != null ? PS : "");
		dest.writeString(TA != null ? TA : "");
	}
	
	public static final Parcelable.Creator<OrderedItem> CREATOR
    	= new Parcelable.Creator<OrderedItem>() {
			@Override
			public OrderedItem createFromParcel(Parcel in) {
				return new OrderedItem(in);
			}
	
			@Override
			public OrderedItem[] newArray(int size) {
				return new OrderedItem[size];
			}
    	};

}
