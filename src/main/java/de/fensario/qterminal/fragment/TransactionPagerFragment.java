/*
 * Shows a ViewPager whose pages come from TransactionPagerAdapter. The pages are built with the
 * child fragment manager, so they live and are restored inside this fragment. It loads nothing
 * itself, so its title and result callbacks return nothing.
 */
package de.fensario.qterminal.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.fensario.qcontrol2.R;
import de.fensario.qterminal.adapter.TransactionPagerAdapter;
import de.fensario.qterminal.fragment.abs.AbstractHttpFragment;
import de.fensario.qterminal.services.BaseResponse;

/**
 * The terminal's payments on two pages, today's and all, with a tab strip naming them.
 */
public class TransactionPagerFragment extends AbstractHttpFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = getLayoutInflater(savedInstanceState).inflate(R.layout.lay_transactions, null);
		((ViewPager) v.findViewById(R.id.lay_transactions_pager))
				.setAdapter(new TransactionPagerAdapter(getChildFragmentManager(), getActivity()));
		return v;
	}

	@Override
	public String getLoadFinishedTitle() {
		return null;
	}

	@Override
	public void onResult(boolean isError, BaseResponse response) {
	}
}
