/*
 * Feeds the navigation list: each int[] row holds the item id at index 0, which getItemId returns,
 * and a string resource at index 1, which getView shows in the platform's activated list item, so
 * the selected row stays highlighted.
 */
package de.fensario.qterminal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One row per navigation item; a row is { id, string resource, ... } as in
 * NavigationFragment.MENU_ITEMS, and shows its string.
 */
public class NavigationListAdapter extends BaseAdapter {

	private final Context context;
	private final int[][] items;

	public NavigationListAdapter(Context context, int[][] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public int[] getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return items[position][0];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView when given; the cast holds because simple_list_item_activated_1 is a
		// single TextView.
		TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(context)
				.inflate(android.R.layout.simple_list_item_activated_1, parent, false));
		row.setText(items[position][1]);
		return row;
	}
}
