package de.fensario.qterminal.data;

/**
 * Ids run from 0 to 6. This enum has no getMaxEventActionValue.
 */
public enum CodeControlActions {

	// A list of possible actions for Code Control
    UNDEFINED(0), CONFIRM(1), DELIVER(2), CANCEL(3), CANCEL_CONFIRM(4), AUTHORIZE(5), CLOSE(6); 
 
    private final int id;
 
    CodeControlActions(int id) { 
    	this.id = id; 
    }

    public int getId() { 
    	return id; 
    }
    
    /**
     * returns corresponding enumeration for given id.
     * @param id The ID of the corresponding enumeration
     * @return The enumeration of the given ID. Default is UNDEFINED. 
     */
    public static CodeControlActions fromId(int id) {
        // Any id outside 1 to 6 returns UNDEFINED, never null.
        for (int i = 0; i < CodeControlActions.values().length; i ++) {
            if ( CodeControlActions.values()[i].getId() == id ) {
                return CodeControlActions.values()[i];
            }
        }
 
        return UNDEFINED;
    }

}
