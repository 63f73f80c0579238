/*
 * Shows a payment code as a QR image with its token, date, department text and amount, then waits
 * for the payment result. onViewCreated starts a periodic transaction-status request for the
 * transaction id unless one is already running. Status responses arrive on the EventBus while the
 * fragment is between onResume and onPause. "DONE" triggers a customer lookup, whose response
 * opens SuccessFragment, and "TIMED_OUT" returns to TerminalFragment.
 */
package de.fensario.qterminal.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;

import de.greenrobot.event.EventBus;
import de.fensario.qcontrol2.R;
import de.fensario.qterminal.QTerminal;
import de.fensario.qterminal.data.ClientInfo;
import de.fensario.qterminal.data.errors.NetworkError;
import de.fensario.qterminal.fragment.abs.AbstractHttpFragment;
import de.fensario.qterminal.helper.BaseBackPressedListener;
import de.fensario.qterminal.helper.Utils;
import de.fensario.qterminal.helper.encoder.QRCodeWriter;
import de.fensario.qterminal.services.BaseResponse;
import de.fensario.qterminal.services.requests.FindTransactionUserRequest;
import de.fensario.qterminal.services.requests.TransactionStatusRequest;
import de.fensario.qterminal.services.responses.FindTransactionUserResponse;
import de.fensario.qterminal.services.responses.TransactionStatusResponse;

public class PayCodeFragment extends AbstractHttpFragment {

	private LayoutInflater mInflater;
	private String departmentName;
	private int amount;
	private String content;
	private String date;
	private String token;
	private String tid;

	public PayCodeFragment() {

	}

	/**
	 * Packs every value into the arguments Bundle, which onCreateView reads back under the same
	 * keys, so a key renamed here must be renamed there too.
	 */
	public static PayCodeFragment newInstance(String token, String content,
			int amount, String date, String depString, String tid) {
		Bundle b = new Bundle();
		b.putInt("amount", amount);
		b.putString("content", content);
		b.putString("depName", depString);
		b.putString("date", date);
		b.putString("token", token);
		b.putString("tid", tid);
		PayCodeFragment paycodeFrag = new PayCodeFragment();
		paycodeFrag.setArguments(b);
		return paycodeFrag;
	}

	@Override
	public String getLoadFinishedTitle() {
		return null;
	}

	@Override
	public void onResult(boolean success, BaseResponse result) {
	}

	@Override
	public void onResume() {

		// Registering before reading the sticky event means a status posted while the fragment was
		// paused is still handled once it resumes.
		EventBus.getDefault().register(this);
		TransactionStatusResponse stickyEvent = EventBus.getDefault()
				.getStickyEvent(TransactionStatusResponse.class);
		if (stickyEvent != null) {
			// "Consume" the sticky event
			EventBus.getDefault().removeStickyEvent(stickyEvent);
			// Now do something with it
			onEvent(stickyEvent);
		}

		super.onResume();
	}

	public void onEvent(final NetworkError er) {
		showToast(getString(R.string.txt_checkconnection));
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	/**
	 * "OK" leads to a SuccessFragment showing first name, a space and surname; any other result
	 * shows it with "unknown".
	 */
	public void onEvent(final FindTransactionUserResponse ftur) {

		if (ftur.getTransactionResult().equals("OK")) {
			getMainActivity().showDetails(
					SuccessFragment.newInstance(ftur.getCustomerData()
							.getFirstname()
							+ " "
							+ ftur.getCustomerData().getSurname()));
		} else {
			getMainActivity()
					.showDetails(SuccessFragment.newInstance("unknown"));
		}

	}

	/**
	 * Reached either from the bus or directly from onResume with a sticky event, so the sticky
	 * copy is removed again here and is not handled twice.
	 */
	public void onEvent(TransactionStatusResponse tsr) {

		TransactionStatusResponse stickyEvent = EventBus.getDefault()
				.getStickyEvent(TransactionStatusResponse.class);
		if (stickyEvent != null) {
			// "Consume" the sticky event
			EventBus.getDefault().removeStickyEvent(stickyEvent);
		}

		getActionBarActivity().setProgressBarIndeterminateVisibility(false);

		// Only "DONE" and "TIMED_OUT" act; any other status leaves the code on screen.
		if (tsr.getTransactionStatus().equals("DONE")) {
			FindTransactionUserRequest ftur = new FindTransactionUserRequest();
			ftur.setClientInfo(new ClientInfo());
			ftur.setCreationTime(Utils.getCurrDateTime());
			// tid is set in onCreateView, so this relies on the view having been created before
			// the first status arrives.
			ftur.setTransactionId(tid);
			ftur.setMode("QUIET");

			getMainActivity().startBaseRequestTask(
					"https://payments.example/mobile/findTransactionUser?", ftur);

		} else if (tsr.getTransactionStatus().equals("TIMED_OUT")) {
			showToast(getActivity().getString(R.string.txt_codetimedout));
			getMainActivity().showDetails(new TerminalFragment());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mInflater = getLayoutInflater(savedInstanceState);

		// Get Data

		departmentName = getArguments().getString("depName");
		// amount is in cents: 1250 becomes 12.5 in the division below before formatting and the "
		// EUR" suffix.
		amount = getArguments().getInt("amount");
		content = getArguments().getString("content");
		date = getArguments().getString("date");
		token = getArguments().getString("token");
		tid = getArguments().getString("tid");

		View v = mInflater.inflate(R.layout.lay_barcode, null);
		ImageView iv = (ImageView) v.findViewById(R.id.lay_bc_iv_token);

		((TextView) v.findViewById(R.id.lay_bc_tv_token)).setText(token);
		((TextView) v.findViewById(R.id.lay_bc_tv_date))
				.setText(Utils.formatDate(date));
		((TextView) v.findViewById(R.id.lay_bc_tv_poweredby))
				.setText(Html.fromHtml(departmentName));
		((TextView) v.findViewById(R.id.lay_bc_tv_amount))
				.setText(Utils.formatPrice(amount / 100f) + " EUR");

		Bitmap bmp = buildQRCode(content);

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		// The code bitmap is built at 500x500, so 1080 and 1600 pixel wide screens show it at
		// 1000x1000 and 800 or 720 at 750x750. A 320 pixel screen shows 320x320 and cuts the
		// department line to one ellipsized line. Any other width shows it unscaled.
		switch (dm.widthPixels) {
		case 1080:
		case 1600:
			iv.setImageBitmap(Utils.scaleBitmap(bmp, bmp.getWidth() * 2,
					bmp.getHeight() * 2));
			break;
		case 800:
		case 720:
			iv.setImageBitmap(Utils.scaleBitmap(bmp, bmp.getWidth()
					+ (bmp.getWidth() / 2), bmp.getHeight()
					+ (bmp.getHeight() / 2)));
			break;
		case 320:
			iv.setImageBitmap(Utils.scaleBitmap(bmp, 320f, 320f));
			((TextView) v.findViewById(R.id.lay_bc_tv_poweredby))
					.setSingleLine(true);
			((TextView) v.findViewById(R.id.lay_bc_tv_poweredby))
					.setEllipsize(TextUtils.TruncateAt.END);
			break;
		default:
			iv.setImageBitmap(bmp);
			break;
		}

		return v;
	}

	private Bitmap buildQRCode(String content) {
		QRCodeWriter qrw = new QRCodeWriter();

		if (QTerminal.debug)
			Log.i("QrContent", content);

		return qrw.encode(content, BarcodeFormat.QR_CODE, 500, 500);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		getActionBarActivity().setProgressBarIndeterminateVisibility(true);

		// Checking for a running TransactionStatusRequest task keeps a second poller from starting
		// when the view is created again.
		if (!getMainActivity().isBaseRequestTaskFromTypeTRunning(
				TransactionStatusRequest.class)) {
			// Create the request
			TransactionStatusRequest tsr = new TransactionStatusRequest();
			tsr.setTimeout(0);
			tsr.setTransactionID(tid);

			// Get the poll settings from Shared Prefs or as default
			// parameter
			int cvp = PreferenceManager.getDefaultSharedPreferences(
					getActivity()).getInt("qcontrol_data_cvp", 300);
			int piv = PreferenceManager.getDefaultSharedPreferences(
					getActivity()).getInt("qcontrol_data_piv", 5);

			// Start the periodic task
			getMainActivity().startBasePollRequestTask(
					"https://payments.example/mobile/transactionStatus?", tsr, cvp, piv);

		}
		getMainActivity().setOnBackPressedListener(
				new BaseBackPressedListener(getMainActivity()));

		super.onViewCreated(view, savedInstanceState);
	}
}
