/*
 * Holds the registration details sent with an audio event request: email, phone IMEI, first and
 * last name, and customer type. AudioEventParserAction fills only the IMEI from the scan and fixes
 * the customer type at 1.
 */
package de.fensario.qterminal.services.requests;

public class AudioEventRegisterData {

	// Short field names are the serialized JSON keys
	private String UE;
	private String PI;	
	private String FN;
	private String LN;
	private int CT;
	
	/**
	 * Every string starts empty rather than null, and the customer type starts at 0.
	 */
	public AudioEventRegisterData() {
		UE = "";
		PI = "";
		FN = "";
		LN = "";
		CT = 0;
	}
	
	public String getUserEmail() {
		
		return UE;
	}
	
	public String getFirstname() {
		
		return FN;
	}
	
	public String getLastname() {
		
		return LN;
	}
	
	public String getPhoneImei() {
		
		return PI;
	}
	
	public int getCustomerType() {
		
		return CT;
	}
	
	public void setUserEmail(String userEmail) {
		
		this.UE = userEmail;
	}
	
	public void setLastname(String lastname) {
		
		this.LN = lastname;
	}
	
	public void setFirstname(String firstname) {
		
		this.FN = firstname;
	}
	
	public void setPhoneImei(String phoneImei) {
		
		this.PI = phoneImei;
	}	
	
	public void setCustomerType(int customerType) {
		
		this.CT = customerType;
	}
}
