package de.fensario.qterminal.data;

/**
 * Action codes exchanged as ints. Ids run from 0 to 7 without gaps, in declaration order.
 */
public enum AudioEventActions {
 
	// A list of possible actions for Event Registration
    UNDEFINED(0), EVENT_INFO(1), REGISTER(2), CANCEL(3), SCANNED_CODES(4), CLOSE_SINGLE_CODE(5), CLOSE_ALL_CODES(6), CLOSE_MULTIPLE_CODES(7);
 
    private final int id;
 
    AudioEventActions(int id) { 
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
    public static AudioEventActions fromId(int id) {
        // Linear scan. Any unmatched id, including a negative one, falls back to UNDEFINED, so the
        // result is never null.
        for (int i = 0; i < AudioEventActions.values().length; i ++) {
            if ( AudioEventActions.values()[i].getId() == id ) {
                return AudioEventActions.values()[i];
            }
        }
 
        return UNDEFINED;
    }
    
    /**
     * @return The maximum enumeration index of this object.
     */
    public static int getMaxEventActionValue() {
    	// This equals the highest id (7) only while ids stay contiguous from 0 in declaration
    	// order.
    	return AudioEventActions.values().length - 1;
    }

}
