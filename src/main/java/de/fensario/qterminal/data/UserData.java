package de.fensario.qterminal.data;

/**
 * The paying customer's name, as findTransactionUser returns it.
 */
public class UserData {

	private String FN = "";
	private String SN = "";

	public String getFirstname() {
		return FN;
	}

	public String getSurname() {
		return SN;
	}
}
