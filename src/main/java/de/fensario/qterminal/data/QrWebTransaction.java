/*
 * Plain holder for a code id, transaction id, type and creation time. The constructor sets the
 * strings to "" and the type to 0, so the getters return those values until a setter runs.
 */
package de.fensario.qterminal.data;

public class QrWebTransaction  {
	
	private String TId;
	private int TT;
	private String CI;
	private String CT;
	
	public QrWebTransaction() {
		TId = "";
		TT = 0;
		CI = "";
		CT = "";
	}
	
	public String getCodeID()
	{
		return CI;
	}
	
	public String getTransactionID()
	{
		return TId;
	}

	public String getCreateTime()
	{
		return CT;
	}
	
	public int getTransactionType()
	{
		return TT;
	}
	
	public void setCodeID( String id)
	{
		CI = id;
	}
	
	public void setTransactionID( String id)
	{
		TId = id;
	}
	
	public void setTransactionType(int type)
	{
		TT = type;
	}
	
	public void setCreateTime( String timestamp)
	{
		CT = timestamp;
	}
}
