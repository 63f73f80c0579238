/*
 * Lists payment transactions, one row each with the attendant name, formatted receipt time, amount
 * with currency, terminal ID and receipt number. The row layout is inflated with the activity's
 * inflater and recycled through a view holder in its tag. setData replaces the whole content
 * through ArrayAdapter's own clear and add, so the adapter's change handling runs as usual.
 */
package de.fensario.qterminal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.fensario.qcontrol2.R;
import de.fensario.qterminal.data.PaymentTransaction;
import de.fensario.qterminal.helper.Utils;

import java.util.List;

public class PaymentTransactionAdapter extends ArrayAdapter<PaymentTransaction> {
	
	private final Activity context;
	private final List<PaymentTransaction> PaymentTransactions;
	
	/**
	 * Caches the five text views of a row so recycled rows skip the lookups.
	 */
	static class ViewHolder {
		public TextView shop;
		public TextView date;
		public TextView totalAmount;
		public TextView terminalID;
		public TextView bonID;
	}
	
	public PaymentTransactionAdapter(Activity context, List<PaymentTransaction> PaymentTransactions) {
		super(context, R.layout.lay_listitem, PaymentTransactions);
		this.context = context;
		this.PaymentTransactions = PaymentTransactions;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View listItem = convertView;			
		if (listItem == null) {				
			LayoutInflater inflater = context.getLayoutInflater();
			// With a null parent the layout root's own layout parameters are not applied.
			listItem = inflater.inflate(R.layout.lay_listitem,null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.shop = (TextView) listItem.findViewById(R.id.lay_listitem_shop);
			viewHolder.date = (TextView) listItem.findViewById(R.id.lay_listitem_date);
			viewHolder.totalAmount = (TextView) listItem.findViewById(R.id.lay_listitem_totalamount);
			viewHolder.terminalID = (TextView) listItem.findViewById(R.id.lay_listitem_terminalid);
			viewHolder.bonID = (TextView) listItem.findViewById(R.id.lay_listitem_bonid);
			listItem.setTag(viewHolder);
		}
		// The holder is read from the tag for both new and recycled rows.
		ViewHolder holder = (ViewHolder) listItem.getTag();
		
		PaymentTransaction transaction = PaymentTransactions.get(position);
		// A null transaction leaves the row showing whatever it held before.
		if (holder != null && transaction != null){
			holder.shop.setText(transaction.getAttendantName());
	    	holder.date.setText(Utils.formatDate(transaction.getReceiptTime()));
	    	// The amount is in cents: divided by 100, formatted, then joined to the currency by one
	    	// space.
	    	holder.totalAmount.setText(Utils.formatPrice(transaction.getReceiptAmount() / 100f) + " " + transaction.getCurrency());
	    	holder.terminalID.setText(transaction.getTerminalId());
	    	holder.bonID.setText(transaction.getReceiptNumber());
		}
		
		return listItem;
	}

	/**
	 * Null data leaves the adapter empty; otherwise rows follow the order of the given list and
	 * duplicates are kept.
	 */
	public void setData(List<PaymentTransaction> data) {
		clear();
		if (data != null) {
	        for (PaymentTransaction transaction : data) {
	            add(transaction);
	        }
	    }
		
	}

}
