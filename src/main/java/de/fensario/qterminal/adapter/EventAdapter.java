package de.fensario.qterminal.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.fensario.qterminal.data.CityEventPhoneScannedCode;
import de.fensario.qterminal.data.OrderStatus;
import de.fensario.qterminal.helper.Utils;

import java.util.List;

/**
 * Lists scanned city-event codes. Status 6 marks a row as disabled, both in its look and for
 * clicks.
 */
public class EventAdapter extends ArrayAdapter<CityEventPhoneScannedCode> {

	 private Context context;
	 private List<CityEventPhoneScannedCode> items;

	    public EventAdapter(Context context, int textViewResourceId, List<CityEventPhoneScannedCode> items) {
	       super(context, textViewResourceId, items);
	       this.context = context;
	       this.items = items;

	   }
	    
	    static class ProductViewHolder {
	        TextView tvEventName, tvEventDate, tvEventID;
	    }
	    
	    public View getView(int position, View v, ViewGroup parent) {
	    	
	    	ProductViewHolder viewHolder = null;
	    	
	        // Inflates only for a fresh row. Recycled rows bring their holder in the tag.
	        if (v == null) {
	            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            v = vi.inflate(de.fensario.qcontrol2.R.layout.item_event, parent, false);
	            viewHolder = new ProductViewHolder();
	            viewHolder.tvEventName = (TextView) v.findViewById(de.fensario.qcontrol2.R.id.item_event_name);
	            viewHolder.tvEventDate = (TextView) v.findViewById(de.fensario.qcontrol2.R.id.item_event_date);
	            viewHolder.tvEventID = (TextView) v.findViewById(de.fensario.qcontrol2.R.id.item_event_id);
	            v.setTag(viewHolder);
	            
            } else {
	            viewHolder = (ProductViewHolder) v.getTag();
            }
	        
        CityEventPhoneScannedCode cepsc = items.get(position);
        
	    if (viewHolder != null && cepsc != null) {
	    	
	    	viewHolder.tvEventName.setText(Html.fromHtml(cepsc.getCodeTitle()));
	    	viewHolder.tvEventDate.setText(Utils.formatDate(cepsc.getCodeScanDate()));
	    	// The ID field of the item_event layout is always hidden in this list.
	    	viewHolder.tvEventID.setVisibility(View.GONE);
	    	
	    }
	     
	     // Both branches are needed because recycled rows would otherwise keep the previous item's
	     // enabled state.
	     if (cepsc.getStatus() == OrderStatus.CLOSED.getId()){
	    	 v.setEnabled(false);
	     } else {
	    	 v.setEnabled(true);
	     }
	     
	     return v;
	    }
	    
	    @Override
	    public boolean isEnabled(int position) {
	        // Keep this in line with the status check in getView, or drawn and clickable state
	        // will disagree.
	        return items.get(position).getStatus() != OrderStatus.CLOSED.getId();
	    }
	    

}
