/*
 * Runs a numeric keypad for entering a payment amount, then sends an open-payment request and
 * shows the pay code that comes back. The amount is kept only as display text of the form
 * "<number> <currency>", which onClick edits key by key and parses into cents when OK is pressed.
 * OK builds payment details, a code descriptor carrying a newly generated 2048-bit key pair, and a
 * transaction request, then hands them to the main activity's request task. Input stays disabled
 * until an OpenPaymentResponse or NetworkError arrives over EventBus, where the fragment is
 * registered only between onResume and onPause.
 */
package de.fensario.qterminal.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.fensario.qcontrol2.R;
import de.fensario.qterminal.QTerminal;
import de.fensario.qterminal.data.ClientInfo;
import de.fensario.qterminal.data.CreateCode;
import de.fensario.qterminal.data.PaymentDetails;
import de.fensario.qterminal.data.QrPaymentData;
import de.fensario.qterminal.data.QrTransactionType;
import de.fensario.qterminal.data.SettingsChanged;
import de.fensario.qterminal.data.Store;
import de.fensario.qterminal.data.StoreAttendant;
import de.fensario.qterminal.data.errors.NetworkError;
import de.fensario.qterminal.fragment.abs.AbstractHttpFragment;
import de.fensario.qterminal.helper.Utils;
import de.fensario.qterminal.helper.crypto.Crypto;
import de.fensario.qterminal.services.BaseResponse;
import de.fensario.qterminal.services.requests.OpenPaymentRequest;
import de.fensario.qterminal.services.requests.RegisterGo4QTerminalRequest;
import de.fensario.qterminal.services.requests.RegisterRetailerRequest;
import de.fensario.qterminal.services.requests.TransactionRequest;
import de.fensario.qterminal.services.responses.OpenPaymentResponse;
import de.fensario.qterminal.services.responses.RegisterRetailerResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import zaldemex.RSATool;
import zaldemex.RSAToolFactory;

public class TerminalFragment extends AbstractHttpFragment implements View.OnClickListener{

	
	private LayoutInflater mInflater;
	/**
	 * The thirteen keypad buttons, kept together so userActionEnabled can enable or disable all of
	 * them at once.
	 */
	private List<Button> buttons;
	/**
	 * Holds the amount as text such as "12.5 EUR"; empty means no amount has been typed yet.
	 */
	private TextView amount;
	private EditText receiptNumber;
	/**
	 * Assigned only by addItemsOnSpinner, so it stays null when the retailer has no store
	 * attendants.
	 */
	private Spinner spinner;
	/**
	 * Retailer data read from preferences in onCreateView; supplies the attendants, stores and
	 * company id used throughout.
	 */
	private RegisterRetailerResponse rrr;
	private String currency;
	/**
	 * The last request sent by OK; the response handler reads the transaction id, amount and
	 * create time back from it.
	 */
	private OpenPaymentRequest opRequest;
	private String paymentCode;
	/**
	 * Set on OK so the department name can be passed on once the response arrives.
	 */
	private String depName;


	@Override
	public void onResume() {
		// Registering here and unregistering in onPause limits the onEvent handlers to the time
		// the fragment is resumed.
		EventBus.getDefault().register(this);
		
		super.onResume();
	}

	/**
	 * A failed request must re-enable input, otherwise the keypad would stay locked after the
	 * error toast.
	 */
	public void onEvent(NetworkError er){
		showToast(getString(R.string.txt_checkconnection));
		userActionEnabled(true);
	}
	
	
	@Override
	public void onPause() {

		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		if(amount.getText().toString().length()>0){
			outState.putString("amount", amount.getText().toString());
		}
	}

	/**
	 * Fills the spinner with "first last" names in the same order as the attendant list, so a
	 * spinner position can later index that list directly.
	 */
	public void addItemsOnSpinner() {

		spinner = (Spinner) getView().findViewById(R.id.lay_terminal_spinner);
		List<String> list = new ArrayList<String>();

		List<StoreAttendant> sas = Utils.getRetailerFromPreferences(getActivity()).getRetailer().getStoreAttendants();
		if(sas!=null && sas.size()>0){
			for(StoreAttendant sa : sas) {

				list.add(sa.getFirstname() + " " + sa.getLastname());
			}
		}
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflater passed in is not used; the view is inflated without a parent.
		mInflater = getLayoutInflater(savedInstanceState);
		View v = mInflater.inflate(R.layout.layout_terminal, null);

		buttons = new ArrayList<Button>();
		buttons.add((Button) v.findViewById(R.id.lay_terminal_1));
		buttons.add((Button) v.findViewById(R.id.lay_terminal_2));
		buttons.add((Button) v.findViewById(R.id.lay_terminal_3));
		buttons.add((Button) v.findViewById(R.id.lay_terminal_4));
		buttons.add((Button) v.findViewById(R.id.lay_terminal_5));
		buttons.add((Button) v.findViewById(R.id.lay_terminal_6));
		buttons.add((Button) v.findViewById(R.id.lay_terminal_7));
		buttons.add((Button) v.findViewById(R.id.lay_terminal_8));
		buttons.add((Button) v.findViewById(R.id.lay_terminal_9));
		buttons.add((Button) v.findViewById(R.id.lay_terminal_0));
		buttons.add((Button) v.findViewById(R.id.lay_terminal_x));
		buttons.add((Button) v.findViewById(R.id.lay_terminal_ok));
		buttons.add((Button) v.findViewById(R.id.lay_terminal_pt));

		amount = (TextView) v.findViewById(R.id.lay_terminal_tv);
		
		receiptNumber = (EditText) v.findViewById(R.id.lay_terminal_receiptnumber);
		
		rrr = Utils.getRetailerFromPreferences(getActivity());

		for(Button but: buttons){
			but.setOnClickListener(this);
		}
		
		
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		// If a registration request is still running, input is locked and the progress indicator
		// shown until it finishes.
		if(getMainActivity().isBaseRequestTaskFromTypeTRunning(RegisterRetailerRequest.class) || getMainActivity().isBaseRequestTaskFromTypeTRunning(RegisterGo4QTerminalRequest.class)){
			userActionEnabled(false);
			getActionBarActivity().setProgressBarIndeterminateVisibility(true);
		}
		
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Falls back to "EUR" when no currency is stored; every display and length rule in onClick
		// depends on this value.
		currency = prefs.getString("qcontrol_data_curr", "EUR");
		checkSettings();
		
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Reapplies the receipt and attendant layout rules whenever settings change while the fragment
	 * is resumed.
	 */
	public void onEvent(SettingsChanged sc){
		checkSettings();
	}
	
	private void checkSettings() {
		// With automatic receipt numbers enabled, the manual receipt field is hidden because OK
		// generates the number.
		if(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("qcontrol_pref_rn_autogen", false)){
			((LinearLayout) getView().findViewById(R.id.lay_terminal_receiptlayout)).setVisibility(View.GONE);
		}else{
			((LinearLayout) getView().findViewById(R.id.lay_terminal_receiptlayout)).setVisibility(View.VISIBLE);
		}
		
		if(rrr.getRetailer().getStoreAttendants()==null || rrr.getRetailer().getStoreAttendants().size()==0){
			((LinearLayout) getView().findViewById(R.id.lay_terminal_spinnerlayout)).setVisibility(View.GONE);
		}else{
			((LinearLayout) getView().findViewById(R.id.lay_terminal_spinnerlayout)).setVisibility(View.VISIBLE);
			addItemsOnSpinner();
		}
	}
	
	/**
	 * The spinner is only touched when attendants exist, because otherwise it was never assigned.
	 */
	private void userActionEnabled(Boolean enabled){
		if(!enabled){
			getActionBarActivity().setProgressBarIndeterminateVisibility(true);
			if(rrr.getRetailer().getStoreAttendants()!=null && rrr.getRetailer().getStoreAttendants().size()>0){		
				spinner.setEnabled(false);
			}
			
			receiptNumber.setEnabled(false);
			for(Button but: buttons){
				but.setEnabled(false);
			}
		}else{
			getActionBarActivity().setProgressBarIndeterminateVisibility(false);
			if(rrr.getRetailer().getStoreAttendants()!=null && rrr.getRetailer().getStoreAttendants().size()>0){
				spinner.setEnabled(true);
			}
			
			receiptNumber.setEnabled(true);
			for(Button but: buttons){
				but.setEnabled(true);
			}
		}
		
	}
	@Override
	public String getLoadFinishedTitle() {
		return null;
	}

	
	@Override
	public void onResult(boolean success, BaseResponse result) {
		
	}

	@Override
	public void onClick(View v) {

		switch(v.getId()){

		case R.id.lay_terminal_1:
		case R.id.lay_terminal_2:
		case R.id.lay_terminal_3:
		case R.id.lay_terminal_4:
		case R.id.lay_terminal_5:
		case R.id.lay_terminal_6:
		case R.id.lay_terminal_7:
		case R.id.lay_terminal_8:
		case R.id.lay_terminal_9:
		case R.id.lay_terminal_0:{
	

			// Without a point, digits are accepted while the text is shorter than currency length
			// plus 8. With EUR the limit is 11 characters, so "123456 EUR" (10) accepts one more
			// digit and "1234567 EUR" (11) accepts none. That allows seven integer digits. Typing
			// 1 into an empty display gives "1 EUR".
			if(!amount.getText().toString().contains(".") && (amount.getText().toString().length() < (currency.length()+8))){
				amount.setText(amount.getText().toString().replace(" "+currency, "")+((Button)v).getText()+" "+currency);
			}else if(amount.getText().toString().contains(".")){
				String[] amountParts = amount.getText().toString().split("\\.");
				// After the point, the part following it is checked against currency length plus
				// 2. With EUR, "12.5 EUR" splits into "12" and "5 EUR" (5 characters), so one more
				// digit is allowed, giving "12.55 EUR". At "55 EUR" (6 characters) input stops,
				// which limits the amount to two decimals.
				if(amountParts.length == 2 && amountParts[1].length()<=currency.length()+2){
					amount.setText(amount.getText().toString().replace(" "+currency, "")+((Button)v).getText()+" "+currency);
				}
			}
			break;
		}
		case R.id.lay_terminal_pt:{
			// Only one point may be entered. On an empty display the point still gets the currency
			// suffix.
			if(!amount.getText().toString().contains(".")){
				amount.setText(amount.getText().toString().replace(" "+currency, "")+((Button)v).getText()+" "+currency);
			}
			break;
		}
		case R.id.lay_terminal_x:{

			// Strips the suffix, drops the last character and adds the suffix back, so "12 EUR"
			// becomes "1 EUR". At exactly one character plus suffix ("1 EUR") the display is
			// cleared instead, and an empty display is left unchanged.
			if(amount.getText().length()>currency.length()+2){
				String text = amount.getText().toString().replace(" "+currency, "");
				text = text.substring(0, text.length()-1);
				text = text + " " +currency;
				amount.setText(text);
			}else if(amount.getText().length()==currency.length()+2){
				amount.setText("");
			}
			break;
		}

		case R.id.lay_terminal_ok:{

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
			
			int storeAttendant = 0;

			if(rrr.getRetailer().getStoreAttendants()!=null && rrr.getRetailer().getStoreAttendants().size()>0){
				storeAttendant = spinner.getSelectedItemPosition();
			}

			// The amount needs at least one character before " <currency>". A receipt number is
			// required unless it is generated automatically.
			if((amount.getText().toString().length()>=currency.length()+2) && (receiptNumber.getText().toString().length()>=1 || prefs.getBoolean("qcontrol_pref_rn_autogen", false)==true )){

				userActionEnabled(false);
				String date = Utils.getCurrDateTime();
				String tid = Utils.getUUID();
				String cid = Utils.getUUID();
				
				// The stored department preference is used as an index into the store list, so it
				// must be within that list's range.
				Store theStore =  rrr.getRetailer().getStores().get(prefs.getInt("qcontrol_data_department", 0));
				
				int depId = theStore.getDepartmentId();
				depName = theStore.getDepartmentName();
				
				PaymentDetails paymentDetails = new PaymentDetails();
				int attendantID;
				
				if(rrr.getRetailer().getStoreAttendants()==null || rrr.getRetailer().getStoreAttendants().size()==0){
					attendantID = 0;
				}else{
					// The spinner position indexes the attendant list because both come from the
					// same list in the same order.
					attendantID = rrr.getRetailer().getStoreAttendants().get(spinner.getSelectedItemPosition()).getAttendantId();
				}
				
				paymentDetails.setAttendantId(attendantID);
				// With display "12.5 EUR", the text parsed on the next line is "012.5", which
				// gives a receipt amount of 1250.
				paymentDetails.setCurrency(currency);
				// rounded to whole cents; the leading "0" reads a lone point as zero
				paymentDetails.setReceiptAmount(Math.round(Float.parseFloat(("0" + amount.getText().toString().replace(" "+currency, "")))*100));
				paymentDetails.setReceiptTime(date);
				String terminalID = prefs.getString("qcontrol_data_tid", "1");
				int cvp = prefs.getInt("qcontrol_data_cvp", QTerminal.CVP);
				// The terminal id preference must parse as an integer. With id "1", company 10 and
				// department 3, the terminal id becomes "1-14".
				paymentDetails.setTerminalId(terminalID +"-"+ (Integer.parseInt(terminalID)+rrr.getRetailer().getCompanyId()+depId));
				
				Calendar calendar = Calendar.getInstance();
				
				if(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("qcontrol_pref_rn_autogen", false)==true){
					// The generated number joins company, department and terminal id with
					// underscores, then appends the attendant id and the current milliseconds with
					// no separator.
					paymentDetails.setReceiptNumber(rrr.getRetailer().getCompanyId() +"_"+ depId+"_"+paymentDetails.getTerminalId()+paymentDetails.getAttendantID()+calendar.getTimeInMillis());
				}else{
					paymentDetails.setReceiptNumber(receiptNumber.getText().toString());
				}
				
				CreateCode createCode = new CreateCode();
				createCode.setCodeCreationTime(date);
				createCode.setCodeValidityPeriod(cvp);
				createCode.setCodeId(cid);
				createCode.setCompanyId(rrr.getRetailer().getCompanyId());
				createCode.setDepartmentId(depId);
				createCode.setKeyType("ZALDEMEX");

				// Index 0 is stored as the public key and index 1 as the private key.
				String[] keys = generateKeys();
				createCode.setPublicKey(keys[0]);
				createCode.setPrivateKey(keys[1]);
		
				TransactionRequest tr = new TransactionRequest();
				tr.setCreateTime(date);
				tr.setTransactionId(tid);
				tr.setTransactionType(QrTransactionType.INSTORE_PAYMENT.getId());

				opRequest = new OpenPaymentRequest();
				opRequest.setClientInfo(new ClientInfo());
				opRequest.setPaymentDetails(paymentDetails);
				opRequest.setCreateCode(createCode);
				opRequest.setTransactionRequest(tr);
				
				// The request runs in the main activity; its OpenPaymentResponse comes back to
				// this fragment through EventBus.
				getMainActivity().startBaseRequestTask("https://www.payments.example/mobile/openPayment?", opRequest);
				
			}else if(receiptNumber.getText().toString().length()<1 && PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("qcontrol_pref_rn_autogen", false)==false){
				showToast(getActivity().getString(R.string.txt_receiptnumber_needed));
			}else if(amount.getText().toString().length()<(currency.length()+2)){
				showToast(getActivity().getString(R.string.txt_amount_needed));
			}

			break;
		}

		}
	}
	
	public void onEvent(OpenPaymentResponse response){

		// On success, the QR payload is the JSON form of a QrPaymentData built from this
		// transaction's id, Base64 encoded and then prefixed with a link.
		if(response.getTransactionResult().equals("OK")){
			paymentCode = response.getPaymentCode();
			final Gson gson = new Gson();
			
			final QrPaymentData qrPaymentCode = new QrPaymentData(opRequest.getTransactionRequest().getTransactionId());
			String qrTrxnJsonString = gson.toJson(qrPaymentCode);

			if(QTerminal.debug)Log.i("QrCodeContent", qrTrxnJsonString);
			
			
			String encoded = Crypto.base64EncodeString(qrTrxnJsonString, true);
			// The QR code link host follows the configured backend environment
			if("https://www.payments.example/mobile/events?".contains("www.payments.example")){
				encoded = "http://www.payments.example/?data="+encoded;
			}else if("https://www.payments.example/mobile/events?".contains("dev.payments.example")){
				encoded = "http://dev.payments.example/?data="+encoded; 
			}else if("https://www.payments.example/mobile/events?".contains("192.168.150.90")){
				encoded = "http://192.168.150.90/?data="+encoded; 
			}
			
			userActionEnabled(true);
			// Hands the pay code, link, amount in cents, create time, department name and
			// transaction id to the detail fragment.
			getMainActivity().showDetails(PayCodeFragment.newInstance(paymentCode,encoded, opRequest.getPaymentDetails().getReceiptAmount(),  opRequest.getTransactionRequest().getCreateTime(), depName, opRequest.getTransactionRequest().getTransactionId()));
			
		}else if(response.getResultDescription().equals("PROCESSING_ERROR")){
			showToast(getActivity().getString(R.string.txt_perror));
			userActionEnabled(true);
		}else{
			showToast(getActivity().getString(R.string.txt_error));
			userActionEnabled(true);
		}

	}
	
	
	/**
	 * Creates a 2048-bit key pair through RSATool and returns it as strings, public key first.
	 */
	public String[] generateKeys() {

		RSATool zaldeMexCryptor = RSAToolFactory.getRSATool();
		
		zaldeMexCryptor.setKeyLength(2048);

		String[] keyPair = null;
		try {
			keyPair = zaldeMexCryptor.generateKeyPair();
	
		} catch (Exception e) {

		}

		return keyPair;
	}
}
