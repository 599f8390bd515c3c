/*
 * Renders gifts whose validity has passed. Each row shows the first gift item's name, date range
 * and game icon, plus a delete button. Taps on the delete button go to a listener supplied by the
 * owner at construction. Before each bind the button gets the current GiftModel.GiftItem as its
 * tag, so that listener can read the gift from the clicked view. Rows are inflated once and reused
 * through a ViewHolder kept in the view's tag. Dates come from GotGiftAdapter.formatDateRange.
 */
package com.belrafen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrafen.base.BaseAdapter;
import com.belrafen.proto.GiftData;
import com.belrafen.proto.GiftModel;
import com.belrafen.util.ImageLoader;
import com.zhushou.cc.R;

import java.util.ArrayList;
import java.util.List;

public class OverdueGiftAdapter extends BaseAdapter {
	private Context context;
	private ImageLoader imageLoader;
	/**
	 * May be null; in that case delete taps do nothing.
	 */
	private View.OnClickListener clickListener;
	private ArrayList gifts = new ArrayList();

	public OverdueGiftAdapter(Context context, View.OnClickListener listener) {
		super();
		this.context = context;
		this.imageLoader = ImageLoader.getInstance();
		clickListener = listener;
	}

	public int getCount() {
		return gifts.size();
	}

	public GiftData.GiftPage getGift(int position) {
		return (GiftData.GiftPage) gifts.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A recycled row must carry the ViewHolder tag set below, or the cast in the else branch
		// fails.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_listview_mygame_gift_overdue, null);

			holder = new ViewHolder(convertView);
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.list_anim);
			convertView.setAnimation(animation);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only item 0 of each page is displayed; a page with no gift items fails here.
		GiftModel.GiftItem gift = getGift(position).getGiftInfo(0);
		holder.name.setText(gift.getName());
		holder.time.setText(GotGiftAdapter.formatDateRange(
				gift.getStartTime(), gift.getEndTime()));

		imageLoader.displayImage(gift.getGame().getIconUrl(), holder.logo);
		// Set on every bind so a recycled row's button always carries the gift now shown; the
		// owner's listener reads it back with v.getTag().
		holder.deleteButton.setTag(gift);
		// The null check runs at click time, so the listener field is consulted on each tap.
		holder.deleteButton
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (clickListener != null)
							clickListener.onClick(v);
					}
				});
		return convertView;
	}

	static class ViewHolder {
		View giftItem;
		ImageView logo;
		Button deleteButton;
		TextView name;
		TextView time;

		ViewHolder(View view) {
			this.giftItem = view.findViewById(R.id.item_gift);
			this.logo = view.findViewById(R.id.iv_logo);
			this.deleteButton = view.findViewById(R.id.iv_del);
			this.name = view.findViewById(R.id.tv_name);
			this.time = view.findViewById(R.id.tv_time);
		}
	}

	@Override
	public Object getItem(int i) {
		return getGift(i);
	}

	/**
	 * Replaces the whole list; addData below keeps existing pages and appends.
	 */
	@Override
	public void setData(List data, Object... args) {
		gifts.clear();
		gifts.addAll(data);
	}

	@Override
	public void addData(List data, Object... args) {
		gifts.addAll(data);
	}
}
