/*
 * Runs the payment flow through the app's screens against a test backend: a logged-in keypad takes
 * an amount and a receipt number, OK leads to the pay code screen with a QR link, and the test
 * pays that link as the customer would, lets it lapse, or cuts the backend. Preferences written
 * before startApp set the receipt-number mode, the code validity and the poll interval, and
 * HttpClient.SERVER_PROPERTY is switched mid-test to fake an outage.
 */
package de.fensario.qterminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import de.fensario.qcontrol2.R;
import de.fensario.qterminal.activities.MainActivity;
import de.fensario.qterminal.conn.HttpClient;
import de.fensario.qterminal.fragment.PayCodeFragment;
import de.fensario.qterminal.fragment.SuccessFragment;
import de.fensario.qterminal.fragment.TerminalFragment;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentTest extends AppTestBase {

	/** Logged in, codes valid for the given seconds, status polled every second. */
	private void openTerminal(boolean autoReceiptNumber, int validity) {
		storeLogin(true, true);
		prefs().edit().putBoolean("qcontrol_pref_rn_autogen", autoReceiptNumber)
				.putInt("qcontrol_data_cvp", validity).putInt("qcontrol_data_piv", 1).commit();
		startApp();
	}

	/**
	 * '.' is the point key and '<' the x key; a digit indexes the array by c - '0', so '7' picks
	 * lay_terminal_7, and any other character throws ArrayIndexOutOfBoundsException.
	 */
	private void type(String keys) {
		for (char c : keys.toCharArray()) {
			click(c == '.' ? R.id.lay_terminal_pt : c == '<' ? R.id.lay_terminal_x
					: new int[] { R.id.lay_terminal_0, R.id.lay_terminal_1, R.id.lay_terminal_2, R.id.lay_terminal_3,
							R.id.lay_terminal_4, R.id.lay_terminal_5, R.id.lay_terminal_6, R.id.lay_terminal_7,
							R.id.lay_terminal_8, R.id.lay_terminal_9 }[c - '0']);
		}
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/**
	 * Copies the token image's bitmap into ARGB pixels and decodes it with ZXing, which throws
	 * when it finds no code.
	 */
	private String qrContent() throws Exception {
		Bitmap bmp = ((BitmapDrawable) ((ImageView) view(R.id.lay_bc_iv_token)).getDrawable()).getBitmap();
		int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
		bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), pixels)))).getText();
	}

	@Test
	public void takesAPaymentThatTheCustomerPays() throws Exception {
		openTerminal(false, 60);
		// '<' must take back the 3 and the third decimal 7 must not show, giving 12.50 EUR.
		type("13<2.507");
		assertEquals("12.50 EUR", text(R.id.lay_terminal_tv));
		((EditText) view(R.id.lay_terminal_receiptnumber)).setText("R-1");
		click(R.id.lay_terminal_ok);
		waitFor(() -> detail() instanceof PayCodeFragment && detail().getView() != null);
		assertEquals("12.50 EUR", text(R.id.lay_bc_tv_amount));
		assertEquals("Filiale Markt", text(R.id.lay_bc_tv_poweredby));
		assertEquals(6, text(R.id.lay_bc_tv_token).length());
		assertTrue(text(R.id.lay_bc_tv_date).matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d"));

		String link = qrContent();
		assertTrue(link, link.startsWith("http://www.payments.example/?data="));
		HttpURLConnection customer = (HttpURLConnection) new URL(backend.url() + link.substring(link.indexOf("/?"))).openConnection();
		assertEquals(200, customer.getResponseCode());

		waitFor(() -> detail() instanceof SuccessFragment && detail().getView() != null);
		assertEquals(string(R.string.txt_success) + " Max Mustermann", text(R.id.lay_success_tv));
		click(R.id.lay_success_but);
		// The success button starts a fresh MainActivity and finishes this one.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void makesTheReceiptNumberItselfWhenTheSettingSaysSo() {
		openTerminal(true, 60);
		assertEquals(View.GONE, view(R.id.lay_terminal_receiptlayout).getVisibility());
		type("2.10");
		click(R.id.lay_terminal_ok);
		waitFor(() -> detail() instanceof PayCodeFragment && detail().getView() != null);
		assertEquals("2.10 EUR", text(R.id.lay_bc_tv_amount));
	}

	@Test
	public void refusesMissingAmountZeroAmountAndMissingReceiptNumber() {
		openTerminal(false, 60);
		type("5");
		click(R.id.lay_terminal_ok);
		assertEquals(string(R.string.txt_receiptnumber_needed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// '<' clears the 5, so now only the amount is missing.
		type("<");
		((EditText) view(R.id.lay_terminal_receiptnumber)).setText("R-2");
		click(R.id.lay_terminal_ok);
		assertEquals(string(R.string.txt_amount_needed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// a lone point is a zero amount
		type(".");
		click(R.id.lay_terminal_ok);
		// The zero amount ends in the txt_perror toast, and the keypad stays with OK enabled
		// again.
		waitForToast(R.string.txt_perror);
		assertTrue(detail() instanceof TerminalFragment);
		assertTrue(view(R.id.lay_terminal_ok).isEnabled());
	}

	@Test
	public void anUnpaidCodeTimesOutBackToTheKeypad() {
		// Codes last 2 s and the app polls every second, so the unpaid code lapses after about two
		// polls.
		openTerminal(false, 2);
		type("8");
		((EditText) view(R.id.lay_terminal_receiptnumber)).setText("R-3");
		click(R.id.lay_terminal_ok);
		waitFor(() -> detail() instanceof PayCodeFragment);
		waitForToast(R.string.txt_codetimedout);
		waitFor(() -> detail() instanceof TerminalFragment);
	}

	@Test
	public void pollingEndsAtTheAppsDeadlineWhileTheServerStillWaits() {
		openTerminal(false, 60);
		type("8");
		((EditText) view(R.id.lay_terminal_receiptnumber)).setText("R-5");
		// The validity is lowered only after the tap, so the code request and the app's polling
		// see different values.
		view(R.id.lay_terminal_ok).performClick();
		// the server keeps the code for 60 s, the app polls for 1 s
		prefs().edit().putInt("qcontrol_data_cvp", 1).commit();
		waitFor(() -> detail() instanceof PayCodeFragment);
		// Reaching the app's own deadline while the code is still open gives txt_checkconnection,
		// not the txt_codetimedout of the test above.
		waitForToast(R.string.txt_checkconnection);
	}

	@Test
	public void aPaymentAfterABriefOutageStillSucceeds() throws Exception {
		openTerminal(false, 60);
		type("8");
		((EditText) view(R.id.lay_terminal_receiptnumber)).setText("R-6");
		click(R.id.lay_terminal_ok);
		waitFor(() -> detail() instanceof PayCodeFragment && detail().getView() != null);
		String link = qrContent();
		int closedPort;
		// Port 0 lets the system pick a free port; the socket closes on leaving the try, so that
		// port then refuses connections.
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		// HttpClient.serverUrl reads this property on each request, so the polls in the next 1.5 s
		// fail against the closed port.
		System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:" + closedPort);
		Thread.sleep(1500);
		System.setProperty(HttpClient.SERVER_PROPERTY, backend.url());
		// The customer call uses HttpURLConnection directly and is not redirected; success still
		// has to follow, so failed polls must not end the pay code screen.
		HttpURLConnection customer = (HttpURLConnection) new URL(backend.url() + link.substring(link.indexOf("/?"))).openConnection();
		assertEquals(200, customer.getResponseCode());
		waitFor(() -> detail() instanceof SuccessFragment);
	}

	@Test
	public void withoutBackendTheKeypadIsUsableAgain() {
		openTerminal(false, 60);
		backend.stop();
		type("8");
		((EditText) view(R.id.lay_terminal_receiptnumber)).setText("R-4");
		click(R.id.lay_terminal_ok);
		waitForToast(R.string.txt_checkconnection);
		// After the failed request OK is enabled again on the keypad.
		assertTrue(view(R.id.lay_terminal_ok).isEnabled());
		assertTrue(detail() instanceof TerminalFragment);
	}
}
