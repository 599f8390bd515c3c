package com.belrafen.gamelist;

import android.view.View;

import com.belrafen.adapter.OverdueGiftAdapter;
import com.belrafen.base.BaseAdapter;
import com.belrafen.list.PullListView;
import com.belrafen.proto.GiftData;
import com.belrafen.proto.GiftModel;
import com.zhushou.cc.R;

import java.util.ArrayList;
import java.util.List;

/** The user's expired gifts, one row per game; a row's delete button takes its gift off the list. */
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

    /** Drops the gift from its game's row; the row goes when it has no other gift to show. */
    private void delete(GiftModel.GiftItem gift) {
        List<GiftData.GiftPage> pages = new ArrayList<GiftData.GiftPage>();
        for (int i = 0; i < overdueAdapter.getCount(); i++) {
            GiftData.GiftPage page = overdueAdapter.getGift(i);
            if (page.getGiftInfo(0) != gift) {
                pages.add(page);
            } else if (page.getGiftInfoCount() > 1) {
                pages.add(page.toBuilder().removeGiftInfo(0).build());
            }
        }
        overdueAdapter.setData(pages);
        overdueAdapter.refresh();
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
