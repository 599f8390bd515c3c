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
	private android.view.View.OnClickListener clickListener;
	private ArrayList gifts = new ArrayList();

	public OverdueGiftAdapter(Context context, android.view.View.OnClickListener listener) {
		super();
		this.context = context;
		this.imageLoader = ImageLoader.getInstance();
		clickListener = listener;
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
					R.layout.item_listview_mygame_gift_overdue, null);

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
		holder.time.setText(GotGiftAdapter.formatDateRange(
				localGiftItem.getStartTime(), localGiftItem.getEndTime()));

		imageLoader.displayImage(localGiftItem.getGame().getIconUrl(), holder.logo);
		holder.deleteButton.setTag(localGiftItem);
		holder.deleteButton
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View paramView) {
						if (clickListener != null)
							clickListener.onClick(paramView);
					}
				});
		return paramView;
	}

	static class ViewHolder {
		View giftItem;
		ImageView logo;
		Button deleteButton;
		TextView name;
		TextView time;

		ViewHolder(View paramView) {
			this.giftItem = paramView.findViewById(R.id.item_gift);
			this.logo = (ImageView) paramView.findViewById(R.id.iv_logo);
			this.deleteButton = ((Button) paramView.findViewById(R.id.iv_del));
			this.name = ((TextView) paramView.findViewById(R.id.tv_name));
			this.time = ((TextView) paramView.findViewById(R.id.tv_time));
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
