/*
 * Tests the login screen against the local backend: a login with one store or with a choice among
 * several, the checks on empty fields, the separate messages for unknown user, wrong password and
 * unreachable backend, login from a configuration file in external storage, and the sign-up link.
 * No login is stored beforehand, so startApp opens the login form. After a login the tests read
 * back the preferences the app wrote and the retailer that Utils decodes from them.
 */
package de.fensario.qterminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import de.fensario.qcontrol2.R;
import de.fensario.qterminal.fragment.BarCodeFragment;
import de.fensario.qterminal.fragment.TerminalFragment;
import de.fensario.qterminal.helper.Utils;
import de.fensario.qterminal.services.requests.RegisterRetailerRequest;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

	private void login(String user, String pass) {
		startApp();
		((EditText) view(R.id.lay_log_et_user)).setText(user);
		((EditText) view(R.id.lay_log_et_pass)).setText(pass);
		// The request runs in the background, so callers wait for the dialog or toast it brings.
		click(R.id.lay_log_bt_login);
	}

	@Test
	public void logsInWithOneStoreAndOpensTheTerminal() {
		// A login with a single store skips the store list and goes straight to the
		// txt_default_text dialog, whose negative button opens the terminal.
		AlertDialog choice = dialogAfter(() -> login("kasse@cafe.example", "geheim"));
		assertEquals(string(R.string.txt_default_text), shadowOf(choice).getMessage().toString());
		choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(detail() instanceof TerminalFragment);
		assertTrue(prefs().getBoolean("qcontrol_pref_logedin", false));
		assertEquals("1", prefs().getString("qcontrol_data_tid", null));
		assertEquals("EUR", prefs().getString("qcontrol_data_curr", null));
		assertEquals(0, prefs().getInt("qcontrol_data_department", -1));
		// The rn_autogen preference is false after the negative choice here and true after the
		// positive one in the next test.
		assertFalse(prefs().getBoolean("qcontrol_pref_rn_autogen", true));
		assertEquals(100, Utils.getCompanyIdFromPreferences(activity));
		assertEquals("Anna", Utils.getRetailerFromPreferences(activity).getRetailer().getStoreAttendants().get(0).getFirstname());
	}

	@Test
	public void logsInWithTheChosenOfSeveralStores() {
		AlertDialog stores = dialogAfter(() -> login("info@kette.example", "kette123"));
		assertEquals(2, stores.getListView().getAdapter().getCount());
		// Picks the second store; the app stores its index 1 as department, and its id is 32 in
		// the backend data.
		shadowOf(stores).clickOnItem(1);
		AlertDialog choice = dialogAfter(() -> stores.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
		// The positive choice opens the scanner instead of the terminal and leaves
		// terminalbydefault false.
		choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(detail() instanceof BarCodeFragment);
		assertEquals(1, prefs().getInt("qcontrol_data_department", -1));
		assertEquals(32, Utils.getRetailerFromPreferences(activity).getRetailer().getStores().get(1).getDepartmentId());
		assertTrue(prefs().getBoolean("qcontrol_pref_rn_autogen", false));
		assertFalse(prefs().getBoolean("qcontrol_pref_terminalbydefault", true));
	}

	@Test
	public void emptyFieldsSendNothing() {
		login("", "geheim");
		// Read without waiting, as the toast shows synchronously when no request is sent.
		assertEquals(string(R.string.txt_no_user), ShadowToast.getTextOfLatestToast());
		((EditText) view(R.id.lay_log_et_user)).setText("kasse@cafe.example");
		((EditText) view(R.id.lay_log_et_pass)).setText("");
		click(R.id.lay_log_bt_login);
		assertEquals(string(R.string.txt_no_pass), ShadowToast.getTextOfLatestToast());
		// Neither empty field may start a RegisterRetailerRequest, and the button stays usable.
		assertFalse(activity.isBaseRequestTaskFromTypeTRunning(RegisterRetailerRequest.class));
		assertTrue(view(R.id.lay_log_bt_login).isEnabled());
	}

	@Test
	public void unknownUserWrongPasswordAndNoBackendAreToldApart() {
		login("niemand@example.com", "geheim");
		waitForToast(R.string.txt_wronguser);
		assertTrue(view(R.id.lay_log_bt_login).isEnabled());

		((EditText) view(R.id.lay_log_et_user)).setText("kasse@cafe.example");
		((EditText) view(R.id.lay_log_et_pass)).setText("falsch");
		click(R.id.lay_log_bt_login);
		waitForToast(R.string.txt_wrongpass);
		assertTrue(view(R.id.lay_log_bt_login).isEnabled());

		// Stopping the backend mid-test makes the third attempt fail at the connection, which has
		// its own toast, and nothing is stored as logged in.
		backend.stop();
		((EditText) view(R.id.lay_log_et_pass)).setText("geheim");
		click(R.id.lay_log_bt_login);
		waitForToast(R.string.txt_checkconnection);
		assertTrue(view(R.id.lay_log_bt_login).isEnabled());
		assertFalse(prefs().getBoolean("qcontrol_pref_logedin", false));
	}

	@Test
	public void logsInFromAConfigurationFile() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "qterminal");
		dir.mkdirs();
		// Config keys as the app reads them; TId, CVP and DId are checked after the login.
		Files.write(new File(dir, "config.json").toPath(), ("{\"CId\":100,\"DId\":20,\"DN\":\"Filiale Markt\",\"CURR\":\"EUR\","
				+ "\"TId\":\"4\",\"CVP\":120,\"SAId\":7,\"SALN\":\"Berger\",\"SAFN\":\"Anna\",\"PIV\":2}").getBytes("UTF-8"));
		// The backend is stopped first, so the login from the file must succeed without any
		// request.
		backend.stop();
		startApp();
		// The offer dialog is already up after startApp, so it is read directly without waiting.
		AlertDialog offer = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(string(R.string.txt_configfilefound), shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(detail() instanceof TerminalFragment);
		assertEquals("4", prefs().getString("qcontrol_data_tid", null));
		assertEquals(120, prefs().getInt("qcontrol_data_cvp", 0));
		assertEquals(20, Utils.getRetailerFromPreferences(activity).getRetailer().getStores().get(0).getDepartmentId());
		// No toast means no failed request or error message came up during the file login.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theLinkForNewUsersOpensTheSignUpPage() {
		startApp();
		click(R.id.lay_log_et_or);
		// Robolectric records the started intent instead of opening a browser.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getData().toString().endsWith("/signup"));
	}
}
