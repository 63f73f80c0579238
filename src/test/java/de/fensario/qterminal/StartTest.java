/*
 * Checks which screen a fresh start opens: the login screen without a stored login, otherwise the
 * default screen that storeLogin's first flag selects, with the navigation list marking its entry.
 */
package de.fensario.qterminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import de.fensario.qcontrol2.R;
import de.fensario.qterminal.fragment.BarCodeFragment;
import de.fensario.qterminal.fragment.LoginFragment;
import de.fensario.qterminal.fragment.TerminalFragment;

import org.junit.Test;

public class StartTest extends AppTestBase {

	@Test
	public void showsLoginAndNavigationWhenNotLoggedIn() {
		startApp();
		assertTrue(detail() instanceof LoginFragment);
		assertNotNull(view(R.id.lay_log_et_user));
		ListView nav = activity.getNavigationFragment().getListView();
		// The navigation is filled even before login, with three entries.
		assertEquals(3, nav.getAdapter().getCount());
		assertEquals("Kontrolle", ((TextView) nav.getAdapter().getView(0, null, nav)).getText().toString());
	}

	@Test
	public void showsTheDefaultScreenOfAStoredLogin() {
		storeLogin(true, true);
		startApp();
		assertTrue(detail() instanceof TerminalFragment);
		// Terminal is navigation entry 1 and control is entry 0, as the next test checks.
		assertEquals(1, activity.getNavigationFragment().getListView().getCheckedItemPosition());
	}

	@Test
	public void showsControlWhenChosenAsDefault() {
		storeLogin(false, true);
		startApp();
		assertTrue(detail() instanceof BarCodeFragment);
		assertEquals(0, activity.getNavigationFragment().getListView().getCheckedItemPosition());
	}
}
