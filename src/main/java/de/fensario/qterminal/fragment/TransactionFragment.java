/*
 * Loads one list of payments from the URL given to getInstance and shows it. onActivityCreated
 * fetches the URL with a GET on a background AsyncTask and parses the JSON reply with Gson. A
 * failed fetch or parse yields null, which onResult treats as an error and shows as the list's
 * empty text and a toast.
 */
package de.fensario.qterminal.fragment;

import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.Gson;

import de.fensario.qcontrol2.R;
import de.fensario.qterminal.adapter.PaymentTransactionAdapter;
import de.fensario.qterminal.conn.HttpClient;
import de.fensario.qterminal.fragment.abs.AbstractHttpListFragment;
import de.fensario.qterminal.services.BaseResponse;
import de.fensario.qterminal.services.responses.StorePaymentTransactionsResponse;

/**
 * Lists the payments that its URL (a storePaymentTransactions call) returns.
 */
public class TransactionFragment extends AbstractHttpListFragment {

	public static TransactionFragment getInstance(String url) {
		Bundle b = new Bundle();
		// The URL is kept in the arguments, so a re-created fragment fetches it again.
		b.putString("url", url);
		TransactionFragment tf = new TransactionFragment();
		tf.setArguments(b);
		return tf;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A blank empty text keeps the list's empty view quiet until the reply arrives.
		setEmptyText("");
		new AsyncTask<String, Void, StorePaymentTransactionsResponse>() {
			@Override
			protected StorePaymentTransactionsResponse doInBackground(String... url) {
				HttpClient client = getHttpClient();
				// Null pairs make fetchPageContent send a GET.
				if (!client.fetchPageContent(url[0], null)) return null;
				try {
					return new Gson().fromJson(client.getEncPageContentString(), StorePaymentTransactionsResponse.class);
				} catch (RuntimeException e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(StorePaymentTransactionsResponse response) {
				// The reply can arrive after the fragment is detached, when getString and
				// getActivity would fail, so it is dropped then.
				if (isAdded()) onResult(response == null, response);
			}
		}.execute(getArguments().getString("url"));
	}

	@Override
	public void onResult(boolean isError, BaseResponse response) {
		if (isError) {
			setEmptyText(getString(R.string.txt_checkconnection));
			showToast(getString(R.string.txt_checkconnection));
			return;
		}
		// Each successful load replaces the adapter with one holding the reply's payments.
		mAdapter = new PaymentTransactionAdapter(getActivity(),
				((StorePaymentTransactionsResponse) response).getPaymentTransactions());
		setListAdapter(mAdapter);
	}
}
