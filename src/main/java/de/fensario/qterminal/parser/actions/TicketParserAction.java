/*
 * Parses the inherited result string as TicketData JSON and posts the object on the default
 * EventBus, which delivers it to subscribers for that event type.
 */
package de.fensario.qterminal.parser.actions;

import android.content.Context;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.fensario.qterminal.data.TicketData;

public class TicketParserAction extends ParserAction {
	
	public TicketParserAction(Context ctx, String result) {
		super(ctx,result);		
	}
	
	@Override
	public void performAction() {
		
		Gson gson = new Gson();
		TicketData td = gson.fromJson(result, TicketData.class);
		EventBus.getDefault().post(td);
		
		
	}

}
