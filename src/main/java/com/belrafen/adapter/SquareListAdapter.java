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
	private boolean clickable = true;
	private Context context;
	private List items;

	public SquareListAdapter(Context context, List list) {
		items = list;
		this.context = context;
	}

	public SquareListAdapter(Context context) {
		this(context, new ArrayList());
	}

	public SquareListAdapter(Context context, boolean flag) {
		this(context, new ArrayList());
		clickable = flag;
	}

	private void bindItem(SquareItemView s1, SquareData.SquareItem squareitem) {
		s1.bind(squareitem.getScript(), false, new SquareItemView.Listener() {
		});
	}

	public int getCount() {
		int i;
		if (items == null) {
			i = 0;
		} else {
			i = items.size();
		}
		return i;
	}

	public Object getItem(int i) {
		return getItemAt(i);
	}

	public SquareData.SquareItem getItemAt(int i) {
		if (items != null && i >= 0 && i < items.size()) {
			return (SquareData.SquareItem)items.get(i);
		} else {
			return null;
		}
	}

	public long getItemId(int i) {
		return (long)i;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		SquareData.SquareItem squareitem;
		squareitem = (SquareData.SquareItem)items.get(i);
		if (squareitem != null) {
			boolean flag;
			if (squareitem.getType() == 1) {
				flag = true;
			} else {
				flag = false;
			}
			SquareItemView s1 = null;
			Logger.log("SquareListAdapter", (new StringBuilder()).append(squareitem.getType()).append(" ").append(squareitem.getScript().getName()).toString());
			if (flag) {
				if (view instanceof SquareItemView && ((SquareItemView)view).getType() == SquareItemView.ViewType.VT_SCRIPT) {
					s1 = (SquareItemView)view;
				} else {
					s1 = new SquareItemView(context);
				}
				s1.setTagCanClick(clickable);
			}
			if (flag) {
				bindItem(s1, squareitem);
				view = s1;
			} else {
				view = new View(context);
			}
		}
		return view;
	}

	public void setData(List list, Object aobj[]) {
		if (items == null) {
			items = new ArrayList();
		}
		items.clear();
		items.addAll(list);
		refresh();
		return;
	}

	public void addData(List list, Object aobj[]) {
		if (list != null && list.size() != 0) {
			if (items == null) {
				items = new ArrayList();
			}
			items.addAll(list);
			refresh();
		}
	}

}
