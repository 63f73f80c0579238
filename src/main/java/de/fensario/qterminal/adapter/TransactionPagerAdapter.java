/*
 * Builds two pages of transactions when constructed, each a TransactionFragment given a full
 * request URL. Both URLs carry the same store transactions request as base64-encoded JSON in the
 * data query parameter and differ only in the TODAY or ALL action. Page 0 is today and page 1 is
 * all, matching the titles. Company, department and terminal come from the saved retailer and the
 * default shared preferences, so these must be stored before the adapter is created.
 */
package de.fensario.qterminal.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.google.gson.Gson;

import de.fensario.qcontrol2.R;
import de.fensario.qterminal.data.ClientInfo;
import de.fensario.qterminal.data.StorePaymentTransactionActions;
import de.fensario.qterminal.fragment.TransactionFragment;
import de.fensario.qterminal.helper.Utils;
import de.fensario.qterminal.helper.crypto.Crypto;
import de.fensario.qterminal.services.requests.StorePaymentTransactionsRequest;
import de.fensario.qterminal.services.responses.RegisterRetailerResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TransactionPagerAdapter extends FragmentPagerAdapter {
  private List<Fragment> frags;
  private Context ctx;
  
  public TransactionPagerAdapter(FragmentManager fm, Context ctx) {
      super(fm);
      this.ctx = ctx;
      frags = new ArrayList<Fragment>();
      
      RegisterRetailerResponse rrr = Utils.getRetailerFromPreferences(ctx);
      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
      // The terminal ID defaults to "1" and must be numeric, since it is parsed below; the
      // department index defaults to 0 and must exist in the retailer's store list.
      String terminalID = sp.getString("qcontrol_data_tid", "1");
      int depIndex = sp.getInt("qcontrol_data_department", 0);
      int depID = rrr.getRetailer().getStores().get(depIndex).getDepartmentId();
      
      StorePaymentTransactionsRequest sr = new StorePaymentTransactionsRequest();
  	  sr.setCI(new ClientInfo());
  	  sr.setCompanyId(rrr.getRetailer().getCompanyId());
  	  sr.setDepartmentId(depID);
  	  sr.setEndDate("");
  	  sr.setStartDate("");
  	  sr.setStorePaymentTransactionActions(StorePaymentTransactionActions.TODAY.getId());
  	  // The terminal field joins the raw ID with a sum: terminal "1", company 10 and department 20
  	  // give "1-31".
  	  sr.setTerminalId(terminalID + "-" + (Integer.parseInt(terminalID) + rrr.getRetailer().getCompanyId() + depID));  	  
  	  
  	  String d = new Gson().toJson(sr);
  	  d = Crypto.base64EncodeString(d, true);
  	  String r = "https://api.payments.example/mobile/storePaymentTransactions?data=" + d;
      // Page 0 gets the TODAY request.
      Fragment frag = TransactionFragment.getInstance(r);
      frags.add(frag);  
      
      // The same request object is changed and serialized again, so the second URL differs from
      // the first only in the action.
      sr.setStorePaymentTransactionActions(StorePaymentTransactionActions.ALL.getId());
      d = new Gson().toJson(sr);
  	  d = Crypto.base64EncodeString(d, true);
  	  r = "https://api.payments.example/mobile/storePaymentTransactions?data=" + d;
      frag = TransactionFragment.getInstance(r);
      frags.add(frag);      
  }

  @Override
  public Fragment getItem(int index) {
    return frags.get(index);
  }

  @Override
  public int getCount() {
    return frags.size();
  }
  
  @Override
  public CharSequence getPageTitle(int position) {
	  Locale l = Locale.getDefault();
	  // Titles follow the page order set in the constructor; any other position has no title and
	  // returns null.
	  switch (position) {
	  case 0:
		  return ctx.getString(R.string.txt_trx_today).toUpperCase(l);
	  case 1:
		  return ctx.getString(R.string.txt_trx_all).toUpperCase(l);
	  }
	  return null;
  }

}
