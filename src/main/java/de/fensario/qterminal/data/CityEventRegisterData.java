package de.fensario.qterminal.data;

/**
 * Plain holder for one registration and not Parcelable. Strings start as "" and the consumer type
 * starts as 0. Setters store any value, including null, without checks.
 */
public class CityEventRegisterData {
	
	private String UE = "";	// The User E-Mail of the City Event registration
	private String PI = "";	// The Phone IMEI of the CityEvent registration
	private String FN = ""; // The First name of the user registering
	private String LN = ""; // The Last name of the user registering
	private int CT = 0; 	// The CityEvent Consumer type of the registering consumer
	
	/**
	 * @return the user E-Mail address of the CityEvent registration record
	 */
	public String getUserEmail() {
		return UE;
	}
	
	/**
	 * @return the first name of the user of the CityEvent registration record
	 */
	public String getFirstname() {
		return FN;
	}
	
	/**
	 * @return the last name of the user of the CityEvent registration record
	 */
	public String getLastname() {
		return LN;
	}


	/**
	 * @return the phone IMEI of the CityEvent registration record
	 */
	public String getPhoneImei() {
		return PI;
	}
	
	/**
	 * @return the consumer type of the CityEvent registration record
	 */
	public int getConsumerType() {
		return CT;
	}

	
	public void setUserEmail(String UE) { this.UE = UE; }
	public void setLastname(String LN) { this.LN = LN; }
	public void setFirstname(String FN) { this.FN = FN; }
	public void setPhoneImei(String PI) { this.PI = PI; }
	public void setConsumerType(int CT) { this.CT = CT; }
	
}
