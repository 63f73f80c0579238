/*
 * Holds no fields or behaviour; an instance carries nothing beyond its type.
 */
package de.fensario.qterminal.data;

public class SettingsChanged {

	public SettingsChanged()
	{
		
	}
}
