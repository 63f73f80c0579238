package de.fensario.qterminal.data;

/**
 * The type VT of a voucher order.
 */
public enum VoucherTypes {

    UNDEFINED(0);

    private final int id;

    VoucherTypes(int id) {
    	this.id = id;
    }

    public int getId() {
    	return id;
    }
}
