/*
 * Lets a component hand its MultiPaneHandler to callers through one getter.
 */
package de.fensario.qterminal.fragment.interfaces;

import de.fensario.qterminal.ui.MultiPaneHandler;

public interface MutliPaneContent {
		public MultiPaneHandler getMultiPaneHandler();
}
