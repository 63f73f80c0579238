package de.fensario.qterminal.data;

/**
 * Only ids 0 and 1 exist. Q_COLLECT is 1 here but 2 in CityEventTypes, so the ids are not
 * interchangeable.
 */
public enum AudioEventTypes {

	// A list of possible Audio Event Types
    UNDEFINED(0), Q_COLLECT(1);
 
    private final int id;
 
    AudioEventTypes(int id) { 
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
    public static AudioEventTypes fromId(int id) {
        // An unknown id maps to UNDEFINED, the same result as id 0.
        for (int i = 0; i < AudioEventTypes.values().length; i ++) {
            if ( AudioEventTypes.values()[i].getId() == id ) {
                return AudioEventTypes.values()[i];
            }
        }
 
        return UNDEFINED;
    }
	
}
