package com.belrafen.gamelist;

import android.view.View;

import com.belrafen.adapter.OverdueGiftAdapter;
import com.belrafen.base.BaseAdapter;
import com.belrafen.gift.GiftRequests;
import com.belrafen.list.PullListView;
import com.belrafen.net.NetCallback;
import com.belrafen.net.NetResponse;
import com.belrafen.proto.GiftData;
import com.belrafen.proto.GiftModel;
import com.zhushou.cc.R;

/** The user's expired gifts, one row per game; a row's delete button takes its gift off the user's gifts. */
public class MyOverdueGiftFragment extends MyBookedGiftFragment {
    private OverdueGiftAdapter overdueAdapter;

    @Override
    protected void initListView(PullListView listView) {
        super.initListView(listView);
        // An expired gift has nothing to open.
        listView.setOnItemClickListener(null);
        loginTipView.setText(R.string.xx_gift_no_login_tip_my_get_gift);
    }

    @Override
    protected BaseAdapter createAdapter() {
        if (overdueAdapter == null) {
            overdueAdapter = new OverdueGiftAdapter(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete((GiftModel.GiftItem) v.getTag());
                }
            });
        }
        return overdueAdapter;
    }

    /** Takes the gift off the user's gifts on the server, then shows the list as it is there. */
    private void delete(GiftModel.GiftItem gift) {
        GiftRequests.deleteGift(gift.getId(), new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                refresh();
            }

            @Override
            public void onFailure(NetResponse response) {
            }
        });
    }

    @Override
    protected GiftData.GiftListType getSoftDataListType() {
        return GiftData.GiftListType.XXGameGiftSoftDataListType_My_Overdue;
    }

    @Override
    protected int getEmptyTextRes() {
        return R.string.gift_overdue_empty;
    }
}
