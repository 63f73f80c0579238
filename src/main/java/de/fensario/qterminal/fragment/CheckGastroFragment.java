/*
 * Shows a gastro order from a code-control response, with its ordered items and total, and lets
 * the operator deliver or cancel it through one server request. newInstance stores the response in
 * the arguments, and onCreateView reads it back into gcr, fills the header, footer and list, and
 * wires both footer buttons to onClick. onClick posts a TaskInProgress and starts a
 * BaseRequestTask. The EventBus handlers lock the footer while a task is pending and unlock it
 * when a GastroCodeControlResponse or NetworkError arrives. Events are received only between
 * onResume and onPause, while the fragment is registered.
 */
package de.fensario.qterminal.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import de.greenrobot.event.EventBus;
import de.fensario.qcontrol2.R;
import de.fensario.qterminal.activities.asynctask.BaseRequestTask;
import de.fensario.qterminal.adapter.CouponAdapter;
import de.fensario.qterminal.data.ClientInfo;
import de.fensario.qterminal.data.CodeControlActions;
import de.fensario.qterminal.data.QrTransactionType;
import de.fensario.qterminal.data.TaskInProgress;
import de.fensario.qterminal.data.errors.NetworkError;
import de.fensario.qterminal.fragment.abs.AbstractHttpFragment;
import de.fensario.qterminal.helper.Utils;
import de.fensario.qterminal.services.BaseRequest;
import de.fensario.qterminal.services.BaseResponse;
import de.fensario.qterminal.services.requests.CodeControlRequest;
import de.fensario.qterminal.services.responses.GastroCodeControlResponse;

public class CheckGastroFragment extends AbstractHttpFragment implements View.OnClickListener {

	private ViewSwitcher vs;
	private Button confirm, cancel;
	private GastroCodeControlResponse gcr;

	/**
	 * The response travels as a Parcelable under the key that onCreateView reads back, so both
	 * places must use the same key.
	 */
	public static CheckGastroFragment newInstance(GastroCodeControlResponse ccr) {
		Bundle b = new Bundle();
		b.putParcelable("codeControlResponse", ccr);
		CheckGastroFragment cgf = new CheckGastroFragment();
		cgf.setArguments(b);
		return cgf;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = getLayoutInflater(savedInstanceState).inflate(R.layout.lay_couponlist, null);

		// gcr must be set before setListView and before any click, since both read it.
		gcr = getArguments().getParcelable("codeControlResponse");
		((TextView)v.findViewById(R.id.header)).setText(Html.fromHtml(gcr.getCompanyName()));
		((TextView)v.findViewById(R.id.lay_couponlist_footer_tvtotal)).setText(gcr.getOrderTotal() + " " + gcr.getCurrency());
		confirm = (Button)v.findViewById(R.id.lay_couponlist_footer_btn_ok);
		cancel = (Button)v.findViewById(R.id.lay_couponlist_footer_btn_exit);
		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);
		vs = (ViewSwitcher)v.findViewById(R.id.lay_couponlist_footer_vs);

		getActionBarActivity().getSupportActionBar().setTitle(Html.fromHtml(Utils.getCompanyNameFromPreferences(getActivity())));
		setListView(v);
		return v;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	/**
	 * Fills the list from the response's ordered items; choice mode none keeps rows unselectable,
	 * so the list is display only.
	 */
	public void setListView(View v){
		CouponAdapter mAdapter = new CouponAdapter(getActivity(), R.layout.item_coupon, gcr.getOrderedItems());
		ListView lv = (ListView)v.findViewById(android.R.id.list);
		lv.setAdapter(mAdapter);
		lv.setChoiceMode(ListView.CHOICE_MODE_NONE);
	}

	@Override
	public void onClick(View v) {
		// Every field except the action is the same for both buttons: the company id from
		// preferences, the confirmation code nested in the response, and the gastro payment type.
		CodeControlRequest ccr = new CodeControlRequest();
		ccr.setClientInfo(new ClientInfo());
		ccr.setCodeControlAction(CodeControlActions.CANCEL.name());
		ccr.setCompanyId(Utils.getCompanyIdFromPreferences(getActivity()));
		ccr.setConfirmationCode(gcr.getCodeControlResponse().getConfirmationCode());
		ccr.setTransactionType(QrTransactionType.GASTRO_PAYMENT.getId());

		// the action depends on the pressed button, cancel is the default
		switch (v.getId()) {
		case R.id.lay_couponlist_footer_btn_ok:
			ccr.setCodeControlAction(CodeControlActions.DELIVER.name());
			break;
		case R.id.lay_couponlist_footer_btn_exit:
			ccr.setCodeControlAction(CodeControlActions.CANCEL.name());
			break;
		}
		// Posting first lets this fragment's own TaskInProgress handler lock the buttons before
		// the request starts.
		EventBus.getDefault().post(new TaskInProgress(getString(R.string.txt_gastrosearch)));
		BaseRequestTask brt = new BaseRequestTask("https://api.terminal.example/mobile/gastroCodeControl?");
		brt.execute(new BaseRequest[]{ccr});
	}

	@Override
	public void onResume() {
		EventBus.getDefault().register(this);
		super.onResume();
	}

	/**
	 * Unlocks the footer first, then picks the message: success needs both the transaction result
	 * and the result description to be OK, ORDER_CLOSED and INVALID_ID map to fixed texts, and any
	 * other description is shown as is.
	 */
	public void onEvent(GastroCodeControlResponse gccr) {
		userActionEnabled(true);
		if (gccr.getCodeControlResponse().getTransactionResult().equals("OK") && gccr.getCodeControlResponse().getResultDescription().equals("OK")) {
			showDialog(getString(R.string.txt_gastrosuccessfullauthorized), getString(R.string.txt_continue));
		} 
		else if(gccr.getCodeControlResponse().getResultDescription().equals("ORDER_CLOSED")) {
			showToast(getString(R.string.txt_ticketnotvalid2));
		}
		else if(gccr.getCodeControlResponse().getResultDescription().equals("INVALID_ID")) {
			showToast(getString(R.string.txt_error));
		}		
		else {
			showToast(gccr.getCodeControlResponse().getResultDescription());
		}
	}
	
	public void onEvent(NetworkError er) {
		showToast(getString(R.string.txt_checkconnection));
		userActionEnabled(true);
	}
	
	public void onEvent(TaskInProgress er) {
		userActionEnabled(false);
	}
	
	// toggles the buttons and switches the footer between buttons and progress view
	private void userActionEnabled(Boolean enable) {
		// The checks keep the switcher from toggling twice. While the buttons show, the next view
		// is the progress view, so disabling shows it; while the progress view shows, the next
		// view is the buttons, so enabling steps back. A repeated call with the same value changes
		// nothing.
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

	@Override
	public void onPause() {
		// Pairs with the registration in onResume; while paused, this fragment receives no events.
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	/**
	 * Left empty; this fragment handles replies through its onEvent methods.
	 */
	@Override
	public void onResult(boolean success, BaseResponse result) {}

	@Override
	public String getLoadFinishedTitle() {		
		// Returns the company name from preferences with its HTML markup stripped to plain text.
		return Html.fromHtml(Utils.getCompanyNameFromPreferences(getActivity())).toString();
	}

}
