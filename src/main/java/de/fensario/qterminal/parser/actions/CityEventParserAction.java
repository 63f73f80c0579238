/*
 * Turns a scanned city-event payload into a CityEventRequest and hands it to BaseRequestTask.
 * performAction parses the inherited result string as QCollectClientData JSON and copies its phone
 * IMEI and event id into the request. It fixes the action to SCANNED_CODES and the transaction
 * type to Q_EVENT, posts a TaskInProgress notice, and then executes the request.
 */
package de.fensario.qterminal.parser.actions;

import android.content.Context;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.fensario.qcontrol2.R;
import de.fensario.qterminal.activities.asynctask.BaseRequestTask;
import de.fensario.qterminal.data.CityEventActions;
import de.fensario.qterminal.data.CityEventRegisterData;
import de.fensario.qterminal.data.ClientInfo;
import de.fensario.qterminal.data.QCollectClientData;
import de.fensario.qterminal.data.QrTransactionType;
import de.fensario.qterminal.data.TaskInProgress;
import de.fensario.qterminal.services.requests.CityEventRequest;

public class CityEventParserAction extends ParserAction {
	
	public CityEventParserAction(Context ctx, String text) {
		super(ctx,text);
	}
	
	@Override
	public void performAction() {
		
		Gson gson = new Gson();
		QCollectClientData qccd = gson.fromJson(result, QCollectClientData.class);		
		
		// Only the IMEI comes from the scan: name and email stay empty, and the consumer type is
		// fixed at 1.
		CityEventRegisterData cerd = new CityEventRegisterData();
		cerd.setFirstname("");
		cerd.setLastname("");
		cerd.setPhoneImei(qccd.getPhoneImei());
		cerd.setUserEmail("");
		cerd.setConsumerType(1);
		
		CityEventRequest cer = new CityEventRequest();
		cer.setClientInfo(new ClientInfo());
		// The action travels as the constant's name string, for example SCANNED_CODES.
		cer.setCityEventAction(CityEventActions.SCANNED_CODES.name());
		
		if (!CityEventActions.SCANNED_CODES.equals(CityEventActions.CLOSE_SINGLE_CODE)) {
			
			// A scanned-codes request sends code id 1.
			cer.setCodeId(1);
			
		} else {
			
			cer.setCodeId(Integer.parseInt(""));
		}
		
		cer.setEventId(qccd.getEventId());
		cer.setEventRegistrationData(cerd);		
		cer.setTransactionType(QrTransactionType.Q_EVENT.getId());
		
		// The busy notice goes out on the EventBus before the task is created and executed.
		EventBus.getDefault().post(new TaskInProgress(getCtx().getString(R.string.txt_eventsearch)));
		
		BaseRequestTask brt = new BaseRequestTask("https://www.qservice.example/qmobile/events?");
		brt.execute(cer);
		
	}

}
