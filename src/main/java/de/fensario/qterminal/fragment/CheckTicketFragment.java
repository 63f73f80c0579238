/*
 * Shows a ticket's product, price, quantity, purchase date and total, checks on opening whether it
 * is still open, and lets the operator validate it or leave. newInstance stores the TicketData in
 * the arguments, onCreateView reads it into td and sets labels by transaction type, and
 * onViewCreated sends a CONFIRM request. The confirm button sends AUTHORIZE through the same
 * doRequest, so one handler tells the two replies apart by the action echoed in the response. The
 * footer is locked while a TaskInProgress is pending and unlocked on a response or NetworkError.
 */
package de.fensario.qterminal.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import de.greenrobot.event.EventBus;
import de.fensario.qcontrol2.R;
import de.fensario.qterminal.activities.asynctask.BaseRequestTask;
import de.fensario.qterminal.data.ClientInfo;
import de.fensario.qterminal.data.CodeControlActions;
import de.fensario.qterminal.data.QrTransactionType;
import de.fensario.qterminal.data.TaskInProgress;
import de.fensario.qterminal.data.TicketData;
import de.fensario.qterminal.data.errors.NetworkError;
import de.fensario.qterminal.fragment.abs.AbstractHttpFragment;
import de.fensario.qterminal.helper.Utils;
import de.fensario.qterminal.services.BaseRequest;
import de.fensario.qterminal.services.BaseResponse;
import de.fensario.qterminal.services.requests.CodeControlRequest;
import de.fensario.qterminal.services.responses.TicketCodeControlResponse;

public class CheckTicketFragment extends AbstractHttpFragment implements View.OnClickListener {
	
	public static final String TAG = "CheckTicketFragment";
	
	private ViewSwitcher vs;
	private Button confirm, cancel;
	private TicketData td;
	private LinearLayout ll;
	private TextView tv_header;
	
	public static CheckTicketFragment newInstance(TicketData td) {
		Bundle b = new Bundle();
		// Must match the key onCreateView reads; the ticket data is stored under the name
		// codeControlResponse.
		b.putParcelable("codeControlResponse", td);
		CheckTicketFragment ctf = new CheckTicketFragment();
		ctf.setArguments(b);
		return ctf;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = getLayoutInflater(savedInstanceState).inflate(R.layout.lay_ticket, null);

		// td must be set first, because the labels below and doRequest read it. The total is the
		// price string parsed as a float times the quantity, so "2.50" and 3 give 7.5 before
		// formatting, and the EUR suffix is fixed. A price that does not parse as a float throws
		// NumberFormatException.
		td = getArguments().getParcelable("codeControlResponse");
		((TextView)v.findViewById(R.id.header)).setText(Html.fromHtml(td.getProductName()));
		((TextView)v.findViewById(R.id.lay_couponlist_footer_tvtotal)).setText(Utils.formatPrice(Float.parseFloat(td.getProductPrice())*td.getProductQuantity()) + " EUR");
		((TextView)v.findViewById(R.id.lay_ticket_productprice)).setText(Utils.formatPrice(td.getProductPrice()) + " EUR");
		((TextView)v.findViewById(R.id.lay_ticket_purchasedate)).setText(Utils.formatDate(td.getPurchaseDate()));
		((TextView)v.findViewById(R.id.lay_ticket_quantity)).setText(String.valueOf(td.getProductQuantity()));
		ll = (LinearLayout)v.findViewById(R.id.lin_layout);
		// Kept in fields so onEvent can recolor the layout and rewrite the header when the ticket
		// turns out to be closed.
		tv_header = (TextView)v.findViewById(R.id.header);
		confirm = (Button)v.findViewById(R.id.lay_couponlist_footer_btn_ok);
		
		// Only ticket and golf payments relabel the confirm button; other types keep the layout's
		// label.
		if(td.getTransactionType() == QrTransactionType.TICKET_PAYMENT.getId()) {
			confirm.setText(getString(R.string.txt_validate));
		}
		else if(td.getTransactionType() == QrTransactionType.GOLF_PAYMENT.getId()) {
			confirm.setText(getString(R.string.txt_validate_golf));
		}
		
		cancel = (Button)v.findViewById(R.id.lay_couponlist_footer_btn_exit);
		cancel.setText(getString(R.string.txt_exit));
		vs = (ViewSwitcher)v.findViewById(R.id.lay_couponlist_footer_vs);

		getMainActivity().getSupportActionBar().setTitle(Html.fromHtml(Utils.getCompanyNameFromPreferences(getActivity())));
		
		// transaction type 5 shows the ticket validity
		if(td.getTransactionType() == QrTransactionType.GOLF_PAYMENT.getId()) {
			((LinearLayout)v.findViewById(R.id.lay_ticket_validityly)).setVisibility(View.VISIBLE);
			((TextView)v.findViewById(R.id.lay_ticket_ticketvalidity)).setText(String.valueOf(td.getTicketValidityHours()) + "h");			
		}
		confirm.setOnClickListener(this);
		cancel.setOnClickListener(this);
		return v;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A CONFIRM request goes out as soon as the view exists, so a closed ticket is flagged
		// before the user presses anything. Its TaskInProgress comes before the registration in
		// onResume, so the buttons are locked here.
		userActionEnabled(false);
		doRequest(CodeControlActions.CONFIRM.name());
	}

	@Override
	public void onResume() {
		EventBus.getDefault().register(this);
		super.onResume();
	}
		
	public void onEvent(NetworkError er) {
		showToast(getString(R.string.txt_checkconnection));
		userActionEnabled(true);
	}
	
	/**
	 * Unlocks the footer before reading the reply, so the branches below that disable confirm take
	 * effect after that reset.
	 */
	public void onEvent(TicketCodeControlResponse tccr) {
		userActionEnabled(true);
		
		Log.e("CheckTicketFragment", tccr.getCodeControlResponse().getCodeControlAction().toString().trim());
		
		// A reply to the opening CONFIRM check reacts only to ORDER_CLOSED by marking the screen
		// red and disabling confirm; an open ticket leaves the screen unchanged.
		if(tccr.getCodeControlResponse().getCodeControlAction().toString().trim().equals("CONFIRM")) {
			if(tccr.getCodeControlResponse().getResultDescription().equals("ORDER_CLOSED")) {
				ll.setBackgroundColor(Color.RED);
				tv_header.setText("! " + tv_header.getText() + " - " + getString(R.string.txt_vouchernotvalid) + " !");
				confirm.setText(getString(R.string.txt_voucheralreadyauthorized2));
				confirm.setEnabled(false);
				showDialog(getString(R.string.txt_voucheralreadyauthorized), getString(R.string.txt_continue));
			}
		} 
		else {			
			// Any reply whose action is not CONFIRM is treated as the AUTHORIZE result. Success
			// needs both fields to be OK, and the dialog depends on the ticket's type; types other
			// than ticket and golf payment show nothing.
			if (tccr.getCodeControlResponse().getTransactionResult().equals("OK") && tccr.getCodeControlResponse().getResultDescription().equals("OK")) {
				switch (QrTransactionType.fromId(td.getTransactionType())) {
				case TICKET_PAYMENT:
					showDialog(getString(R.string.txt_successfullauthorized), getString(R.string.txt_continue));	
					break;
				case GOLF_PAYMENT:
					showDialog(getString(R.string.txt_ticketvalid), getString(R.string.txt_continue));	
					break;
				}				
			} 
			else if(tccr.getCodeControlResponse().getResultDescription().equals("ORDER_CLOSED")) {
				ll.setBackgroundColor(Color.RED);
				tv_header.setText("! " + tv_header.getText() + " - " + getString(R.string.txt_ticketnotvalid) + " !");
				confirm.setText(getString(R.string.txt_ticketnotvalid));
				confirm.setEnabled(false);
				showDialog(getString(R.string.txt_ticketnotvalid2), getString(R.string.txt_continue));			
			}
			else if(tccr.getCodeControlResponse().getResultDescription().equals("OK")) {
				showToast(getString(R.string.txt_ticketnotvalid2));
			}
			else if(tccr.getCodeControlResponse().getResultDescription().equals("INVALID_ID") || tccr.getCodeControlResponse().getResultDescription().trim().equals("NOK")) {
				if(td.getTransactionType() != QrTransactionType.GOLF_PAYMENT.getId()) {
					showToast(getString(R.string.txt_error));
				}
				else {
					showDialog(getString(R.string.txt_ticketnotvalid), getString(R.string.txt_continue));
				}
			}		
			else {
				showToast(tccr.getCodeControlResponse().getResultDescription());
			}
		}
	}
	
	public void onEvent(TaskInProgress er) {
		userActionEnabled(false);
	}

	@Override
	public void onClick(View v) {
		// Confirm sends AUTHORIZE; exit finishes the hosting activity without sending any request.
		switch (v.getId()) {
		case R.id.lay_couponlist_footer_btn_ok:
			doRequest(CodeControlActions.AUTHORIZE.name());
			break;
		case R.id.lay_couponlist_footer_btn_exit:
			getMainActivity().finish();
			break;
		}		
	}
	
	// toggles the buttons and switches the footer between buttons and progress view
	private void userActionEnabled(Boolean enable) {
		// Same guard as a two-view toggle: each branch moves the switcher only when it is not
		// already on the wanted view, so repeated calls are harmless.
		if(enable == true) {
			getActionBarActivity().setProgressBarIndeterminateVisibility(false);
			cancel.setEnabled(true);
			confirm.setEnabled(true);
			if(vs.getNextView() != getView().findViewById(R.id.lay_couponlist_footer_progress)) vs.showPrevious();
		}
		else {
			getActionBarActivity().setProgressBarIndeterminateVisibility(true);
			cancel.setEnabled(false);
			confirm.setEnabled(false);
			if(vs.getNextView() == getView().findViewById(R.id.lay_couponlist_footer_progress)) vs.showNext();
		}
	}

	/**
	 * Posts a TaskInProgress with empty text, which locks the footer once the fragment is
	 * registered. It then sends the given action with the ticket's confirmation code and its own
	 * transaction type to the ticket code-control endpoint.
	 */
	private void doRequest(String action) {
		EventBus.getDefault().post(new TaskInProgress(""));
		BaseRequestTask brt = new BaseRequestTask("https://api.terminal.example/mobile/ticketCodeControl?");
		CodeControlRequest ccr = new CodeControlRequest();
		ccr.setClientInfo(new ClientInfo());
		ccr.setCodeControlAction(action);
		ccr.setCompanyId(Utils.getCompanyIdFromPreferences(getActivity()));
		ccr.setConfirmationCode(td.getOrderConfirmationCode());
		ccr.setTransactionType(td.getTransactionType());
		brt.execute(new BaseRequest[]{ccr});
	}

	@Override
	public void onPause() {
		// Pairs with the registration in onResume; replies that arrive while paused are not
		// handled here.
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	/**
	 * Left empty; replies reach this fragment through its onEvent methods.
	 */
	@Override
	public void onResult(boolean success, BaseResponse result) {}

	@Override
	public String getLoadFinishedTitle() {		
		// Returns the company name from preferences with HTML markup removed.
		return Html.fromHtml(Utils.getCompanyNameFromPreferences(getActivity())).toString();
	}

}
