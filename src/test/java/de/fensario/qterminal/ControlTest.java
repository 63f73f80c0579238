/*
 * Tests the scanning side of the app: with a stored login that does not open the terminal by
 * default, the app starts on the scanner, and each test feeds it synthetic camera frames holding
 * QR codes. It then checks which check screen, dialog or toast follows, and what a second scan of
 * the same code brings once the first has been confirmed. Codes are plain strings or
 * base64-encoded JSON, once wrapped in the data parameter of a URL. One test instead round-trips
 * event responses through a Parcel without the UI.
 */
package de.fensario.qterminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Parcel;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import de.fensario.qcontrol2.R;
import de.fensario.qterminal.fragment.AudioGazVoucherFragment;
import de.fensario.qterminal.fragment.BarCodeFragment;
import de.fensario.qterminal.fragment.CheckEventFragment;
import de.fensario.qterminal.fragment.CheckGastroFragment;
import de.fensario.qterminal.fragment.CheckTicketFragment;
import de.fensario.qterminal.fragment.CheckVoucherFragment;
import de.fensario.qterminal.helper.crypto.Crypto;
import de.fensario.qterminal.services.responses.AudioEventResponse;
import de.fensario.qterminal.services.responses.CityEventResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Codes are handed to the camera as preview frames, as under Robolectric the camera is its shadow. */
public class ControlTest extends AppTestBase {

	/**
	 * A fixed device id put into the PI field of event and voucher codes.
	 */
	private static final String IMEI = "356938035643809";

	private void openControl() {
		// terminalByDefault false makes the app start on the scanner, as the assertion below
		// checks.
		storeLogin(false, true);
		startApp();
		assertTrue(detail() instanceof BarCodeFragment);
	}

	/** The back key returns from a check screen to scanning. */
	private void backToScanner() {
		activity.onBackPressed();
		idle();
		assertTrue(detail() instanceof BarCodeFragment);
	}

	/** An NV21 frame of the camera's preview size showing the code (no code for null). */
	private void scan(String content) {
		// Reads the fragment's private camera field by reflection; under Robolectric it is a
		// shadowed Camera whose preview callback the test can call.
		Camera camera = ReflectionHelpers.getField(detail(), "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 holds a full luminance plane of width * height bytes plus half as many chroma
		// bytes: a 640x480 preview gives 307200 + 153600 = 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// 255 makes every luminance byte white, which is all a frame without code shows.
		java.util.Arrays.fill(frame, (byte) 255);
		if (content != null) {
			// The code is drawn as a square in the top-left corner, as large as the shorter side
			// allows.
			int side = Math.min(size.width, size.height);
			BitMatrix code;
			try {
				code = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, side, side);
			} catch (com.google.zxing.WriterException e) {
				throw new AssertionError(e);
			}
			for (int y = 0; y < side; y++) {
				for (int x = 0; x < side; x++) {
					// Only the luminance bytes of dark modules are set to 0; row y starts at y *
					// size.width, not y * side, because each row is as wide as the preview.
					if (code.get(x, y)) frame[y * size.width + x] = 0;
				}
			}
		}
		// Hands the frame to the callback the fragment registered, as a real preview would.
		shadowOf(camera).invokePreviewCallback(frame);
		idle();
	}

	private static String json(String json) {
		// Encodes with flag true, unlike the false used for the stored login.
		return Crypto.base64EncodeString(json, true);
	}

	private AlertDialog dialogAfter(int button) {
		return dialogAfter(() -> click(button));
	}

	private String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	@Test
	public void gastroCouponIsDeliveredOnceThenClosed() {
		openControl();
		scan("G-1001");
		waitFor(() -> detail() instanceof CheckGastroFragment && detail().getView() != null);
		// The backend data gives this coupon two rows, totalling 12.50 EUR.
		assertEquals(2, ((ListView) view(android.R.id.list)).getAdapter().getCount());
		assertEquals("12.50 EUR", text(R.id.lay_couponlist_footer_tvtotal));
		assertEquals(string(R.string.txt_gastrosuccessfullauthorized), message(dialogAfter(R.id.lay_couponlist_footer_btn_ok)));

		backToScanner();
		scan("G-1001");
		// The first confirm closed the coupon, so the same code is refused with a toast and the
		// scanner stays up.
		waitForToast(R.string.txt_ticketnotvalid2);
		assertTrue(detail() instanceof BarCodeFragment);
	}

	@Test
	public void ticketIsAuthorizedThenShownClosed() {
		openControl();
		// Quantity PQ 2 at price PP 25.00, so the total expected below is 2 * 25.00 = 50.00.
		scan(json("{\"TT\":4,\"PN\":\"Konzert\",\"PQ\":2,\"PP\":\"25.00\",\"PD\":\"2026-12-01 10:00:00\",\"OCC\":\"T-2001\"}"));
		// Waits for the enabled confirm button as the sign that the check has loaded.
		waitFor(() -> detail() instanceof CheckTicketFragment && view(R.id.lay_couponlist_footer_btn_ok).isEnabled());
		assertEquals("50.00 EUR", text(R.id.lay_couponlist_footer_tvtotal));
		assertEquals(string(R.string.txt_successfullauthorized), message(dialogAfter(R.id.lay_couponlist_footer_btn_ok)));

		backToScanner();
		// The same ticket code, now inside the data parameter of a URL, has to be recognized as
		// already closed.
		scan("http://www.ticket.example/?data=" + json("{\"TT\":4,\"PN\":\"Konzert\",\"PQ\":2,\"PP\":\"25.00\",\"OCC\":\"T-2001\"}"));
		waitFor(() -> detail() instanceof CheckTicketFragment && text(R.id.header).contains(string(R.string.txt_vouchernotvalid)));
		// 0xFFFF0000 is opaque red.
		assertEquals(0xFFFF0000, ((ColorDrawable) view(R.id.lin_layout).getBackground()).getColor());
		assertFalse(view(R.id.lay_couponlist_footer_btn_ok).isEnabled());
	}

	@Test
	public void golfTicketShowsItsValidity() {
		openControl();
		// TVH 3 is expected below as the validity text "3h", with the golf wording on the button.
		scan(json("{\"TT\":5,\"PN\":\"Greenfee\",\"PQ\":1,\"PP\":\"40.00\",\"OCC\":\"T-2002\",\"TVH\":3}"));
		waitFor(() -> detail() instanceof CheckTicketFragment && view(R.id.lay_couponlist_footer_btn_ok).isEnabled());
		assertEquals("3h", text(R.id.lay_ticket_ticketvalidity));
		assertEquals(View.VISIBLE, view(R.id.lay_ticket_validityly).getVisibility());
		assertEquals(string(R.string.txt_validate_golf), text(R.id.lay_couponlist_footer_btn_ok));
		assertEquals(string(R.string.txt_ticketvalid), message(dialogAfter(R.id.lay_couponlist_footer_btn_ok)));
	}

	private void scanVoucher(String code) {
		// Only OCC changes between calls; TT 7 leads to CheckVoucherFragment, as the wait below
		// expects.
		scan(json("{\"TT\":7,\"PN\":\"Eintritt\",\"PQ\":1,\"PP\":\"8.00\",\"OCC\":\"" + code + "\",\"VT\":1}"));
		// Waits on the exit button instead of confirm, since confirm stays disabled for vouchers
		// that cannot be validated.
		waitFor(() -> detail() instanceof CheckVoucherFragment && view(R.id.lay_couponlist_footer_btn_exit).isEnabled());
	}

	@Test
	public void voucherIsClosedOnce() {
		openControl();
		scanVoucher("V-3001");
		assertEquals(string(R.string.txt_vouchersuccessfullauthorized), message(dialogAfter(R.id.lay_couponlist_footer_btn_ok)));
		backToScanner();
		// The second scan of V-3001 ends in the already-authorized dialog, and confirm stays
		// disabled.
		assertEquals(string(R.string.txt_voucheralreadyauthorized), message(dialogAfter(() -> scanVoucher("V-3001"))));
		assertFalse(view(R.id.lay_couponlist_footer_btn_ok).isEnabled());
	}

	@Test
	public void voucherOfAnEventOverNotStartedOrOutOfStockCannotBeValidated() {
		openControl();
		int[] dialogs = { R.string.txt_eventclosed, R.string.txt_eventnotstarted, R.string.txt_outofstock };
		for (int i = 0; i < dialogs.length; i++) {
			// Each round after the first goes back to the scanner, as the previous voucher screen
			// is still shown.
			if (i > 0) backToScanner();
			// Round i uses V-300(i+2): V-3002 expects the event-closed, V-3003 the not-started and
			// V-3004 the out-of-stock dialog.
			String code = "V-300" + (i + 2);
			assertEquals(string(dialogs[i]), message(dialogAfter(() -> scanVoucher(code))));
			assertFalse(view(R.id.lay_couponlist_footer_btn_ok).isEnabled());
		}
	}

	@Test
	public void cityEventCodesAreAllValidated() {
		openControl();
		// The resulting list has three rows, and the row at position 2 is disabled before anything
		// is confirmed.
		scan(json("{\"TT\":6,\"EI\":1,\"ET\":2,\"PI\":\"" + IMEI + "\"}"));
		waitFor(() -> detail() instanceof CheckEventFragment && detail().getView() != null);
		ListView list = view(android.R.id.list);
		assertEquals(3, list.getAdapter().getCount());
		assertFalse(list.getAdapter().isEnabled(2));
		// The colour bar shows Valid for this event.
		assertEquals(activity.getResources().getColor(R.color.Valid),
				((ColorDrawable) view(R.id.lay_eventlist_color).getBackground()).getColor());
		// With nothing checked, confirm validates every open row, after which both are disabled
		// and the button hidden.
		click(R.id.lay_eventlist_footer_btn_ok);
		waitForToast(R.string.txt_eventsuccessfullauthorized);
		ListView closed = view(android.R.id.list);
		assertFalse(closed.getAdapter().isEnabled(0));
		assertFalse(closed.getAdapter().isEnabled(1));
		assertEquals(View.GONE, view(R.id.lay_eventlist_footer_btn_ok).getVisibility());
	}

	@Test
	public void audioEventValidatesOnlyTheCheckedCodes() {
		openControl();
		scan(json("{\"TT\":9,\"EI\":2,\"ET\":1,\"PI\":\"" + IMEI + "\"}"));
		waitFor(() -> detail() instanceof CheckEventFragment && detail().getView() != null);
		// This event shows the NotValid colour, yet its codes can still be validated one at a
		// time.
		assertEquals(activity.getResources().getColor(R.color.NotValid),
				((ColorDrawable) view(R.id.lay_eventlist_color).getBackground()).getColor());
		ListView list = view(android.R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		// Checks the first row, which switches the button text to the single-validate wording.
		list.performItemClick(null, 0, 0);
		assertEquals(string(R.string.txt_validate), ((Button) view(R.id.lay_eventlist_footer_btn_ok)).getText().toString());
		click(R.id.lay_eventlist_footer_btn_ok);
		waitForToast(R.string.txt_eventsuccessfullauthorized);
		ListView after = view(android.R.id.list);
		assertFalse(after.getAdapter().isEnabled(0));
		// Only the checked row was closed; the second stays open and the button stays visible.
		assertTrue(after.getAdapter().isEnabled(1));
		assertEquals(View.VISIBLE, view(R.id.lay_eventlist_footer_btn_ok).getVisibility());

		// with nothing checked, confirm closes the rest
		assertEquals(string(R.string.txt_validate_all), ((Button) view(R.id.lay_eventlist_footer_btn_ok)).getText().toString());
		click(R.id.lay_eventlist_footer_btn_ok);
		// Validating the remaining rows brings the plural toast.
		waitForToast(R.string.txt_multipleeventssuccessfullauthorized);
		assertFalse(((ListView) view(android.R.id.list)).getAdapter().isEnabled(1));
		assertEquals(View.GONE, view(R.id.lay_eventlist_footer_btn_ok).getVisibility());
	}

	@Test
	public void eventInfoAndResponsesKeepEveryFieldThroughAParcel() {
		Gson gson = new Gson();
		// The JSON keys as the responses read them: QRC for the code string, AEI for the event
		// info with EI and EPT.
		AudioEventResponse aer = gson.fromJson("{\"QRC\":\"audio-qr\",\"AEI\":{\"EI\":2,\"EPT\":90}}", AudioEventResponse.class);
		CityEventResponse cer = gson.fromJson("{\"QRC\":\"city-qr\"}", CityEventResponse.class);
		Parcel parcel = Parcel.obtain();
		aer.writeToParcel(parcel, 0);
		cer.writeToParcel(parcel, 0);
		// Both objects sit in one parcel one after the other, so after rewinding to 0 they must be
		// read back in the same order.
		parcel.setDataPosition(0);
		AudioEventResponse aerCopy = AudioEventResponse.CREATOR.createFromParcel(parcel);
		assertEquals(2, aerCopy.getAudioEventInfo().getEventId());
		assertEquals(90, aerCopy.getAudioEventInfo().getEventPlayTime());
		assertEquals("audio-qr", aerCopy.getQRCodeString());
		assertEquals("city-qr", CityEventResponse.CREATOR.createFromParcel(parcel).getQRCodeString());
		parcel.recycle();
	}

	@Test
	public void audiogazVoucherIsRedeemedOrShownRedeemed() {
		openControl();
		// TT 10 leads to the voucher screen; A-4001 is expected to be redeemable and A-4002 below
		// to be redeemed already.
		scan(json("{\"TT\":10,\"CC\":\"A-4001\",\"EI\":5,\"ET\":1,\"TL\":3,\"PI\":\"" + IMEI + "\"}"));
		waitFor(() -> detail() instanceof AudioGazVoucherFragment && detail().getView() != null);
		assertTrue(text(R.id.lay_couponlist_footer_tvtotal_left).startsWith("Dieser Gutschein kann"));
		assertEquals(string(R.string.txt_vouchersuccessfullauthorized), message(dialogAfter(R.id.lay_couponlist_footer_btn_ok)));

		backToScanner();
		scan(json("{\"TT\":10,\"CC\":\"A-4002\",\"EI\":5,\"ET\":1,\"TL\":3,\"PI\":\"" + IMEI + "\"}"));
		waitFor(() -> detail() instanceof AudioGazVoucherFragment && detail().getView() != null);
		assertTrue(text(R.id.lay_couponlist_footer_tvtotal_left).startsWith("Der Gutschein wurde bereits entwertet"));
		// A redeemed voucher is marked with a red text background and no confirm button.
		assertEquals(0xFFFF0000, ((ColorDrawable) view(R.id.lay_couponlist_footer_tvtotal_left).getBackground()).getColor());
		assertEquals(View.GONE, view(R.id.lay_couponlist_footer_btn_ok).getVisibility());
	}

	@Test
	public void aFrameWithoutCodeChangesNothingAndAnUnknownCodeIsRefused() {
		openControl();
		// An all-white frame holds no code: the screen stays and no toast appears.
		scan(null);
		assertTrue(detail() instanceof BarCodeFragment);
		assertNull(ShadowToast.getTextOfLatestToast());
		scan("X-999");
		// An unknown code gives the generic error toast and leaves the scanner open.
		waitForToast(R.string.txt_error);
		assertTrue(detail() instanceof BarCodeFragment);
		// Scanning still works after the refused code.
		scan("G-1001");
		waitFor(() -> detail() instanceof CheckGastroFragment);
	}
}
