/*
 * Confirmation dialog built from the message and action code kept in its arguments, so both
 * survive re-creation. Cancel only closes it. OK looks up a listener at click time and passes it
 * the action code, null details and the dialog's tag, which tells apart several dialogs sharing
 * one listener.
 */
package de.fensario.qterminal.fragment.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Asks the user to confirm an action; "ok" hands the action to the target fragment, or else to
 * the activity, when it is a {@link DialogActionListener}.
 */
public class ActionDialog extends DialogFragment {

	public interface DialogActionListener {
		void onDialogAction(int action, Object details, String dialogTag);
	}

	public static ActionDialog newInstance(String message, int action) {
		Bundle b = new Bundle();
		b.putString("message", message);
		b.putInt("action", action);
		ActionDialog dialog = new ActionDialog();
		dialog.setArguments(b);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setMessage(getArguments().getString("message"))
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The target fragment wins over the activity. It is looked up at click
						// time, so it reaches the current instance after re-creation; if neither
						// implements the interface, OK only closes the dialog.
						Object listener = getTargetFragment() != null ? getTargetFragment() : getActivity();
						if (listener instanceof DialogActionListener) {
							((DialogActionListener) listener).onDialogAction(
									getArguments().getInt("action"), null, getTag());
						}
					}
				}).create();
	}
}
