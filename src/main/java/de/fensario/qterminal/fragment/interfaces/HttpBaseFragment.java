package de.fensario.qterminal.fragment.interfaces;

import android.os.Bundle;

import de.fensario.qterminal.conn.HttpClient;
import de.fensario.qterminal.services.BaseResponse;

/**
 * The interface has to be implemented in fragments which want to communicate with the cloud server.
 *
 */
public interface HttpBaseFragment {
	/**
	 * Fires a result from a cloud service call
	 * @param isError Whether the call failed
	 * @param response Response from the cloud server (even if the service was not successfully called)
	 */
	public void onResult(boolean isError, BaseResponse response);
	
	/**
	 * @return The loader bundle for a fragment
	 */
	public Bundle getLoaderBundle();
	
	/**
	 * @return {@link HttpClient} instance
	 */
	public HttpClient getHttpClient();
	
	/**
	 * @return Base title string of the current fragment
	 */
	public String getBaseTitle();
	
	/**
	 * Sets the base fragment title
	 * @param title Fragment title
	 */
	public void setBaseTitle(String title);
	
	/**
	 * @return Current fragment title
	 */
	public String getCurrentTitle();
	
	/**
	 * Sets the current fragment title
	 * @param title Fragment title
	 */
	public void setCurrentTitle(String title);
	
	/**
	 * @return Fragments title after loading has finished
	 */
	public String getLoadFinishedTitle();
	
}
