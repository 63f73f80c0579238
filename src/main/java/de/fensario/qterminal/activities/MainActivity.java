/*
 * Hosts the app's screens: a navigation fragment in navigation_frame and one detail fragment in
 * content_frame. The navigation sits in a drawer when the layout has a DrawerLayout and in a fixed
 * pane when it has none. onCreate builds the drawer toggle and adds the navigation only on a fresh
 * start. onPostCreate then picks the first detail screen from the stored login and default-screen
 * preferences. mDetailFragment follows the detail on screen and is set both by showDetails and by
 * fragments that report their resume. Backend tasks started here are stored with their request in
 * mTasks, so a screen can ask whether a request of some type still runs.
 */
package de.fensario.qterminal.activities;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;

import de.fensario.qcontrol2.R;
import de.fensario.qterminal.activities.asynctask.BasePollRequestTask;
import de.fensario.qterminal.activities.asynctask.BaseRequestTask;
import de.fensario.qterminal.fragment.LoginFragment;
import de.fensario.qterminal.fragment.NavigationFragment;
import de.fensario.qterminal.helper.OnBackPressedListener;
import de.fensario.qterminal.services.BaseRequest;
import de.fensario.qterminal.ui.MultiPaneHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The app's only activity: the navigation in a drawer (a pane on tablets) and one detail
 * fragment. It starts the backend tasks and keeps track of them.
 */
public class MainActivity extends ActionBarActivity implements MultiPaneHandler {

	/**
	 * Null on a layout without a drawer; isMultiPane and every drawer call test for this.
	 */
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private Fragment mDetailFragment;
	/**
	 * When set, it takes the back key ahead of the drawer and the back stack; passing null to
	 * setOnBackPressedListener restores the default handling.
	 */
	private OnBackPressedListener mOnBackPressedListener;
	/**
	 * Holds only the latest poll task, apart from mTasks, so a new poll or stopBasePollTask can
	 * cancel it.
	 */
	private BasePollRequestTask mPollTask;
	/**
	 * Entries leave this map only when isBaseRequestTaskFromTypeTRunning walks past them and finds
	 * them finished or cancelled.
	 */
	private final Map<BaseRequestTask, BaseRequest> mTasks = new HashMap<BaseRequestTask, BaseRequest>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (mDrawerLayout != null) {
			// The toggle puts the drawer indicator in the action bar; app_name serves as both the
			// open and the close description.
			mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name);
			mDrawerLayout.addDrawerListener(mDrawerToggle);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		// On a restore the fragment manager re-creates the navigation fragment itself, so adding
		// it again would put a second one in navigation_frame.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.navigation_frame, new NavigationFragment()).commit();
		} else {
			// Re-links to the restored detail, so showDetails(Class) compares against what is
			// actually shown.
			mDetailFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// syncState makes the indicator match whether the drawer is open, which it only knows
		// after the restore.
		if (mDrawerToggle != null) mDrawerToggle.syncState();
		// After a restore the restored detail stays; choosing a first screen again would replace
		// it.
		if (savedInstanceState != null) return;
		// the first screen: the login, or the screen the user chose as default
		if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("qcontrol_pref_logedin", false)) {
			// The logged-in flag defaults to false, so a fresh install always starts at the login.
			showDetails(new LoginFragment());
		} else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("qcontrol_pref_terminalbydefault", true)) {
			// The terminal preference defaults to true, so a logged-in user who never set it gets
			// navigation row 1; otherwise row 0.
			getNavigationFragment().setSelectedItem(1);
		} else {
			getNavigationFragment().setSelectedItem(0);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mDrawerToggle != null) mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes taps on the home button to open or close the drawer; without a
		// drawer every item goes to super.
		return (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) || super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// A registered listener wins even while the drawer is open; an open drawer is closed next,
		// and only then does the back stack pop or the activity finish.
		if (mOnBackPressedListener != null) {
			mOnBackPressedListener.doBack();
		} else if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
			mDrawerLayout.closeDrawer(GravityCompat.START);
		} else {
			super.onBackPressed();
		}
	}

	public void setOnBackPressedListener(OnBackPressedListener listener) {
		mOnBackPressedListener = listener;
	}

	public NavigationFragment getNavigationFragment() {
		return (NavigationFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_frame);
	}

	public Fragment getmDetailFragment() {
		return mDetailFragment;
	}

	/** Closes the navigation drawer so the detail shows. */
	public void showContent() {
		if (mDrawerLayout != null) mDrawerLayout.closeDrawer(GravityCompat.START);
	}

	/** Shows a new fragment of the class, unless one already shows. */
	@Override
	public void showDetails(Class<? extends Fragment> f) {
		// isInstance is false for null, so the first call always creates a fragment; if one of the
		// same class already shows, no transaction is made.
		if (f.isInstance(mDetailFragment)) return;
		try {
			// newInstance needs a public no-argument constructor; any failure, including one
			// thrown by the constructor, comes back as IllegalArgumentException.
			showDetails(f.newInstance());
		} catch (Exception e) {
			throw new IllegalArgumentException(f.getName() + " needs a public empty constructor", e);
		}
	}

	@Override
	public void showDetails(Fragment f) {
		// Adds no back-stack entry, so the back key does not return to the previous detail.
		showDetails(f, false);
	}

	/** @param add Whether the back key returns to the fragment shown before */
	@Override
	public void showDetails(Fragment f, boolean add) {
		// Set before commit because commit runs later; a showDetails(Class) call right after
		// already sees the new fragment.
		mDetailFragment = f;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, f);
		if (add) ft.addToBackStack(null);
		ft.commit();
	}

	@Override
	public void showDialogFragment(Class<? extends DialogFragment> dfClass, Bundle args, String tag) {
		try {
			DialogFragment f = dfClass.newInstance();
			// Arguments are set before show, so the dialog can read them when it builds itself.
			f.setArguments(args);
			showDialogFragment(f, tag);
		} catch (Exception e) {
			throw new IllegalArgumentException(dfClass.getName() + " needs a public empty constructor", e);
		}
	}

	@Override
	public void showDialogFragment(DialogFragment f, String tag) {
		// The tag reaches ActionDialog's listener as dialogTag, since that dialog passes its
		// getTag() on.
		f.show(getSupportFragmentManager(), tag);
	}

	@Override
	public boolean isMultiPane() {
		// A layout without a drawer shows navigation and detail side by side.
		return mDrawerLayout == null;
	}

	@Override
	public void onFragmentPause(Fragment f) {
	}

	@Override
	public void onFragmentResume(Fragment f) {
		// Only fragments in content_frame count; this also catches a detail brought back from the
		// back stack, which showDetails never set.
		if (f.getId() == R.id.content_frame) mDetailFragment = f;
	}

	public void startBaseRequestTask(String url, BaseRequest request) {
		// A new task for each call, since an AsyncTask runs only once.
		BaseRequestTask task = new BaseRequestTask(url);
		mTasks.put(task, request);
		// execute uses AsyncTask's default executor, which is serial on newer platforms; the poll
		// task uses THREAD_POOL_EXECUTOR so its long run does not block these.
		task.execute(request);
	}

	/**
	 * Polls the request's status until it is done or the code's validity has passed.
	 * @param cvp The code validity in seconds
	 * @param piv The poll interval in seconds
	 */
	public void startBasePollRequestTask(String url, BaseRequest request, int cvp, int piv) {
		// Cancels the previous poll first, so at most one poll task is held here.
		stopBasePollTask();
		// cvp goes in as milliseconds (120 becomes 120000); piv goes in unchanged, in seconds.
		mPollTask = new BasePollRequestTask(url, cvp * 1000, piv);
		mTasks.put(mPollTask, request);
		mPollTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
	}

	public void stopBasePollTask() {
		if (mPollTask != null) {
			// cancel(true) may interrupt the running thread; the task stays in mTasks until the
			// next check drops it.
			mPollTask.cancel(true);
			mPollTask = null;
		}
	}

	/** @return Whether a task started here for a request of this type still runs */
	public boolean isBaseRequestTaskFromTypeTRunning(Class<? extends BaseRequest> type) {
		// An explicit iterator, because removing entries inside a for-each would throw
		// ConcurrentModificationException.
		for (Iterator<Map.Entry<BaseRequestTask, BaseRequest>> it = mTasks.entrySet().iterator(); it.hasNext();) {
			Map.Entry<BaseRequestTask, BaseRequest> task = it.next();
			// Finished or cancelled tasks are dropped even when their type matches; the loop
			// returns at the first live match, so entries after it are left for a later call.
			if (task.getKey().getStatus() == AsyncTask.Status.FINISHED || task.getKey().isCancelled()) {
				it.remove();
			} else if (type.isInstance(task.getValue())) {
				return true;
			}
		}
		return false;
	}

	/** Forgets the stored login. */
	public void logout() {
		// commit writes synchronously; with the flag false, the next fresh start opens the login.
		PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putBoolean("qcontrol_pref_logedin", false)
				.remove("qcontrol_data_ret").remove("qcontrol_data_tid").commit();
	}
}
