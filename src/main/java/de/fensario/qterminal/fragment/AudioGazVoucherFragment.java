/*
 * Shows one scanned voucher taken from a VoucherControlResponse and lets the operator redeem it.
 * newInstance stores the response in the arguments, and onCreateView reads it back to fill the
 * header and ticket fields. The status footer turns red with the redeem date and the confirm
 * button is hidden when the voucher is already closed; otherwise the footer is green. Confirm
 * sends a CLOSE VoucherControlRequest on a BaseRequestTask, and the onEvent handlers react to the
 * EventBus events only while the fragment is registered, between onResume and onPause.
 */
package de.fensario.qterminal.fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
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
import de.fensario.qterminal.data.OrderStatus;
import de.fensario.qterminal.data.Store;
import de.fensario.qterminal.data.TaskInProgress;
import de.fensario.qterminal.data.errors.NetworkError;
import de.fensario.qterminal.fragment.abs.AbstractHttpFragment;
import de.fensario.qterminal.helper.Utils;
import de.fensario.qterminal.services.BaseRequest;
import de.fensario.qterminal.services.BaseResponse;
import de.fensario.qterminal.services.requests.VoucherControlRequest;
import de.fensario.qterminal.services.responses.VoucherControlResponse;

public class AudioGazVoucherFragment extends AbstractHttpFragment implements View.OnClickListener {
	
	public static final String TAG = "CheckVoucherFragment";
	
	private Button cancel, confirm;
	
	private TextView footer2, tv_header;	
	
	private ViewSwitcher viewSwitcher;
	
	private LinearLayout listLayout;
	
	private TextView footer;
	
	private VoucherControlResponse voucherResponse;
	
	/**
	 * Use this factory rather than the constructor: onCreateView reads the response back from
	 * getArguments() under the same "voucherControlResponse" key.
	 */
	public static AudioGazVoucherFragment newInstance(final VoucherControlResponse vcr) {
		
		Bundle b = new Bundle();
		b.putParcelable("voucherControlResponse", vcr);
		AudioGazVoucherFragment avf = new AudioGazVoucherFragment();
		avf.setArguments(b);
		return avf;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View v = getLayoutInflater(savedInstanceState).inflate(R.layout.lay_ticket, null);
		
		// This must run before any field is filled, because every text below and the request ids
		// in doRequest come from voucherResponse.
		voucherResponse = getArguments().getParcelable("voucherControlResponse");		
		
		((TextView)v.findViewById(R.id.header)).setText(Html.fromHtml(voucherResponse.getEventName()));
		// This total label stays invisible; only footer2 shows the voucher status.
		footer = (TextView) v.findViewById(R.id.lay_couponlist_footer_tvtotal);
		footer.setVisibility(View.INVISIBLE);
		footer2 = (TextView) v.findViewById(R.id.lay_couponlist_footer_tvtotal_left);
		
		((TextView)v.findViewById(R.id.lay_ticket_productprice)).setText(voucherResponse.getEventName());
		((TextView)v.findViewById(R.id.lay_ticket_purchasedate)).setText(voucherResponse.getEventName());
		((TextView)v.findViewById(R.id.lay_ticket_quantity)).setText(voucherResponse.getEventName() + "");
		
		listLayout = (LinearLayout) v.findViewById(R.id.lin_layout);		
		listLayout.setVisibility(View.INVISIBLE);		
		
		this.tv_header = (TextView) v.findViewById(R.id.header);
		
		this.confirm = (Button) v.findViewById(R.id.lay_couponlist_footer_btn_ok);		
		this.confirm.setText(getString(R.string.txt_validate));
		this.cancel = (Button) v.findViewById(R.id.lay_couponlist_footer_btn_exit);
		this.cancel.setText(getString(R.string.txt_exit));

		// The footer ViewSwitcher holds the buttons and a progress view, and userActionEnabled
		// flips between them by comparing getNextView() with lay_couponlist_footer_progress.
		this.viewSwitcher = (ViewSwitcher) v.findViewById(R.id.lay_couponlist_footer_vs);
		
		this.getMainActivity().getSupportActionBar().setTitle(Html.fromHtml(Utils.getCompanyNameFromPreferences(getActivity())));
		
		confirm.setOnClickListener(this);
		cancel.setOnClickListener(this);
		
		// status 6: voucher has already been redeemed
		if(voucherResponse.getVoucherStatus()==OrderStatus.CLOSED.getId()){
			
			footer2.setText("Der Gutschein wurde bereits entwertet! - " + voucherResponse.getVoucherRedeemDate());
			footer2.setBackgroundColor(Color.RED);
			// Confirm is removed so a closed voucher cannot be sent another CLOSE, but cancel
			// stays so the operator can leave the screen.
			confirm.setVisibility(View.GONE);
			
		}else{
			
			footer2.setText("Dieser Gutschein kann eingelöst werden!");
			footer2.setBackgroundColor(Color.GREEN);
			
		}
		return v;		 		
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		super.onViewCreated(view, savedInstanceState);		
	}
	
	@Override
	public void onResume() {
		
		// Registering here and unregistering in onPause means the onEvent handlers only receive
		// events posted while this fragment is resumed.
		EventBus.getDefault().register(this);
		super.onResume();
	}	
	public void onEvent(NetworkError er) {
		showToast(getString(R.string.txt_checkconnection));			
		userActionEnabled(true);		
	}

	/**
	 * The buttons are re-enabled first. The success dialog appears only when both the transaction
	 * result and the result description equal "OK"; any other pair shows the retry dialog.
	 */
	public void onEvent(VoucherControlResponse myVcr) {
		
		userActionEnabled(true);
		if (myVcr.getTransactionResult().equals("OK") && myVcr.getResultDescription().equals("OK")) {
			showDialog(getString(R.string.txt_vouchersuccessfullauthorized),
					getString(R.string.txt_continue));
		} else {
			showDialog("Bitte versuchen Sie es erneut", getString(R.string.txt_continue));
		}
	}
	
	public void onEvent(TaskInProgress er) {
		userActionEnabled(false);			
	}	
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.lay_couponlist_footer_btn_ok:
			// The action is passed as its enum name string, and the request runs asynchronously.
			doRequest(CodeControlActions.CLOSE.name());
			break;
		case R.id.lay_couponlist_footer_btn_exit:
			this.getMainActivity().finish();
			break;
		default:
			break;
		}
	}

	private void doRequest(final String action) {
				
		// This is posted before the task starts so onEvent(TaskInProgress) locks the buttons and
		// shows the progress view while the request is pending.
		EventBus.getDefault().post(new TaskInProgress(""));				
		BaseRequestTask brt = new BaseRequestTask("https://www.terminal-service.example/mobile/audiogazVoucher?");
				
		int companyId = Utils.getCompanyIdFromPreferences(getActivity());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// The store is chosen by the position saved under "qcontrol_data_department" and falls
		// back to position 0 when nothing is saved.
		Store theStore = Utils.getRetailerFromPreferences(getActivity())
				.getRetailer().getStores().get(prefs
						.getInt("qcontrol_data_department", 0));			
		
		// The event, tank level, IMEI and confirmation code come from the response this fragment
		// was created with; the company and department come from preferences.
		VoucherControlRequest ccr = new VoucherControlRequest(voucherResponse.getEventId(), voucherResponse.getDeviceTankLevelId(), voucherResponse.getPhoneImei(), voucherResponse.getConfirmationCode(), companyId, theStore.getDepartmentId());		
		ccr.setClientInfo(new ClientInfo());
		ccr.setCodeControlAction(action);
		ccr.setTransactionType(10);
		ccr.setAudioEventType(voucherResponse.getEventType());		
		
		brt.execute(new BaseRequest[] { ccr });								
	}
	
	/**
	 * With true, the progress spinner is hidden, both buttons are enabled and the footer leaves
	 * the progress view; false does the reverse. The getNextView check makes a repeated call with
	 * the same value leave the switcher where it is, because the two-child switcher is only
	 * advanced when it is not already showing the wanted child.
	 */
	private void userActionEnabled(final Boolean enable) {
		
		if (enable) {
			getActionBarActivity().setProgressBarIndeterminateVisibility(false);
			cancel.setEnabled(true);
			confirm.setEnabled(true);
			if (viewSwitcher.getNextView() != getView().findViewById(R.id.lay_couponlist_footer_progress))						
				viewSwitcher.showNext();
		} else {
			getActionBarActivity().setProgressBarIndeterminateVisibility(true);
			cancel.setEnabled(false);
			confirm.setEnabled(false);
			if (viewSwitcher.getNextView() == getView().findViewById(R.id.lay_couponlist_footer_progress))						
				viewSwitcher.showNext();
		}		
	}	
	
	@Override
	public void onPause() {
		
		EventBus.getDefault().unregister(this);
		super.onPause();
	}
	
	@Override
	public String getLoadFinishedTitle() {
		
		// This returns the company name stored in preferences, decoded from HTML to plain text.
		return Html.fromHtml(Utils.getCompanyNameFromPreferences(getActivity())).toString();
	}
	
	@Override
	public void onResult(boolean success, BaseResponse result) {
	}

}
