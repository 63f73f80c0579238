/*
 * Confirms a scanned voucher with the server. performAction parses the inherited result string
 * directly into a VoucherControlRequest and overwrites its company id, its control action
 * (confirm) and its client info. It then sets the store id from the store chosen in the default
 * shared preferences and executes the request through BaseRequestTask.
 */
package de.fensario.qterminal.parser.actions;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;

import de.fensario.qterminal.QTerminal;
import de.fensario.qterminal.activities.asynctask.BaseRequestTask;
import de.fensario.qterminal.data.ClientInfo;
import de.fensario.qterminal.data.Store;
import de.fensario.qterminal.helper.Utils;
import de.fensario.qterminal.services.requests.VoucherControlRequest;

public class AudiogazVoucherParserAction extends ParserAction {
	
	public AudiogazVoucherParserAction(Context ctx, String text) {
		super(ctx,text);
	}
	
	@Override
	public void performAction() {
		
		Gson gson = new Gson();
		// The raw result is logged only while QTerminal.debug is set.
		if (QTerminal.debug) Log.i("DecryptedAudioGazVoucher", result);
		
		VoucherControlRequest vcr = gson.fromJson(result, VoucherControlRequest.class);
		vcr.setCompanyId(Utils.getCompanyIdFromPreferences(ctx));		
		vcr.setCodeControlAction("confirm");
		vcr.setClientInfo(new ClientInfo());			
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		
		// The store is picked by the position saved under qcontrol_data_department; with no saved
		// value, position 0 is used.
		Store theStore = Utils.getRetailerFromPreferences(ctx).getRetailer().getStores()
				.get(prefs.getInt("qcontrol_data_department", 0));		
		vcr.setStoreId(theStore.getDepartmentId());		
		
		BaseRequestTask brt = new BaseRequestTask("https://www.qservice.example/qmobile/audiogazVoucher?");
		brt.execute(vcr);				
		
	}

}
