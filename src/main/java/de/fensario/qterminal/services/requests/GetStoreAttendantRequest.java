/*
 * Holds a transaction id, company id, create time and client info for a store attendant call. With
 * no constructor, the strings and client info start null and the company id starts at 0. Note that
 * CI here holds ClientInfo, while in the event requests CI is the code id and CIN holds
 * ClientInfo.
 */
package de.fensario.qterminal.services.requests;

import de.fensario.qterminal.data.ClientInfo;
import de.fensario.qterminal.services.BaseRequest;

public class GetStoreAttendantRequest extends BaseRequest {
	
	// Short field names are the serialized JSON keys
	private String TId;
	private int CId;
	private String CT;
	private ClientInfo CI;
	
	public String getCreateTime() {
		
		return CT;
	}
	
	public void setCreateTime(String createTime) {
		
		this.CT = createTime;
	}
	
	public String getTransactionID() {
		
		return TId;
	}

	public void setTransactionID(String transactionId) {
		
		this.TId = transactionId;
	}

	public int getCompanyID() {
		
		return CId;
	}
	
	public void setCompanyID(int companyId) {
		
		this.CId = companyId;
	}
	
	public ClientInfo getClientInfo() {
		
		return CI;
	}
	
	public void setClientInfo(ClientInfo clientInfo) {
		
		this.CI = clientInfo;
	}	
}
