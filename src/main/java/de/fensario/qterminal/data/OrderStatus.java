package de.fensario.qterminal.data;

/**
 * Status ST of an order, code or voucher; 6 is closed (redeemed).
 */
public enum OrderStatus {

    UNDEFINED(0), OPEN(1), CLOSED(6);

    private final int id;

    OrderStatus(int id) {
    	this.id = id;
    }

    public int getId() {
    	return id;
    }
}
