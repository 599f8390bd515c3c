/*
 * Shows one tab of search results as a paged list whose content depends on the search type a
 * subclass returns. The fragment holds the current key: setSearchKey stores it and refreshes while
 * resumed, and onResume refreshes unless the last requested key still matches. Each page request
 * goes through SearchDataLoader, and a wrapping callback turns the typed response into a flat item
 * list before passing it on, sometimes adding a tips marker at the top. ResultAdapter maps each
 * item to a view type and holder, and script change events re-bind the rows.
 */
package com.belrafen.search.result;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrafen.base.BaseFragment;
import com.belrafen.navigation.BrowserUtils;
import com.belrafen.config.StoragePaths;
import com.belrafen.event.ScriptRepoChangeEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.belrafen.listener.ListenerHub;
import com.belrafen.listener.ScriptChangeListener;
import com.belrafen.log.Logger;
import com.belrafen.net.NetCallback;
import com.belrafen.net.NetResponse;
import com.belrafen.pkg.PackageUtil;
import com.belrafen.proto.GiftData;
import com.belrafen.proto.GiftModel;
import com.belrafen.proto.ScriptSearchProto;
import com.belrafen.proto.SearchProto;
import com.belrafen.proto.SquareData;
import com.belrafen.searchdata.SearchDataLoader;
import com.belrafen.model.ScriptItem;
import com.belrafen.util.DensityUtil;
import com.belrafen.util.StringUtil;
import com.belrafen.widget.XxRecyclerView;
import com.alnoVo.common.widget.list.BaseHolder;
import com.alnoVo.common.widget.list.BaseListView;
import com.alnoVo.common.widget.list.GPListBaseInter;
import com.alnoVo.module.common.view.GameVerticalHolder;
import com.alnoVo.module.common.view.StateLayout;
import com.alnoVo.module.gift.view.adapter.HolderGiftVertical;
import com.alnoVo.module.script.view.holder.HolderScriptVerticalWithIcon;
import com.zhushou.cc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果界面的基类
 */
public abstract class BaseSearchResultFragment extends BaseFragment {

    /**
     * Created in onCreateView, so it is null until the view exists; onResume checks for null, and
     * setSearchKey only touches it when mIsResumed is set.
     */
    protected SearchResultList mSearchResultList;

    /**
     * Key for the next request; a null or empty key is sent as an empty string.
     */
    protected String mSearchKey;
    /**
     * Key captured when the latest request started; onResume compares it with mSearchKey to skip a
     * reload, and the error log in getItemViewType reports it.
     */
    protected String mLastSearchKey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is the whole fragment view, and a new one is built each time the view is
        // created.
        mSearchResultList = new SearchResultList(getActivity());

        return mSearchResultList;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads when no request has run yet (mLastSearchKey empty) or the key changed since the
        // last one. For example, last "abc" and current "abd" refreshes, while both "abc" leaves
        // the list as it is through the empty branch.
        if (mSearchResultList != null) {

            // 如果不是空的话并且要搜索的关键字变了，重新请求
            if (!TextUtils.isEmpty(mLastSearchKey) && TextUtils.equals(mLastSearchKey, mSearchKey)) {

            } else {
                mSearchResultList.refresh();
            }
        }
    }

    /**
     * 更新搜索关键字，界面处于显示状态时立即重新请求
     */
    public void setSearchKey(String searchKey) {
        // The key is stored even while paused, so the next onResume sees it differ from
        // mLastSearchKey and refreshes then.
        this.mSearchKey = searchKey;
        if (mIsResumed) {
            mSearchResultList.refresh();
        }
    }

    /**
     * The type chooses both the response branch in requestData and the view type mapping in
     * ResultAdapter.
     */
    public abstract SearchProto.SearchType getSearchType();

    /**
     * 搜列表
     */
    public class SearchResultList extends BaseListView {


        public SearchResultList(Context context) {
            super(context);
        }

        @Override
        protected void initAdapter() {
            mAdapter = new ResultAdapter();
        }

        @Override
        protected GPListBaseInter getGPListBaseInter() {
            return new GPListBaseInter() {


                @Override
                public BaseHolder createHolder(ViewGroup parent, int viewType) {
                    // Supplies no holder; ResultAdapter.onCreateViewHolder calls its own
                    // createHolder instead.
                    return null;
                }

                @Override
                public boolean requestData(final int currentPage, final NetCallback netCallback) {
                    // Captured before the request is sent, so the key counts as requested even
                    // before its response arrives.
                    mLastSearchKey = mSearchKey;

                    // The wrapping callback rewrites resp.data in place, from the typed response
                    // to an item list, and then passes the same response object on.
                    return SearchDataLoader.search(getSearchType(), currentPage, StringUtil.isEmpty(mSearchKey) ? "" : mSearchKey, new NetCallback() {
                        @Override
                        public void onSuccess(NetResponse resp) {
                            boolean needTipsRow = false;
                            // In game search the total comes from the result, and only page 0 with
                            // status 105 asks for the tips row; the games list replaces resp.data.
                            if (getSearchType() == SearchProto.SearchType.XXDT_Game_Search) {
                                final SearchProto.SearchResult searchResult = (SearchProto.SearchResult) resp.data;
                                if (searchResult != null) {

                                    mTotalCount = searchResult.getTotal();
                                    if (searchResult.getStatus() == 105 && currentPage == 0) {
                                        needTipsRow = true;
                                    }
                                    resp.data = searchResult.getGamesList();
                                }
                            } else if (getSearchType() == SearchProto.SearchType.XXDT_Game_Search_Gift) {
                                // Gift search sets the total and the gift list but never asks for
                                // a tips row.
                                final SearchProto.SearchResult searchResult = (SearchProto.SearchResult) resp.data;
                                if (searchResult != null) {
                                    mTotalCount = searchResult.getTotal();
                                    resp.data = searchResult.getGiftsList();
                                }
                            } else {
                                // Any other type, including XXDT_None, is read as a script search
                                // response; a null result leaves resp.data as the raw response.
                                // Direct script hits win over recommendations.
                                final ScriptSearchProto.ScriptSearchResult searchResult = ((ScriptSearchProto.SearchResponse) resp.data).getResult();
                                if (searchResult != null) {
                                    if (searchResult.getScriptCount() > 0) {

                                        List<Object> itemList = new ArrayList<Object>();
                                        for (SquareData.SquareItem sourceItem : (List<SquareData.SquareItem>) searchResult.getScriptList()) {
                                            // 特定渠道下屏蔽标题含“红包”的条目
                                            if (StoragePaths.CHANNEL_CODE == PackageUtil.TARGET_CODE && sourceItem.getInfo().getTitle().contains("红包")) {
                                                continue;
                                            }
                                            ScriptItem itemFrom = new ScriptItem();
                                            itemFrom.parse(sourceItem);
                                            itemList.add(itemFrom);
                                        }
                                        resp.data = itemList;
                                    } else if (searchResult.getRecommendCount() > 0) {
                                        // Recommendations replace the total with their own count
                                        // and ask for the tips row only on page 0, so later pages
                                        // add no further tips row.
                                        if (currentPage == 0) {
                                            mTotalCount = searchResult.getRecommendCount();
                                            needTipsRow = true;
                                        }
                                        List<Object> itemList = new ArrayList<Object>();
                                        for (SquareData.SquareItem sourceItem : (List<SquareData.SquareItem>) searchResult.getRecommendList()) {
                                            ScriptItem itemFrom = new ScriptItem();
                                            itemFrom.setLabel("Search_Result");
                                            itemFrom.parse(sourceItem);
                                            itemList.add(itemFrom);
                                        }
                                        resp.data = itemList;
                                    } else {
                                        // With neither hits nor recommendations the page becomes
                                        // an empty list rather than the raw response.
                                        List<Object> itemList = new ArrayList<Object>();
                                        resp.data = itemList;
                                    }

                                }
                            }
                            // The page is handed on first, and only then is the Integer 105 marker
                            // inserted at index 0 and the list scrolled to the top.
                            // getItemViewType turns that marker into tips type 103.
                            netCallback.onSuccess(resp);
                            if (needTipsRow) {
                                mAdapter.addItem(Integer.valueOf(105), 0);
                                mRecyclerView.scrollToPosition(0);
                            }
                        }

                        @Override
                        public void onFailure(NetResponse resp) {

                            netCallback.onFailure(resp);
                        }

                        @Override
                        public void onProgress(int code, int reason) {

                        }
                    });
                }

                @Override
                public boolean hasHeader() {
                    return false;
                }

                @Override
                public boolean canLoadMore() {
                    // Paging is driven by currentPage in requestData.
                    return true;
                }
            };
        }

        @Override
        protected void initView() {
            super.initView();

            setNoDataWording(R.string.xx_search_no_data_wording);

        }

        @Override
        protected void initListener() {
            // Only the no-network and request-failed states retry by refreshing; other state
            // clicks are ignored.
            mStateLayout.setStateListener(new StateLayout.StateListener() {

                @Override
                public void onStateClick(StateLayout.StateClickType clickType) {
                    if (clickType == StateLayout.StateClickType.CLICK_NO_NET || clickType == StateLayout.StateClickType.CLICK_REQUEST_FAILED) {
                        refresh();
                    }
                }
            });
        }

        @Override
        protected boolean isPullRefreshEnabled() {
            // With pull-to-refresh off, reloads come only from onResume, setSearchKey and the
            // retry clicks above.
            return false;
        }

        /**
         * Tips row holder: whatever item is bound, it shows the fixed no-script string.
         */
        public class NoScriptHolder extends BaseHolder {

            public NoScriptHolder(View view) {
                super(view);
            }

            @Override
            public void bindData(Object... objs) {
                ((TextView) itemView).setText(R.string.xx_search_no_script);
            }
        }

        /**
         * Holder for unexpected data; it binds nothing, so the row stays an empty view.
         */
        public class FallbackHolder extends BaseHolder {

            public FallbackHolder(View view) {
                super(view);
            }

            @Override
            public void bindData(Object... objs) {

            }
        }

        public class ResultAdapter extends BaseListView.ListAdapter {

            @Override
            public XxRecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(XxRecyclerView.ViewHolder holder, int position) {
                bindHolder((BaseHolder) holder, position);
            }

            @Override
            public int getItemViewType(int position) {
                int itemType = 0;
                // Type checks, in order: a SoftItem in game search gives 100, and a GiftItem in
                // gift search gives 102. A ScriptItem gives 101 when its state is 1 and 105
                // otherwise. The Integer 105 marker outside gift search gives 103, and anything
                // else is logged and gets 104. View type 105 is unrelated to the marker value 105.
                Object itemData = mDataList.get(position);
                if (itemData instanceof SearchProto.SoftItem && getSearchType() == SearchProto.SearchType.XXDT_Game_Search) {
                    itemType = 100;
                } else if (itemData instanceof GiftModel.GiftItem && getSearchType() == SearchProto.SearchType.XXDT_Game_Search_Gift) {
                    itemType = 102;
                } else if (itemData instanceof ScriptItem) {
                    // 状态为 1 时按本地脚本显示
                    int state = ((ScriptItem) itemData).getScriptInfo().getState();
                    if (state != 1) {
                        itemType = 105;
                    } else {
                        itemType = 101;
                    }
                } else if (itemData instanceof Integer && (Integer) itemData == 105
                        && getSearchType() != SearchProto.SearchType.XXDT_Game_Search_Gift) {
                    itemType = 103;
                } else {
                    Logger.error("BaseSearchResultFragment", "recyclerView 有错误数据 -> searchKey = " + mLastSearchKey + " -> searchType = " + getSearchType());
                    itemType = 104;
                }

                return itemType;
            }

            @Override
            public BaseHolder createHolder(ViewGroup group, int type) {
                // Types 100 to 103 get content holders, and 105 gets a bare View with a no-op
                // bind; 104 or any other value falls to FallbackHolder.
                BaseHolder holder = null;
                if (type == 100) {
                    holder = new GameVerticalHolder(LayoutInflater.from(getContext()).inflate(GameVerticalHolder.LAYOUT_ID, group, false));
                } else if (type == 101) {
                    holder = new HolderScriptVerticalWithIcon(LayoutInflater.from(getContext())
                            .inflate(HolderScriptVerticalWithIcon.layoutRes, group, false));
                } else if (type == 102) {
                    // A gift click opens the gift with a null page argument; the position is not
                    // used.
                    holder = new HolderGiftVertical(LayoutInflater.from(getContext()).
                            inflate(R.layout.xx_holder_gift_vertical, group, false)).setOnItemClickListener(new HolderGiftVertical.OnItemClickListener() {


                        @Override
                        public void onItemClick(int position, GiftModel.GiftItem giftItem, GiftData.GiftPage giftPage) {
                            BrowserUtils.openGift(giftItem, null);
                        }
                    });
                } else if (type == 103) {
                    // The tips row is full width and 60dp tall; its text is set later by
                    // NoScriptHolder.bindData.
                    TextView tipsView = new TextView(getContext());
                    tipsView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) DensityUtil.dip2px(getContext(), 60)));
                    tipsView.setBackgroundColor(getContext().getResources().getColor(R.color.xx_standard_color_gray4));
                    tipsView.setGravity(Gravity.CENTER);
                    tipsView.setTextColor(getContext().getResources().getColor(R.color.xx_search_recommend_text_color));
                    tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    holder = new NoScriptHolder(tipsView);
                } else if (type == 105) {
                    holder = new BaseHolder(new View(group.getContext())) {
                        @Override
                        public void bindData(Object... objects) {

                        }
                    };
                } else {
                    // 有错误的数据进来，给出一个空的View即可
                    Logger.error("BaseSearchResultFragment", "holder数据有误");
                    holder = new FallbackHolder(new View(getContext()));
                }
                return holder;
            }

            @Override
            public void bindHolder(BaseHolder holder, int position) {
                if (holder == null) {
                    return;
                }
                // Each holder gets the item, a flag that is false only for the last row, the
                // position and a constant 0. With 5 rows, position 4 gets false and positions 0 to
                // 3 get true.
                holder.bindData(mDataList.get(position),
                        mDataList.size() - 1 != position,
                        position,
                        0);
            }
        }

        // 注册 EventBus
        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Paired with the unregister calls in onDetachedFromWindow, so rows are re-bound on
            // script changes only while the list is attached. EventBus register needs the
            // @Subscribe method below.
            EventBus.getDefault().register(this);
            ListenerHub.getInstance().addListener(dataChangeListener);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            EventBus.getDefault().unregister(this);
            ListenerHub.getInstance().removeListener(dataChangeListener);
        }


        /**
         * 脚本变化监听器
         */
        private ScriptChangeListener dataChangeListener = new ScriptChangeListener() {
            @Override
            public void onScriptChanged(int type) {
                // Re-binds every row so script rows can switch between view types 101 and 105 when
                // a state changes; the data list itself is not reloaded.
                getListBaseAdapter().notifyDataSetChanged();
            }
        };

        /**
         * 当脚本仓库发生变化调用此接口
         *
         * @param event 事件类型
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onScriptRepositoryChange(ScriptRepoChangeEvent event) {
            // Runs on the main thread because of ThreadMode.MAIN, and like dataChangeListener it
            // only re-binds the existing rows.
            getListBaseAdapter().notifyDataSetChanged();
        }
    }
}
