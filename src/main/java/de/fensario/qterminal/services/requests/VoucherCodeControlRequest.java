/*
 * Adds a voucher type ID to CodeControlRequest, defaulting to the ID of VoucherTypes.UNDEFINED.
 */
package de.fensario.qterminal.services.requests;

import de.fensario.qterminal.data.VoucherTypes;

public class VoucherCodeControlRequest extends CodeControlRequest {

    private int VT = VoucherTypes.UNDEFINED.getId();

    public int getVoucherType() { return this.VT; }

    public void setVoucherType(int value) { this.VT = value; }
}
