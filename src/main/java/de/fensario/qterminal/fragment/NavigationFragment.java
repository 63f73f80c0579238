/*
 * Shows the side navigation list with three screens: control, terminal and transactions. A tap, or
 * a call to setSelectedItem from other code, goes through onListItemClick, which updates the
 * checked row and passes the row's resource ID to onItemClicked. onItemClicked swaps the detail
 * fragment in MainActivity, but only when the qcontrol_pref_logedin preference is true. Actions
 * from an ActionDialog are sent to the same onItemClicked path.
 */
package de.fensario.qterminal.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;

import de.fensario.qcontrol2.R;
import de.fensario.qterminal.activities.MainActivity;
import de.fensario.qterminal.adapter.NavigationListAdapter;
import de.fensario.qterminal.fragment.abs.AbstractHttpListFragment;
import de.fensario.qterminal.fragment.dialogs.ActionDialog;
import de.fensario.qterminal.services.BaseResponse;

public class NavigationFragment extends AbstractHttpListFragment implements
		ActionDialog.DialogActionListener {
	@SuppressWarnings("unused")
	private static final String LOG_TAG = NavigationFragment.class
			.getSimpleName();
	private boolean mHighlightCurrent;
	/**
	 * Each row holds a resource ID, a string resource and three numbers. This class reads only
	 * index 0, the ID passed to onItemClicked, and index 4, the highlight mode: 0 is always
	 * checkable, 2 is checkable only on tablets, and any other value is never checked.
	 */
	public static final int[][] MENU_ITEMS = {
            { R.id.NAVLIST_CONTROL, R.string.txt_navlist_control, 0, 1, 0 },
            { R.id.NAVLIST_TERMINAL, R.string.txt_navlist_terminal, 0, 1, 0 },
            { R.id.NAVLIST_TRANSACTIONS, R.string.txt_navlist_transactions, 0, 1, 0 } };

	/**
	 * Position of the checked row, -1 until one is chosen; tapping the same row again only shows
	 * the content.
	 */
	private int mCurrentListItem;

	private int[] mCurrent;

	public NavigationFragment() {
		initTitle("");
		setHighlightCurrent(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initTitle(getString(R.string.app_name));
        // Reset on every creation, so a recreated fragment starts with no checked row.
        mCurrentListItem = -1;
        setHasOptionsMenu(true);
        setAdapter();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResult(boolean success, BaseResponse result) {
	}

	public void setHighlightCurrent(boolean hc) {
		this.mHighlightCurrent = hc;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		getListView().setTextFilterEnabled(true);
	}

	@SuppressLint("NewApi")
    public void setSelectedItem(int id) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			getListView().smoothScrollToPosition(id);
		}
		this.onListItemClick(getListView(), null, id, id);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		if (mCurrentListItem == position) {
			getMainActivity().showContent();
		} else {
			mCurrent = (int[]) l.getItemAtPosition(position);
			if (mHighlightCurrent) {
				// For example, tapping position 1, whose mode is 0, checks that row and makes it
				// current; a mode-2 row does the same only when is_tablet is true.
				if (mCurrent[4] == 0
						|| (mCurrent[4] == 2 && isTablet())) {
					l.setItemChecked(position, true);
					mCurrentListItem = position;
				} else {
					l.setItemChecked(position, false);
					if (mCurrentListItem > 0)
						l.setItemChecked(mCurrentListItem, true);
				}
			} else {
				l.setItemChecked(position, false);
			}
			onItemClicked(mCurrent[0]);
			getMainActivity().showContent();
		}
	}

	private void setAdapter() {
        mAdapter = new NavigationListAdapter(getMainActivity(),
                MENU_ITEMS);
        setListAdapter(mAdapter);
	}

	private boolean isTablet() {
		return getResources().getBoolean(R.bool.is_tablet);
	}

	@Override
	protected boolean onItemClicked(int id) {
		// When the user is not logged in, the click switches nothing but still returns true.
		if (PreferenceManager.getDefaultSharedPreferences(getActivity())
				.getBoolean("qcontrol_pref_logedin", false)) {
			switch (id) {
			case R.id.NAVLIST_CONTROL:
				// Each branch empties the back stack first. It creates a new fragment only when
				// the current detail fragment is of a different type; otherwise it passes the
				// class to showDetails.
				clearBackStack();
				if (!(getMainActivity().getmDetailFragment() instanceof BarCodeFragment)) {
					getMainActivity().showDetails(new BarCodeFragment());
				} else {
					getMainActivity().showDetails(BarCodeFragment.class);
				}
				// Only switching to the control screen stops MainActivity's poll task.
				getMainActivity().stopBasePollTask();
				break;
			case R.id.NAVLIST_TERMINAL:
				clearBackStack();
				if (!(getMainActivity().getmDetailFragment() instanceof TerminalFragment)) {
					getMainActivity().showDetails(new TerminalFragment());
				} else {
					getMainActivity().showDetails(TerminalFragment.class);
				}
				break;
			case R.id.NAVLIST_TRANSACTIONS:
				clearBackStack();
				if (!(getMainActivity().getmDetailFragment() instanceof TransactionPagerFragment)) {
					getMainActivity().showDetails(
							new TransactionPagerFragment());
				} else {
					getMainActivity().showDetails(
							TransactionPagerFragment.class);
				}
				break;
			default:
				return super.onItemClicked(id);
			}
		}
		return true;
	}

	private void clearBackStack() {
		FragmentManager fm = getActionBarActivity()
                .getSupportFragmentManager();
		if (fm.getBackStackEntryCount() > 0) {
			// A null name with POP_BACK_STACK_INCLUSIVE pops every entry, and does so before
			// returning.
			fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}

	public void setAvailableFeatures() {
	}

	public View findViewById(int id) {
		return getActionBarActivity().findViewById(id);
	}

	private MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

	@Override
	public void onDialogAction(int action, Object details, String dialogTag) {
		// The dialog's action code is treated as a navigation row ID.
		onItemClicked(action);
	}
}
