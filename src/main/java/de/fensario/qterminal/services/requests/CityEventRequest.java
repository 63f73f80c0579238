/*
 * Builds the body of a city event call, with the same shape as AudioEventRequest. It holds client
 * info, transaction type, action, event id, a single code id or a list of them,
 * CityEventRegisterData, and a code-needed flag. CityEventParserAction fills it and hands it to
 * BaseRequestTask.
 */
package de.fensario.qterminal.services.requests;

import de.fensario.qterminal.data.CityEventActions;
import de.fensario.qterminal.data.CityEventRegisterData;
import de.fensario.qterminal.data.ClientInfo;
import de.fensario.qterminal.data.QrTransactionType;
import de.fensario.qterminal.services.BaseRequest;

import java.util.List;

public class CityEventRequest extends BaseRequest {
	
	// Short field names are the serialized JSON keys
	private ClientInfo CIN;
	private int TT;
	private String CEA;
	private int EI;
	private int CI;
	private List<Integer> CIs;
	private CityEventRegisterData ERD;
	private boolean CND;

	/**
	 * Defaults: client info is null, type and action are UNDEFINED, and registration data starts
	 * empty. The code-id list is never assigned here, so it stays null. Unlike AudioEventRequest,
	 * CND starts false.
	 */
	public CityEventRequest() {
		
		CIN = null;
		TT = QrTransactionType.UNDEFINED.getId();
		CEA = CityEventActions.UNDEFINED.name();
		EI = 0;
		CI = 0;
		ERD = new CityEventRegisterData();
		CND = false;
	}
	
	public ClientInfo getClientInfo() {
		
		return CIN;
	}

	public int getTransactionType() {
		
		return TT;
	}

	public String getCityEventAction() {
		
		return CEA;
	}

	public int getEventId() {
		
		return EI;
	}

	public int getCodeId() {
		
		return CI;
	}

	public CityEventRegisterData getEventRegistrationData() {
		
		return ERD;
	}
	
	public boolean getCodeNeeded() {
		
		return CND;
	}
	
	public List<Integer> getCodeIds() {
		
		return CIs;
	}
	
	public void setClientInfo(ClientInfo clientInfo) {
		
		this.CIN = clientInfo;
	}

	public void setTransactionType(int transactionType) {
		
		this.TT = transactionType;
	}

	/**
	 * Callers pass an enum constant's name(), not the constant itself.
	 */
	public void setCityEventAction(String cityEventAction) {
		
		this.CEA = cityEventAction;
	}

	public void setEventId(int eventId) {
		
		this.EI = eventId;
	}

	public void setCodeId(int codeId) {
		
		this.CI = codeId;
	}

	public void setEventRegistrationData(CityEventRegisterData eventRegistrationData) {
		
		this.ERD = eventRegistrationData;
	}

	public void setCodeNeeded(boolean sendCode) {
		
		this.CND = sendCode;
	}
	
	public void setCodeIds(List<Integer> codeIds) {
		
		this.CIs = codeIds;
	}
}
