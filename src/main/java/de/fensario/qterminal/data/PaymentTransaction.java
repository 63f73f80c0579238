/*
 * Extends the payment details with a payment id, a transaction id and an attendant name,
 * defaulting to 0 and "". Parceling uses the inherited writeToParcel and CREATOR, which cover only
 * the base fields.
 */
package de.fensario.qterminal.data;

public class PaymentTransaction extends PaymentDetails {

	private int PId = 0;
	private String TrxnId = "";
	private String AN = "";
	
	public String getAttendantName()
	{
		return AN;
	}
	
	public int getPaymentId()
	{
		return PId;
	}
	
	public String getTransactionId()
	{
		return TrxnId;
	}
	
	public void setAttendantName(String name)
	{
		AN = name;
	}
	
	public void setPaymentId(int id)
	{
		PId = id;
	}
	
	public void setTransactionId(String id)
	{
		TrxnId = id;
	}
}
