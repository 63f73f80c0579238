/*
 * Parses the inherited result string as VoucherOrderQrData JSON and posts it on the default
 * EventBus. No request is sent here; any further handling is left to subscribers of that type.
 */
package de.fensario.qterminal.parser.actions;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.fensario.qterminal.QTerminal;
import de.fensario.qterminal.data.VoucherOrderQrData;

public class VoucherParserAction extends ParserAction {
	
	public VoucherParserAction(Context ctx, String text) {
		super(ctx,text);
	}
	
	@Override
	public void performAction() {
		
		Gson gson = new Gson();
		// The raw result is logged only while QTerminal.debug is set.
		if (QTerminal.debug) Log.i("DecryptedVoucher", result);
		
		VoucherOrderQrData oqd = gson.fromJson(result, VoucherOrderQrData.class);		
		EventBus.getDefault().post(oqd);		
		
	}

}
