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
	private ArrayList gifts = new ArrayList();

	public GotGiftAdapter(Context context) {
		super();
		this.context = context;
		this.imageLoader = ImageLoader.getInstance();
	}

	public int getCount() {
		return gifts.size();
	}

	public GiftData.GiftPage getGift(int paramInt) {
		return (GiftData.GiftPage) gifts.get(paramInt);
	}

	public long getItemId(int paramInt) {
		return paramInt;
	}

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		final ViewHolder holder;
		if (paramView == null) {
			paramView = LayoutInflater.from(context).inflate(
					R.layout.item_listview_mygame_gift_got, null);

			holder = new ViewHolder(paramView);
			Animation localAnimation = AnimationUtils.loadAnimation(context,
					R.anim.list_anim);
			paramView.setAnimation(localAnimation);
			paramView.setTag(holder);
		} else {
			holder = (ViewHolder) paramView.getTag();
		}
		GiftModel.GiftItem localGiftItem = getGift(paramInt).getGiftInfo(0);
		holder.name.setText(localGiftItem.getName());
		holder.time.setText(formatDateRange(localGiftItem.getStartTime(),
				localGiftItem.getEndTime()));
		holder.code.setText(localGiftItem.getCode());
		imageLoader.displayImage(localGiftItem.getGame().getIconUrl(), holder.logo);

		final GiftModel.GiftItem item = localGiftItem;
		holder.copyButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				Navigator.copyText(context, item.getCode());
			}
		});
		return paramView;
	}

	public static String formatDateRange(long paramLong1,
			long paramLong2) {
		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd");
		Date localDate1 = new Date(1000L * paramLong1);
		Date localDate2 = new Date(1000L * paramLong2);
		return localSimpleDateFormat.format(localDate1) + " " + "至" + " "
				+ localSimpleDateFormat.format(localDate2);
	}

	static class ViewHolder {
		View giftItem;
		ImageView logo;
		Button copyButton;
		TextView name;
		TextView code;
		TextView time;

		ViewHolder(View paramView) {
			this.giftItem = paramView.findViewById(R.id.item_gift);
			this.logo = (ImageView) paramView.findViewById(R.id.iv_logo);
			this.copyButton = ((Button) paramView.findViewById(R.id.iv_copy));
			this.name = ((TextView) paramView.findViewById(R.id.tv_name));
			this.time = ((TextView) paramView.findViewById(R.id.tv_time));
			this.code = ((TextView) paramView.findViewById(R.id.tv_code));
		}
	}

	@Override
	public Object getItem(int i) {
		return getGift(i);
	}

	@Override
	public void setData(List paramList, Object... paramVarArgs) {
		gifts.clear();
		gifts.addAll(paramList);
	}

	@Override
	public void addData(List paramList, Object... paramVarArgs) {
		gifts.addAll(paramList);
	}
}
