/*
 * Lists the codes a phone has scanned for one event and lets the operator close all of them or
 * just the checked ones. The fragment works in city-event mode or audio-event mode, chosen by
 * which response key newInstance put into the arguments. Each method checks
 * containsKey("cityEventResponse") again to pick the matching response, adapter, request class and
 * endpoint. onClick posts TaskInProgress and starts a BaseRequestTask; the matching response event
 * then marks the closed codes locally, rebuilds the list and re-enables input, but only while the
 * fragment is registered on the EventBus between onResume and onPause.
 */
package de.fensario.qterminal.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import de.greenrobot.event.EventBus;
import de.fensario.qcontrol2.R;
import de.fensario.qterminal.activities.asynctask.BaseRequestTask;
import de.fensario.qterminal.adapter.AudioEventAdapter;
import de.fensario.qterminal.adapter.EventAdapter;
import de.fensario.qterminal.data.AudioEventActions;
import de.fensario.qterminal.data.AudioEventPhoneScannedCode;
import de.fensario.qterminal.data.CityEventActions;
import de.fensario.qterminal.data.CityEventPhoneScannedCode;
import de.fensario.qterminal.data.CityEventRegisterData;
import de.fensario.qterminal.data.ClientInfo;
import de.fensario.qterminal.data.OrderStatus;
import de.fensario.qterminal.data.QCollectClientData;
import de.fensario.qterminal.data.QrTransactionType;
import de.fensario.qterminal.data.TaskInProgress;
import de.fensario.qterminal.data.errors.NetworkError;
import de.fensario.qterminal.fragment.abs.AbstractHttpFragment;
import de.fensario.qterminal.helper.Utils;
import de.fensario.qterminal.services.BaseRequest;
import de.fensario.qterminal.services.BaseResponse;
import de.fensario.qterminal.services.requests.AudioEventRegisterData;
import de.fensario.qterminal.services.requests.AudioEventRequest;
import de.fensario.qterminal.services.requests.CityEventRequest;
import de.fensario.qterminal.services.responses.AudioEventResponse;
import de.fensario.qterminal.services.responses.CityEventResponse;

import java.util.ArrayList;
import java.util.List;

public class CheckEventFragment extends AbstractHttpFragment implements	View.OnClickListener {
	
	private ViewSwitcher viewSwitcher;
	
	private CityEventResponse cityEventResponse;
	
	private AudioEventResponse audioEventResponse;
	
	private QCollectClientData clientData;
	
	private Button cancel, confirm;
	
	private ListView mListView;
	
	/**
	 * This is true while at least one row is checked. onClick uses it to choose between
	 * CLOSE_MULTIPLE_CODES with the checked ids and CLOSE_ALL_CODES.
	 */
	private Boolean multiSelectEnabled = false;

	public static CheckEventFragment newInstance(CityEventResponse cer,
			AudioEventResponse aer, QCollectClientData qccd) {
		Bundle b = new Bundle();
		// Only one response is stored, and a non-null city response takes priority. If the city
		// response is null, the audio key is always written, even with a null value, so the
		// fragment ends up in audio mode.
		if (cer != null)
			b.putParcelable("cityEventResponse", cer);
		else
			b.putParcelable("audioEventResponse", aer);
		b.putParcelable("clientData", qccd);
		CheckEventFragment cef = new CheckEventFragment();
		cef.setArguments(b);
		return cef;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = getLayoutInflater(savedInstanceState).inflate(
				R.layout.lay_eventlist, null);

		confirm = (Button) v.findViewById(R.id.lay_eventlist_footer_btn_ok);
		confirm.setText(getString(R.string.txt_validate_all));

		if (getArguments().containsKey("cityEventResponse")) {

			cityEventResponse = getArguments().getParcelable(
					"cityEventResponse");
			clientData = getArguments().getParcelable("clientData");
			
			((TextView) v.findViewById(R.id.header)).setText(Html.fromHtml(cityEventResponse
					.getCityEventInfo().getEventTitle()));
			// The colour and icon show whether the phone has scanned at least as many codes as the
			// event asks for. For example, 3 scanned of 3 gives the Valid colour and a check,
			// while 2 of 3 gives NotValid and an x.
			if (cityEventResponse.getPhoneCodeCount() >= cityEventResponse
					.getCityEventInfo().getEventCodeCount()) {
				((LinearLayout) v.findViewById(R.id.lay_eventlist_color))
						.setBackgroundColor(getResources().getColor(
								R.color.Valid));
				((ImageView) v.findViewById(R.id.lay_eventlist_color_iv))
						.setImageDrawable(getResources().getDrawable(
								R.drawable.simple_check));
			} else {
				((LinearLayout) v.findViewById(R.id.lay_eventlist_color))
						.setBackgroundColor(getResources().getColor(
								R.color.NotValid));
				((ImageView) v.findViewById(R.id.lay_eventlist_color_iv))
						.setImageDrawable(getResources().getDrawable(
								R.drawable.simple_x));
			}
		} else {
			audioEventResponse = getArguments().getParcelable(
					"audioEventResponse");
			clientData = getArguments().getParcelable("clientData");
			
			((TextView) v.findViewById(R.id.header)).setText(Html.fromHtml(audioEventResponse
					.getAudioEventInfo().getEventTitle()));
			// This applies the same rule as the city branch, using the audio event's counts.
			if (audioEventResponse.getPhoneCodeCount() >= audioEventResponse
					.getAudioEventInfo().getEventCodeCount()) {
				((LinearLayout) v.findViewById(R.id.lay_eventlist_color))
						.setBackgroundColor(getResources().getColor(
								R.color.Valid));
				((ImageView) v.findViewById(R.id.lay_eventlist_color_iv))
						.setImageDrawable(getResources().getDrawable(
								R.drawable.simple_check));
			} else {
				((LinearLayout) v.findViewById(R.id.lay_eventlist_color))
						.setBackgroundColor(getResources().getColor(
								R.color.NotValid));
				((ImageView) v.findViewById(R.id.lay_eventlist_color_iv))
						.setImageDrawable(getResources().getDrawable(
								R.drawable.simple_x));
			}
		}

		cancel = (Button) v.findViewById(R.id.lay_eventlist_footer_btn_exit);

		confirm.setOnClickListener(this);
		cancel.setOnClickListener(this);

		this.viewSwitcher = (ViewSwitcher) v.findViewById(R.id.lay_eventlist_footer_vs);

		this.getMainActivity().getSupportActionBar().setTitle(Html.fromHtml(Utils.getCompanyNameFromPreferences(getActivity())));

		// This must come after the response fields are read above, because the adapter is built
		// from them.
		setListView(v);

		return v;
	}

	/**
	 * This is called from onCreateView and again after each successful close. A new adapter over
	 * the response's code list redraws the updated statuses, and the item listener keeps
	 * multiSelectEnabled and the confirm label in step with the number of checked rows.
	 */
	public void setListView(View v) {
		mListView = (ListView) v.findViewById(android.R.id.list);
		mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mListView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The count is taken after the click has toggled the row. A count of 0 therefore
				// means the last checked row was just unchecked, and confirm goes back to closing
				// all codes.
				int itemsChecked = Utils.getCheckedItemCount(mListView);
				if (itemsChecked == 0) {
					multiSelectEnabled = false;
					confirm.setText(getString(R.string.txt_validate_all));
				} else if (itemsChecked > 0) {
					multiSelectEnabled = true;
					confirm.setText(getString(R.string.txt_validate));
				}
			}
		});
		if (getArguments().containsKey("cityEventResponse")) {
			EventAdapter mAdapter = new EventAdapter(getActivity(),
					R.layout.item_coupon, cityEventResponse
							.getPhoneScannedCodes());
			mListView.setAdapter(mAdapter);
		} else {
			AudioEventAdapter mAdapter = new AudioEventAdapter(getActivity(),
					R.layout.item_coupon, audioEventResponse
							.getPhoneScannedCodes());
			mListView.setAdapter(mAdapter);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This runs here and not in onCreateView because checkValidateButton finds the button
		// through getView(), which is only set once onCreateView has returned.
		this.checkValidateButton();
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

	public void onEvent(TaskInProgress er) {
		userActionEnabled(false);
	}

	/**
	 * When both result fields equal "OK", the action echoed back in the reply decides which local
	 * codes become CLOSED: every code for CLOSE_ALL_CODES, or only the rows still checked in the
	 * list for CLOSE_MULTIPLE_CODES. A non-OK reply shows the error toast, and
	 * userActionEnabled(true) runs in every case.
	 */
	public void onEvent(AudioEventResponse aerNew) {

		if (aerNew.getRequestResults().getTransactionResult().equals("OK")
				&& aerNew.getRequestResults().getResultDescription().equals("OK")) {
			if (aerNew.getAudioEventAction().equals(AudioEventActions.CLOSE_ALL_CODES.name())) {
				for (AudioEventPhoneScannedCode ae : audioEventResponse.getPhoneScannedCodes()) {
					ae.setStatus(OrderStatus.CLOSED.getId());
				}
				showToast(getString(R.string.txt_multipleeventssuccessfullauthorized));
				if (this.getView() != null)
					setListView(this.getView());
			} else if (aerNew.getAudioEventAction().equals(AudioEventActions.CLOSE_MULTIPLE_CODES.name())) {
				showToast(getString(R.string.txt_eventsuccessfullauthorized));
				// List positions match indices in getPhoneScannedCodes because the adapter was
				// built on that same list. The loop stops at getPhoneCodeCount, so that count is
				// expected to equal the list size. Checks are cleared as each code is closed.
				for (int i = 0; i < audioEventResponse.getPhoneCodeCount(); i++) {
					if (mListView.isItemChecked(i)) {
						mListView.setItemChecked(i, false);
						audioEventResponse.getPhoneScannedCodes().get(i).setStatus(OrderStatus.CLOSED.getId());
					}
				}
				// Nothing is checked now, so confirm closes all codes again.
				multiSelectEnabled = false;
				confirm.setText(getString(R.string.txt_validate_all));
				if (this.getView() != null)
					setListView(this.getView());
			}
		} else {
			showToast(getString(R.string.txt_error));
		}

		userActionEnabled(true);
	}

	/**
	 * This mirrors the audio handler for city events. getCheckedItemPositions().get(i) returns
	 * false for positions that were never checked.
	 */
	public void onEvent(CityEventResponse cerNew) {
		if (cerNew.getRequestResults().getTransactionResult().equals("OK")
				&& cerNew.getRequestResults().getResultDescription().equals("OK")) {
			if (cerNew.getCityEventAction().equals(CityEventActions.CLOSE_ALL_CODES.name())) {
				for (CityEventPhoneScannedCode ce : cityEventResponse.getPhoneScannedCodes()) {
					ce.setStatus(OrderStatus.CLOSED.getId());
				}
				showToast(getString(R.string.txt_eventsuccessfullauthorized));
				if (this.getView() != null)
					setListView(this.getView());
			} else if (cerNew.getCityEventAction().equals(	CityEventActions.CLOSE_MULTIPLE_CODES.name())) {
				showToast(getString(R.string.txt_eventsuccessfullauthorized));
				for (int i = 0; i < cityEventResponse.getPhoneCodeCount(); i++) {
					if (mListView.getCheckedItemPositions().get(i)) {
						mListView.setItemChecked(i, false);
						cityEventResponse.getPhoneScannedCodes().get(i).setStatus(OrderStatus.CLOSED.getId());
					}
				}
				multiSelectEnabled = false;
				confirm.setText(getString(R.string.txt_validate_all));
				if (this.getView() != null)
					setListView(this.getView());
			}
		} else {
			showToast(getString(R.string.txt_error));
		}

		userActionEnabled(true);
	}

	/**
	 * checkValidateButton runs first, so confirm's visibility reflects the statuses just updated
	 * by a reply. With true, the switcher moves back from the progress view only when progress is
	 * the one showing; with false, it moves to progress only when progress is the next view. The
	 * list is disabled together with the buttons so the checked rows cannot change while a request
	 * is pending.
	 */
	private void userActionEnabled(final Boolean enable) {
		checkValidateButton();
		if (enable) {
			getActionBarActivity().setProgressBarIndeterminateVisibility(false);
			if (viewSwitcher.getNextView() != getView().findViewById(R.id.lay_eventlist_footer_progress))
				viewSwitcher.showPrevious();
			mListView.setEnabled(true);
			confirm.setEnabled(true);
			cancel.setEnabled(true);
		} else {
			getActionBarActivity().setProgressBarIndeterminateVisibility(true);
			if (viewSwitcher.getNextView() == getView().findViewById(
					R.id.lay_eventlist_footer_progress))
				viewSwitcher.showNext();
			mListView.setEnabled(false);
			confirm.setEnabled(false);
			cancel.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.lay_eventlist_footer_btn_ok:

			// Both modes send the same registration data: empty name and email, the client's phone
			// IMEI and customer type 1, plus the client's event id.
			if (getArguments().containsKey("cityEventResponse")) {
				final CityEventRegisterData cerd = new CityEventRegisterData();
				cerd.setFirstname("");
				cerd.setLastname("");
				cerd.setPhoneImei(clientData.getPhoneImei());
				cerd.setUserEmail("");
				cerd.setConsumerType(1);

				final CityEventRequest cer = new CityEventRequest();
				cer.setClientInfo(new ClientInfo());
				cer.setEventId(clientData.getEventId());
				cer.setEventRegistrationData(cerd);
				cer.setTransactionType(QrTransactionType.Q_EVENT.getId());

				if (multiSelectEnabled) {
					List<Integer> ids = new ArrayList<Integer>();
					// This collects the codeId of every checked row. For example, if rows 0 and 2
					// are checked, the list holds the ids of codes 0 and 2.
					for (int i = 0; i < cityEventResponse.getPhoneCodeCount(); i++) {
						if (mListView.getCheckedItemPositions().get(i))
							ids.add(cityEventResponse.getPhoneScannedCodes().get(i).getCodeId());
					}
					cer.setCityEventAction(CityEventActions.CLOSE_MULTIPLE_CODES.name());
					cer.setCodeIds(ids);

					EventBus.getDefault().post(new TaskInProgress(""));
					BaseRequestTask brt = new BaseRequestTask("https://www.terminal-service.example/mobile/events?");
					brt.execute(new BaseRequest[] { cer });
					// Returning here keeps the close-all request below from being sent as well.
					return;
				}

				// Close-all sends a single code id of 1 instead of an id list.
				cer.setCityEventAction(CityEventActions.CLOSE_ALL_CODES.name());
				cer.setCodeId(1);

				EventBus.getDefault().post(new TaskInProgress(""));
				BaseRequestTask brt = new BaseRequestTask("https://www.terminal-service.example/mobile/events?");
				brt.execute(new BaseRequest[] { cer });
			} else {
				final AudioEventRegisterData aerd = new AudioEventRegisterData();
				aerd.setFirstname("");
				aerd.setLastname("");
				aerd.setPhoneImei(clientData.getPhoneImei());
				aerd.setUserEmail("");
				aerd.setCustomerType(1);

				final AudioEventRequest aer = new AudioEventRequest();
				aer.setClientInfo(new ClientInfo());
				aer.setEventId(clientData.getEventId());
				aer.setEventRegistrationData(aerd);
				aer.setTransactionType(QrTransactionType.AUDIO_EVENT.getId());

				if (multiSelectEnabled) {
					List<Integer> ids = new ArrayList<Integer>();
					for (int i = 0; i < audioEventResponse.getPhoneCodeCount(); i++) {
						if (mListView.getCheckedItemPositions().get(i))
							ids.add(audioEventResponse.getPhoneScannedCodes().get(i).getCodeId());
					}
					aer.setAudioEventAction(AudioEventActions.CLOSE_MULTIPLE_CODES.name());
					aer.setCodeIds(ids);

					EventBus.getDefault().post(new TaskInProgress(""));
					BaseRequestTask brt = new BaseRequestTask("https://www.terminal-service.example/mobile/audioEvents?");
					brt.execute(new BaseRequest[] { aer });
					return;
				}

				aer.setAudioEventAction(AudioEventActions.CLOSE_ALL_CODES.name());
				aer.setCodeId(1);

				EventBus.getDefault().post(new TaskInProgress(""));
				BaseRequestTask brt = new BaseRequestTask("https://www.terminal-service.example/mobile/audioEvents?");
				brt.execute(new BaseRequest[] { aer });
			}
			break;
		// Exit finishes the whole hosting activity.
		case R.id.lay_eventlist_footer_btn_exit:
			this.getMainActivity().finish();
			break;
		}
	}

	@Override
	public void onPause() {
		// This pairs with the register call in onResume, so events stop reaching this fragment
		// once it is paused.
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@Override
	public String getLoadFinishedTitle() {
		return Html.fromHtml(Utils.getCompanyNameFromPreferences(getActivity())).toString();
	}

	@Override
	public void onResult(boolean success, BaseResponse result) {
	}

	// the validate button is only shown while at least one code is not yet closed (status 6)
	private void checkValidateButton() {
		// The flag starts false, so an empty code list hides the validate button, and any code
		// whose status is not CLOSED makes it true. Before onCreateView has returned, getView() is
		// null and the button is left as it is.
		Boolean buttonNeeded = false;
		if (getArguments().containsKey("cityEventResponse")) {
			for (CityEventPhoneScannedCode cepsc : cityEventResponse.getPhoneScannedCodes()) {
				if (cepsc.getStatus() != OrderStatus.CLOSED.getId())
					buttonNeeded = true;
			}
		} else {
			for (AudioEventPhoneScannedCode aepsc : audioEventResponse.getPhoneScannedCodes()) {
				if (aepsc.getStatus() != OrderStatus.CLOSED.getId())
					buttonNeeded = true;
			}
		}
		if (this.getView() != null) {
			if (this.getView().findViewById(R.id.lay_eventlist_footer_btn_ok) != null) {
				if (buttonNeeded)
					this.getView().findViewById(R.id.lay_eventlist_footer_btn_ok).setVisibility(View.VISIBLE);
				else
					this.getView().findViewById(R.id.lay_eventlist_footer_btn_ok).setVisibility(View.GONE);
			}
		}
	}

}
