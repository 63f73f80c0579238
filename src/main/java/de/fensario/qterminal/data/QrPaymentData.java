/*
 * Holds a transaction id tagged with a fixed type, INSTORE_PAYMENT's id 2, which cannot change
 * after construction.
 */
package de.fensario.qterminal.data;

public class QrPaymentData {
	
	private String TId; 
	public final int TT;
	
	public QrPaymentData(String id)
	{
		TT = QrTransactionType.INSTORE_PAYMENT.getId();
		TId = id;
	}
	
	public String getTransactionId()
	{
		return TId;
	}
	
	public void setTransactionId( String id)
	{
		TId = id;
	}

}
