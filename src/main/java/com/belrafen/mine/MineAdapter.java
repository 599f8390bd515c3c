/*
 * Turns each Mine-tab item into a holder whose views are all built in code. Each item class
 * returns one of the TYPE_ constants from getViewType, and createHolder maps that number to a
 * holder class. Holders that show item data cast the first bound object to their item class.
 * HeaderHolder reads the login state and ShortcutHolder reads MinePreloader's static entry group
 * at bind time, so those rows can change while their items stay the same.
 */
package com.belrafen.mine;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.common.widget.list.BaseHolder;
import com.alnoVo.module.game.view.widget.XXEntryView;
import com.belrafen.account.LoginStatus;
import com.belrafen.adapter.BaseRecyclerAdapter;
import com.belrafen.ca.CommonImageView;
import com.belrafen.jv.UserInfo;
import com.belrafen.listener.ListenerHub;
import com.belrafen.listitem.BaseItem;
import com.belrafen.nc.EntryRouter;
import com.belrafen.pk.EntryGroup;
import com.belrafen.user.TaskManager;
import com.belrafen.util.DensityUtil;
import com.flamingo.router_lib.Router;

/** The Mine tab's list: header, entry tiles, rows, dividers and banners, each shown by its own holder. */
public class MineAdapter extends BaseRecyclerAdapter<BaseItem> {
    /**
     * Distinct view-type numbers: MineHeaderItem, MineShortcutItem, MineItem, MineDividerItem,
     * MineBannerTitleItem and MineBannerItem each return one.
     */
    static final int TYPE_HEADER = 1001;
    static final int TYPE_SHORTCUT = 1002;
    static final int TYPE_ITEM = 1003;
    static final int TYPE_DIVIDER = 1004;
    static final int TYPE_BANNER_TITLE = 1005;
    static final int TYPE_BANNER = 1006;

    @Override
    protected BaseHolder createHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderHolder(context);
            case TYPE_SHORTCUT:
                return new ShortcutHolder(context);
            case TYPE_ITEM:
                return new ItemHolder(context);
            case TYPE_BANNER_TITLE:
                return new TitleHolder(context);
            case TYPE_BANNER:
                return new BannerHolder(context);
            // TYPE_DIVIDER (1004) has no case of its own and lands here. So does any unlisted
            // number, and DividerHolder then expects a MineDividerItem.
            default:
                return new DividerHolder(context);
        }
    }

    private static int dp(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    /**
     * Shared container: the given orientation, children centred on both axes, and equal padding on
     * all four sides. Holders that need another gravity reset it after super.
     */
    private static LinearLayout row(Context context, int orientation, int padding) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(orientation);
        row.setGravity(Gravity.CENTER);
        row.setPadding(padding, padding, padding, padding);
        return row;
    }

    /** The avatar and name of the user; logged out, a tap asks for the login. */
    static class HeaderHolder extends BaseHolder {
        private final CommonImageView avatar;
        private final TextView name;

        HeaderHolder(Context context) {
            // The gravity is then reset to CENTER_VERTICAL, so the avatar and name start at the
            // left edge rather than the middle.
            super(row(context, LinearLayout.HORIZONTAL, dp(context, 15)));
            ((LinearLayout) itemView).setGravity(Gravity.CENTER_VERTICAL);
            avatar = new CommonImageView(context);
            name = new TextView(context);
            name.setTextSize(18);
            name.setPadding(dp(context, 12), 0, 0, 0);
            ((LinearLayout) itemView).addView(avatar, dp(context, 56), dp(context, 56));
            ((LinearLayout) itemView).addView(name);
        }

        @Override
        public void bindData(Object... objects) {
            // The user is read on every bind rather than kept in the item, so a rebind after login
            // or logout shows the current state.
            UserInfo user = LoginStatus.getLoginInfo();
            if (user == null) {
                avatar.setImageResource(R.drawable.icon_default_avatar_with_background);
                name.setText(R.string.mine_login);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ListenerHub.getInstance().requestLogin(null);
                    }
                });
            } else {
                avatar.setImageUrl(user.getAvatarUrl(), R.drawable.icon_default_avatar_with_background);
                // A null or empty nickname falls back to the user name; with nickname "" and user
                // name "abc", the header shows "abc".
                name.setText(user.getNickname() == null || user.getNickname().isEmpty() ? user.getUserName() : user.getNickname());
                // Clears any login listener an earlier logged-out bind of this holder set, so a
                // logged-in header does not ask for login.
                itemView.setOnClickListener(null);
            }
        }
    }

    /** The entry tiles, once MinePreloader has them (it is asked once if it has not). */
    static class ShortcutHolder extends BaseHolder {
        /**
         * Per holder, not shared: it stops this holder from starting another preload on each
         * rebind while the group is null, but a new holder may start one again.
         */
        private boolean requested;

        ShortcutHolder(Context context) {
            super(row(context, LinearLayout.HORIZONTAL, 0));
        }

        @Override
        public void bindData(Object... objects) {
            if (MinePreloader.getEntryGroup() == null && !requested) {
                requested = true;
                MinePreloader.preload(new TaskManager.Callback() {
                    @Override
                    public void onFinish() {
                        // onFinish also comes after a failed load, so this can show null again,
                        // which leaves only the my-scripts tile.
                        show(MinePreloader.getEntryGroup());
                    }
                });
            }
            // Runs at once even while a preload is pending, so the row first shows only the
            // my-scripts tile and is rebuilt when onFinish arrives.
            show(MinePreloader.getEntryGroup());
        }

        private void show(EntryGroup group) {
            LinearLayout tiles = (LinearLayout) itemView;
            // show runs on every bind and again from the preload callback, so the old tiles are
            // removed first to avoid duplicates.
            tiles.removeAllViews();
            // The user's own scripts come first: recently added, bought, and on this device.
            TextView myScripts = new TextView(tiles.getContext());
            myScripts.setText(R.string.my_script);
            myScripts.setGravity(Gravity.CENTER);
            myScripts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.build("script_mine").navigate(v.getContext());
                }
            });
            // Width 0 with weight 1 gives every tile an equal share: with a three-entry group
            // there are four tiles, each a quarter of the row.
            tiles.addView(myScripts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            // The null check sits in the loop condition, so a null group adds no tiles; each tile
            // binds to its position i in the group.
            for (int i = 0; group != null && i < group.getEntries().size(); i++) {
                XXEntryView tile = new XXEntryView(tiles.getContext());
                tile.bind(group, i);
                tiles.addView(tile, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    static class ItemHolder extends BaseHolder {
        private final ImageView icon;
        private final TextView title;
        private final TextView desc;
        private final View redDot;

        ItemHolder(Context context) {
            super(row(context, LinearLayout.HORIZONTAL, dp(context, 15)));
            LinearLayout row = (LinearLayout) itemView;
            icon = new ImageView(context);
            title = new TextView(context);
            title.setPadding(dp(context, 12), 0, 0, 0);
            desc = new TextView(context);
            desc.setTextColor(context.getResources().getColor(R.color.xx_text_gray));
            redDot = new View(context);
            redDot.setBackgroundResource(R.color.mine_red_dot);
            row.addView(icon, dp(context, 22), dp(context, 22));
            // Width 0 with weight 1 gives the title all leftover space, which pushes the
            // description and dot to the right end.
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(desc);
            LinearLayout.LayoutParams dot = new LinearLayout.LayoutParams(dp(context, 8), dp(context, 8));
            dot.leftMargin = dp(context, 6);
            row.addView(redDot, dot);
        }

        @Override
        public void bindData(Object... objects) {
            MineItem item = (MineItem) objects[0];
            icon.setImageResource(item.icon);
            title.setText(item.title);
            desc.setText(item.desc);
            // GONE rather than INVISIBLE, so a hidden dot and its 6dp margin take no room and the
            // description moves to the edge.
            redDot.setVisibility(item.showRedDot ? View.VISIBLE : View.GONE);
            // Replaces the listener from any earlier bind; an item with no listener sets null, so
            // no earlier item's action stays on the row.
            itemView.setOnClickListener(item.onClickListener);
        }
    }

    static class DividerHolder extends BaseHolder {
        private final View line;

        DividerHolder(Context context) {
            super(new FrameLayout(context));
            line = new View(context);
            ((FrameLayout) itemView).addView(line);
        }

        @Override
        public void bindData(Object... objects) {
            MineDividerItem item = (MineDividerItem) objects[0];
            // Params are rebuilt on each bind because items differ; height and marginLeft are used
            // as raw pixels, so the default gives a 1px line with no indent.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.height);
            params.leftMargin = item.marginLeft;
            line.setLayoutParams(params);
            line.setBackgroundColor(item.color);
        }
    }

    static class TitleHolder extends BaseHolder {
        TitleHolder(Context context) {
            super(new TextView(context));
            ((TextView) itemView).setText(R.string.mine_banner_title);
            itemView.setPadding(dp(context, 15), dp(context, 12), 0, dp(context, 4));
        }

        /**
         * Nothing to bind: the heading text was set once in the constructor.
         */
        @Override
        public void bindData(Object... objects) {
        }
    }

    /** A banner's picture and title; a tap opens its target through EntryRouter. */
    static class BannerHolder extends BaseHolder {
        private final CommonImageView image;
        private final TextView title;

        BannerHolder(Context context) {
            super(row(context, LinearLayout.VERTICAL, dp(context, 8)));
            image = new CommonImageView(context);
            title = new TextView(context);
            title.setTextSize(12);
            title.setTextColor(Color.DKGRAY);
            ((LinearLayout) itemView).addView(image, dp(context, 40), dp(context, 40));
            ((LinearLayout) itemView).addView(title);
        }

        @Override
        public void bindData(Object... objects) {
            // final so the click listener can capture it; each bind installs a fresh listener for
            // the new banner.
            final MineBannerItem item = (MineBannerItem) objects[0];
            image.setImageUrl(item.banner.getImageUrl(), R.drawable.mine_banner_placeholder);
            title.setText(item.banner.getTitle());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The banner title serves as the page title only when the target has no page
                    // of its own; otherwise EntryRouter uses the page's title.
                    EntryRouter.open(v.getContext(), item.banner.getData(), item.banner.getTitle());
                }
            });
        }
    }
}
