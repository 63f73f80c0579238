/*
 * Carries the settings for one QR code request: the data to encode, a file name and mime type, a
 * zoom factor, flags for Base64 encoding, AES encryption and voucher use, and an encryption key.
 * Every field starts with a default (empty strings, zoom factor 1, flags off), so a caller sets
 * only what differs from those.
 */
package de.fensario.qterminal.services.requests;

import de.fensario.qterminal.services.BaseRequest;

public class QrCodeRequest extends BaseRequest {
    private String MT       = "";
    private String QrD      = "";
    private String FN       = "";
    /**
     * Starts at 1 rather than 0; setZoomFactor accepts any int without checking its range.
     */
    private int ZF          = 1;
    private boolean B64E    = false;
    private boolean AESENC  = false;
    private String ENCKEY   = "";
    private boolean ISV     = false;

    public String getFileName()   { return this.FN; }
    public String getMimeType()   { return this.MT; }
    public String getQrData()     { return this.QrD; }
    public int getZoomFactor()    { return this.ZF; }
    public boolean encodeQrDataAsBase64() { return this.B64E; }
    public boolean AESEncryptData() { return this.AESENC; }
    public String getEncryptionKey() { return this.ENCKEY; }
    public boolean isVoucher()    { return this.ISV; }

    public void setFileName(String value)   { this.FN = value; }
    public void setMimeType(String value)   { this.MT = value; }
    public void setQrData(String value)     { this.QrD = value; }
    public void setZoomFactor(int value)    { this.ZF = value; }
    public void setBase64EncodeQrData(boolean value) { this.B64E = value; }
    public void setAESEncryptData(boolean value)     { this.AESENC = value; }
    public void setEncryptionKey(String value)       { this.ENCKEY = value; }
    public void setIsVoucher(boolean isVoucher)      { this.ISV = isVoucher; }
}
