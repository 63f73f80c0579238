/*
 * Builds a code confirmation call from a transaction type, a confirmation code, a company id,
 * client info and a control action. GastroCouponParserAction fills it with the raw scanned text
 * and the CONFIRM action.
 */
package de.fensario.qterminal.services.requests;

import de.fensario.qterminal.data.ClientInfo;
import de.fensario.qterminal.data.CodeControlActions;
import de.fensario.qterminal.data.QrTransactionType;
import de.fensario.qterminal.services.BaseRequest;

public class CodeControlRequest extends BaseRequest {

	// Short field names are the serialized JSON keys
	private int TT;	
	private String CC;
	private int CId;
	private ClientInfo CIN;
	private String CCA;
	
	/**
	 * Here client info starts as a new ClientInfo rather than null, the code starts empty, and the
	 * action starts as the name UNDEFINED.
	 */
	public CodeControlRequest() {
		TT = QrTransactionType.UNDEFINED.getId();
		CC = "";
		CId = 0;
		CIN = new ClientInfo();
		CCA = CodeControlActions.UNDEFINED.name();
	}
	
	public String getConfirmationCode() {
		
		return CC;
	}
	
	public ClientInfo getClientInfo() {
		
		return CIN;
	}
	
	public String getCodeControlAction() {
		
		return CCA;
	}
	
	public int getTransactionType() {
		
		return TT;
	}
	
	public int getCompanyId() {
		
		return CId;
	}
	
	/**
	 * The value is stored unchanged; GastroCouponParserAction passes the unparsed scan result.
	 */
	public void setConfirmationCode(String orderConfirmationCode) {
		
		CC = orderConfirmationCode;
	}
	
	public void setClientInfo(ClientInfo clientInfo) {
		
		this.CIN = clientInfo;	
	}
	
	/**
	 * Expects a constant's name string, for example CONFIRM.
	 */
	public void setCodeControlAction(String controlAction) {
		
		this.CCA = controlAction;
	}
	
	public void setTransactionType(int transactionType) {
		
		this.TT = transactionType;
	}
	
	public void setCompanyId(int companyId) {
		
		this.CId = companyId;
	}
}
