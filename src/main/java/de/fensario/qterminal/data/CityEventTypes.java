package de.fensario.qterminal.data;

/**
 * Ids run from 0 to 2. Q_COLLECT is 2 here but 1 in AudioEventTypes.
 */
public enum CityEventTypes {

	// A list of possible City Event Types
    UNDEFINED(0), Q_VOTING(1), Q_COLLECT(2); 
 
    private final int id;
 
    CityEventTypes(int id) { 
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
    public static CityEventTypes fromId(int id) {
        // An unknown id falls back to UNDEFINED, which cannot be told apart from id 0.
        for (int i = 0; i < CityEventTypes.values().length; i ++) {
            if ( CityEventTypes.values()[i].getId() == id ) {
                return CityEventTypes.values()[i];
            }
        }
 
        return UNDEFINED;
    }
	
}
