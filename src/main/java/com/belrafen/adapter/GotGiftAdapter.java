/*
 * Renders the list of gifts the user has already claimed. Each row shows the first gift item of a
 * page: its name, its validity dates, its code and its game icon, plus a button that copies the
 * code. Pages arrive through setData, which replaces the list, or addData, which appends to it.
 * getView inflates a row only when no recycled view is given and keeps the row's child views in a
 * ViewHolder stored as the view's tag. The static date formatter is also used by the overdue gift
 * adapter.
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
import com.belrafen.util.Navigator;
import com.zhushou.cc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GotGiftAdapter extends BaseAdapter {
	private Context context;
	private ImageLoader imageLoader;
	/**
	 * Raw list of GiftData.GiftPage objects; getGift casts on read, so any other element type
	 * fails with ClassCastException only when that row is drawn.
	 */
	private ArrayList gifts = new ArrayList();

	public GotGiftAdapter(Context context) {
		super();
		this.context = context;
		this.imageLoader = ImageLoader.getInstance();
	}

	public int getCount() {
		return gifts.size();
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside 0..getCount()-1.
	 */
	public GiftData.GiftPage getGift(int position) {
		return (GiftData.GiftPage) gifts.get(position);
	}

	/**
	 * The id is the position itself, so ids shift whenever setData or addData changes the list.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Fresh rows are inflated, given a holder and the list animation; recycled rows get their
		// holder back from the tag set here, so the tag must be set before the view is returned.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_listview_mygame_gift_got, null);

			holder = new ViewHolder(convertView);
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.list_anim);
			convertView.setAnimation(animation);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only item 0 of each page is shown; a page with no gift items fails here.
		final GiftModel.GiftItem gift = getGift(position).getGiftInfo(0);
		holder.name.setText(gift.getName());
		holder.time.setText(formatDateRange(gift.getStartTime(),
				gift.getEndTime()));
		holder.code.setText(gift.getCode());
		imageLoader.displayImage(gift.getGame().getIconUrl(), holder.logo);

		// The listener is replaced on every bind, and it captures the final gift, so a recycled
		// row always copies the code of the gift it currently shows.
		holder.copyButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Navigator.copyText(context, gift.getCode());
			}
		});
		return convertView;
	}

	/**
	 * Times are seconds since the epoch, scaled by 1000 into Date milliseconds and formatted in
	 * the device's default time zone; for example 0 and 86400 in UTC give the first two days of
	 * 1970 joined by the separator literal with a space on each side.
	 */
	public static String formatDateRange(long startTime,
			long endTime) {
		// A new formatter is made per call, so no SimpleDateFormat instance is shared between
		// callers.
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd");
		Date start = new Date(1000L * startTime);
		Date end = new Date(1000L * endTime);
		return format.format(start) + " " + "至" + " "
				+ format.format(end);
	}

	/**
	 * Looks up each child view once per inflated row so rebinding a recycled row skips
	 * findViewById.
	 */
	static class ViewHolder {
		View giftItem;
		ImageView logo;
		Button copyButton;
		TextView name;
		TextView code;
		TextView time;

		ViewHolder(View view) {
			this.giftItem = view.findViewById(R.id.item_gift);
			this.logo = view.findViewById(R.id.iv_logo);
			this.copyButton = view.findViewById(R.id.iv_copy);
			this.name = view.findViewById(R.id.tv_name);
			this.time = view.findViewById(R.id.tv_time);
			this.code = view.findViewById(R.id.tv_code);
		}
	}

	@Override
	public Object getItem(int i) {
		return getGift(i);
	}

	/**
	 * Clears before adding so the adapter holds exactly the given pages; addData below appends
	 * after the existing ones instead.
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
