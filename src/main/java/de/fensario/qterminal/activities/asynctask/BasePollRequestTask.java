/*
 * Posts one request in the background again and again, each time as base64-encoded JSON in a form
 * field named data, and reads every reply as a transaction status. The loop sets the fields and
 * the result that onPostExecute later reads. That method then puts either a sticky status reply or
 * a network error on the default event bus.
 */
package de.fensario.qterminal.activities.asynctask;

import android.util.Log;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.fensario.qterminal.QTerminal;
import de.fensario.qterminal.conn.HttpClient;
import de.fensario.qterminal.data.errors.NetworkError;
import de.fensario.qterminal.helper.crypto.Crypto;
import de.fensario.qterminal.services.BaseRequest;
import de.fensario.qterminal.services.BaseResponse;
import de.fensario.qterminal.services.requests.TransactionStatusRequest;
import de.fensario.qterminal.services.responses.TransactionStatusResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Repeats one request until the server reports DONE or TIMED_OUT, the code validity period ends or
 * the task is cancelled.
 */
public class BasePollRequestTask extends BaseRequestTask {

	private BaseRequest request;
	private Boolean networkError = false;
	/**
	 * response keeps the last reply text; onPostExecute parses it again, so it must be the reply
	 * that ended the loop.
	 */
	private String url, response;
	private EventBus bus;
	private int codeValidityPeriod; // in msec
	/**
	 * Pause between polls in seconds; it is multiplied by 1000 before sleeping, so 5 gives 5000
	 * ms.
	 */
	private int pollintervall;
	private Gson gson;
	
	public BasePollRequestTask() {
	}	
	
	public BasePollRequestTask(String URL, int codeValidityPeriod, int pollintervall){
		super();
		this.url = URL;		
		bus = EventBus.getDefault();
		this.codeValidityPeriod = codeValidityPeriod;
		this.pollintervall = pollintervall;
		gson = new Gson();
	}
	
	@Override
	protected BaseResponse doInBackground(BaseRequest... params) {

		request = params[0];		
		// The deadline is the start time plus codeValidityPeriod milliseconds; a zero or negative
		// period skips the loop and returns null at once.
		long cvp = new Date().getTime() + codeValidityPeriod;
		long now = new Date().getTime();
		
		// The request is serialized once and the same JSON is resent on every poll.
		String rawJsonRequest = (new Gson()).toJson(request);
		if (QTerminal.debug)Log.i("BasePollRequest",rawJsonRequest);
		
		while (now < cvp) {
			
			//check for cancel!
			if (isCancelled()) return null;
			
			try{
				List<NameValuePair> formFields = new ArrayList<NameValuePair>();
				String base64EncodeString = Crypto.base64EncodeString(rawJsonRequest,true);
				formFields.add(new BasicNameValuePair("data", base64EncodeString));
				HttpClient mhc = HttpClient.getInstance(false);
				
				// Cleared before each attempt so a failed fetch leaves no older reply behind for
				// onPostExecute.
				response = null;
				
				if (mhc.fetchPageContent(url, formFields)) {
					networkError = false;
					response = mhc.getEncPageContentString();
					if (QTerminal.debug)Log.i("RequestResponse",response);
					
					//check for an TimedOut or a TransactionDone or no Pending state
					TransactionStatusResponse tsr = gson.fromJson(response, TransactionStatusResponse.class);
					// IN_PROCESS and any status other than DONE or TIMED_OUT fall through and
					// polling goes on; an empty reply or one without a status throws here and the
					// catch ends the task.
					if (!tsr.getTransactionStatus().equals("IN_PROCESS")){
						if (tsr.getTransactionStatus().equals("DONE") 
								|| isCancelled() 
								|| tsr.getTransactionStatus().equals("TIMED_OUT")){
							// Any non-null result counts as success; the reply itself stays in the
							// response field.
							return new BaseResponse();
						}
					}
					
				} else {
					
					response = null;
					
					// A failed fetch only sets the flag and keeps polling; if the deadline passes
					// first, the null result makes onPostExecute post a NetworkError.
					networkError = true;
				}
			} catch (Exception ex){
				// Any exception, such as a parse failure, stops polling at once with a null
				// result.
				networkError = true;
				ex.printStackTrace();
				return null;
			}
			
			// The time of this poll: the loop ends after the first poll at or past the validity period
			now = new Date().getTime();

			// warte pollintervall Sekunden
			try {
				// The pause follows every poll, including the last one before the deadline; an
				// interrupt only cuts it short.
				Thread.sleep(pollintervall * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		return null;
		
	}

	@Override
	protected void onPostExecute(BaseResponse result) {
		
		// A cancelled task also enters this branch, and the inner check then posts nothing for it.
		if ((!networkError && result != null) || isCancelled()){
			if (request instanceof TransactionStatusRequest && !isCancelled()){
				// Sticky posting keeps this status on the bus for subscribers that register later.
				bus.postSticky(gson.fromJson(response, TransactionStatusResponse.class));
			}
		} else {
			bus.post(new NetworkError());			
		}
		
		// The bus reference is released once the result has been handled.
		bus = null;
	}

	@Override
	public BaseRequest getRequest() {
		return request;
	}
}
