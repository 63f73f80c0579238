/*
 * Carries a voucher control request: event and audio event type IDs, device tank level, phone
 * IMEI, transaction type, confirmation code, company and store IDs, a code control action and
 * client info. The only constructor takes six of these values; the rest keep their field defaults
 * until their setters are called.
 */
package de.fensario.qterminal.services.requests;

import de.fensario.qterminal.data.AudioEventTypes;
import de.fensario.qterminal.data.ClientInfo;
import de.fensario.qterminal.data.CodeControlActions;
import de.fensario.qterminal.data.QrTransactionType;
import de.fensario.qterminal.services.BaseRequest;

public class VoucherControlRequest extends BaseRequest {

    private int EI      =  0;
    /**
     * Enum-backed fields here store the enum's integer ID and default to the ID of UNDEFINED,
     * while CCA stores the enum constant's name as a string.
     */
    private int ET      = AudioEventTypes.UNDEFINED.getId();
    private int TL      = 0;
    private String PI   = "";
    private int TT      = QrTransactionType.UNDEFINED.getId();
    private String CC   = "";
    private int CId = 0;
    private int SId = 0;
    private String CCA = CodeControlActions.UNDEFINED.name();
    /**
     * Stays null unless setClientInfo is called.
     */
    private ClientInfo CIN    = null;

    public ClientInfo getClientInfo() { return this.CIN; }
    public int getTransactionType() {  return this.TT; }
    public String getCodeControlAction() { return this.CCA; }
    public int getEventId() { return EI; }
    public int getCompanyId() {
        return CId;
    }
    public int getStoreId() {
        return SId;
    }
    public int getAudioEventType() { return ET; }
    public int getDeviceTankLevelId() { return TL; }
    public String getPhoneImei() { return PI; }
    public String getConfirmationCode() { return CC; }

    public void setClientInfo(ClientInfo value) { this.CIN = value; }
    public void setTransactionType(int value) { this.TT = value; }
    public void setEventId(int value) { this.EI = value; }
    public void setAudioEventType(int value) { this.ET = value; }
    public void setDeviceTankLevelId(int value) { this.TL = value; }
    public void setPhoneImei(String value) { this.PI = value; }
    public void setCompanyId(int companyId){
        this.CId = companyId;
    }
    public void setStoreId(int storeId) {
        this.SId = storeId;
    }
    public void setCodeControlAction(String value) { this.CCA = value; }
    public void setConfirmationCode(String value) { this.CC = value; }

    /**
     * Sets event ID, tank level, IMEI, confirmation code, company and store IDs; audio event type,
     * transaction type, code control action and client info are left at their field defaults.
     */
    public VoucherControlRequest(int eventId, int deviceTankLevelId, String phoneImei, String confirmationCode, int companyId, int storeId) {
        this.EI = eventId;
        this.TL = deviceTankLevelId;
        this.PI = phoneImei;
        this.CC = confirmationCode;
        this.CId = companyId;
        this.SId = storeId;
    }
}
