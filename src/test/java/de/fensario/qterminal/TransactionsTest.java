/*
 * Checks the transaction screen: payments made on the keypad must show on its two pages, today's
 * and all, as the test backend lists them for the stored terminal id. A terminal id without
 * payments gives two empty lists, and with the backend gone the screen asks to check the
 * connection.
 */
package de.fensario.qterminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import de.fensario.qcontrol2.R;
import de.fensario.qterminal.fragment.PayCodeFragment;
import de.fensario.qterminal.fragment.TerminalFragment;
import de.fensario.qterminal.fragment.TransactionFragment;
import de.fensario.qterminal.fragment.TransactionPagerFragment;

import java.util.List;

import org.junit.Test;

public class TransactionsTest extends AppTestBase {

	/**
	 * Types 1, the given digit, the point and 5, so lay_terminal_2 gives 12.5 and lay_terminal_3
	 * gives 13.5; it returns once the pay code screen shows, leaving the code unpaid.
	 */
	private void pay(int amountKey, String receiptNumber) {
		click(R.id.lay_terminal_1);
		click(amountKey);
		click(R.id.lay_terminal_pt);
		click(R.id.lay_terminal_5);
		((EditText) view(R.id.lay_terminal_receiptnumber)).setText(receiptNumber);
		click(R.id.lay_terminal_ok);
		waitFor(() -> detail() instanceof PayCodeFragment);
	}

	private List<Fragment> openTransactions() {
		// Entry 2 of the navigation opens the pager; its pages fill their lists asynchronously, so
		// the wait lasts until both adapters are set.
		activity.getNavigationFragment().setSelectedItem(2);
		idle();
		assertTrue(detail() instanceof TransactionPagerFragment);
		List<Fragment> pages = detail().getChildFragmentManager().getFragments();
		waitFor(() -> pages.size() == 2 && ((TransactionFragment) pages.get(0)).getListAdapter() != null
				&& ((TransactionFragment) pages.get(1)).getListAdapter() != null);
		return pages;
	}

	private String cell(ListAdapter adapter, int row, int id) {
		// A null convertView makes the adapter build a new row view.
		View v = adapter.getView(row, null, null);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTodaysAndAllPaymentsOfThisTerminal() {
		storeLogin(true, true);
		startApp();
		pay(R.id.lay_terminal_2, "R-1");
		// Back from the pay code screen leads to the keypad, so the second payment starts afresh.
		activity.onBackPressed();
		idle();
		assertTrue(detail() instanceof TerminalFragment);
		pay(R.id.lay_terminal_3, "R-2");

		List<Fragment> pages = openTransactions();
		ViewPager pager = view(R.id.lay_transactions_pager);
		assertEquals("HEUTE", pager.getAdapter().getPageTitle(0).toString());
		assertEquals("ALLE", pager.getAdapter().getPageTitle(1).toString());
		ListAdapter today = ((TransactionFragment) pages.get(0)).getListAdapter();
		ListAdapter all = ((TransactionFragment) pages.get(1)).getListAdapter();
		// Both unpaid codes count as today's payments, newest first (13.50 before 12.50); ALL
		// holds one more, older payment.
		assertEquals(2, today.getCount());
		assertEquals(3, all.getCount());
		assertEquals("13.50 EUR", cell(today, 0, R.id.lay_listitem_totalamount));
		assertEquals("12.50 EUR", cell(today, 1, R.id.lay_listitem_totalamount));
		assertEquals("Anna Berger", cell(today, 0, R.id.lay_listitem_shop));
		assertEquals("1-121", cell(today, 0, R.id.lay_listitem_terminalid));
		assertEquals("R-2", cell(today, 0, R.id.lay_listitem_bonid));
		assertEquals("05.01.2026 10:00", cell(all, 2, R.id.lay_listitem_date));
		assertEquals("9.90 EUR", cell(all, 2, R.id.lay_listitem_totalamount));
	}

	@Test
	public void aTerminalWithoutPaymentsListsNothing() {
		storeLogin(true, true);
		// Switching the stored terminal id to 2 selects a terminal the backend has no payments
		// for.
		prefs().edit().putString("qcontrol_data_tid", "2").commit();
		startApp();
		List<Fragment> pages = openTransactions();
		assertEquals(0, ((TransactionFragment) pages.get(0)).getListAdapter().getCount());
		assertEquals(0, ((TransactionFragment) pages.get(1)).getListAdapter().getCount());
	}

	@Test
	public void withoutBackendItAsksToCheckTheConnection() {
		storeLogin(true, true);
		startApp();
		// Stopped after start, so only the transaction lists' requests fail.
		backend.stop();
		activity.getNavigationFragment().setSelectedItem(2);
		waitForToast(R.string.txt_checkconnection);
	}
}
