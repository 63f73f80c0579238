/*
 * Declares an empty class with no fields or methods of its own.
 */
package de.fensario.qterminal.activities;

public class BaseActivity {
}
