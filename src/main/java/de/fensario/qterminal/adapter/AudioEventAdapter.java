/*
 * Shows scanned audio-event codes in a list, one row per item with the code title rendered from
 * HTML, the formatted scan date and the ID view hidden. Rows are inflated once and recycled
 * through a view holder kept in the view tag. Items whose status equals the CLOSED order status
 * are drawn disabled and also reported as not enabled, so the list will not treat them as
 * selectable.
 */
package de.fensario.qterminal.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.fensario.qterminal.data.AudioEventPhoneScannedCode;
import de.fensario.qterminal.data.OrderStatus;
import de.fensario.qterminal.helper.Utils;

import java.util.List;

public class AudioEventAdapter extends ArrayAdapter<AudioEventPhoneScannedCode> {

	 private Context context;
	 private List<AudioEventPhoneScannedCode> items;

	    public AudioEventAdapter(Context context, int textViewResourceId, List<AudioEventPhoneScannedCode> items) {
	       super(context, textViewResourceId, items);
	       this.context = context;
	       this.items = items;

	   }
	    
	    /**
	     * Caches the row's text views so a recycled row skips the findViewById lookups.
	     */
	    static class ProductViewHolder {
	        TextView tvEventName, tvEventDate, tvEventID;
	    }
	    
	    public View getView(int position, View v, ViewGroup parent) {
	    	
	    	ProductViewHolder viewHolder = null;
	    	
	        if (v == null) {
	            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            v = vi.inflate(de.fensario.qcontrol2.R.layout.item_event, parent, false);
	            viewHolder = new ProductViewHolder();
	            viewHolder.tvEventName = (TextView) v.findViewById(de.fensario.qcontrol2.R.id.item_event_name);
	            viewHolder.tvEventDate = (TextView) v.findViewById(de.fensario.qcontrol2.R.id.item_event_date);
	            viewHolder.tvEventID = (TextView) v.findViewById(de.fensario.qcontrol2.R.id.item_event_id);
	            v.setTag(viewHolder);
	            
            } else {
	            // A recycled row still carries the holder that was set when it was first inflated.
	            viewHolder = (ProductViewHolder) v.getTag();
            }
	        
        // Items are read from the list given to the constructor, not through getItem.
        AudioEventPhoneScannedCode aepsc = items.get(position);
        
	    if (viewHolder != null && aepsc != null) {
	    	
	    	viewHolder.tvEventName.setText(Html.fromHtml(aepsc.getCodeTitle()));
	    	viewHolder.tvEventDate.setText(Utils.formatDate(aepsc.getCodeScanDate()));
	    	viewHolder.tvEventID.setVisibility(View.GONE);
	    	
	    }
	     
	     // Enabled state is set on every call because a recycled row may still show the state of a
	     // closed item.
	     if (aepsc.getStatus() == OrderStatus.CLOSED.getId()){
	    	 v.setEnabled(false);
	     } else {
	    	 v.setEnabled(true);
	     }
	     
	     return v;
	    }
	    
	    @Override
	    public boolean isEnabled(int position) {
	        // Matches the row's enabled state; the list view asks this to decide whether a row can
	        // be selected or clicked.
	        return items.get(position).getStatus() != OrderStatus.CLOSED.getId();
	    }
	    

}
