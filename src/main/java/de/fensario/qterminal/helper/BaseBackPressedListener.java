package de.fensario.qterminal.helper;

import de.fensario.qterminal.activities.MainActivity;
import de.fensario.qterminal.fragment.TerminalFragment;

/**
 * Takes the back key while a payment code shows: stops polling and goes back to the keypad.
 */
public class BaseBackPressedListener implements OnBackPressedListener {

	private final MainActivity activity;

	public BaseBackPressedListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void doBack() {
		activity.stopBasePollTask();
		activity.setOnBackPressedListener(null);
		activity.showDetails(new TerminalFragment());
	}
}
