/*
 * Shows a SearchProto.SoftItem as a row of index, icon, name, download-count text and
 * DownloadButton, all found once in the constructor. bindData stores the item, so the row's click
 * listener, set once, always acts on the item bound last. showIndex is read during binding, so it
 * must be set before bindData. The item and button listeners can be set at any time.
 */
package com.alnoVo.module.common.view;

import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.common.widget.list.BaseHolder;
import com.belrafen.ca.CommonImageView;
import com.belrafen.download.DownloadButton;
import com.belrafen.navigation.BrowserUtils;
import com.belrafen.proto.SearchProto;
import com.belrafen.util.NumberUtil;

/**
 * A game row: its place in the list (with setShowIndex), icon, name, download count and its
 * DownloadButton. Binds {SoftItem, notLast, index, ...}; a tap on the row reaches the item listener,
 * or without one opens the game's page.
 */
public class GameVerticalHolder extends BaseHolder {
    /**
     * The layout this row expects; the constructor looks up its views by ids in this layout.
     */
    public static int LAYOUT_ID = R.layout.xx_common_view_holder_vertical_game;

    private final TextView mIndex;
    private final CommonImageView mIcon;
    private final TextView mName;
    private final TextView mInfo;
    private final DownloadButton mButton;
    private boolean showIndex;
    private OnItemClickListener itemClickListener;
    private SearchProto.SoftItem item;

    public GameVerticalHolder(View itemView) {
        super(itemView);
        mIndex = (TextView) itemView.findViewById(R.id.xx_common_view_holder_vertical_game_index);
        mIcon = (CommonImageView) itemView.findViewById(R.id.xx_common_view_holder_vertical_game_icon);
        mName = (TextView) itemView.findViewById(R.id.xx_common_view_holder_vertical_game_name);
        mInfo = (TextView) itemView.findViewById(R.id.xx_common_view_holder_vertical_game_info);
        mButton = (DownloadButton) itemView.findViewById(R.id.xx_common_view_holder_vertical_game_button);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                } else {
                    // Lists that set no listener (search, category) open the game's page.
                    BrowserUtils.openGameDetail(item.getSoft().getAppInfo().getName(), item.getId());
                }
            }
        });
    }

    public void setShowIndex(boolean showIndex) {
        this.showIndex = showIndex;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnButtonClickListener(DownloadButton.OnButtonClickListener listener) {
        mButton.setOnButtonClickListener(listener);
    }

    @Override
    public void bindData(Object... objects) {
        item = (SearchProto.SoftItem) objects[0];
        // showIndex is read here, so changing it takes effect only at the next bind.
        mIndex.setVisibility(showIndex ? View.VISIBLE : View.GONE);
        // The third argument is the zero-based position, shown one-based: position 4 shows "5".
        // With fewer than three arguments the row shows "1".
        mIndex.setText(String.valueOf((objects.length > 2 ? (Integer) objects[2] : 0) + 1));
        mIcon.setImageUrl(item.getSoft().getIcon().getUrl());
        mName.setText(item.getSoft().getAppInfo().getName());
        // The count is passed through NumberUtil.format with 1 as its second argument, then placed
        // into the string resource.
        mInfo.setText(itemView.getContext().getString(R.string.xx_game_download_count, NumberUtil.format(item.getDownloadCount(), 1)));
        mButton.setSoftData(item);
    }

    public interface OnItemClickListener {
        void onItemClick(SearchProto.SoftItem item);
    }
}
