/*
 * Shows ordered items in a list, each row with the product name rendered from HTML, the price
 * followed by EUR and the quantity. Rows are inflated once and recycled through a view holder
 * stored in the view tag, so the text views are looked up only for new rows.
 */
package de.fensario.qterminal.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import de.fensario.qterminal.data.OrderedItem;

import java.util.List;

public class CouponAdapter extends ArrayAdapter<OrderedItem> {

		 private Context context;
		 private List<OrderedItem> items;

		    public CouponAdapter(Context context, int textViewResourceId, List<OrderedItem> items) {
		       super(context, textViewResourceId, items);
		       this.context = context;
		       this.items = items;
		   }
		    
		    /**
		     * Caches the row's views so recycled rows reuse them without new lookups.
		     */
		    static class ProductViewHolder {
		        TextView tvProductName, tvProductPrice, tvQuantity;
		        Button btDelete, btMinus, btPlus;
		    }
		    
		    public View getView(int position, View v, ViewGroup parent) {
		    	
		    	ProductViewHolder viewHolder = null;
		    	
		        if (v == null) {
		            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		            v = vi.inflate(de.fensario.qcontrol2.R.layout.item_coupon, parent, false);
		            viewHolder = new ProductViewHolder();
		            viewHolder.tvProductName = (TextView) v.findViewById(de.fensario.qcontrol2.R.id.item_couponlist_productname);
		            viewHolder.tvProductPrice = (TextView) v.findViewById(de.fensario.qcontrol2.R.id.item_couponlist_productprice);
		            viewHolder.tvQuantity = (TextView) v.findViewById(de.fensario.qcontrol2.R.id.item_couponlist_amount);
		            
		            v.setTag(viewHolder);
		            
		           
	            } else {
		            // A recycled row already carries the holder set when it was first inflated.
		            viewHolder = (ProductViewHolder) v.getTag();
	            }
		        
 
            OrderedItem oi = items.get(position);
		    // A row whose holder or item is null is returned as it is, with whatever text it
		    // showed before.
		    if (viewHolder != null && oi != null) {
		    	
		    	viewHolder.tvProductName.setText(Html.fromHtml(oi.getProductName()));
		    	// The price is shown in its plain string form with " EUR" appended; no rounding or
		    	// locale formatting is applied.
		    	viewHolder.tvProductPrice.setText(oi.getProductPrice() + " EUR");
		    	// Joining with an empty string forces text; were the quantity passed as an int,
		    	// setText would read it as a string resource ID.
		    	viewHolder.tvQuantity.setText(oi.getQuantity()+"");
		    	
		    }
		     
		     return v;
		    }
}
