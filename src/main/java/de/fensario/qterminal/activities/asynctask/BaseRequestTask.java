/*
 * Sends one request in the background as base64-encoded JSON in a form field named data, then on
 * the UI thread turns the reply text into the response type that matches the request class and
 * posts it on the default event bus. doInBackground only checks that a non-empty reply came back
 * and returns a bare BaseResponse as a success marker; the text itself stays in the response field
 * for onPostExecute to parse. Failed fetches, empty replies and exceptions lead to a NetworkError
 * post instead. BasePollRequestTask extends this class and overrides both steps.
 */
package de.fensario.qterminal.activities.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.fensario.qterminal.QTerminal;
import de.fensario.qterminal.conn.HttpClient;
import de.fensario.qterminal.data.errors.NetworkError;
import de.fensario.qterminal.helper.crypto.Crypto;
import de.fensario.qterminal.services.BaseRequest;
import de.fensario.qterminal.services.BaseResponse;
import de.fensario.qterminal.services.requests.AudioEventRequest;
import de.fensario.qterminal.services.requests.CityEventRequest;
import de.fensario.qterminal.services.requests.CodeControlRequest;
import de.fensario.qterminal.services.requests.FindTransactionUserRequest;
import de.fensario.qterminal.services.requests.GetRetailerPaymentOptionsRequest;
import de.fensario.qterminal.services.requests.GetStoreAttendantRequest;
import de.fensario.qterminal.services.requests.OpenPaymentRequest;
import de.fensario.qterminal.services.requests.QrCodeRequest;
import de.fensario.qterminal.services.requests.RegisterGo4QTerminalRequest;
import de.fensario.qterminal.services.requests.RegisterRetailerRequest;
import de.fensario.qterminal.services.requests.TransactionStatusRequest;
import de.fensario.qterminal.services.requests.VoucherControlRequest;
import de.fensario.qterminal.services.responses.AudioEventResponse;
import de.fensario.qterminal.services.responses.CityEventResponse;
import de.fensario.qterminal.services.responses.FindTransactionUserResponse;
import de.fensario.qterminal.services.responses.GastroCodeControlResponse;
import de.fensario.qterminal.services.responses.GetRetailerPaymentOptionsResponse;
import de.fensario.qterminal.services.responses.GetStoreAttendantResponse;
import de.fensario.qterminal.services.responses.OpenPaymentResponse;
import de.fensario.qterminal.services.responses.QrCodeResponse;
import de.fensario.qterminal.services.responses.RegisterGo4QTerminalResponse;
import de.fensario.qterminal.services.responses.RegisterRetailerResponse;
import de.fensario.qterminal.services.responses.TicketCodeControlResponse;
import de.fensario.qterminal.services.responses.TransactionStatusResponse;
import de.fensario.qterminal.services.responses.VoucherControlResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Type parameters are the request going in, a String progress value that carries no content, and
 * the success marker coming out.
 */
public class BaseRequestTask extends AsyncTask<BaseRequest, String, BaseResponse> {

	private BaseRequest request;
	private Boolean networkError = false;
	/**
	 * url is the target address and also tells code-control requests apart in onPostExecute;
	 * response holds the raw reply text.
	 */
	private String url, response;
	private EventBus bus;
	private Gson gson;
	
	/**
	 * Leaves url, bus and gson unset; only the URL constructor prepares them.
	 */
	public BaseRequestTask() {
	}	
	
	public BaseRequestTask(String URL){
		super();
		url = URL;		
		bus = EventBus.getDefault();
		gson = new Gson();
	}
	
	@Override
	protected BaseResponse doInBackground(BaseRequest... params) {

		request = params[0];		
		// This local shadows the String field of the same name, which is reached through
		// this.response.
		BaseResponse response;
		
		try{
			
			String rawJsonRequest = (new Gson()).toJson(request);
			if (QTerminal.debug)Log.i("BaseRequest",rawJsonRequest);
					
			List<NameValuePair> formFields = new ArrayList<NameValuePair>();
			String base64EncodeString = Crypto.base64EncodeString(rawJsonRequest,true);
			formFields.add(new BasicNameValuePair("data", base64EncodeString));
			HttpClient mhc = HttpClient.getInstance(false);
			
			// Cleared first so a failed fetch never leaves a reply from an earlier run.
			this.response = null;
			
			if (mhc.fetchPageContent(url, formFields)) {
				// Progress is reported with an empty string; onProgressUpdate only hands it to the
				// superclass.
				publishProgress("");
				this.response = mhc.getEncPageContentString();
				if (QTerminal.debug)Log.i("RequestResponse",this.response);
				
				// A null or empty reply counts as a network error even though the fetch reported
				// success.
				if (this.response != null && !this.response.isEmpty()){
					// The marker carries no data; it only tells onPostExecute that this.response
					// holds a reply to parse.
					response = new BaseResponse();
				} else {
					response = null;
					networkError = true;					
				}
				
			} else {
				
				response = null;
				
				networkError = true;
			}
		} catch (Exception ex){
			// Any exception, from encoding or the fetch, ends with a null result and the error
			// flag set.
			networkError = true;
			ex.printStackTrace();
			
			response = null;
		}
		
		return response;
		
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(BaseResponse result) {
		
		// Every path in doInBackground that returns null also sets networkError, so a null result
		// leads to a NetworkError post.
		if (result != null){
			
			// The request class picks the reply type and the first matching branch wins; a request
			// of any other class posts nothing, though bus is still released below.
			if (request instanceof RegisterRetailerRequest){
				bus.post(gson.fromJson(response, RegisterRetailerResponse.class));
			}else if (request instanceof RegisterGo4QTerminalRequest){
				bus.post(gson.fromJson(response, RegisterGo4QTerminalResponse.class));
			}else if (request instanceof GetStoreAttendantRequest){
				bus.post(gson.fromJson(response, GetStoreAttendantResponse.class));
			}else if (request instanceof OpenPaymentRequest){
				bus.post(gson.fromJson(response, OpenPaymentResponse.class));
			} else if (request instanceof QrCodeRequest){
				bus.post(gson.fromJson(response, QrCodeResponse.class));
			} else if (request instanceof TransactionStatusRequest){
				bus.post(gson.fromJson(response, TransactionStatusResponse.class));
			} else if (request instanceof FindTransactionUserRequest){
				bus.post(gson.fromJson(response, FindTransactionUserResponse.class));
			} else if (request instanceof GetRetailerPaymentOptionsRequest){
				bus.post(gson.fromJson(response, GetRetailerPaymentOptionsResponse.class));
			} else if (request instanceof AudioEventRequest){
				bus.post(gson.fromJson(response, AudioEventResponse.class));
			}  else if (request instanceof CityEventRequest){
				bus.post(gson.fromJson(response, CityEventResponse.class));
			} else if (request instanceof CodeControlRequest && url.endsWith("/gastroCodeControl?")){
				bus.post(gson.fromJson(response, GastroCodeControlResponse.class));
			} else if (request instanceof CodeControlRequest && url.endsWith("/ticketCodeControl?")){
				bus.post(gson.fromJson(response, TicketCodeControlResponse.class));
			} else if (request instanceof CodeControlRequest && url.endsWith("/voucherCodeControl?")){
				// The voucherCodeControl endpoint is read as a TicketCodeControlResponse, the same
				// type as the ticket endpoint.
				bus.post(gson.fromJson(response, TicketCodeControlResponse.class));
			} else if (request instanceof VoucherControlRequest){
				bus.post(gson.fromJson(response, VoucherControlResponse.class));
			}
		} else if (networkError){
			bus.post(new NetworkError());			
		}
		
		// The bus reference is released once the result has been posted.
		bus = null;
	}

	/**
	 * Returns the request taken in doInBackground, or null before the task has run.
	 */
	public BaseRequest getRequest() {
		return request;
	}
}
