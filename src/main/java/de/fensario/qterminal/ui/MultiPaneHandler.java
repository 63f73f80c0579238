/*
 * Declares what a host screen offers its fragments: showing a fragment in the details area (by
 * class or instance, optionally added), showing dialog fragments under a tag, reporting whether
 * the layout is multi-pane, tracking fragment pause and resume, and finishing.
 */
package de.fensario.qterminal.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

public interface MultiPaneHandler {
    void showDetails(Class<? extends Fragment> f);

    void showDetails(Fragment f);

    void showDetails(Fragment f, boolean add);

    void showDialogFragment(Class<? extends DialogFragment> dfClass, Bundle args, String tag);

    void showDialogFragment(DialogFragment f, String tag);

    boolean isMultiPane();

    void onFragmentPause(Fragment f);

    void onFragmentResume(Fragment f);

    void finish();
}
