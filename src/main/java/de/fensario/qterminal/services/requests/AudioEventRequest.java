/*
 * Builds the body of an audio event call: client info, transaction type, action, event id, one
 * code id or a list of code ids, registration data and a code-needed flag. AudioEventParserAction
 * fills it and passes it to BaseRequestTask.
 */
package de.fensario.qterminal.services.requests;

import de.fensario.qterminal.data.AudioEventActions;
import de.fensario.qterminal.data.ClientInfo;
import de.fensario.qterminal.data.QrTransactionType;
import de.fensario.qterminal.services.BaseRequest;

import java.util.List;

public class AudioEventRequest extends BaseRequest {
	
	// Short field names are the serialized JSON keys
	private ClientInfo CIN;
	private int TT;
	private String AEA;
	private int EI;
	private int CI;
	private List<Integer> CIs;
	private AudioEventRegisterData ERD;
	private boolean CND;

	/**
	 * Defaults: client info and the code-id list stay null until they are set, and the type and
	 * action hold their UNDEFINED values. Registration data starts as an empty
	 * AudioEventRegisterData, and CND starts true.
	 */
	public AudioEventRequest() {
		
		CIN = null;
		TT = QrTransactionType.UNDEFINED.getId();
		AEA = AudioEventActions.UNDEFINED.name();
		EI = 0;
		CI = 0;
		CIs = null;
		ERD = new AudioEventRegisterData();
		CND = true;
	}
	
	public ClientInfo getClientInfo() {
		
		return CIN;
	}

	public int getTransactionType() {
		
		return TT;
	}

	public String getAudioEventAction() {
		
		return AEA;
	}

	public int getEventId() {
		
		return EI;
	}

	public int getCodeId() {
		
		return CI;
	}

	public AudioEventRegisterData getEventRegistrationData() {
		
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
	 * Takes a string, not the enum; callers pass a constant's name(), for example SCANNED_CODES.
	 */
	public void setAudioEventAction(String audioEventAction) {
		
		this.AEA = audioEventAction;
	}

	public void setEventId(int eventId) {
		
		this.EI = eventId;
	}

	public void setCodeId(int codeId) {
		
		this.CI = codeId;
	}

	public void setEventRegistrationData(AudioEventRegisterData eventRegistrationData) {
		
		this.ERD = eventRegistrationData;
	}

	public void setCodeNeeded(boolean sendCode) {
		
		this.CND = sendCode;
	}
	
	/**
	 * The list is stored as passed, and it sits beside the single id in CI.
	 */
	public void setCodeIds(List<Integer> codeIds) {
		
		this.CIs = codeIds;
	}
}
