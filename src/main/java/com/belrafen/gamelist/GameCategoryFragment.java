/*
 * Builds a category page: a list view whose headers are a personal-category list, a two-column
 * category grid and a hand-built four-column table of feature cells. onViewCreated resets the
 * three data lists and calls loadData, which requests the categories over the network when any
 * list is empty. Outcomes return as messages 101 (request started), 102 (data) and 103 (failure)
 * on messageHandler, which fills the lists, feeds the adapters and calls refreshCategoryViews to
 * size the headers. The protected type getters decide which category set is requested and shown,
 * so a subclass can reuse the page for another set.
 */
package com.belrafen.gamelist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belrafen.adapter.CategoryGridAdapter;
import com.belrafen.adapter.PersonalCategoryAdapter;
import com.belrafen.category.CategoryGameListActivity;
import com.belrafen.client.ClientInfo;
import com.belrafen.config.ApiUrls;
import com.belrafen.list.OnStateViewClickListener;
import com.belrafen.log.Logger;
import com.belrafen.net.NetCallback;
import com.belrafen.net.NetResponse;
import com.belrafen.net.RequestManager;
import com.belrafen.proto.GameData;
import com.belrafen.list.PullListView;
import com.belrafen.request.CategoryRequestBuilder;
import com.belrafen.api.BaseRequest;
import com.belrafen.section.SectionBlockView;
import com.belrafen.stat.EventTracker;
import com.belrafen.page.TabPage;
import com.belrafen.util.DensityUtil;
import com.alnoVo.Widget.UniversalStateView;
import com.zhushou.cc.R;

import java.util.ArrayList;
import java.util.List;

public class GameCategoryFragment extends TabPage {


    /**
     * Size 0 with UNSPECIFIED lets a measured row take whatever height it wants; measureItemHeight
     * uses it for both dimensions.
     */
    private static final int UNSPECIFIED_SPEC = View.MeasureSpec
            .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    private SectionBlockView gridBlock;
    private SectionBlockView categoryListBlock;
    private View featureHeader;
    private FrameLayout sectionView;
    private GameCategoryListAdapter listAdapter;
    private PersonalCategoryAdapter categoryAdapter;
    private CategoryGridAdapter featureAdapter;
    private UniversalStateView stateView;
    private TableLayout featureTable;
    private PullListView listView;
    /**
     * Filled only on message 102 by appending the response's lists; personalCategories feeds
     * categoryAdapter, categories feeds featureAdapter, and gameFeatures builds the table.
     */
    private List personalCategories;
    private List categories;
    private List gameFeatures;
    private Context context;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                               Bundle savedInstanceState) {
        // Kept for building views and starting activities later, including from click listeners.
        context = viewGroup.getContext();
        Logger.debug("RecommandGameClassifyFragment", "onCreateView!!!");
        return layoutInflater.inflate(R.layout.view_recommand_game_classify, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.debug("RecommandGameClassifyFragment", "onViewCreated!!!");
        super.onViewCreated(view, savedInstanceState);
        // New empty lists each time the view is created, so the loadData below always issues a
        // network request here.
        personalCategories = new ArrayList();
        categories = new ArrayList();
        gameFeatures = new ArrayList();
        initViews(view);
        loadData();
    }

    private void refreshCategoryViews() {
        // The adapter is set on the block's list first so measureItemHeight can ask it for a row
        // view.
        categoryListBlock.getListView().setAdapter(categoryAdapter);
        //设置listview
        int eachHeight = measureItemHeight(categoryListBlock.getListView());
        //计算listview总高度
        int allHeight = eachHeight * categoryAdapter.getCount();
        Logger.debug("RecommandGameClassifyFragment", "listview all height is : " + allHeight);
        // Height is one measured row times the item count, so every row is taken to be as tall as
        // row 0; e.g. a 120px row and 5 items give 600px.
        categoryListBlock.setListAdapter(categoryAdapter, allHeight);


        //设置 Gridview
        int itemHeight = featureAdapter.getItemHeight();
        // Grid rows are the category count over 2 rounded up, matching the two columns set in
        // initGridBlock; e.g. 5 categories give 2 + 1 = 3 rows, so the height is 3 times
        // itemHeight.
        int itemCount = categories.size();
        int row;
        if (itemCount % 2 == 0) {
            row = itemCount / 2;
            allHeight = itemHeight * row;
        } else {
            row = (itemCount / 2) + 1;
            allHeight = itemHeight * row;
        }
        Logger.debug("RecommandGameClassifyFragment", "gridview allHeight is : " + allHeight);
        gridBlock.setGridAdapter(featureAdapter, allHeight);

        //计算特征数目
        int featureCount = gameFeatures.size();
        int itemRow;
        // Ceiling of featureCount over 4 for the four-column table; e.g. 9 features give 2 + 1 = 3
        // rows.
        if (featureCount % 4 == 0) {
            itemRow = featureCount / 4;
        } else {
            itemRow = (featureCount / 4) + 1;
        }
        // With no features no rows are built; message 102 hides the feature header in that case.
        if (gameFeatures.isEmpty()) {

        } else {
            for (int i = 0; i < itemRow; i++) {
                TableRow tableRow = new TableRow(context);
                TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, 0, 0);
                tableRow.setLayoutParams(lp);
                // Each cell's feature index is 4 * i + j; in the 9-feature example row 2 covers
                // indices 8 to 11 and only index 8 exists.
                for (int j = 0; j < 4; j++) {
                    TextView tx = new TextView(context);
                    // 40dp converted to pixels for the cell height, e.g. 80px at density 2.0; the
                    // width is a quarter of the screen width.
                    int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            40, context.getResources().getDisplayMetrics());
                    Logger.debug("RecommandGameClassifyFragment", "the height is : " + px);
                    tx.setLayoutParams(new TableRow.LayoutParams(DensityUtil.getScreenWidth() / 4, px));
                    tx.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cell_shape));
                    tx.setGravity(Gravity.CENTER);
                    tx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    tx.setTextColor(context.getResources().getColor(R.color.Black));
                    tx.setSingleLine();
                    tx.setPadding(DensityUtil.dip2px(context, 5), 0, DensityUtil.dip2px(context, 5), 0);
                    tx.setEllipsize(TextUtils.TruncateAt.END);
                    // Cells past the last feature are made invisible and are not added to the row,
                    // so the last row holds only the remaining features.
                    if (4 * i + j >= gameFeatures.size()) {
                        tx.setVisibility(View.INVISIBLE);
                    } else {
                        final GameData.Category feature = (GameData.Category) gameFeatures.get(4 * i + j);
                        final String featureName = feature.getName();
                        tx.setText(featureName);
                        tx.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Logs event 2270 with the tapped feature's name before opening
                                // the game list.
                                EventTracker.getInstance()
                                        .newEvent()
                                        .put("category_name", featureName)
                                        .send(2270);
                                Intent it = new Intent(context, CategoryGameListActivity.class);
                                // The category proto travels as bytes under "Classify", together
                                // with the data type from getFeatureDataType.
                                it.putExtra("Classify", (feature.toByteArray()));
                                it.putExtra("CATEGORY_DATA_TYPE", getFeatureDataType());
                                context.startActivity(it);
                            }

                        });

                        Logger.debug("RecommandGameClassifyFragment", "name is : " + featureName);
                        tableRow.addView(tx);
                    }
                }
                featureTable.addView(tableRow);
            }
        }
    }

    private void initViews(View view) {
        listView = (PullListView) view.findViewById(R.id.lv_game_classify);
        // Paging and pull-to-refresh are off; the whole page comes from one request.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        stateView = (UniversalStateView) view.findViewById(R.id.widget_universal_view_state);
        // The adapters take their data types from the overridable getters and receive data only
        // later, in message 102.
        listAdapter = new GameCategoryListAdapter(context);
        categoryAdapter = new PersonalCategoryAdapter(context, getPersonalCategoryDataType());
        featureAdapter = new CategoryGridAdapter(context, getCategoryDataType());
        initListBlock();
        initGridBlock();
        initFeatureHeader();
        // Headers go in before setAdapter, which ListView before API 19 requires; the order here
        // is the order on screen: personal list, grid, feature header.
        listView.addHeaderView(categoryListBlock);
        listView.addHeaderView(gridBlock);
        listView.addHeaderView(featureHeader);
        listView.setAdapter(listAdapter);
        stateView.setOnViewClickListener(new OnStateViewClickListener() {
            @Override
            public void onRetryClick() {
                // Retry shows the loading state and reruns loadData, which requests again while
                // any list is still empty.
                stateView.showLoading();
                loadData();
            }

            @Override
            public void onActionClick() {
            }
        });
    }



    private void loadData() {
        // Requests when any of the three lists is null or empty; only when all three hold data is
        // the network skipped.
        if (this.personalCategories == null || this.personalCategories.isEmpty()
                || this.categories == null || this.categories.isEmpty()
                || this.gameFeatures == null || this.gameFeatures.isEmpty()) {
            Logger.debug("RecommandGameClassifyFragment", "initListViewData");
            requestCategories();
        } else {
            // With data present, an empty 102 is sent after 500 ms; its null obj becomes the
            // default response, whose lists are empty, so nothing is appended and the views are
            // rebuilt from the data already held.
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    messageHandler.sendEmptyMessage(102);

                }
            }, 500);

        }
    }

    /**
     * Category type sent in the request; the three data-type getters below go to the adapters and
     * to the feature click intent.
     */
    protected GameData.CategoryType getCategoryType() {
        return GameData.CategoryType.XXCategoryTypeHack;
    }

    protected GameData.CategoryDataType getCategoryDataType() {
        return GameData.CategoryDataType.XXDT_Hackgame_Category;
    }

    protected GameData.CategoryDataType getPersonalCategoryDataType() {
        return GameData.CategoryDataType.XXDT_HackGame_PersonalCategory;
    }

    protected GameData.CategoryDataType getFeatureDataType() {
        return GameData.CategoryDataType.XXDT_HackGame_Feature;
    }

    /**
     * A Handler built with no looper binds to the looper of the thread that creates the fragment,
     * so network callbacks reach the views only through these messages.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every answer; the 101 sent when a request starts keeps the loading shown.
            if (msg.what != 101) {
                stateView.hide();
            }
            switch (msg.what) {
                case 102:
                    Logger.debug("RecommandGameClassifyFragment", "checking the message queue....please wait....");
                    GameData.CategoryResponse response = msg.obj != null ? (GameData.CategoryResponse) msg.obj : GameData.CategoryResponse.getDefaultInstance();
                    personalCategories.addAll(response.getPersonalCategoriesList());
                    categories.addAll(response.getCategoriesList());
                    gameFeatures.addAll(response.getFeaturesList());
                    Logger.debug("RecommandGameClassifyFragment", "size of mPersonalCategories is " + response.getPersonalCategoriesCount());
                    Logger.debug("RecommandGameClassifyFragment", "size of mCategories is " + response.getCategoriesCount());
                    Logger.debug("RecommandGameClassifyFragment", "size of mGameFeatures is " + response.getFeaturesCount());
                    categoryAdapter.setData(personalCategories);
                    featureAdapter.setData(categories);
                    // The feature header is hidden when there are no features and shown otherwise.
                    if(gameFeatures == null || gameFeatures.isEmpty()){
                        featureHeader.setVisibility(View.GONE);
                    }else{
                        featureHeader.setVisibility(View.VISIBLE);
                    }
                    refreshCategoryViews();
                    // The empty state shows only when all three lists are empty after the merge;
                    // any one non-empty list keeps the page.
                    if(personalCategories.size()<=0 && categories.size()<=0 && gameFeatures.size() <= 0){
                        stateView.showEmpty(R.string.tool_no_category);
                    }
                    break;
                case 103:
                    // A failure shows the error state only when nothing was loaded before, so
                    // earlier data stays on screen.
                    if(personalCategories.size()<=0 && categories.size()<=0 && gameFeatures.size() <= 0){
                        stateView.showError();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void requestCategories() {
        // 101 goes out first; the handler leaves the state view as it is for it.
        messageHandler.sendEmptyMessage(101);
        GameData.CategoryRequest request = CategoryRequestBuilder.build(BaseRequest.createHeader("REQUEST_GAME_CATEGORY"),
                ClientInfo.getInstance(), getCategoryType());
        // The request proto goes out as bytes under the tag "REQUEST_GAME_CATEGORY"; the callback
        // only posts messages and never touches views.
        RequestManager.getInstance().send(ApiUrls.GAME_CATEGORY_URL,
                        request.toByteArray(), new NetCallback() {
                            @Override
                            public void onProgress(int currentSize, int totalSize) {
                            }

                            @Override
                            public void onSuccess(NetResponse response) {
                                GameData.CategoryResponse data = (GameData.CategoryResponse) response.data;
                                // A success with no parsed data is handled as a failure, which
                                // sends message 103.
                                if (data != null) {
                                    Logger.debug("RecommandGameClassifyFragment", "sending message to message queue.....shhhhhhhhhh");
                                    messageHandler.obtainMessage(102, data).sendToTarget();
                                } else {
                                    onFailure(response);
                                }
                            }

                            @Override
                            public void onFailure(NetResponse response) {
                                messageHandler.sendEmptyMessage(103);
                            }
                        }, "REQUEST_GAME_CATEGORY");

    }


    private void initListBlock() {
        // Built once; later calls keep the existing block. The list's dividers are removed.
        if (categoryListBlock == null) {
            categoryListBlock = new SectionBlockView(context);
            categoryListBlock.setSectionTitleVisibility(View.GONE);
            categoryListBlock.getListView().setDivider(null);
        }
    }

    private void initGridBlock() {
        if (gridBlock == null) {
            gridBlock = new SectionBlockView(context);
            gridBlock.setSectionTitleVisibility(View.GONE);
            // Two columns, matching the row count computed in refreshCategoryViews.
            gridBlock.setGridViewNumColumn(2);
            gridBlock.getGridView();
        }
    }

    private void initFeatureHeader() {
        // Unlike the blocks, the feature header is inflated anew on every call; sectionView and
        // featureTable are looked up inside it.
        featureHeader = View.inflate(context, R.layout.view_game_feature_listview_header, null);
        sectionView = (FrameLayout) featureHeader.findViewById(R.id.view_section);
        featureTable = (TableLayout) featureHeader.findViewById(R.id.view_game_feature);

    }

    /**
     * Builds the adapter's row 0 with no recycled view and measures it unconstrained; that one
     * height stands for every row.
     */
    public int measureItemHeight(AbsListView absListView) {
        View view = absListView.getAdapter().getView(0, null, absListView);
        view.measure(UNSPECIFIED_SPEC, UNSPECIFIED_SPEC);
        return view.getMeasuredHeight();
    }

}
