/*
 * Single-method callback: doBack takes no arguments and returns nothing.
 */
package de.fensario.qterminal.helper;

public interface OnBackPressedListener {
    public void doBack();

}
