package de.fensario.qterminal.services.requests;

import de.fensario.qterminal.data.ClientInfo;

/**
 * Does not extend BaseRequest, unlike the other request classes.
 */
public class GetRetailerSettingsRequest {	

	private String TId; // TRANSACTION ID für Kasse/Endgerät
	private int CId; // companyID Kunde
	private int DId; // DepartmentID Filiale
	
	// Kundennummer, Kundenname (optional können mitübergeben werden, um dem Program zu prüfen für welchen Kunden die Request
	// erfolgt
	private ClientInfo cn;
	
	/**
	 * cn is not set here and stays null until setCn is called.
	 */
	public GetRetailerSettingsRequest() {		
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
	
	public ClientInfo getCn() {

		return cn;
	}

	public void setCn(ClientInfo cn) {

		this.cn = cn;
	}
}
