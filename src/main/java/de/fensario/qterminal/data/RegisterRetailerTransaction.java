/*
 * Plain holder for a retailer login, a password hash, a transaction id and a creation time, each
 * starting as "".
 */
package de.fensario.qterminal.data;

public class RegisterRetailerTransaction {
	
	private String TId = "";
	private String CT = "";
	private String RL = "";
	private String PH = "";
	
	public String getRetailerLogin() {
		return RL;
	}
	
	public String getPasswordHash()
	{
		return PH;
	}
	
	public String getCreateTime()
	{
		return CT;
	}
	
	public String getTransactionId()
	{
		return TId;
	}
	
	public void setRetailerLogin( String retailerId)
	{
		RL = retailerId;
	}
	
	public void setPasswordHash( String pwHash)
	{
		PH = pwHash;
	}
	
	public void setTransactionId( String transId)
	{
		TId = transId;
	}
	
	/**
	 * Pairs with getCreateTime despite the different name, and stores the string unchanged.
	 */
	public void setCreationTime( String gmtCreationTime)
	{
		CT = gmtCreationTime;
	}
}
