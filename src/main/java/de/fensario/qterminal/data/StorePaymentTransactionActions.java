package de.fensario.qterminal.data;

/**
 * Which payments storePaymentTransactions lists: today's or all.
 */
public enum StorePaymentTransactionActions {

    UNDEFINED(0), TODAY(1), ALL(2);

    private final int id;

    StorePaymentTransactionActions(int id) {
    	this.id = id;
    }

    public int getId() {
    	return id;
    }
}
