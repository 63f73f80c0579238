/*
 * Scans QR codes from the camera preview and turns each one into a backend check. onResume opens
 * the camera and registers on the EventBus, and onPause releases both. In between, every preview
 * frame is decoded until one holds a code. The code's payload picks a parser action. handlingCode
 * then stays set, so later frames are skipped until an event answers. A reply that passes opens
 * its check screen on the back stack, while a refusal or network error shows a toast and scanning
 * goes on.
 */
package de.fensario.qterminal.fragment;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import de.greenrobot.event.EventBus;
import de.fensario.qcontrol2.R;
import de.fensario.qterminal.data.QCollectClientData;
import de.fensario.qterminal.data.TaskInProgress;
import de.fensario.qterminal.data.TicketData;
import de.fensario.qterminal.data.VoucherOrderQrData;
import de.fensario.qterminal.data.errors.NetworkError;
import de.fensario.qterminal.fragment.abs.AbstractHttpFragment;
import de.fensario.qterminal.fragment.interfaces.IResultCallback;
import de.fensario.qterminal.helper.crypto.Crypto;
import de.fensario.qterminal.parser.actions.AudioEventParserAction;
import de.fensario.qterminal.parser.actions.AudiogazVoucherParserAction;
import de.fensario.qterminal.parser.actions.CityEventParserAction;
import de.fensario.qterminal.parser.actions.GastroCouponParserAction;
import de.fensario.qterminal.parser.actions.ParserAction;
import de.fensario.qterminal.parser.actions.TicketParserAction;
import de.fensario.qterminal.parser.actions.VoucherParserAction;
import de.fensario.qterminal.services.BaseResponse;
import de.fensario.qterminal.services.responses.AudioEventResponse;
import de.fensario.qterminal.services.responses.CityEventResponse;
import de.fensario.qterminal.services.responses.GastroCodeControlResponse;
import de.fensario.qterminal.services.responses.VoucherControlResponse;

import java.io.IOException;

/**
 * The control screen: reads QR codes from the camera preview, hands each to the matching parser
 * action and opens the check screen for the reply, from which the back key returns here. Scanning
 * pauses while a code is handled.
 */
public class BarCodeFragment extends AbstractHttpFragment implements IResultCallback, Camera.PreviewCallback {

	private Camera camera;
	private SurfaceView preview;
	private TextView status;
	/**
	 * Set by result and cleared only by scanning; while true, onPreviewFrame drops frames so that
	 * one code starts one request.
	 */
	private boolean handlingCode;
	/**
	 * Set from the scanned JSON for transaction types 6 and 9 so their response handlers can pass
	 * it on; other types leave it unchanged.
	 */
	private QCollectClientData clientData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = getLayoutInflater(savedInstanceState).inflate(R.layout.lay_scanner, null);
		preview = (SurfaceView) v.findViewById(R.id.lay_scanner_preview);
		status = (TextView) v.findViewById(R.id.lay_scanner_status);
		return v;
	}

	@Override
	public void onResume() {
		// Registered only while resumed; events posted while another screen is shown do not reach
		// this one.
		EventBus.getDefault().register(this);
		super.onResume();
		// Clears handlingCode on every resume, so returning from a check screen with the back key
		// scans again.
		scanning(getString(R.string.txt_scan));
		try {
			// open() returns null when there is no back camera; setPreviewDisplay then throws a
			// RuntimeException, which lands in the catch below.
			camera = Camera.open();
			camera.setPreviewDisplay(preview.getHolder());
		} catch (IOException | RuntimeException e) {
			// Releasing on failure frees the camera, and the null lets onPause skip it.
			if (camera != null) camera.release();
			camera = null;
			status.setText(getString(R.string.txt_error));
			return;
		}
		camera.setPreviewCallback(this);
		camera.startPreview();
	}

	@Override
	public void onPause() {
		if (camera != null) {
			// The callback is removed before stopPreview and release, so no frame is delivered for
			// a released camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	/** Decodes a preview frame (NV21: the luminance plane comes first) as a QR code. */
	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		if (handlingCode || data == null) return;
		Camera.Size size = cam.getParameters().getPreviewSize();
		// The crop spans the whole frame without mirroring, and only the first width×height bytes
		// are read as luminance; a 640×480 preview uses the first 307200 bytes.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		try {
			// Preview callbacks arrive on the thread that opened the camera, here the main thread,
			// so decoding and result run there.
			result(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))));
		} catch (ReaderException e) {
			// no QR code in this frame
		}
	}

	@Override
	public void result(Result result) {
		// Set before the action starts, so frames that arrive meanwhile are ignored; only scanning
		// clears it again.
		handlingCode = true;
		parserActionFor(result.getText()).performAction();
	}

	/**
	 * A link with "?data=" or bare base64url text holds JSON whose transaction type TT picks the
	 * action; any other code is a gastro coupon's confirmation code.
	 */
	private ParserAction parserActionFor(String code) {
		// The payload is everything after the first "?data=": "…?data=XYZ" gives "XYZ". Without
		// that marker, the whole code is the payload.
		String payload = code.contains("?data=") ? code.substring(code.indexOf("?data=") + 6) : code;
		String json = Crypto.base64DecodeToString(payload, true).trim();
		JsonObject data = null;
		try {
			// Only text starting with "{" is parsed; a parse failure leaves data null.
			if (json.startsWith("{")) data = JsonParser.parseString(json).getAsJsonObject();
		} catch (RuntimeException e) {
			// no JSON payload
		}
		// No JSON or no TT gives 0, which falls to the gastro coupon case.
		int type = data != null && data.has("TT") ? data.get("TT").getAsInt() : 0;
		switch (type) {
		case 4:
		case 5:
			return new TicketParserAction(getActivity(), json);
		case 6:
			// Gson reads the same JSON into clientData for the event check screen.
			clientData = new Gson().fromJson(json, QCollectClientData.class);
			return new CityEventParserAction(getActivity(), json);
		case 7:
			return new VoucherParserAction(getActivity(), json);
		case 9:
			clientData = new Gson().fromJson(json, QCollectClientData.class);
			return new AudioEventParserAction(getActivity(), json);
		case 10:
			return new AudiogazVoucherParserAction(getActivity(), json);
		default:
			// The gastro action gets the raw code, not the decoded payload.
			return new GastroCouponParserAction(getActivity(), code);
		}
	}

	/** Shows the text and takes the next code. */
	private void scanning(String text) {
		handlingCode = false;
		status.setText(text);
	}

	public void onEvent(TaskInProgress tip) {
		// Shows progress only; handlingCode stays set until a reply handler runs.
		status.setText(tip.getText());
	}

	public void onEvent(NetworkError ne) {
		showToast(getString(R.string.txt_checkconnection));
		scanning(getString(R.string.txt_scan));
	}

	public void onEvent(TicketData td) {
		// No result check here; the check screen goes on the back stack, so back returns here, and
		// onResume scans again.
		getMainActivity().showDetails(CheckTicketFragment.newInstance(td), true);
	}

	public void onEvent(VoucherOrderQrData oqd) {
		getMainActivity().showDetails(CheckVoucherFragment.newInstance(oqd), true);
	}

	public void onEvent(VoucherControlResponse vcr) {
		if (vcr.getTransactionResult().equals("OK")) {
			getMainActivity().showDetails(AudioGazVoucherFragment.newInstance(vcr), true);
		} else {
			refused(vcr.getResultDescription());
		}
	}

	public void onEvent(GastroCodeControlResponse gccr) {
		// Both the transaction result and the description must be "OK" to open the check screen.
		if (gccr.getCodeControlResponse().getTransactionResult().equals("OK")
				&& gccr.getCodeControlResponse().getResultDescription().equals("OK")) {
			getMainActivity().showDetails(CheckGastroFragment.newInstance(gccr), true);
		} else {
			refused(gccr.getCodeControlResponse().getResultDescription());
		}
	}

	public void onEvent(CityEventResponse cer) {
		if (cer.getRequestResults().getTransactionResult().equals("OK")) {
			// Only one of the two responses is passed; the other is null.
			getMainActivity().showDetails(CheckEventFragment.newInstance(cer, null, clientData), true);
		} else {
			refused(cer.getRequestResults().getResultDescription());
		}
	}

	public void onEvent(AudioEventResponse aer) {
		if (aer.getRequestResults().getTransactionResult().equals("OK")) {
			getMainActivity().showDetails(CheckEventFragment.newInstance(null, aer, clientData), true);
		} else {
			refused(aer.getRequestResults().getResultDescription());
		}
	}

	/** Tells why a code was refused, as the check screens do, and scans on. */
	private void refused(String resultDescription) {
		// "ORDER_CLOSED" maps to the not-valid text, and "INVALID_ID", null or empty map to the
		// generic error. Any other description is shown as the server sent it.
		if ("ORDER_CLOSED".equals(resultDescription)) {
			showToast(getString(R.string.txt_ticketnotvalid2));
		} else if ("INVALID_ID".equals(resultDescription) || resultDescription == null || resultDescription.isEmpty()) {
			showToast(getString(R.string.txt_error));
		} else {
			showToast(resultDescription);
		}
		scanning(getString(R.string.txt_scan));
	}

	@Override
	public String getLoadFinishedTitle() {
		return null;
	}

	@Override
	public void onResult(boolean isError, BaseResponse response) {
	}
}
