/*
 * Callback that receives a single ZXing Result through its one method.
 */
package de.fensario.qterminal.fragment.interfaces;

import com.google.zxing.Result;

public interface IResultCallback {
	
	public void result(Result result);
}
