/*
 * Holds account, bank and card data, including track 2 and track 3 contents and the expiry date,
 * as plain strings with getters and setters.
 */
package de.fensario.qterminal.data;

public class ElvAccountData {

	/**
	 * No constructor sets these fields, so each one is null until its setter runs. Nothing checks
	 * format or length.
	 */
	private String AccountNo;  // The account number
	private String BankNo;     // The bank number
	private String CardNo;     // The card number
	
	private String CardTrack2; // The card track 2 information
	private String CardTrack3; // The card track 3 information
	
	/**
	 * Kept as a String, so no date parsing or validation happens here.
	 */
	private String ExpirationDate;	// The card expiration date
	
	public String getAccountNo() {
	return AccountNo;
	}
	public void setAccountNo(String AccountNo) {
	this.AccountNo = AccountNo;
	}
	public String getBankNo() {
	return BankNo;
	}
	public void setBankNo(String BankNo) {
	this.BankNo = BankNo;
	}
	public String getCardNo() {
	return CardNo;
	}
	public void setCardNo(String CardNo) {
	this.CardNo = CardNo;
	}
	public String getCardTrack2() {
	return CardTrack2;
	}
	public void setCardTrack2(String CardTrack2) {
	this.CardTrack2 = CardTrack2;
	}
	public String getCardTrack3() {
	return CardTrack3;
	}
	public void setCardTrack3(String CardTrack3) {
	this.CardTrack3 = CardTrack3;
	}
	public String getExpirationDate() {
	return ExpirationDate;
	}
	public void setExpirationDate(String ExpirationDate) {
	this.ExpirationDate = ExpirationDate;
	}

}
