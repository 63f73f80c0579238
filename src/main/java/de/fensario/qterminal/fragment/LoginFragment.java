/*
 * Handles login and terminal registration as a chain of network requests, then saves the resulting
 * retailer, store and terminal data to the default SharedPreferences. The login button starts the
 * chain; each reply comes back as an EventBus event to one of the onEvent methods, which are only
 * subscribed between onResume and onPause. The order is: retailer registration, then store choice,
 * then terminal registration, then store attendants, then a dialog that picks the default screen.
 * The steps share state through the preference key qcontrol_data_ret, which holds a base64 JSON
 * copy of the retailer response, and through the terminalID and selected fields. A config.json
 * file on external storage can skip the whole chain by writing the same preferences directly.
 */
package de.fensario.qterminal.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import de.greenrobot.event.EventBus;
import de.fensario.qcontrol2.R;
import de.fensario.qterminal.QTerminal;
import de.fensario.qterminal.data.ClientInfo;
import de.fensario.qterminal.data.Config;
import de.fensario.qterminal.data.RegisterRetailerTransaction;
import de.fensario.qterminal.data.Retailer;
import de.fensario.qterminal.data.Store;
import de.fensario.qterminal.data.StoreAttendant;
import de.fensario.qterminal.data.errors.NetworkError;
import de.fensario.qterminal.fragment.abs.AbstractHttpFragment;
import de.fensario.qterminal.helper.Utils;
import de.fensario.qterminal.helper.crypto.Crypto;
import de.fensario.qterminal.helper.crypto.Tools;
import de.fensario.qterminal.services.BaseResponse;
import de.fensario.qterminal.services.requests.GetStoreAttendantRequest;
import de.fensario.qterminal.services.requests.RegisterGo4QTerminalRequest;
import de.fensario.qterminal.services.requests.RegisterRetailerRequest;
import de.fensario.qterminal.services.responses.GetStoreAttendantResponse;
import de.fensario.qterminal.services.responses.RegisterGo4QTerminalResponse;
import de.fensario.qterminal.services.responses.RegisterRetailerResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LoginFragment extends AbstractHttpFragment {
	private Button loginButton;

	private TextView notRegistered;
	private EditText user;
	private EditText pass;
	private LayoutInflater mInflater;
	/**
	 * Set when terminal registration succeeds and read when the store attendants reply arrives, so
	 * both events must reach the same fragment instance in that order.
	 */
	private String terminalID;
	/**
	 * Index of the store chosen in the store dialog; it is saved as the department index and used
	 * to pick the store's department ID.
	 */
	private int selected;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = getLayoutInflater(savedInstanceState);
		View v = mInflater.inflate(R.layout.lay_login, null);
		user = (EditText) v.findViewById(R.id.lay_log_et_user);
		pass = (EditText) v.findViewById(R.id.lay_log_et_pass);
		loginButton = (Button) v.findViewById(R.id.lay_log_bt_login);
		notRegistered = (TextView) v.findViewById(R.id.lay_log_et_or);
		loginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The user name is checked before the password, so only one toast appears, and
				// loginAttempt runs only when both fields are non-empty.
				if (user.getText().toString().length() == 0) {
					showToast(getString(R.string.txt_no_user));
				} else if (pass.getText().toString().length() == 0) {
					showToast(getString(R.string.txt_no_pass));
				} else {
					loginAttempt();
				}
			}
		});
		notRegistered.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://www.backend.example/customer/de/signup"));
				startActivity(browserIntent);
			}
		});
		Utils.setX(user, getActivity());
		Utils.setX(pass, getActivity());
		return v;
	};

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// If a registration request is still running when the view is rebuilt, the form stays
		// locked and the spinner stays visible until a response or NetworkError event unlocks
		// them.
		if (getMainActivity().isBaseRequestTaskFromTypeTRunning(
				RegisterRetailerRequest.class)
				|| getMainActivity().isBaseRequestTaskFromTypeTRunning(
						RegisterGo4QTerminalRequest.class)) {
			userActionEnabled(false);
			getActionBarActivity().setProgressBarIndeterminateVisibility(true);
		}
		// Runs each time the view is created, so the config-file prompt can appear again for as
		// long as the file exists.
		isAutomaticConfigFileAvailable();
		super.onViewCreated(view, savedInstanceState);
	};

	@Override
	public String getLoadFinishedTitle() {
		return null;
	}

	@Override
	public void onResult(boolean success, BaseResponse result) {
	}

	@Override
	public void onResume() {
		// Subscribing here and unsubscribing in onPause means response events reach this fragment
		// only while it is resumed.
		EventBus.getDefault().register(this);
		super.onResume();
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	/**
	 * Locks the form before sending; only the response and NetworkError handlers unlock it again.
	 */
	public void loginAttempt() {
		userActionEnabled(false);
		getActionBarActivity().setProgressBarIndeterminateVisibility(true);
		// One transaction ID goes both into the encrypted inner transaction and onto the outer
		// request, which ties the two together.
		String tid = Utils.getUUID();
		String time = Utils.getCurrDateTime();
		RegisterRetailerTransaction rrt = new RegisterRetailerTransaction();
		rrt.setCreationTime(time);
		rrt.setPasswordHash(Tools.MD5(pass.getText().toString()));
		rrt.setRetailerLogin(user.getText().toString());
		rrt.setTransactionId(tid);
		// The MD5 of the password is stored in the transaction and is also the AES key used to
		// encrypt that transaction's JSON.
		String sRRT = Crypto.aesEncode(Tools.MD5(pass.getText().toString()),
				new Gson().toJson(rrt));
		if (QTerminal.debug) {
			Log.i("AES DATA", sRRT);
		}
		RegisterRetailerRequest rrr = new RegisterRetailerRequest();
		rrr.setClientInfo(new ClientInfo());
		rrr.setCreateTime(Utils.getCurrDateTime());
		// The login name is sent in the request's email field.
		rrr.setEmail(user.getText().toString());
		rrr.setTransactionID(tid);
		rrr.setRegisterRetailerTransaction(sRRT);
		// The reply comes back later as a RegisterRetailerResponse or NetworkError event, not as a
		// return value.
		getMainActivity().startBaseRequestTask(
				"https://www.backend.example/mobile/registerRetailer?", rrr);
	}

	/**
	 * Response-Handler
	 */

	public void onEvent(RegisterRetailerResponse rrr) {
		// When the result is OK, the number of stores decides the path: more than one opens a
		// choice dialog, exactly one registers at once, and zero only shows a toast.
		if (rrr.getTransactionResult().equals("OK")) {
			if (rrr.getRetailer().getStores().size() > 1) {
				CharSequence[] stores = new CharSequence[rrr.getRetailer()
						.getStores().size()];
				// Html.fromHtml turns markup and entities in department names into plain text for
				// the list items.
				for (int i = 0; i < rrr.getRetailer().getStores().size(); i++) {
					stores[i] = Html.fromHtml(
							(rrr.getRetailer().getStores().get(i)
									.getDepartmentName())).toString();
				}
				// the dialog preselects the first store
				selected = 0;
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle(getString(R.string.txt_pleasechoosestore))
						.setSingleChoiceItems(stores, 0,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Keeps the most recently tapped row; it is read only when
										// OK is pressed.
										selected = which;
									}
								})
						.setNegativeButton(android.R.string.cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// Cancel unlocks the form and sends no terminal
										// registration.
										getActionBarActivity().setProgressBarIndeterminateVisibility(false);
										userActionEnabled(true);
										dialog.dismiss();
									}
								})
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Saves the chosen index as the department, then saves the
										// whole retailer response so that later steps can read it
										// back from preferences.
										PreferenceManager
												.getDefaultSharedPreferences(
														getActivity())
												.edit()
												.putInt(
														"qcontrol_data_department",
														selected).commit();
										PreferenceManager
												.getDefaultSharedPreferences(
														getActivity())
												.edit()
												.putString(
														"qcontrol_data_ret",
														Crypto
																.base64EncodeString(
																		new Gson()
																				.toJson(rrr),
																		false))
												.commit();
										RegisterGo4QTerminalRequest rgtr = new RegisterGo4QTerminalRequest();
										rgtr.setClientInfo(new ClientInfo());
										rgtr.setCompanyId(rrr.getRetailer()
												.getCompanyId());
										rgtr.setCreateTime(Utils
												.getCurrDateTime());
										// For example, with three stores, tapping the second one
										// sets selected to 1, so the department ID comes from
										// stores.get(1).
										rgtr.setDepartmentID(rrr.getRetailer()
												.getStores().get(selected)
												.getDepartmentId());
										rgtr.setImei(Utils
												.getImeiOrSerial(getActivity()));
										// The terminal name is "Android_" followed by the same
										// device identifier that is sent as the IMEI.
										rgtr.setTerminalName("Android_"
												+ Utils.getImeiOrSerial(getActivity()));
										rgtr.setTransactionID(Utils.getUUID());
										getMainActivity().startBaseRequestTask(
												"https://www.backend.example/mobile/registerTerminal?",
												rgtr);
									}
								});
				builder.show();
			} else if (rrr.getRetailer().getStores().size() == 1) {
				// A single store follows the same steps as the dialog's OK button, using index 0
				// and showing no dialog.
				PreferenceManager.getDefaultSharedPreferences(getActivity())
						.edit().putInt("qcontrol_data_department", 0).commit();
				PreferenceManager
						.getDefaultSharedPreferences(getActivity())
						.edit()
						.putString(
								"qcontrol_data_ret",
								Crypto.base64EncodeString(
										new Gson().toJson(rrr), false))
						.commit();
				RegisterGo4QTerminalRequest rgtr = new RegisterGo4QTerminalRequest();
				rgtr.setClientInfo(new ClientInfo());
				rgtr.setCompanyId(rrr.getRetailer().getCompanyId());
				rgtr.setCreateTime(Utils.getCurrDateTime());
				rgtr.setDepartmentID(rrr.getRetailer().getStores()
						.get(0).getDepartmentId());
				rgtr.setImei(Utils.getImeiOrSerial(getActivity()));
				rgtr.setTerminalName("Android_"
						+ Utils.getImeiOrSerial(getActivity()));
				rgtr.setTransactionID(Utils.getUUID());
				getMainActivity()
						.startBaseRequestTask(
								"https://www.backend.example/mobile/registerTerminal?",
								rgtr);
			} else {
				showToast(getString(R.string.txt_error_nostore));
			}
		} else {
			// The error message is chosen by matching substrings of the server description: "login
			// data" gives the wrong-user text, "Systemfehler" gives the wrong-password text, and
			// anything else gives a generic error; then the app logs out and the form unlocks.
			if (rrr.getResultDescription().contains("login data")) {
				showToast(getString(R.string.txt_wronguser));
			} else if (rrr.getResultDescription().contains("Systemfehler")) {
				showToast(getString(R.string.txt_wrongpass));
			} else {
				showToast(getString(R.string.txt_error));
			}
			getMainActivity().logout();
			getActionBarActivity().setProgressBarIndeterminateVisibility(false);
			userActionEnabled(true);
		}
	}

	public void onEvent(RegisterGo4QTerminalResponse response) {
		// On OK, the terminal ID is kept in a field and the store attendants are requested. The
		// company ID comes from Utils.getCompanyIdFromPreferences, not from this response.
		if (response.getTransactionResult().equals("OK")) {
			// Appending an empty string turns the ID into text, whatever its type.
			terminalID = response.getTerminalID() + "";
			GetStoreAttendantRequest gsar = new GetStoreAttendantRequest();
			gsar.setClientInfo(new ClientInfo());
			gsar.setCreateTime(Utils.getCurrDateTime());
			gsar.setTransactionID(Utils.getUUID());
			gsar.setCompanyID(Utils.getCompanyIdFromPreferences(getActivity()));
			// The reply comes back as a GetStoreAttendantResponse event, which finishes the chain.
			getMainActivity().startBaseRequestTask(
					"https://www.backend.example/mobile/getStoreAttendants?",
					gsar);
		} else {
			showToast(getString(R.string.txt_error));
			getActionBarActivity().setProgressBarIndeterminateVisibility(false);
			userActionEnabled(true);
			getMainActivity().logout();
		}
	}

	public void onEvent(GetStoreAttendantResponse gsar) {
		if (gsar.getTransactionResult().equals("OK")) {
			// Attendants are merged only when the list is non-empty: the saved retailer response
			// is read back, given the list and written again under the same key.
			if (gsar.getStoreAttendants() != null
					&& gsar.getStoreAttendants().size() > 0) {
				RegisterRetailerResponse rrr = Utils
						.getRetailerFromPreferences(getActivity());
				rrr.getRetailer()
						.setStoreAttendants(gsar.getStoreAttendants());
				PreferenceManager
						.getDefaultSharedPreferences(getActivity())
						.edit()
						.putString(
								"qcontrol_data_ret",
								Crypto.base64EncodeString(
										new Gson().toJson(rrr), false))
						.commit();
			}
			// The autogen flag is written only when the ST list is non-empty; it is true when the
			// list contains 9 and false otherwise. With an empty or null list the stored value is
			// left unchanged.
			if (gsar.getST() != null && gsar.getST().size() > 0) {
				if (gsar.getST().contains(9)) {
					PreferenceManager.getDefaultSharedPreferences(getActivity())
							.edit().putBoolean("qcontrol_pref_rn_autogen", true).commit();
				} else {
					PreferenceManager.getDefaultSharedPreferences(getActivity())
							.edit().putBoolean("qcontrol_pref_rn_autogen", false)
							.commit();
				}
			}
			// Stores the terminal ID from the previous step, the fixed currency EUR, and the CVP
			// and PIV values from QTerminal constants.
			SharedPreferences.Editor editor = PreferenceManager
					.getDefaultSharedPreferences(getActivity()).edit();
			editor.putString("qcontrol_data_tid", terminalID + "");
			editor.putString("qcontrol_data_curr", "EUR");
			editor.putInt("qcontrol_data_cvp", QTerminal.CVP);
			editor.putInt("qcontrol_data_piv", QTerminal.PIV);
			editor.commit();
			// Asks which screen opens by default. The negative button chooses the terminal
			// (navigation item 1, TerminalFragment) and the positive button chooses control (item
			// 0, BarCodeFragment). Both set the logged-in flag before navigating, because
			// NavigationFragment checks that flag before it switches screens.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(getString(R.string.txt_default_title))
					.setMessage(getString(R.string.txt_default_text))
					.setNegativeButton(R.string.txt_default_terminal,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									PreferenceManager
											.getDefaultSharedPreferences(
													getActivity()).edit()
											.putBoolean("qcontrol_pref_terminalbydefault", true)
											.commit();
									PreferenceManager
											.getDefaultSharedPreferences(
													getActivity()).edit()
											.putBoolean("qcontrol_pref_logedin", true)
											.commit();
									getMainActivity().getNavigationFragment()
											.setSelectedItem(1);
									getMainActivity().showDetails(
											TerminalFragment.class);
								}
							})
					.setPositiveButton(R.string.txt_default_control,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									PreferenceManager
											.getDefaultSharedPreferences(
													getActivity()).edit()
											.putBoolean("qcontrol_pref_terminalbydefault", false)
											.commit();
									PreferenceManager
											.getDefaultSharedPreferences(
													getActivity()).edit()
											.putBoolean("qcontrol_pref_logedin", true)
											.commit();
									getMainActivity().getNavigationFragment()
											.setSelectedItem(0);
									getMainActivity().showDetails(
											BarCodeFragment.class);
								}
							});
			builder.show();
		} else {
			getMainActivity().logout();
			showToast(getString(R.string.txt_error));
		}
		// Runs on success and on failure, so the form is unlocked even while the default-screen
		// dialog is still open.
		getActionBarActivity().setProgressBarIndeterminateVisibility(false);
		userActionEnabled(true);
	}

	/**
	 * A network failure at any step unlocks the form and shows a connection hint; unlike a server
	 * error, it does not log out.
	 */
	public void onEvent(NetworkError ne) {
		showToast(getString(R.string.txt_checkconnection));
		userActionEnabled(true);
		getActionBarActivity().setProgressBarIndeterminateVisibility(false);
	}

	/** Misc */

	private void userActionEnabled(Boolean enabled) {
		if (!enabled) {
			user.setEnabled(false);
			pass.setEnabled(false);
			loginButton.setEnabled(false);
			notRegistered.setEnabled(false);
		} else {
			user.setEnabled(true);
			pass.setEnabled(true);
			loginButton.setEnabled(true);
			notRegistered.setEnabled(true);
		}
	}

	/**
	 * If the config file exists, asks whether to use it. Yes parses it into a Config, builds a
	 * retailer response with exactly one store and one attendant, writes the same preference keys
	 * that the network flow writes, and opens the terminal screen.
	 */
	private void isAutomaticConfigFileAvailable() {
		String config = tryToFindSDConfiguration();
		if (config != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(getActivity().getString(
					R.string.txt_configfilefound));
			builder.setPositiveButton(
					getActivity().getString(R.string.txt_button_yes),
					new DialogInterface.OnClickListener() {
						// Yes
						@Override
						public void onClick(DialogInterface dialog, int which) {

							Config sdConfig;
							try {
								// A JSON syntax error is treated like an empty file: both leave
								// sdConfig null, so the user sees an error toast and nothing is
								// saved.
								sdConfig = new Gson().fromJson(config,
										Config.class);
							} catch (JsonParseException e) {
								sdConfig = null;
							}
							// an empty file reads as null
							if (sdConfig == null) {
								showToast(getString(R.string.txt_error));
								return;
							}

							RegisterRetailerResponse rrr = new RegisterRetailerResponse();

							List<StoreAttendant> sas = new ArrayList<StoreAttendant>();
							StoreAttendant sa = new StoreAttendant();
							sa.setAttendantId(sdConfig.getSAId());
							sa.setFirstname(sdConfig.getSAFN());
							sa.setLastname(sdConfig.getSALN());
							sas.add(sa);

							// Because there is exactly one store, the department index 0 written
							// below points to it.
							List<Store> stores = new ArrayList<Store>();
							Store store = new Store();
							store.setDepartmentName(sdConfig.getDN());
							store.setDepartmentId(sdConfig.getDId());
							stores.add(store);

							Retailer ret = new Retailer();
							ret.setCompanyId(sdConfig.getCId());
							ret.setStoreAttendants(sas);
							ret.setStores(stores);

							// The retailer ID is filled with the config's company ID.
							rrr.setRetailerID(sdConfig.getCId());
							rrr.setRetailer(ret);

							SharedPreferences.Editor editor = PreferenceManager
									.getDefaultSharedPreferences(getActivity())
									.edit();
							editor.putBoolean("qcontrol_pref_terminalbydefault", true);
							editor.putString("qcontrol_data_tid", ""
									+ sdConfig.getTId());
							editor.putString("qcontrol_data_curr",
									sdConfig.getCURR());
							editor.putBoolean("qcontrol_pref_logedin", true);
							editor.putInt("qcontrol_data_department", 0);
							editor.putInt("qcontrol_data_cvp", sdConfig.getCVP());
							editor.putInt("qcontrol_data_piv", sdConfig.getPIV());
							editor.putString(
									"qcontrol_data_ret",
									Crypto.base64EncodeString(new Gson()
											.toJson(rrr), false));
							// commit writes synchronously, so the preferences are in place before
							// the terminal screen reads them.
							editor.commit();
							dialog.dismiss();
							getMainActivity().getNavigationFragment()
									.setSelectedItem(1);
							getMainActivity().showDetails(
									TerminalFragment.class);
						}

					});
			builder.setNegativeButton(
					getActivity().getString(R.string.txt_button_no),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	/**
	 * Reads qterminal/config.json under the external storage root and returns its text with every
	 * line ending in "\n", or null when the file is missing or reading fails. For example, a file
	 * with the two lines "{" and "}" gives "{\n}\n".
	 */
	private String tryToFindSDConfiguration() {
		File sd = Environment.getExternalStorageDirectory();
		File configFile = new File(sd.getAbsolutePath()
				+ "/qterminal/config.json");
		String data = null;
		if (configFile.exists()) {
			BufferedReader bufferedReader;
			try {
				bufferedReader = new BufferedReader(new FileReader(configFile));
				StringBuffer stringBuffer = new StringBuffer();
				String line = null;
				while ((line = bufferedReader.readLine()) != null) {
					stringBuffer.append(line).append("\n");
				}
				bufferedReader.close();
				return stringBuffer.toString();
			} catch (FileNotFoundException e) {
				return data;
			} catch (IOException e) {
				return data;
			}

		} else {
			return data;
		}
	}
}
