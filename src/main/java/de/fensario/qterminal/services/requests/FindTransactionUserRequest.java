/*
 * Holds the fields for a call that looks up a transaction's user: creation time, transaction id, a
 * mode string and client info.
 */
package de.fensario.qterminal.services.requests;

import de.fensario.qterminal.data.ClientInfo;
import de.fensario.qterminal.services.BaseRequest;

public class FindTransactionUserRequest extends BaseRequest {
	
	// Short field names are the serialized JSON keys
	private String CT;
	private String TId;
	private String mode;
	private ClientInfo CIN;
	
	public FindTransactionUserRequest() {
		CT = "";
		TId = "";
		// The mode is a plain string rather than an enum, and it starts as QUIET unless setMode
		// changes it.
		mode = "QUIET";
		// Client info stays null until setClientInfo is called.
		CIN = null;
	}
	
	public String getCreationTime() {
		return CT;
	}
	
	public void setCreationTime(String creationTime) {
		this.CT = creationTime;
	}
	
	public String getTransactionId() {
		return TId;
	}
	
	public void setTransactionId(String transactionId) {
		this.TId = transactionId;
	}

	public ClientInfo getClientInfo() {
		return CIN;
	}

	public void setClientInfo(ClientInfo clientInfo) {
		this.CIN = clientInfo;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}		

}
