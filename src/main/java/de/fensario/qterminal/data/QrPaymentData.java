package de.fensario.qterminal.data;

public class QrPaymentData {
	
	private String TId; 
	public final int TT;
	
	public QrPaymentData(String id)
	{
		// Fixed at 2, the id of QrTransactionType.INSTORE_PAYMENT.
		TT = 2;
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
