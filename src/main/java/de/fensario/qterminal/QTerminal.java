/*
 * Holds static app-wide settings: a log tag with an alias, a debug switch, a version number and
 * two integers.
 */
package de.fensario.qterminal;

import android.app.Application;

public class QTerminal extends Application {

	public static String QControL_LOG_TAG = "QControl_LOG_TAG";
	public static String LOG_TAG = QControL_LOG_TAG; //Alias
	public static Boolean debug = true;
	public static double version = 1.3f;
	public static int CVP = 300;
	public static int PIV = 5;
	
}
