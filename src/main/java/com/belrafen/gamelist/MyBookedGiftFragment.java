/*
 * Shows the user's booked gifts as a paged pull list built on BaseListFragment. loadFirstPage and
 * loadNextPage both go through requestGifts, which asks GiftRequests for a page of the list type
 * from getSoftDataListType and reports back through the PageLoadCallback. A login-expired failure
 * shows a login overlay and marks the session expired; the overlay views are looked up in
 * initListView, so that must run before the first request. MyGotGiftFragment reuses all of this
 * with another list type and adapter.
 */
package com.belrafen.gamelist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belrafen.session.SessionManager;
import com.belrafen.adapter.BookedGiftAdapter;
import com.belrafen.gift.GiftRequests;
import com.belrafen.base.BaseAdapter;
import com.belrafen.list.PageLoadCallback;
import com.belrafen.list.PullListView;
import com.belrafen.listfragment.BaseListFragment;
import com.belrafen.listfragment.ListFragmentConfig;
import com.belrafen.log.Logger;
import com.belrafen.net.NetCallback;
import com.belrafen.net.NetResponse;
import com.belrafen.proto.GiftData;
import com.belrafen.navigation.BrowserUtils;
import com.alnoVo.View.GiftDetailActivity;
import com.zhushou.cc.R;

import java.util.Iterator;
import java.util.List;

public class MyBookedGiftFragment extends BaseListFragment {

    /**
     * Created lazily by createAdapter and read by the item click handler.
     */
    private BookedGiftAdapter giftAdapter;


    @Override
    public void onResume() {
        // The static flag set by MyGotGiftFragment on a login change also triggers a refresh here,
        // before super.onResume.
        if(MyGotGiftFragment.needRefresh) {
            refresh();
        }

        super.onResume();
    }

    @Override
    protected void configure(ListFragmentConfig option) {
        // Layout and view ids, plus the no-more and network-error texts, are handed to the base
        // class through the config.
        option.setLayoutId(R.layout.widget_listview_base_fragment);
        option.setListViewId(R.id.widget_list_view);
        option.setStateViewId(R.id.widget_universal_view_state);
        option.setNoMoreTextId(R.string.no_more);
        option.setNetErrorTextId(R.string.net_error);
    }

    @Override
    protected void initListView(final PullListView listView) {
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on header rows are ignored; the adapter index is then position - 1, so the
                // row at position 1 maps to gift 0.
                if (position - listView.getHeaderViewsCount() < 0) {
                    return;
                }

                Intent intent = new Intent(getActivity(), GiftDetailActivity.class);
                // Only the first gift info entry of the page is sent, as proto bytes, along with
                // the game's soft info and a flag marking where the caller came from.
                intent.putExtra("GameGifInfo", giftAdapter.getGift(position - 1).getGiftInfo(0).toByteArray()); // 礼包信息
                intent.putExtra("GameSoftObject", giftAdapter.getGift(position - 1).getSoftInfo().toByteArray()); // 软件信息
                intent.putExtra("isFromMyGift", true);
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.xx_widget_list_view_base_fragment_btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserUtils.openLoginPage();
            }
        });
        loginTipView = (TextView)rootView.findViewById(R.id.xx_widget_list_view_base_fragment_tv_login_tip);
        noLoginRoot = rootView.findViewById(R.id.xx_widget_list_view_base_fragment_no_login_root);
        // A click listener makes the overlay consume taps, so they do not reach the list beneath
        // it.
        noLoginRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Eat
            }
        });
        loginTipView.setText(R.string.xx_gift_no_login_tip_my_book_gift);
    }

    protected TextView loginTipView;
    protected View noLoginRoot;

    @Override
    protected List parseData(Object object, boolean isNeedAppendData, Object tag) {
        return (List)object;
    }

    @Override
    protected BaseAdapter createAdapter() {
        // One adapter is kept for the fragment's life, so repeated calls return the same instance.
        if(giftAdapter == null) {
            giftAdapter = new BookedGiftAdapter(context);
        }
        return giftAdapter;
    }

    /**
     * Next page index taken from the last successful response; the first page always starts at 0.
     */
    private int nextPageIndex;

    @Override
    protected void loadFirstPage(final int originalPageAmount, final PageLoadCallback helper) {
        requestGifts(0, originalPageAmount, helper);
    }

    @Override
    protected void loadNextPage(BaseAdapter adapter, final int originalPageAmount, final PageLoadCallback helper) {
        requestGifts(nextPageIndex, originalPageAmount, helper);
    }

    @Override
    protected int getEmptyTextRes() {
        return R.string.no_data_my_booked_gift;
    }

    private void requestGifts(final int pageIndex, int originalPageAmount, final PageLoadCallback helper) {

        // The login overlay is hidden before each request and reappears only on a login-expired
        // failure.
        noLoginRoot.setVisibility(View.GONE);

        // When requestGiftList returns false the request was not sent; the overlay is hidden and
        // onSendFailed is reported instead of a load result.
        if(!GiftRequests
                .requestGiftList(getSoftDataListType(),
                        pageIndex,
                        originalPageAmount,
                        null,
                        new NetCallback() {
                            @Override
                            public void onProgress(int current, int total) {

                            }

                            @Override
                            public void onSuccess(NetResponse response) {
                                GiftData.GiftListResponse result = (GiftData.GiftListResponse)response.data;
                                // A null result, a nonzero result code or missing list data all go
                                // down the failure path.
                                if(result == null || result.getResultCode() != 0 || result.getListData() == null) {
                                    onFailure(response);
                                    return;
                                }

                                // Posting through a view runs the visibility change on the UI
                                // thread, whatever thread the callback runs on.
                                loginTipView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        noLoginRoot.setVisibility(View.GONE);
                                    }
                                });

                                List datas = result.getListData().getItemsList();
                                Iterator iterator = datas.iterator();
                                while (iterator.hasNext()) {
                                    Logger.debug("MyBookedGiftFragment", "name: " + ((GiftData.GiftPage) iterator.next()).getGiftInfo(0).getName());
                                }
                                // Stored before onLoadSuccess so a following loadNextPage asks for
                                // the index the server returned.
                                nextPageIndex = result.getListData().getNextPageIndex();
                                helper.onLoadSuccess(0, datas);
                            }

                            @Override
                            public void onFailure(NetResponse response) {
                                // Only CODE_LOGIN_EXPIRED shows the overlay and marks the session
                                // expired; every failure ends in onLoadFailure.
                                if(response != null && response.code == NetResponse.CODE_LOGIN_EXPIRED) {
                                    loginTipView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            noLoginRoot.setVisibility(View.VISIBLE);
                                        }
                                    });

                                    SessionManager.setLoginExpired(true);
                                }

                                helper.onLoadFailure(0, null);
                            }
                        }
                )){

            loginTipView.post(new Runnable() {
                @Override
                public void run() {
                    noLoginRoot.setVisibility(View.GONE);
                }
            });

            helper.onSendFailed();
        }
    }

    /**
     * Overridden by MyGotGiftFragment to request received gifts instead.
     */
    protected GiftData.GiftListType getSoftDataListType() {
        return GiftData.GiftListType.XXGameGiftSoftDataListType_My_Book;
    }
}
