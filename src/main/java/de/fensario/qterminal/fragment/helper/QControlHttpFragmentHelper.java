package de.fensario.qterminal.fragment.helper;

import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.widget.Toast;

import de.fensario.qcontrol2.R;
import de.fensario.qterminal.conn.HttpClient;
import de.fensario.qterminal.fragment.interfaces.HttpBaseFragment;

/**
 * This class is a helper class to make the communication between the activities and HttpClient easier.
 * Needs a HttpBaseFragment.
 */
public class QControlHttpFragmentHelper {
	/** The default loader id */
	public static int LOADER_DEFAULT_ID = 0;
	
	/** The data key string */
	protected final String sData = "data";
	
	/** The HttpClient to communicate with the cloud */
	protected HttpClient mHttpClient;
	
	/** The fragment instance */
	private Fragment mFragment;

	
	/**
	 * Creates a new QControlHttpFragmentHelper
	 */
	public QControlHttpFragmentHelper() {
		setClient();
	}
	
	/**
	 * Creates a new QControlHttpFragmentHelper, automatically binds the fragment to the helper.
	 * @param fragment HttpBaseFragment instance (retrieves results and calls)
	 */
	public QControlHttpFragmentHelper(final Fragment fragment) {
		bindToFragment(fragment);
		setClient();
	}

	/**
	 * Binds a fragment instance to the helper
	 * @param fragment HttpBaseFragment instance (retrieves results and calls)
	 * @throws IllegalStateException If the fragment not inherits HttpBaseFragment
	 */
	public void bindToFragment(final Fragment fragment) {
		if (!(fragment instanceof HttpBaseFragment)) {
			throw new IllegalStateException(this.getClass().getSimpleName() + " must be attached to a HttpBaseFragment.");
		}
		
		mFragment = fragment;
	}

	/**
	 * Creates the HttpClient which is used for the communication between the activities and the cloud
	 */
	protected void setClient() {
		mHttpClient = new HttpClient(false);
	}

	/**
	 * @return ActionBarActivity instance attached to the fragment
	 */
	public ActionBarActivity getActionBarActivity() {
		return (ActionBarActivity) mFragment.getActivity();
	}
	
	/**
	 * @return HttpBaseFragment instance which is bound to the helper
	 */
	public HttpBaseFragment getBaseFragment() {
		return (HttpBaseFragment) this.mFragment;
	}	

	/**
	 * Needs to be called by the corresponding fragment in onDestroy
	 */
	public void onDestroy() {
	}
	
	/**
     * Show a small toast for the Activity
     * @param toastText The toast text
     */
    public void showToast(String toastText) {
		Toast toast = Toast.makeText(getActionBarActivity(), toastText, Toast.LENGTH_LONG);
       	toast.show();
    }
    
    /**
     * Show a small toast for the Activity
     * @param toastText The toast text (as CharSequence instance)
     */
    public void showToast(CharSequence toastText) {
		Toast toast = Toast.makeText(getActionBarActivity(), toastText, Toast.LENGTH_LONG);
       	toast.show();
    }
    
    /**
     * Displays a progress bar. Call {@link #finishProgress} to finish the progress bar.
     * @param message Progress bar message
     */
    public void updateProgress(String message) {
    	getBaseFragment().setCurrentTitle(message);
		getActionBarActivity().setTitle(message);
		getActionBarActivity().setProgressBarIndeterminateVisibility(true);
    }
    
    /**
     * Finish the progress bar
     */
    public void finishProgress(String message) {
		getBaseFragment().setCurrentTitle(message);
		getActionBarActivity().setTitle(message);
		getActionBarActivity().setProgressBarIndeterminateVisibility(false);
    }
    
    /**
     * Reloads the fragment
     */
    public void reload() {
		getActionBarActivity().setProgressBarIndeterminateVisibility(true);
		
		if (!"".equals(getBaseFragment().getBaseTitle().trim())) {
			getBaseFragment().setCurrentTitle(getBaseFragment().getBaseTitle() + " - " + mFragment.getString(R.string.txt_loading));
		}
		
		getActionBarActivity().setTitle(getBaseFragment().getCurrentTitle());
    }
    
    /**
     * @return {@link HttpClient} instance
     */
    public HttpClient getHttpClient() {
    	return mHttpClient;
    }
}
