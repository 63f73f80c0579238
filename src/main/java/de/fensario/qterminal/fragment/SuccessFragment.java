/*
 * Shows the paying customer's name after a completed payment, appended after a space to the text
 * already in the layout. Its button ends the current activity and starts a new MainActivity.
 */
package de.fensario.qterminal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.fensario.qcontrol2.R;
import de.fensario.qterminal.activities.MainActivity;
import de.fensario.qterminal.fragment.abs.AbstractHttpFragment;
import de.fensario.qterminal.services.BaseResponse;

public class SuccessFragment extends AbstractHttpFragment {

	private LayoutInflater mInflater;
	private String customer;

	@Override
	public String getLoadFinishedTitle() {
		return null;
	}

	@Override
	public void onResult(boolean success, BaseResponse result) {
	}

	public SuccessFragment() {

	}

	/**
	 * The name given here is read back under the same key in onCreateView; PayCodeFragment passes
	 * either the customer's full name or "unknown".
	 */
	public static SuccessFragment newInstance(String customer) {
		Bundle b = new Bundle();
		b.putString("customer", customer);
		SuccessFragment sf = new SuccessFragment();
		sf.setArguments(b);
		return sf;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mInflater = getLayoutInflater(savedInstanceState);
		customer = getArguments().getString("customer");

		View v = mInflater.inflate(R.layout.lay_success, null);
		((TextView) v.findViewById(R.id.lay_success_tv)).setText(((TextView) v
				.findViewById(R.id.lay_success_tv)).getText().toString()
				+ " " + customer);
		v.findViewById(R.id.lay_success_but)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// finish is called before startActivity, so the new MainActivity is
						// launched from an activity that is already finishing.
						getMainActivity().finish();
						Intent intent = new Intent(getActionBarActivity(),
								MainActivity.class);
						startActivity(intent);
					}
				});

		return v;
	}
}
