/*
 * Base for Robolectric tests that drive MainActivity against a local backend started inside the
 * test process. Each test gets its own copy of stubs/backend.json, and the app finds the backend
 * through a system property set before the activity starts. Helpers store a login in preferences,
 * start the activity, and wait by alternately sleeping and draining the main looper until a
 * condition, toast or dialog appears. Tearing down stops the poll task, the activity and the
 * backend in that order.
 */
package de.fensario.qterminal;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.Gson;

import de.fensario.qterminal.activities.MainActivity;
import de.fensario.qterminal.conn.HttpClient;
import de.fensario.qterminal.data.Retailer;
import de.fensario.qterminal.data.Store;
import de.fensario.qterminal.data.StoreAttendant;
import de.fensario.qterminal.helper.crypto.Crypto;
import de.fensario.qterminal.services.responses.RegisterRetailerResponse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.RetailerBackend;

/**
 * Runs the app in Robolectric against the stand-in backend, started in-process on a free port with
 * a copy of stubs/backend.json.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected RetailerBackend backend;
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void startBackend() throws Exception {
		// A fresh temp copy per test keeps whatever the backend writes away from the checked-in
		// file and from the other tests.
		Path data = Files.createTempFile("backend", ".json");
		Files.copy(Paths.get("stubs/backend.json"), data, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// Port 0 lets the backend pick a free port, which url() then reports.
		backend = RetailerBackend.start(0, data);
		// Has to be set before startApp so the app's requests go to this backend.
		System.setProperty(HttpClient.SERVER_PROPERTY, backend.url());
	}

	@After
	public void stopBackend() {
		if (controller != null) {
			// Stops polling before the activity is torn down, so no background poll goes on after
			// the backend is stopped.
			activity.stopBasePollTask();
			controller.pause().stop().destroy();
		}
		backend.stop();
		System.clearProperty(HttpClient.SERVER_PROPERTY);
	}

	protected MainActivity startApp() {
		// setup() takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
		return activity;
	}

	protected SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Stores a login as LoginFragment does: the retailer of stubs/backend.json, company 100. */
	protected void storeLogin(boolean terminalByDefault, boolean withAttendant) {
		Store store = new Store();
		store.setDepartmentId(20);
		store.setDepartmentName("Filiale Markt");
		List<Store> stores = new ArrayList<Store>();
		stores.add(store);
		Retailer retailer = new Retailer();
		retailer.setCompanyId(100);
		retailer.setCompanyName("Café am Markt");
		retailer.setStores(stores);
		if (withAttendant) {
			StoreAttendant sa = new StoreAttendant();
			sa.setAttendantId(7);
			sa.setFirstname("Anna");
			sa.setLastname("Berger");
			List<StoreAttendant> sas = new ArrayList<StoreAttendant>();
			sas.add(sa);
			retailer.setStoreAttendants(sas);
		}
		RegisterRetailerResponse rrr = new RegisterRetailerResponse();
		rrr.setRetailer(retailer);
		// commit() writes synchronously, so the activity sees the login as soon as it starts; the
		// retailer JSON is base64-encoded with flag false, matching how Utils decodes it.
		prefs().edit().putBoolean("qcontrol_pref_logedin", true)
				.putBoolean("qcontrol_pref_terminalbydefault", terminalByDefault)
				.putString("qcontrol_data_ret", Crypto.base64EncodeString(new Gson().toJson(rrr), false))
				.putString("qcontrol_data_tid", "1").putInt("qcontrol_data_department", 0)
				.putString("qcontrol_data_curr", "EUR").commit();
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets background tasks run and the main looper deliver their results until the condition holds. */
	protected void waitFor(BooleanSupplier condition) {
		// Twenty seconds in all; each round sleeps 20 ms so background threads can finish, then
		// idles the looper so their results reach the UI.
		long end = System.currentTimeMillis() + 20000;
		idle();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle();
		}
	}

	protected Fragment detail() {
		return activity.getmDetailFragment();
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T view(int id) {
		return (T) activity.findViewById(id);
	}

	protected String string(int id) {
		return activity.getString(id);
	}

	/** Waits for the toast with this text. */
	protected void waitForToast(int stringId) {
		waitFor(() -> string(stringId).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
	}

	/** Does the action, waits for the dialog that it brings and returns it. */
	protected android.app.AlertDialog dialogAfter(Runnable action) {
		// Remembers the dialog already shown, so an older dialog cannot end the wait.
		android.app.AlertDialog before = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		action.run();
		waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != before
				&& org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
	}

	protected void click(int id) {
		view(id).performClick();
		// Idles so the work the click posted has run before the test goes on.
		idle();
	}
}
