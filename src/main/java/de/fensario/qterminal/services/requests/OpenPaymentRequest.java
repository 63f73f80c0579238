/*
 * Bundles the parts of an open payment call: a CreateCode, a TransactionRequest, PaymentDetails
 * and client info. Each part starts null and is only filled by its setter, and each getter returns
 * the stored object as is. Unlike the other requests, only the client info uses a short field name
 * (CIN).
 */
package de.fensario.qterminal.services.requests;

import de.fensario.qterminal.data.ClientInfo;
import de.fensario.qterminal.data.CreateCode;
import de.fensario.qterminal.data.PaymentDetails;
import de.fensario.qterminal.services.BaseRequest;

public class OpenPaymentRequest extends BaseRequest {
	
	private CreateCode createCode = null;
	private TransactionRequest transactionRequest = null;
	private PaymentDetails paymentDetails = null;
	private ClientInfo CIN = null;
	
	public CreateCode getCreateCode() {

		return createCode;
	}

	public PaymentDetails getPaymentDetails() {

		return paymentDetails;
	}

	public TransactionRequest getTransactionRequest() {

		return transactionRequest;
	}
	
	public void setCreateCode(CreateCode createCode) {

		this.createCode = createCode;

	}

	public void setPaymentDetails(PaymentDetails paymentDetails) {

		this.paymentDetails = paymentDetails;

	}

	public void setTransactionRequest(TransactionRequest transactionRequest) {

		this.transactionRequest = transactionRequest;

	}

	public ClientInfo getClientInfo() {
		return CIN;
	}

	public void setClientInfo(ClientInfo clientInfo) {
		this.CIN = clientInfo;
	}
	
}
