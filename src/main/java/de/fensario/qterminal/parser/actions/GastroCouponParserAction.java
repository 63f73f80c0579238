/*
 * Confirms a scanned gastro coupon. Unlike the JSON-based actions, performAction does not parse
 * result. The whole scanned string becomes the confirmation code of a CodeControlRequest, together
 * with the CONFIRM action, the company id from preferences and the GASTRO_PAYMENT transaction
 * type. A TaskInProgress notice is posted, and the request is then executed by BaseRequestTask.
 */
package de.fensario.qterminal.parser.actions;

import android.content.Context;

import de.greenrobot.event.EventBus;
import de.fensario.qcontrol2.R;
import de.fensario.qterminal.activities.asynctask.BaseRequestTask;
import de.fensario.qterminal.data.ClientInfo;
import de.fensario.qterminal.data.CodeControlActions;
import de.fensario.qterminal.data.QrTransactionType;
import de.fensario.qterminal.data.TaskInProgress;
import de.fensario.qterminal.helper.Utils;
import de.fensario.qterminal.services.requests.CodeControlRequest;

public class GastroCouponParserAction extends ParserAction {
	
	public GastroCouponParserAction(Context ctx, String text) {
		super(ctx,text);
	}
	
	@Override
	public void performAction() {
		
		CodeControlRequest codeControlRequest = new CodeControlRequest();
		codeControlRequest.setClientInfo(new ClientInfo());
		codeControlRequest.setCodeControlAction(CodeControlActions.CONFIRM.name());		
		codeControlRequest.setCompanyId(Utils.getCompanyIdFromPreferences(ctx));
		// The unparsed result string is sent exactly as scanned.
		codeControlRequest.setConfirmationCode(result);
		codeControlRequest.setTransactionType(QrTransactionType.GASTRO_PAYMENT.getId());		
		
		EventBus.getDefault().post(new TaskInProgress(ctx.getString(R.string.txt_gastrosearch)));
		
		BaseRequestTask brt = new BaseRequestTask("https://www.qservice.example/qmobile/gastroCodeControl?");
		brt.execute(codeControlRequest);
		
	}

}
