package de.fensario.qterminal.fragment.dialogs;

import android.app.Dialog;

public interface IDialogCreator {

	/**
	 * Creates a new dialog for the given integer id
	 * @param id Dialog id
	 * @return Dialog (may be <code>NULL</code>)
	 */
	public Dialog createDialog(int id);
}
