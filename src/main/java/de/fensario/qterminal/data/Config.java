/*
 * Holds configuration values under short field names, with getters and setters named the same way.
 * The class has no logic of its own.
 */
package de.fensario.qterminal.data;

public class Config {
	/**
	 * There is no constructor or initializer, so ints start at 0 and strings at null until their
	 * setters run.
	 */
	private int CId;
	private int DId;
	private String DN;
	private String CURR;
	private String TId;
	private int CVP;
	private int SAId;
	private String SALN;
	private String SAFN;
	private int PIV;
	
	public int getCId() {
		return CId;
	}
	/**
	 * The parameter is named rId, but it sets CId.
	 */
	public void setCId(int rId) {
		CId = rId;
	}
	public int getDId() {
		return DId;
	}
	public void setDId(int dId) {
		DId = dId;
	}
	public String getDN() {
		return DN;
	}
	public void setDN(String dN) {
		DN = dN;
	}
	public String getCURR() {
		return CURR;
	}
	public void setCURR(String cURR) {
		CURR = cURR;
	}
	public String getTId() {
		return TId;
	}
	public void setTId(String tId) {
		TId = tId;
	}
	public int getCVP() {
		return CVP;
	}
	public void setCVP(int cVP) {
		CVP = cVP;
	}
	public int getSAId() {
		return SAId;
	}
	public void setSAId(int sAId) {
		SAId = sAId;
	}
	public String getSALN() {
		return SALN;
	}
	public void setSALN(String sALN) {
		SALN = sALN;
	}
	public String getSAFN() {
		return SAFN;
	}
	public void setSAFN(String sAFN) {
		SAFN = sAFN;
	}
	public int getPIV() {
		return PIV;
	}
	public void setPIV(int pIV) {
		PIV = pIV;
	}
	
	
}
