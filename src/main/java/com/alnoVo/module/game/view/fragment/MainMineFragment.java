/*
 * Builds the account page as a four-column grid of menu rows, dividers and banners. When the
 * adapter asks for data, the callback assembles the items in a fixed order and hands them over at
 * once. It then requests banners and appends any that pass the filters. The news, VIP level,
 * account safety, energy card and setting rows are created once and kept in fields, so the refresh
 * methods can change their descriptions and red dots in place and then call notifyDataSetChanged.
 * Login changes, user-info changes, unread-news events and the fragment being shown again all
 * trigger those refreshes, and every listener added in onCreate is removed in onDestroy.
 */
package com.alnoVo.module.game.view.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flamingo.router_lib.Router;
import com.belrafen.listener.ListenerHub;
import com.belrafen.listener.LoginCallback;
import com.belrafen.listener.ScriptChangeListener;
import com.belrafen.config.ApiUrls;
import com.belrafen.config.AppConfig;
import com.belrafen.config.AppFlags;
import com.belrafen.constant.AppType;
import com.belrafen.coolplay.CoolplayService;
import com.belrafen.data.DataCallback;
import com.belrafen.data.DataHolder;
import com.belrafen.event.UnReadNewsEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.belrafen.account.LoginStatus;
import com.belrafen.mine.MineAdapter;
import com.belrafen.mine.MineBannerItem;
import com.belrafen.mine.MineBannerTitleItem;
import com.belrafen.mine.MineDividerItem;
import com.belrafen.mine.MineHeaderItem;
import com.belrafen.mine.MineItem;
import com.belrafen.mine.MinePreloader;
import com.belrafen.mine.MineShortcutItem;
import com.belrafen.navigation.BrowserUtils;
import com.belrafen.net.NetCallback;
import com.belrafen.net.NetResponse;
import com.belrafen.news.NewsManager;
import com.belrafen.qq.Prefs;
import com.belrafen.proto.SearchProto;
import android.support.v7.widget.GridLayoutManager;
import com.belrafen.widget.XxRecyclerView;
import com.belrafen.request.MineRequest;
import com.belrafen.session.SessionManager;
import com.belrafen.thread.ThreadManager;
import com.belrafen.stat.EventTracker;
import com.belrafen.user.TaskManager;
import com.belrafen.account.UserData;
import com.belrafen.user.UserManager;
import com.belrafen.util.DensityUtil;
import com.alnoVo.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class MainMineFragment extends GameBaseFragment {
    private FrameLayout mRootView;

    @BindView(R.id.recycler_view)
    XxRecyclerView mRecyclerView;

    private MineAdapter mAdapter;
    /**
     * These rows are kept across rebuilds. Each is created lazily inside the data callback and
     * stays null until the first request, which is why every refresh method checks for null.
     */
    private MineItem mSettingItem;
    private MineItem mVipLevelItem;
    private MineItem mAccountSafetyItem;
    private MineItem mEnergyCardItem;
    private MineItem mNewsItem;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before mRecyclerView is used below, because it fills that
        // field from the inflated layout.
        mRootView = (FrameLayout) inflater.inflate(R.layout.xx_activity_my, container, false);
        ButterKnife.bind(this, mRootView);
        mAdapter = new MineAdapter();
        // The page is a single fixed list, with no pull-to-refresh and no paging.
        mAdapter.setLoadMoreEnabled(false);
        mAdapter.setRefreshEnabled(false);
        mAdapter.setDataCallback(new DataCallback() {
            // Builds the menu in display order. The order is header, shortcuts, a 10dp
            // background-colored gap, then news, VIP level, tasks, account safety and energy card.
            // Another 10dp gap follows, then FAQ, Coolplay and setting. Rows are separated by
            // 0.5dp dividers indented 15dp.
            public void onRequestData(int type, int id, DataHolder data) {
                List items = new ArrayList();
                items.add(new MineHeaderItem());
                items.add(new MineShortcutItem());
                items.add(new MineDividerItem().setHeight(DensityUtil.dip2px(MainMineFragment.this.getContext(), 10.0f)).setColor(MainMineFragment.this.getResources().getColor(R.color.View_bg)));
                if (MainMineFragment.this.mNewsItem == null) {
                    // The red dot starts from NewsManager's unread notice or message state, and
                    // onUnReadNewsEvent keeps it current afterwards.
                    MainMineFragment.this.mNewsItem = new MineItem().setIcon(R.drawable.mine_fragment_icon_sms).setTitle(MainMineFragment.this.getString(R.string.mine_news_title)).setShowRedDot(NewsManager.getInstance().hasUnreadNotice() || NewsManager.getInstance().hasUnreadMessage()).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            BrowserUtils.openNews();
                            EventTracker.getInstance().newEvent().send(4190);
                        }
                    });
                }
                items.add(MainMineFragment.this.mNewsItem);
                items.add(new MineDividerItem().setHeight(DensityUtil.dip2px(MainMineFragment.this.getContext(), 0.5f)).setMarginLeft(DensityUtil.dip2px(MainMineFragment.this.getContext(), 15.0f)));
                if (MainMineFragment.this.mVipLevelItem == null) {
                    MainMineFragment.this.mVipLevelItem = new MineItem().setIcon(R.drawable.icon_vip_level_list).setTitle(MainMineFragment.this.getResources().getString(R.string.my_item_title_vip_level_list)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Router.build("level_detail").navigate(MainMineFragment.this.getContext());
                            EventTracker.getInstance().newEvent().send(4177);
                        }
                    });
                }
                items.add(MainMineFragment.this.mVipLevelItem);
                items.add(new MineDividerItem().setHeight(DensityUtil.dip2px(MainMineFragment.this.getContext(), 0.5f)).setMarginLeft(DensityUtil.dip2px(MainMineFragment.this.getContext(), 15.0f)));
                // Task, FAQ and Coolplay rows are rebuilt on every request and are not kept in
                // fields, so no refresh method touches them.
                items.add(new MineItem().setIcon(R.drawable.icon_task).setTitle(MainMineFragment.this.getResources().getString(R.string.my_item_title_task)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Router.build("my_task_list").navigate(MainMineFragment.this.getContext());
                        EventTracker.getInstance().newEvent().send(4180);
                    }
                }));
                items.add(new MineDividerItem().setHeight(DensityUtil.dip2px(MainMineFragment.this.getContext(), 0.5f)).setMarginLeft(DensityUtil.dip2px(MainMineFragment.this.getContext(), 15.0f)));
                MainMineFragment.this.addAccountSafetyItem(items);
                items.add(new MineDividerItem().setHeight(DensityUtil.dip2px(MainMineFragment.this.getContext(), 0.5f)).setMarginLeft(DensityUtil.dip2px(MainMineFragment.this.getContext(), 15.0f)));
                if (MainMineFragment.this.mEnergyCardItem == null) {
                    MainMineFragment.this.mEnergyCardItem = new MineItem().setIcon(R.drawable.icon_energy_card).setTitle(MainMineFragment.this.getResources().getString(R.string.my_item_title_energy_card)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Logged-out users are asked to log in first. The energy card page
                            // then opens only if the login result code is 0.
                            if (SessionManager.isLoggedIn()) {
                                BrowserUtils.openWeb(MainMineFragment.this.getResources().getString(R.string.my_item_title_energy_card), ApiUrls.ENERGY_CARD_URL);
                            } else {
                                ListenerHub.getInstance().requestLogin(new LoginCallback() {
                                    public void onLoginResult(int code, int uid) {
                                        if (code == 0) {
                                            BrowserUtils.openWeb(MainMineFragment.this.getResources().getString(R.string.my_item_title_energy_card), ApiUrls.ENERGY_CARD_URL);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
                items.add(MainMineFragment.this.mEnergyCardItem);
                // This 10dp background-colored gap separates the account rows from the help rows
                // below.
                items.add(new MineDividerItem().setHeight(DensityUtil.dip2px(MainMineFragment.this.getContext(), 10.0f)).setColor(MainMineFragment.this.getResources().getColor(R.color.View_bg)));
                items.add(new MineItem().setIcon(R.drawable.icon_common_question).setTitle(MainMineFragment.this.getResources().getString(R.string.my_item_title_common_question)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        BrowserUtils.openWeb(MainMineFragment.this.getResources().getString(R.string.my_item_title_common_question), ApiUrls.FAQ2_URL);
                        EventTracker.getInstance().newEvent().send(4183);
                    }
                }));
                items.add(new MineDividerItem().setHeight(DensityUtil.dip2px(MainMineFragment.this.getContext(), 0.5f)).setMarginLeft(DensityUtil.dip2px(MainMineFragment.this.getContext(), 15.0f)));
                items.add(new MineItem().setIcon(R.drawable.icon_common_coolplay).setTitle(MainMineFragment.this.getResources().getString(R.string.my_item_title_common_coolplay)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Router.build("install_coolplay_pro").navigate(MainMineFragment.this.getContext());
                        // A null model or release string is sent as an empty string.
                        EventTracker.getInstance().newEvent().put("device", Build.MODEL == null ? "" : Build.MODEL).put("system", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE).send(4195);
                    }
                }));
                items.add(new MineDividerItem().setHeight(DensityUtil.dip2px(MainMineFragment.this.getContext(), 0.5f)).setMarginLeft(DensityUtil.dip2px(MainMineFragment.this.getContext(), 15.0f)));
                if (MainMineFragment.this.mSettingItem == null) {
                    MainMineFragment.this.mSettingItem = new MineItem().setIcon(R.drawable.xx_my_icon_setting).setTitle(MainMineFragment.this.getResources().getString(R.string.xx_my_setting)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            BrowserUtils.openSetting();
                            EventTracker.getInstance().newEvent().send(4128);
                        }
                    });
                }
                // The setting dot is recomputed from the is_need_update preference every time the
                // menu is built.
                MainMineFragment.this.refreshSettingItem();
                items.add(MainMineFragment.this.mSettingItem);
                items.add(new MineDividerItem().setHeight(DensityUtil.dip2px(MainMineFragment.this.getContext(), 0.5f)).setMarginLeft(DensityUtil.dip2px(MainMineFragment.this.getContext(), 15.0f)));
                // The menu is delivered before the banner request starts, so it appears without
                // waiting for the network. Banners are appended to the end when they arrive.
                data.onDataLoaded(items);
                MineRequest.requestMineBanners(new NetCallback() {
                    // A failed banner request leaves the menu unchanged.
                    public void onFailure(NetResponse response) {
                    }

                    public void onProgress(int requestId, int errorCode) {
                    }

                    public void onSuccess(NetResponse response) {
                        SearchProto.ModuleListResponse result = (SearchProto.ModuleListResponse) response.data;
                        // Only the first module's banner group is used.
                        if (result.getModulesCount() > 0 && result.getModules(0).getBannerGroup() != null) {
                            List items = new ArrayList();
                            for (int i = 0; i < result.getModules(0).getBannerGroup().getBannersList().size(); i++) {
                                // A banner is skipped in two cases. The first is when
                                // hideExtraBanners is set and the title equals one of four fixed
                                // titles or the data type is SimpleGame. The second is when the
                                // app type is MAIN and the title contains a fixed substring.
                                if ((AppFlags.hideExtraBanners && (result.getModules(0).getBannerGroup().getBanners(i).getTitle().equals("\u5de5\u5177") || result.getModules(0).getBannerGroup().getBanners(i).getTitle().equals("\u679c\u76d8\u6e38\u620f") || result.getModules(0).getBannerGroup().getBanners(i).getTitle().equals("\u7cbe\u5f69\u6d3b\u52a8") || result.getModules(0).getBannerGroup().getBanners(i).getTitle().equals("Root\u65b9\u6cd5\u5927\u5168") || result.getModules(0).getBannerGroup().getBanners(i).getData().getType() == SearchProto.XXGameMarketBannerDataType.XXGameMarketBannerDataType_SimpleGame)) || (AppConfig.appType == AppType.MAIN && result.getModules(0).getBannerGroup().getBanners(i).getTitle().contains("\u591a\u5f00"))) {
                                    continue;
                                }
                                // setIndex gets the banner's position among kept banners, not its
                                // position in the response. Example: if banner 1 of 3 is skipped,
                                // the other two get indexes 0 and 1.
                                items.add(new MineBannerItem().setBanner(result.getModules(0).getBannerGroup().getBanners(i)).setIndex(items.size()));
                            }
                            if (items.size() != 0) {
                                // The banner title row goes in front only when at least one banner
                                // is kept, so an empty result adds nothing.
                                items.add(0, new MineBannerTitleItem());
                            }
                            MainMineFragment.this.mAdapter.addData((Collection) items);
                        }
                    }
                });
            }
        });
        // The grid has four columns. Items whose view type is 1006 take one column each, so four
        // share a row. Every other item, and any position with no item, spans the full width.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public int getSpanSize(int position) {
                if (MainMineFragment.this.mAdapter.getItem(position) == null || MainMineFragment.this.mAdapter.getItem(position).getViewType() != 1006) {
                    return 4;
                }
                return 1;
            }
        });
        this.mRecyclerView.setLayoutManager(layoutManager);
        this.mRecyclerView.setAdapter(this.mAdapter);
        // Fills in the descriptions of whichever kept rows already exist. VIP and energy rows
        // created later get their text from the next refresh.
        refreshVipLevel();
        return this.mRootView;
    }

    /**
     * Creates the account safety row once, then refreshes its text and dot before adding it, so
     * each rebuild shows the current login state.
     */
    private void addAccountSafetyItem(List items) {
        if (this.mAccountSafetyItem == null) {
            this.mAccountSafetyItem = new MineItem().setIcon(R.drawable.icon_account_safety).setTitle(getResources().getString(R.string.my_item_title_account_safety)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    BrowserUtils.openAccountSafety();
                    EventTracker.getInstance().newEvent().send(4123);
                }
            });
        }
        refreshAccountSafetyItem();
        items.add(this.mAccountSafetyItem);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each registration here has a matching removal in onDestroy. The EventBus registration
        // relies on the @Subscribe method onUnReadNewsEvent.
        ListenerHub.getInstance().addListener(this.mLoginListener);
        UserManager.getInstance().addUserInfoListener(this.mUserInfoListener);
        EventBus.getDefault().register(this);
        try {
            // A RemoteException from the service is printed and otherwise ignored.
            CoolplayService.getService().refreshCoolplayUserInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the same three registrations made in onCreate, so the shared managers stop calling
     * this fragment.
     */
    public void onDestroy() {
        super.onDestroy();
        ListenerHub.getInstance().removeListener(this.mLoginListener);
        UserManager.getInstance().removeUserInfoListener(this.mUserInfoListener);
        EventBus.getDefault().unregister(this);
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the tab becomes visible again, the Coolplay user info, the kept rows and the task
        // data are all refreshed. Hiding the tab does nothing.
        if (!hidden) {
            try {
                CoolplayService.getService().refreshCoolplayUserInfo();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            refreshVipLevel();
            // Tasks are refreshed only after MinePreloader finishes, and the inner callback needs
            // no action.
            MinePreloader.preload(new TaskManager.Callback() {
                public void onFinish() {
                    TaskManager.refresh(new TaskManager.Callback() {
                        public void onFinish() {
                        }
                    });
                }
            });
        }
    }

    /**
     * Needs mAdapter from onCreateView. Logged in with a profile, the description shows VIP level
     * and growth value. With no profile both show as 0, and when logged out it is empty. The
     * energy card and account safety rows are then refreshed, and the adapter is redrawn once for
     * all three.
     */
    private void refreshVipLevel() {
        if (this.mVipLevelItem != null) {
            if (LoginStatus.isLogin()) {
                if (UserManager.getInstance().getAccount().getProfile() != null) {
                    // Locale.ENGLISH keeps the formatted numbers in ASCII digits whatever the
                    // device locale.
                    this.mVipLevelItem.setDesc(String.format(Locale.ENGLISH, getString(R.string.my_level_detail), UserManager.getInstance().getAccount().getProfile().getVipLevel(), UserManager.getInstance().getAccount().getProfile().getGrowthValue()));
                } else {
                    this.mVipLevelItem.setDesc(String.format(Locale.ENGLISH, getString(R.string.my_level_detail), 0, 0));
                }
            } else {
                this.mVipLevelItem.setDesc("");
            }
        }
        refreshEnergyCard();
        refreshAccountSafetyItem();
        this.mAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the same three cases as the VIP row, formatting the energy card count, or 0 without a
     * profile. It does not notify the adapter, because refreshVipLevel does that.
     */
    private void refreshEnergyCard() {
        if (this.mEnergyCardItem != null) {
            if (LoginStatus.isLogin()) {
                if (UserManager.getInstance().getAccount().getProfile() != null) {
                    this.mEnergyCardItem.setDesc(String.format(Locale.ENGLISH, getString(R.string.my_energy_card), UserManager.getInstance().getAccount().getProfile().getEnergyCard().getCount()));
                } else {
                    this.mEnergyCardItem.setDesc(String.format(Locale.ENGLISH, getString(R.string.my_energy_card), 0));
                }
            } else {
                this.mEnergyCardItem.setDesc("");
            }
        }
    }

    private void refreshAccountSafetyItem() {
        if (this.mAccountSafetyItem != null) {
            // Logged-in users missing a phone number or a real name get a fixed prompt text and a
            // red dot. Everyone else gets neither.
            if (!LoginStatus.isLogin()) {
                this.mAccountSafetyItem.setDesc("");
                this.mAccountSafetyItem.setShowRedDot(false);
            } else if (TextUtils.isEmpty(LoginStatus.getLoginInfo().getPhone()) || TextUtils.isEmpty(LoginStatus.getLoginInfo().getRealName())) {
                this.mAccountSafetyItem.setDesc("\u8d26\u53f7\u4fe1\u606f\u5f85\u5b8c\u5584");
                this.mAccountSafetyItem.setShowRedDot(true);
            } else {
                this.mAccountSafetyItem.setDesc("");
                this.mAccountSafetyItem.setShowRedDot(false);
            }
        }
    }

    private void refreshSettingItem() {
        if (this.mSettingItem == null) {
            return;
        }
        if (Prefs.getBoolean("is_need_update")) {
            this.mSettingItem.setShowRedDot(true);
        } else {
            this.mSettingItem.setShowRedDot(false);
        }
    }


    /**
     * Runs on the main thread, and the adapter is redrawn only when the dot state actually
     * changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnReadNewsEvent(UnReadNewsEvent event) {
        boolean hasUnReadNews = NewsManager.getInstance().hasUnreadNotice() || NewsManager.getInstance().hasUnreadMessage();
        // mNewsItem is null until the menu is first built, so earlier events are ignored. The
        // first build reads NewsManager directly instead.
        if (this.mNewsItem != null && this.mNewsItem.showRedDot != hasUnReadNews) {
            this.mNewsItem.setShowRedDot(hasUnReadNews);
            this.mAdapter.notifyDataSetChanged();
        }
    }

    private ScriptChangeListener mLoginListener = new ScriptChangeListener() {
        @Override
        public void onScriptChanged(int type) {
            // Posting puts the row refresh and notifyDataSetChanged on the main thread, whatever
            // thread this callback runs on.
            ThreadManager.getInstance().getMainHandler().post(new Runnable() {
                public void run() {
                    MainMineFragment.this.refreshVipLevel();
                }
            });
            // As in onHiddenChanged, tasks are refreshed after the preload finishes.
            MinePreloader.preload(new TaskManager.Callback() {
                @Override
                public void onFinish() {
                    TaskManager.refresh(new TaskManager.Callback() {
                        @Override
                        public void onFinish() {
                        }
                    });
                }
            });
        }
    };

    /**
     * Profile changes reach the kept rows the same way, through the main handler.
     */
    private UserManager.UserInfoListener mUserInfoListener = new UserManager.UserInfoListener() {
        public void onUserInfoChanged(UserData data) {
            ThreadManager.getInstance().getMainHandler().post(new Runnable() {
                public void run() {
                    MainMineFragment.this.refreshVipLevel();
                }
            });
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }
}
