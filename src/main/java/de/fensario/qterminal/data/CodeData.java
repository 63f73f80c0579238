/*
 * A plain holder for one code's data: ID, creation time, validity period, public key, and company
 * and department IDs and names. Values come in through the constructor or the setters, and nothing
 * checks them.
 */
package de.fensario.qterminal.data;

public class CodeData {
	private String CI;
	private String CCT;
	private int CVP;
	private String PuK;
	private int CId;
	private String CN;
	private int DId;
	private String DN;
	
	public String getCodeId() {
		return CI;
	}
	public void setCodeId(String CdId) {
		this.CI = CdId;
	}
	public String getCreateTime() {
		return CCT;
	}
	public void setCreateTime(String CT) {
		this.CCT = CT;
	}
	public int getValidityPeriod() {
		return CVP;
	}
	public void setValidityPeriod(int VP) {
		this.CVP = VP;
	}
	public String getPublicKey() {
		return PuK;
	}
	public void setPublicKey(String PK) {
		this.PuK = PK;
	}
	public int getCompanyId() {
		return CId;
	}
	public void setCompanyId(int CId) {
		this.CId = CId;
	}
	public String getCompanyName() {
		return CN;
	}
	public void setCompanyName(String CN) {
		this.CN = CN;
	}
	public int getDepartmentId() {
		return DId;
	}
	public void setDepartmentId(int DId) {
		this.DId = DId;
	}
	public String getDepartmentName() {
		return DN;
	}
	public void setDepartmentName(String DN) {
		this.DN = DN;
	}
	
	/**
	 * Takes the creation time first and the code ID second, the reverse of the field order.
	 * Swapping these two string arguments still compiles but stores each value in the wrong field.
	 */
	public CodeData(String CT, String CdId, int VP, String PK, int CId, String CN, int DId, String DN) {
		CCT = CT;
		CI = CdId;
		CVP = VP;
		PuK = PK;
		this.CId = CId;
		this.CN = CN;
		this.DId = DId;
		this.DN = DN;
	}
	
	/**
	 * Leaves all strings null and all ints 0.
	 */
	public CodeData() { }
	
}
