/*
 * Shows a category's games as a paged list. onCreate reads the category from the intent, fills the
 * title bar and adds a GameListView, whose GPListBaseInter sends one CategoryGameListRequest per
 * page. Each answer is a SearchProto.SearchResult: its total goes into the view's mTotalCount, and
 * its games list replaces response.data before the list's callback gets it.
 */
package com.belrafen.category;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.common.widget.list.BaseHolder;
import com.alnoVo.common.widget.list.BaseListView;
import com.alnoVo.common.widget.list.GPListBaseInter;
import com.alnoVo.module.common.view.GameVerticalHolder;
import com.belrafen.api.BaseRequest;
import com.belrafen.base.BaseActivity;
import com.belrafen.config.ApiUrls;
import com.belrafen.net.NetCallback;
import com.belrafen.net.NetResponse;
import com.belrafen.net.RequestManager;
import com.belrafen.proto.GameData;
import com.belrafen.proto.SearchProto;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * The games of a category or feature tag (extra "Classify": the GameData.Category's bytes), a page
 * at a time, under the category's name. Senders also tell its kind ("CATEGORY_DATA_TYPE"); the
 * games are asked for by the category's id alike for every kind.
 */
public class CategoryGameListActivity extends BaseActivity {
    /**
     * The number of games asked for in each page request.
     */
    private static final int PAGE_SIZE = 20;
    private GameData.Category category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bytes that are not a valid Category fall back to the default instance, which has an
        // empty name and a default id.
        try {
            category = GameData.Category.parseFrom(getIntent().getByteArrayExtra("Classify"));
        } catch (InvalidProtocolBufferException e) {
            category = GameData.Category.getDefaultInstance();
        }
        // A title bar over a list: the module script list's layout.
        setContentView(R.layout.xx_activity_module_script_list);
        XxTopbar titleBar = (XxTopbar) findViewById(R.id.xx_activity_module_script_list_title_bar);
        titleBar.setTitle(category.getName());
        // The back button only finishes this activity.
        titleBar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setDefaultStyle();
        ((FrameLayout) findViewById(R.id.xx_activity_module_script_list_container)).addView(new GameListView(this));
    }

    private class GameListView extends BaseListView {
        GameListView(Context context) {
            super(context);
        }

        @Override
        protected GPListBaseInter getGPListBaseInter() {
            return new GPListBaseInter() {
                @Override
                public boolean requestData(int page, final NetCallback callback) {
                    // Sends only the category's id with the page number that the list view passes
                    // in. The header carries BaseRequest's current uid and token.
                    GameData.CategoryGameListRequest request = GameData.CategoryGameListRequest.newBuilder()
                            .setHeader(BaseRequest.createHeader("REQUEST_CATEGORY_GAMES"))
                            .setCategoryId(category.getId()).setPage(page).setPageSize(PAGE_SIZE).build();
                    // Wraps the list's callback so the answer can be reshaped before the list sees
                    // it. send's result is returned as requestData's result.
                    return RequestManager.getInstance().send(ApiUrls.GAME_URL, request.toByteArray(), new NetCallback() {
                        @Override
                        public void onSuccess(NetResponse response) {
                            // The cast requires the network layer to have already parsed the
                            // answer into a SearchResult.
                            SearchProto.SearchResult result = (SearchProto.SearchResult) response.data;
                            mTotalCount = result.getTotal();
                            // Replaces the whole result with its games list, so the list's
                            // callback gets the games themselves, after the total has been read.
                            response.data = result.getGamesList();
                            callback.onSuccess(response);
                        }

                        @Override
                        public void onFailure(NetResponse response) {
                            // Failures are passed to the list unchanged.
                            callback.onFailure(response);
                        }
                    }, "REQUEST_CATEGORY_GAMES");
                }

                @Override
                public BaseHolder createHolder(ViewGroup parent, int viewType) {
                    // Inflates each game row from GameVerticalHolder's layout without attaching it
                    // to the parent, so that the list can attach it itself.
                    return new GameVerticalHolder(LayoutInflater.from(getContext())
                            .inflate(GameVerticalHolder.LAYOUT_ID, parent, false));
                }
            };
        }
    }
}
