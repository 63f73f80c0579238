/*
 * Holds a transaction id and two integer ids, TId, CId and DId, for a retailer payment-options
 * call. The strings start empty and the ids start at 0, so none of the fields are null by default.
 */
package de.fensario.qterminal.services.requests;

import de.fensario.qterminal.services.BaseRequest;

public class GetRetailerPaymentOptionsRequest extends BaseRequest {
	// Short field names are the serialized JSON keys
	private String TId;
	private int CId;
	private int DId;
	
	public GetRetailerPaymentOptionsRequest() {		
		TId = "";
		CId = 0;
		DId = 0;
	}
	
	public String getTransactionID() {

		return TId;
	}

	public void setTransactionID(String transactionId) {

		this.TId = transactionId;

	}

	public int getCId() {

		return CId;
	}

	public void setCId(int cId) {

		this.CId = cId;
	}

	public int getDId() {

		return DId;
	}

	public void setDId(int dId) {

		this.DId = dId;
	}
}
