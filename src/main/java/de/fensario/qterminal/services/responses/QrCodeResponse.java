/*
 * Carries a result and description together with payload data in two forms, a byte array and a
 * string, plus a file name, a MIME type, flags saying whether the data is Base64 encoded or AES
 * encrypted, and a key string. The class only stores these values and does no encoding or
 * decryption itself. The caller reads the flags and acts on DBA or DS.
 */
package de.fensario.qterminal.services.responses;

import de.fensario.qterminal.services.BaseResponse;

public class QrCodeResponse extends BaseResponse {

    private String TR = "";
    private String RD = "";

    private byte[] DBA = new byte[0];
    private String DS = "";
    private String MT = "";
    private String FN = "";

    private boolean B64E = false;
    private boolean AESENC = false;
    private String ENCKEY = "";

    /**
     * Returns the held array itself, not a copy, so any change the caller makes to it shows up in
     * this response.
     */
    public byte[] getDataByteArray() {
        return DBA;
    }

    public String getResultDescription() {
        return RD;
    }

    public String getTransactionResult() {
        return TR;
    }

    public String getMimeType() {
        return MT;
    }

    public String getFileName() {
        return FN;
    }

    public String getDataString() {
        return DS;
    }

    public boolean isBase64Encoded() {
        return B64E;
    }

    public boolean isAESEncryptData() {
        return AESENC;
    }

    public String getEncryptionKey() {
        return ENCKEY;
    }

    public void setResultDescription(String resultDescription) {
        this.RD = resultDescription;
    }

    public void setTransactionResult(String transactionResult) {
        this.TR = transactionResult;
    }

    public void setDataByteArray(byte[] dataByteArray) {
        this.DBA = dataByteArray;
    }

    public void setFileName(String fileName) {
        this.FN = fileName;
    }

    public void setMimeType(String mimeType) {
        this.MT = mimeType;
    }

    public void setDataString(String dataString) {
        this.DS = dataString;
    }

    public void setBase64Encode(boolean base64Encoded) {
        this.B64E = base64Encoded;
    }

    public void setAESEncryptedData(boolean aesEncrypted) {
        this.AESENC = aesEncrypted;
    }

    public void setEncryptionKey(String AESKEY) {
        this.ENCKEY = AESKEY;
    }
}
