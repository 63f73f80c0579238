/*
 * Describes the client app: operating system ID, app version, app ID and language. The constructor
 * fills all four with defaults.
 */
package de.fensario.qterminal.data;

import de.fensario.qterminal.QTerminal;

import java.util.Locale;

public class ClientInfo {
	private int OS;
	private String AV;
	private String AID;
	private String LG;
	
	public ClientInfo(){
		OS = 1;
		// Appends ".0" to the version value of the QTerminal class.
		AV = QTerminal.version + ".0";
		AID = "QTerminal";
		LG = "";
		// Read once, from the default locale's language code such as "de", so later locale changes
		// do not update it.
		setLG(Locale.getDefault().getLanguage());
	}
	
	public String getAppID() { return AID; }
	public String getAppVersion() { return AV; }
	public int getOperatingSystemID() { return OS; }
	
	public void setAppID(String AID) { this.AID = AID; }
	public void setAppVersion(String AV) { this.AV = AV; }
	public void setOperatingSystemID(int OS) { this.OS = OS; }

	public String getLG() {
		return LG;
	}

	public void setLG(String lG) {
		LG = lG;
	}
}
