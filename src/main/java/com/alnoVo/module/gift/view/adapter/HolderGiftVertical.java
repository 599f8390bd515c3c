/*
 * Shows a GiftModel.GiftItem as a row with the game's icon, the gift's name, and a line joining
 * the game's name and the gift's content. bindData keeps the gift and its position, so the click
 * listener, set once in the constructor, reports the pair bound last. Taps do nothing until a
 * listener is set.
 */
package com.alnoVo.module.gift.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.common.widget.list.BaseHolder;
import com.belrafen.proto.GiftData;
import com.belrafen.proto.GiftModel;
import com.belrafen.util.ImageLoader;

/** A gift row: its game's icon, its name, the game and what it holds; a tap goes to the listener. */
public class HolderGiftVertical extends BaseHolder {
    private final ImageView icon;
    private final TextView name;
    private final TextView info;
    private OnItemClickListener listener;
    private GiftModel.GiftItem gift;
    private int position;

    public HolderGiftVertical(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.iv_logo);
        name = (TextView) itemView.findViewById(R.id.tv_name);
        info = (TextView) itemView.findViewById(R.id.tv_time);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The third argument is always null from this row.
                    listener.onItemClick(position, gift, null);
                }
            }
        });
    }

    /**
     * Returns this so the call can be chained.
     */
    public HolderGiftVertical setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /** Binds (GiftModel.GiftItem gift, Boolean notLast, Integer position, ...). */
    @Override
    public void bindData(Object... objects) {
        gift = (GiftModel.GiftItem) objects[0];
        // The position comes from the third argument, so callers pass at least three; the second
        // argument is not read.
        position = (Integer) objects[2];
        name.setText(gift.getName());
        // The name and content are joined by two spaces: game "A" with content "B" gives "A  B".
        info.setText(gift.getGame().getName() + "  " + gift.getContent());
        ImageLoader.getInstance().displayImage(gift.getGame().getIconUrl(), icon);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, GiftModel.GiftItem giftItem, GiftData.GiftPage giftPage);
    }
}
