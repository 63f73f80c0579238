/*
 * Shared base of the detail screens: each instance owns a QControlHttpFragmentHelper for its HTTP
 * client and toasts, and destroys it in onDestroy. On resume and pause it notifies the hosting
 * activity, which must implement MultiPaneHandler, so MainActivity can follow which fragment fills
 * content_frame. The base and current titles start empty and are set together by initTitle.
 */
package de.fensario.qterminal.fragment.abs;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;

import de.fensario.qterminal.activities.MainActivity;
import de.fensario.qterminal.conn.HttpClient;
import de.fensario.qterminal.fragment.helper.QControlHttpFragmentHelper;
import de.fensario.qterminal.fragment.interfaces.HttpBaseFragment;
import de.fensario.qterminal.fragment.interfaces.MutliPaneContent;
import de.fensario.qterminal.ui.MultiPaneHandler;

/**
 * Base of the app's screens: talks to the backend through {@link QControlHttpFragmentHelper} and
 * reports its pause and resume to the hosting {@link MultiPaneHandler}.
 */
public abstract class AbstractHttpFragment extends Fragment implements HttpBaseFragment, MutliPaneContent {

	protected final QControlHttpFragmentHelper mHelper = new QControlHttpFragmentHelper(this);
	private String mBaseTitle = "";
	private String mCurrentTitle = "";

	@Override
	public void onResume() {
		super.onResume();
		// Reported after super, once the fragment is really resumed; MainActivity uses this to
		// take it as the current detail.
		getMultiPaneHandler().onFragmentResume(this);
	}

	@Override
	public void onPause() {
		// Reported before super, while the fragment is still attached.
		getMultiPaneHandler().onFragmentPause(this);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// The helper is released before the fragment itself is torn down.
		mHelper.onDestroy();
		super.onDestroy();
	}

	@Override
	public MultiPaneHandler getMultiPaneHandler() {
		// The cast throws ClassCastException if the activity does not implement MultiPaneHandler;
		// it returns null while the fragment is detached.
		return (MultiPaneHandler) getActivity();
	}

	public MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

	public ActionBarActivity getActionBarActivity() {
		return mHelper.getActionBarActivity();
	}

	public void showToast(String text) {
		mHelper.showToast(text);
	}

	/** Shows the message with one button that closes it. */
	public void showDialog(String message, String buttonText) {
		new AlertDialog.Builder(getActivity()).setMessage(message)
				.setPositiveButton(buttonText, null).show();
	}

	protected void initTitle(String title) {
		setBaseTitle(title);
		setCurrentTitle(title);
	}

	@Override
	public Bundle getLoaderBundle() {
		// The loader works from the fragment's own arguments.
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
