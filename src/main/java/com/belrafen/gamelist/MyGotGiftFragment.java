/*
 * Reuses the booked-gift page for gifts already received, swapping in its own list type, adapter,
 * empty text and login tip. While an instance exists, its listener turns a login change reported
 * by ListenerHub into the static needRefresh flag, which both this class and MyBookedGiftFragment
 * check in onResume to reload the list. The listener is added in onCreate and removed in
 * onDestroy, so it lives as long as the fragment.
 */
package com.belrafen.gamelist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belrafen.adapter.GotGiftAdapter;
import com.belrafen.listener.ListenerHub;
import com.belrafen.listener.ScriptChangeListener;
import com.belrafen.base.BaseAdapter;
import com.belrafen.list.PullListView;
import com.belrafen.proto.GiftData;
import com.belrafen.navigation.BrowserUtils;
import com.alnoVo.View.GiftDetailActivity;
import com.zhushou.cc.R;

public class MyGotGiftFragment extends MyBookedGiftFragment {

    /**
     * Static, so one flag is shared by every instance of both gift fragments.
     */
    public static boolean needRefresh;
    private ScriptChangeListener eventListener = new ScriptChangeListener() {
        @Override
        public void onScriptChanged(int type) {
            // Only a login change sets the flag; other types are ignored.
            if(type == ListenerHub.TYPE_LOGIN) {
                needRefresh = true;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate; the matching removal is in onDestroy.
        ListenerHub.getInstance().addListener(eventListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ListenerHub.getInstance().removeListener(eventListener);
    }

    @Override
    public void onResume() {
        // Checked before super.onResume, which then runs the parent's own check of the same flag.
        if(needRefresh) {
            refresh();
        }

        super.onResume();
    }

    @Override
    protected void initListView(final PullListView listView) {
        // Repeats the parent's setup with this class's adapter and a got-gift login tip; the
        // parent version is not called.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position - listView.getHeaderViewsCount() < 0) {
                    return;
                }

                Intent intent = new Intent(getActivity(), GiftDetailActivity.class);
                // Uses gotGiftAdapter because createAdapter is overridden here, which leaves the
                // parent's giftAdapter null.
                intent.putExtra("GameGifInfo", gotGiftAdapter.getGift(position - 1).getGiftInfo(0).toByteArray()); // 礼包信息
                intent.putExtra("GameSoftObject", gotGiftAdapter.getGift(position - 1).getSoftInfo().toByteArray()); // 软件信息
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
        loginTipView.setText(R.string.xx_gift_no_login_tip_my_get_gift);
        noLoginRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Eat
            }
        });
    }

    @Override
    protected GiftData.GiftListType getSoftDataListType() {
        // Makes requestGifts fetch received gifts instead of booked ones.
        return GiftData.GiftListType.XXGameGiftSoftDataListType_My_Got;
    }

    private GotGiftAdapter gotGiftAdapter;

    @Override
    protected BaseAdapter createAdapter() {
        // Built once and returned on every later call.
        if(gotGiftAdapter == null) {
            gotGiftAdapter = new GotGiftAdapter(context);
        }
        return gotGiftAdapter;
    }

    @Override
    protected int getEmptyTextRes() {
        // Empty-list text specific to received gifts.
        return R.string.view_mygame_gif_got_empty;
    }
}
