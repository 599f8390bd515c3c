/*
 * Shows square feed entries. Only entries whose type is 1 become a SquareItemView bound to their
 * script; an entry of any other type becomes an empty plain View. The items list given to the
 * constructor is used as is, so setData clears and refills that same list object. Both setData and
 * addData call refresh() after changing the list. The clickable flag is passed to every script
 * view the adapter binds.
 */
package com.belrafen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrafen.base.BaseAdapter;
import com.belrafen.log.Logger;
import com.belrafen.proto.SquareData;
import com.alnoVo.Widget.SquareItemView;

import java.util.ArrayList;
import java.util.List;

public class SquareListAdapter extends BaseAdapter {
	/**
	 * Defaults to true; only the boolean constructor changes it, and getView applies it to each
	 * script view.
	 */
	private boolean clickable = true;
	private Context context;
	private List items;

	/**
	 * Keeps the caller's list reference, so later setData or addData calls modify the caller's
	 * list too.
	 */
	public SquareListAdapter(Context context, List list) {
		items = list;
		this.context = context;
	}

	public SquareListAdapter(Context context) {
		this(context, new ArrayList());
	}

	public SquareListAdapter(Context context, boolean clickable) {
		this(context, new ArrayList());
		this.clickable = clickable;
	}

	private void bindItem(SquareItemView itemView, SquareData.SquareItem squareItem) {
		// Binds with false as the second argument and a listener that overrides nothing.
		itemView.bind(squareItem.getScript(), false, new SquareItemView.Listener() {
		});
	}

	public int getCount() {
		// A null list counts as zero rows.
		return items == null ? 0 : items.size();
	}

	public Object getItem(int i) {
		return getItemAt(i);
	}

	/**
	 * Returns null for a null list or an index outside 0..size-1 instead of throwing.
	 */
	public SquareData.SquareItem getItemAt(int i) {
		if (items != null && i >= 0 && i < items.size()) {
			return (SquareData.SquareItem)items.get(i);
		} else {
			return null;
		}
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int position, View view, ViewGroup parent) {
		// Reads the list directly without the bounds check of getItemAt; a null entry skips the
		// branch and returns the incoming view unchanged.
		SquareData.SquareItem squareItem = (SquareData.SquareItem)items.get(position);
		if (squareItem != null) {
			boolean isScript = squareItem.getType() == 1;
			SquareItemView itemView = null;
			// Calls getScript().getName() for every entry, not just type 1.
			Logger.log("SquareListAdapter", squareItem.getType() + " " + squareItem.getScript().getName());
			if (isScript) {
				// A recycled view is reused only if it is a SquareItemView of script type;
				// anything else triggers a new view.
				if (view instanceof SquareItemView && ((SquareItemView)view).getType() == SquareItemView.ViewType.VT_SCRIPT) {
					itemView = (SquareItemView)view;
				} else {
					itemView = new SquareItemView(context);
				}
				itemView.setTagCanClick(clickable);
			}
			if (isScript) {
				bindItem(itemView, squareItem);
				view = itemView;
			} else {
				// Non-script rows get a new blank View on each call and are never reused.
				view = new View(context);
			}
		}
		return view;
	}

	/**
	 * Creates the list on first use, then clears and refills it; a null argument throws
	 * NullPointerException from addAll.
	 */
	public void setData(List list, Object... args) {
		if (items == null) {
			items = new ArrayList();
		}
		items.clear();
		items.addAll(list);
		refresh();
	}

	public void addData(List list, Object... args) {
		// Null or empty input is ignored and triggers no refresh.
		if (list != null && list.size() != 0) {
			if (items == null) {
				items = new ArrayList();
			}
			items.addAll(list);
			refresh();
		}
	}

}
