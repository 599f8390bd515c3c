/*
 * Shows one game ranking as a paged list inside a fragment. The fragment reads the rank id, name
 * and layout type from its arguments, builds a RankList view as its root, and starts the first
 * load the first time the page is shown. RankList fetches 15 items per page through RankRequest,
 * unwraps the response into the list of soft items, and decides whether row 0 becomes a top-three
 * header. RankAdapter then shifts every later row by two, so the header's three items are not
 * shown again. The holders send tracking events and open game details when tapped.
 */
package com.alnoVo.module.game.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrafen.base.BaseFragment;
import com.belrafen.download.DownloadButton;
import com.belrafen.ca.CommonImageView;
import com.belrafen.imageloader.ImageOptions;
import com.belrafen.log.Logger;
import com.belrafen.navigation.BrowserUtils;
import com.belrafen.net.NetCallback;
import com.belrafen.net.NetResponse;
import com.belrafen.proto.SearchProto;
import com.belrafen.rank.RankRequest;
import com.belrafen.widget.XxRecyclerView;
import com.belrafen.soft.SoftHelper;
import com.belrafen.stat.StatKeys;
import com.belrafen.stat.EventTracker;
import com.alnoVo.R;
import com.alnoVo.common.widget.list.BaseHolder;
import com.alnoVo.common.widget.list.GPListBaseInter;
import com.alnoVo.common.widget.list.BaseListView;
import com.alnoVo.module.common.view.GameVerticalHolder;

import java.util.List;

public class GameRankFragment extends BaseFragment {
    private GameRankFragment.RankList mRankList;
    private String mRankName;
    private int mRankId;
    /**
     * 0 shows plain rows. 1 asks for the top-three header layout, which RankList drops to 0 if the
     * first page holds fewer than three items.
     */
    private int mRankLayoutType;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug("XXGameRankActivity$XXGameRankFragment", "onCreateView");
        Bundle args = this.getArguments();
        // getArguments() is read without a null check, so callers must always supply a Bundle. A
        // missing RANK_ID becomes -1 and a missing layout type becomes 0.
        this.mRankId = args.getInt("RANK_ID", -1);
        this.mRankName = args.getString("RANK_NAME");
        this.mRankLayoutType = args.getInt("RANK_LAYOUT_TYPE", 0);
        // The list view itself is returned as the fragment's root, so mRankList exists only after
        // onCreateView has run, and onPageShow depends on that.
        this.mRankList = new GameRankFragment.RankList(this.getActivity(), this.mRankId, this.mRankName, this.mRankLayoutType);
        return this.mRankList;
    }

    public void onPageShow() {
        super.onPageShow();
        // loaded becomes true only on a successful response. A failed first load is therefore
        // retried on the next page show, while a successful one is not repeated here.
        if(!this.mRankList.isLoaded()) {
            this.mRankList.loadData(true);
        }

        // The rank-name event is sent on every show, whether or not data was already loaded.
        EventTracker.getInstance().newEvent().put(StatKeys.KEY_RANK_NAME, this.mRankName).send(4141);
    }

    public class RankList extends BaseListView {
        private int rankId;
        private String rankName;
        private int layoutType;
        /**
         * Written by the network success callback and read by onPageShow. volatile makes the write
         * visible to other threads.
         */
        private volatile boolean loaded;

        public RankList(Context context, int rankId, String rankName, int layoutType) {
            super(context);
            this.rankId = rankId;
            this.rankName = rankName;
            this.layoutType = layoutType;
        }

        protected void initAdapter() {
            mAdapter = new GameRankFragment.RankList.RankAdapter();
        }

        protected boolean useDivider() {
            return false;
        }

        protected void initView() {
            super.initView();
            this.setNoDataWording(R.string.xx_game_rank_no_data_tips);
        }

        protected GPListBaseInter getGPListBaseInter() {
            return new GPListBaseInter() {
                // There is no list header, because RankAdapter produces the top-three block as row
                // 0 instead.
                public boolean hasHeader() {
                    return false;
                }

                public boolean hasFooter() {
                    return true;
                }

                // Asks for 15 items of the given page. The inner callback rewrites the response
                // before passing it on, so the base list receives a plain list of SoftItem rather
                // than the proto response.
                public boolean requestData(final int page, final NetCallback callback) {
                    return RankRequest.requestRankList(RankList.this.rankId, 15, page, new NetCallback() {
                        public void onProgress(int requestId, int errorCode) {
                        }

                        public void onSuccess(NetResponse response) {
                            RankList.this.loaded = true;
                            final SearchProto.RankListResponse result = (SearchProto.RankListResponse) response.data;
                            // Layout 1 survives only if it was already 1 and either this is a
                            // later page or the first page has at least 3 items. Otherwise it
                            // drops to 0, and because the test requires 1 it never returns.
                            // Example: layout 1 is requested and page 0 returns 2 items, so
                            // layoutType becomes 0 and both items show as normal rows.
                            if (RankList.this.layoutType == 1 && (page != 0 || result != null && result.getSoftItemsList() != null && result.getSoftItemsList().size() >= 3)) {
                                RankList.this.layoutType = 1;
                            } else {
                                RankList.this.layoutType = 0;
                            }

                            // With a null result, response.data stays null and mPageInfo keeps its
                            // old value, but the callback is still told of success.
                            if (result != null) {
                                response.data = result.getSoftItemsList();
                                RankList.this.mPageInfo = result.getPageInfo();
                            }

                            callback.onSuccess(response);
                        }

                        public void onFailure(NetResponse response) {
                            callback.onFailure(response);
                        }
                    });
                }

                public BaseHolder createHolder(ViewGroup container, int position) {
                    View itemView = LayoutInflater.from(RankList.this.getContext()).inflate(R.layout.xx_common_view_holder_vertical_game, container, false);
                    GameVerticalHolder holder = new GameVerticalHolder(itemView);
                    // Each row shows its rank number.
                    holder.setShowIndex(true);
                    holder.setOnItemClickListener(new GameVerticalHolder.OnItemClickListener() {
                        public void onItemClick(SearchProto.SoftItem data) {
                            // Tapping a row records event 4142 with the rank name, package and
                            // game name, then opens that game's detail page with the source
                            // "Rank".
                            EventTracker.getInstance().newEvent().put(StatKeys.KEY_RANK_NAME, GameRankFragment.this.mRankName).put("PkgName", data.getSoft().getAppInfo().getPackageName()).put("Name", data.getSoft().getAppInfo().getName()).send(4142);
                            BrowserUtils.openGameDetail(SoftHelper.getGameId(data), SoftHelper.getPackageName(data), "Rank");
                        }
                    });
                    holder.setOnButtonClickListener(new DownloadButton.OnButtonClickListener() {
                        public void onButtonClick(int buttonType, SearchProto.SoftItem data) {
                            // Only button types 1007 and 1004 record event 4143. Other button
                            // types send nothing here.
                            if(buttonType == 1007 || buttonType == 1004) {
                                EventTracker.getInstance().newEvent().put(StatKeys.KEY_RANK_NAME, GameRankFragment.this.mRankName).put("PkgName", data.getSoft().getAppInfo().getPackageName()).put("Name", data.getSoft().getAppInfo().getName()).send(4143);
                            }

                        }
                    });
                    return holder;
                }
            };
        }

        public boolean isLoaded() {
            return this.loaded;
        }

        public class RankAdapter extends BaseListView.ListAdapter {
            public RankAdapter() {
                super();
            }

            public int getItemCount() {
                // In the top-three layout the header uses three data items but only one row, so
                // two rows are removed from the count. Example: 10 loaded items give 8 rows, which
                // are the header plus items 3 to 9.
                return RankList.this.layoutType == 1?super.getItemCount() - 2:super.getItemCount();
            }

            public int getItemViewType(int position) {
                // Row 0 gets the custom type 101 only in the top-three layout. createHolder turns
                // that type into a RankTop3ViewHolder.
                return position == 0 && RankList.this.layoutType == 1?101:super.getItemViewType(position);
            }

            public BaseHolder createHolder(ViewGroup parent, int viewType) {
                return (BaseHolder)(viewType == 101?new GameRankFragment.RankList.RankTop3ViewHolder(LayoutInflater.from(RankList.this.getContext()).inflate(R.layout.xx_item_header_rank_top3, parent, false)):super.createHolder(parent, viewType));
            }

            public void bindHolder(BaseHolder holder, int position) {
                if(RankList.this.layoutType == 1) {
                    if(position == 0) {
                        // The header receives the first three items as a single list argument. The
                        // layout rule in requestData keeps layout 1 only when page 0 had at least
                        // three items.
                        holder.bindData(new Object[]{RankList.this.mDataList.subList(0, 3)});
                        return;
                    }

                    // Later rows skip the three items shown in the header, so row 1 maps to item 3
                    // and row 7 to item 9.
                    position += 2;
                }

                // The second argument is false only for the last item in mDataList. The trailing 0
                // is passed to the holder unchanged.
                holder.bindData(RankList.this.mDataList.get(position), RankList.this.mDataList.size() - 1 != position, position, 0);
            }

            public void onBindViewHolder(XxRecyclerView.ViewHolder holder, int position) {
                // Both RecyclerView hooks route to bindHolder and createHolder, so the layout-type
                // remapping above applies to every row.
                this.bindHolder((BaseHolder)holder, position);
            }

            public XxRecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return this.createHolder(parent, viewType);
            }
        }

        public class RankTop3ViewHolder extends BaseHolder {
            public RankTop3ViewHolder(View itemView) {
                super(itemView);
            }

            public void bindData(Object... args) {
                // args[0] must be a list holding at least three SoftItem entries in rank order.
                List rankList = (List)args[0];
                final SearchProto.SoftItem rankTop1st = (SearchProto.SoftItem)rankList.get(0);
                final SearchProto.SoftItem rankTop2nd = (SearchProto.SoftItem)rankList.get(1);
                final SearchProto.SoftItem rankTop3rd = (SearchProto.SoftItem)rankList.get(2);
                // One listener serves all three slots. Each slot carries its package name as its
                // tag, and an empty tag opens nothing.
                View.OnClickListener listener = new View.OnClickListener() {
                    public void onClick(View v) {
                        String pkg = (String)v.getTag();
                        if(!TextUtils.isEmpty(pkg)) {
                            BrowserUtils.openGameDetailByPackage(pkg, "Rank");
                        }

                    }
                };
                this.itemView.findViewById(R.id.xx_item_header_rank_top3_1st).setOnClickListener(listener);
                this.itemView.findViewById(R.id.xx_item_header_rank_top3_1st).setTag(rankTop1st.getSoft().getAppInfo().getPackageName());
                this.itemView.findViewById(R.id.xx_item_header_rank_top3_2nd).setOnClickListener(listener);
                this.itemView.findViewById(R.id.xx_item_header_rank_top3_2nd).setTag(rankTop2nd.getSoft().getAppInfo().getPackageName());
                this.itemView.findViewById(R.id.xx_item_header_rank_top3_3rd).setOnClickListener(listener);
                this.itemView.findViewById(R.id.xx_item_header_rank_top3_3rd).setTag(rankTop3rd.getSoft().getAppInfo().getPackageName());
                ((CommonImageView)this.itemView.findViewById(R.id.xx_item_header_rank_top3_1st_icon)).setImageUrl(rankTop1st.getSoft().getIcon().getUrl(), ImageOptions.getDefault());
                ((CommonImageView)this.itemView.findViewById(R.id.xx_item_header_rank_top3_2nd_icon)).setImageUrl(rankTop2nd.getSoft().getIcon().getUrl(), ImageOptions.getDefault());
                ((CommonImageView)this.itemView.findViewById(R.id.xx_item_header_rank_top3_3rd_icon)).setImageUrl(rankTop3rd.getSoft().getIcon().getUrl(), ImageOptions.getDefault());
                ((TextView)this.itemView.findViewById(R.id.xx_item_header_rank_top3_1st_name)).setText(rankTop1st.getSoft().getAppInfo().getName());
                ((TextView)this.itemView.findViewById(R.id.xx_item_header_rank_top3_2nd_name)).setText(rankTop2nd.getSoft().getAppInfo().getName());
                ((TextView)this.itemView.findViewById(R.id.xx_item_header_rank_top3_3rd_name)).setText(rankTop3rd.getSoft().getAppInfo().getName());
                ((DownloadButton)this.itemView.findViewById(R.id.xx_item_header_rank_top3_1st_download_btn)).setSoftData(rankTop1st);
                ((DownloadButton)this.itemView.findViewById(R.id.xx_item_header_rank_top3_2nd_download_btn)).setSoftData(rankTop2nd);
                ((DownloadButton)this.itemView.findViewById(R.id.xx_item_header_rank_top3_3rd_download_btn)).setSoftData(rankTop3rd);
            }
        }
    }
}
