package de.fensario.qterminal.fragment.abs;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v7.app.ActionBarActivity;
import android.widget.BaseAdapter;

import de.fensario.qterminal.conn.HttpClient;
import de.fensario.qterminal.fragment.helper.QControlHttpFragmentHelper;
import de.fensario.qterminal.fragment.interfaces.HttpBaseFragment;

/**
 * Base of the app's list screens: the list's adapter is {@link #mAdapter}, a click on a row
 * reaches {@link #onItemClicked(int)}.
 */
public abstract class AbstractHttpListFragment extends ListFragment implements HttpBaseFragment {

	protected final QControlHttpFragmentHelper mHelper = new QControlHttpFragmentHelper(this);
	protected BaseAdapter mAdapter;
	private String mBaseTitle = "";
	private String mCurrentTitle = "";

	/**
	 * @param id The id of the clicked item
	 * @return Whether the click was handled
	 */
	protected boolean onItemClicked(int id) {
		return false;
	}

	@Override
	public void onDestroy() {
		mHelper.onDestroy();
		super.onDestroy();
	}

	public ActionBarActivity getActionBarActivity() {
		return mHelper.getActionBarActivity();
	}

	public void showToast(String text) {
		mHelper.showToast(text);
	}

	protected void initTitle(String title) {
		setBaseTitle(title);
		setCurrentTitle(title);
	}

	@Override
	public String getLoadFinishedTitle() {
		return mBaseTitle;
	}

	@Override
	public Bundle getLoaderBundle() {
		return getArguments();
	}

	@Override
	public HttpClient getHttpClient() {
		return mHelper.getHttpClient();
	}

	@Override
	public String getBaseTitle() {
		return mBaseTitle;
	}

	@Override
	public void setBaseTitle(String title) {
		mBaseTitle = title;
	}

	@Override
	public String getCurrentTitle() {
		return mCurrentTitle;
	}

	@Override
	public void setCurrentTitle(String title) {
		mCurrentTitle = title;
	}
}
