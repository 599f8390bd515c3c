package com.alnoVo.module.game.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrafen.proto.SearchProto;
import com.belrafen.ca.CommonImageView;
import com.belrafen.stat.EventTracker;
import com.belrafen.pk.EntryGroup;
import com.belrafen.utils.AppContext;
import com.belrafen.util.StringUtil;
import com.belrafen.qq.Prefs;
import com.belrafen.nc.EntryRouter;
import com.belrafen.bw.Placeholders;
import com.alnoVo.R;

/**
 * Shows one entry of an entry group: icon, "New" tag, red dot and title.
 */
public class XXEntryView extends FrameLayout {

    /**
     * Only the code constructor exists, so inflating this view from XML would fail because there
     * is no (Context, AttributeSet) constructor.
     */
    public XXEntryView(Context context) {
        super(context);
        init();
    }

    private int index;

    private EntryGroup group;

    @BindView(R.id.xx_holder_entry_icon)
    CommonImageView mIcon;

    @BindView(R.id.xx_holder_entry_new_icon)
    CommonImageView mNewIcon;

    @BindView(R.id.xx_holder_entry_red_dot)
    View mRedDot;

    @BindView(R.id.xx_holder_entry_title)
    TextView mTitle;

    @BindView(R.id.xx_holder_entry_root)
    View mRoot;

    private void init() {
        // Inflating with this view as the parent attaches the layout as children before
        // ButterKnife.bind looks up the ids. Binding first would not find the required views.
        LayoutInflater.from(getContext()).inflate(R.layout.xx_holer_entry_item, this);
        ButterKnife.bind(this, this);
    }


    /**
     * index must be valid for group.getEntries(). Both values are stored so the click handler
     * reads the same item.
     */
    public void bind(EntryGroup group, int index) {
        this.group = group;
        this.index = index;
        SearchProto.EntryItem data = group.getEntries().get(index);

        // Load the icon, falling back to a default one chosen by the entry's page type
        mIcon.setImageUrl(data.getIconUrl(), getDefaultIcon(data));

        // Set the title
        mTitle.setText(data.getTitle());

        // If you have ever pressed, or the tag switch is false, then do not show "New" label
        if (!data.getShowNewTag() || StringUtil.isEmpty(data.getNewTagIconUrl()) || Prefs.getBoolean("ENTRY_NEW_CLICK_" + data.getId(), false)) {
            mNewIcon.setVisibility(View.GONE);
        } else {
            mNewIcon.setImageUrl(data.getNewTagIconUrl());
            mNewIcon.setVisibility(View.VISIBLE);
        }

        // Show the red dot when the entry changed since the last visit and no "New" label is shown
        long preTime = Prefs.getLong("PRE_ENTRY_TIME_" + data.getId(), 0L);
        // preTime 0 means the entry was never clicked, so there is no dot on first sight. With a
        // stored 100 and an update time of 120 the dot shows. This must run after the "New" step
        // because it reads mNewIcon's visibility.
        if (preTime != 0 && preTime < data.getUpdateTime() && mNewIcon.getVisibility() != View.VISIBLE) {
            mRedDot.setVisibility(View.VISIBLE);
        } else {
            mRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * Order on click: mark "New" as seen, open the target, then store the update time. The next
     * bind then shows no red dot until the update time grows.
     */
    @OnClick(R.id.xx_holder_entry_root)
    public void onClickRoot() {
        Prefs.putBoolean("ENTRY_NEW_CLICK_" + group.getEntries().get(index).getId(), true);
        mNewIcon.setVisibility(GONE);

        // Open the entry's target
        EntryRouter.open(getContext(), group.getEntries().get(index).getBannerData());

        // Remember the entry time of this visit
        Prefs.putLong("PRE_ENTRY_TIME_" + group.getEntries().get(index).getId(),
                group.getEntries().get(index).getUpdateTime());

        // Only groups of type 1 report the click.
        if (group.getType() == 1) {
            SearchProto.EntryItem data = group.getEntries().get(index);
            EventTracker.Builder builder = EventTracker.getInstance().newEvent();
            builder.put("entry_name", data.getTitle());
            builder.put("Entry_id", String.valueOf(data.getId()));

            // The result is read as [0] = type and [1] = name, so it needs at least two elements.
            // Empty values are left out of the event.
            String[] bannerInfo = EntryRouter.getBannerInfo(data.getBannerData());
            if (!StringUtil.isEmpty(bannerInfo[1])) {
                builder.put("BannerName", bannerInfo[1]);
            }
            if (!StringUtil.isEmpty(bannerInfo[0])) {
                builder.put("type", bannerInfo[0]);
            }
            builder.put("Index", String.valueOf(index));
            builder.send(4136);
        }
    }


    /**
     * Non-page banners and unlisted cate types fall back to Placeholders. The method uses
     * AppContext instead of a view context so it can stay static.
     */
    public static Drawable getDefaultIcon(SearchProto.EntryItem data) {
        if (data.getBannerData().getType() == SearchProto.XXGameMarketBannerDataType.XXGameMarketBannerDataType_Page) {
            switch (data.getBannerData().getPage().getCateType()) {
                case 104:
                    return AppContext.getContext().getResources().getDrawable(R.drawable.xx_icon_entry_default_hot_rank);
                case 105:
                    return AppContext.getContext().getResources().getDrawable(R.drawable.xx_icon_entry_default_category);
                case 106:
                    return AppContext.getContext().getResources().getDrawable(R.drawable.xx_icon_entry_default_crack_game);
                case 107:
                    return AppContext.getContext().getResources().getDrawable(R.drawable.xx_icon_entry_default_gift);
                case 8:
                    return AppContext.getContext().getResources().getDrawable(R.drawable.xx_icon_entry_default_online_game);
                default:
                    break;
            }
        }
        return Placeholders.getDefaultDrawable();
    }

}
