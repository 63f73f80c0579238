package de.fensario.qterminal.data;

public enum QrTransactionType {
	
	UNDEFINED( 0),                  // not defined
	WINDOW_SHOPPING(1),          // window shopping
	INSTORE_PAYMENT(2),          // instore payment
	GASTRO_PAYMENT(3),            // gastro payment
	TICKET_PAYMENT(4),            // ticket payment
	GOLF_PAYMENT(5),               // golf payment
	Q_EVENT(6),                     // Qollect event
	VOUCHER(7),                      // voucher consumption
	INVOICE(8),                       // invoice payment
	AUDIO_EVENT(9);                  // Qollect audio event
	
	private final int id;
	
	QrTransactionType( int id)
	{
		this.id = id;
	}
	
	public int getId()
	{
		return  id;
	}

	/**
	 * Linear search over all values. Any id without a match, for example 42, yields UNDEFINED.
	 */
	public static QrTransactionType fromId( int id)
	{
		QrTransactionType type = UNDEFINED;
		
		for( int i=0; i< QrTransactionType.values().length; i++)
		{
			if( QrTransactionType.values()[i].getId() == id)
			{
				type = QrTransactionType.values()[i];
				break;
			}
		}
		
		return type;
	}
	
	/**
	 * Count minus one, so 10 constants give 9. This equals the highest id only while ids run 0, 1,
	 * 2 and so on without gaps.
	 */
	public static int getMaxTransactionTypeValue()
	{
		return QrTransactionType.values().length - 1;
	}
}
