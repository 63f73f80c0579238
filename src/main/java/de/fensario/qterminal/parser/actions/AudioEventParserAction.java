/*
 * Turns a scanned audio-event payload into an AudioEventRequest and hands it to BaseRequestTask.
 * performAction parses the inherited result string as QCollectClientData JSON and copies its phone
 * IMEI and event id into the request. It fixes the action to SCANNED_CODES and the transaction
 * type to AUDIO_EVENT, posts a TaskInProgress notice on the EventBus, and then executes the
 * request.
 */
package de.fensario.qterminal.parser.actions;

import android.content.Context;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.fensario.qcontrol2.R;
import de.fensario.qterminal.activities.asynctask.BaseRequestTask;
import de.fensario.qterminal.data.AudioEventActions;
import de.fensario.qterminal.data.ClientInfo;
import de.fensario.qterminal.data.QCollectClientData;
import de.fensario.qterminal.data.QrTransactionType;
import de.fensario.qterminal.data.TaskInProgress;
import de.fensario.qterminal.services.requests.AudioEventRegisterData;
import de.fensario.qterminal.services.requests.AudioEventRequest;

public class AudioEventParserAction extends ParserAction {
	
	public AudioEventParserAction(Context ctx, String text) {
		super(ctx,text);
	}
	
	@Override
	public void performAction() {
		
		Gson gson = new Gson();
		QCollectClientData qccd = gson.fromJson(result, QCollectClientData.class);		
		
		// Of the registration fields, only the IMEI comes from the scan: first name, last name and
		// email stay empty, and the customer type is fixed at 1.
		AudioEventRegisterData aerd = new AudioEventRegisterData();
		aerd.setFirstname("");
		aerd.setLastname("");
		aerd.setPhoneImei(qccd.getPhoneImei());
		aerd.setUserEmail("");
		aerd.setCustomerType(1);
		
		AudioEventRequest aer = new AudioEventRequest();
		aer.setClientInfo(new ClientInfo());
		// The action is stored as the enum constant's name, so the request carries the string
		// SCANNED_CODES.
		aer.setAudioEventAction(AudioEventActions.SCANNED_CODES.name());
		
		if (!AudioEventActions.SCANNED_CODES.equals(AudioEventActions.CLOSE_SINGLE_CODE)) {
			
			// A scanned-codes request sends code id 1.
			aer.setCodeId(1);
			
		} else {
			
			aer.setCodeId(Integer.parseInt(""));
		}
		
		aer.setEventId(qccd.getEventId());
		aer.setEventRegistrationData(aerd);		
		aer.setTransactionType(QrTransactionType.AUDIO_EVENT.getId());
		
		// The in-progress notice is posted before the task is created and executed.
		EventBus.getDefault().post(new TaskInProgress(getCtx().getString(R.string.txt_eventsearch)));
		
		BaseRequestTask brt = new BaseRequestTask("https://www.qservice.example/qmobile/audioEvents?");
		brt.execute(aer);
		
	}

}
