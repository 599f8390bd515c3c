/*
 * Shows a paged, refreshable list of the scripts in one module, with the module's id and name
 * taken from the launching intent. onCreate reads the extras and puts a ScriptListView into the
 * container. Each page request goes to ScriptApi with the module id. The reply's proto items are
 * turned into ScriptItem objects before the shared list callback sees them. While attached, the
 * view listens on EventBus and ListenerHub and redraws its current rows when scripts change.
 */
package com.alnoVo.module.script.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrafen.api.ScriptApi;
import com.belrafen.base.BaseActivity;
import com.belrafen.event.ScriptRepoChangeEvent;
import com.belrafen.log.Logger;
import com.belrafen.model.ScriptItem;
import com.belrafen.net.NetCallback;
import com.belrafen.net.NetResponse;
import com.belrafen.proto.SearchProto;
import com.belrafen.proto.SquareData;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.belrafen.listener.ListenerHub;
import com.belrafen.listener.ScriptChangeListener;
import com.belrafen.util.StringUtil;
import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.common.widget.list.BaseHolder;
import com.alnoVo.common.widget.list.BaseListView;
import com.alnoVo.common.widget.list.GPListBaseInter;
import com.alnoVo.module.script.view.holder.HolderScriptVertical;
import com.alnoVo.module.script.view.holder.HolderScriptVerticalWithIcon;

import java.util.ArrayList;
import java.util.List;

public class ModuleScriptListActivity extends BaseActivity {
    @BindView(R.id.xx_activity_module_script_list_title_bar)
    XxTopbar mTitleBar;
    @BindView(R.id.xx_activity_module_script_list_container)
    FrameLayout mContainer;
    /**
     * Sent as the module key on every page request; stays 0 when the intent has no id extra.
     */
    private int moduleId = 0;
    /**
     * Never null after onCreate, so the title bar always gets a string.
     */
    private String moduleName = "";
    private int tabType;
    private int fromWhere;

    /**
     * Decides both the row holder type and which list the parsed items go into.
     */
    private boolean showIcon = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moduleName = getIntent().getStringExtra("INTENT_KEY_MODULE_NAME");
        // A missing or empty name extra becomes "" rather than null.
        if (StringUtil.isEmpty(moduleName)) {
            moduleName = "";
        }
        moduleId = getIntent().getIntExtra("INTENT_KEY_MODULE_ID", 0);
        setContentView(R.layout.xx_activity_module_script_list);
        ButterKnife.bind(this);
        // The list view is built here with the activity as context, and its holders inflate from
        // the activity.
        mContainer.addView(new ScriptListView(this));
        mTitleBar.setTitle(moduleName);
        mTitleBar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.setDefaultStyle();
        showIcon = getIntent().getBooleanExtra("INTENT_KEY_MODULE_SCRIPT_WITH_ICON", false);
        tabType = getIntent().getIntExtra("INTENT_KEY_TAB_TYPE", 0);
        fromWhere = getIntent().getIntExtra("INTENT_KEY_FROM_WHERE", 0);
        Logger.log("ModuleScriptListActivity", "TYPE:onCreate" + moduleId + ", " + moduleName);
    }

    public class ScriptListView extends BaseListView {

        @Override
        protected GPListBaseInter getGPListBaseInter() {
            return new GPListBaseInter() {
                @Override
                public boolean requestData(int pageContext, final NetCallback callback) {
                    return ScriptApi.requestModuleScripts(moduleId, pageContext, new NetCallback() {
                        @Override
                        public void onProgress(int pageContext, int nextPageContext) {

                        }

                        @Override
                        public void onSuccess(NetResponse response) {
                            try {
                                // Stores the server's next-page token on the list view so the
                                // following load-more passes it back as pageContext; a
                                // ClassCastException is only printed.
                                ScriptListView.this.pageContext = ((SquareData.ModuleScriptListRes) response.data).getPageContext();
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                            }
                            // Copies the proto list so the parse loop works on a local list.
                            List<SquareData.SquareItem> nets = new ArrayList<>(((SquareData.ModuleScriptListRes) response.data).getScriptsList());
                            List<ScriptItem> localDatas = new ArrayList<>();
                            List<ScriptItem> localScripts = new ArrayList<>();
                            // Each SquareItem is parsed into a new ScriptItem, keeping server
                            // order; for example, three items in the reply become three
                            // ScriptItems.
                            for (int i = 0; i < nets.size(); i++) {
                                if (showIcon) {
                                    localDatas.add(new ScriptItem().parse(nets.get(i)));
                                } else {
                                    localScripts.add(new ScriptItem().parse(nets.get(i)));
                                }
                            }
                            // Replaces the proto payload with the ScriptItem list, so the outer
                            // callback and the holders receive ScriptItems.
                            if (showIcon) {
                                response.data = localDatas;
                            } else {
                                response.data = localScripts;
                            }
                            callback.onSuccess(response);
                        }

                        @Override
                        public void onFailure(NetResponse response) {
                            // Failures are forwarded unchanged, with no parsing.
                            callback.onFailure(response);
                        }
                    });
                }

                @Override
                public BaseHolder createHolder(ViewGroup parent, int viewType) {
                    // viewType is not consulted; every row uses the same holder type, picked by
                    // showIcon.
                    if (showIcon) {
                        // Inflating against the parent with attach set to false gives the row the
                        // parent's layout params while leaving the attaching to the list.
                        return new HolderScriptVerticalWithIcon(LayoutInflater.from(ModuleScriptListActivity.this).inflate(
                                HolderScriptVerticalWithIcon.layoutRes, parent, false));
                    }
                    return new HolderScriptVertical(LayoutInflater.from(ModuleScriptListActivity.this).inflate(
                            HolderScriptVertical.layoutRes, parent, false));
                }

                @Override
                public boolean canLoadMore() {
                    return true;
                }

                @Override
                public boolean canRefresh() {
                    return true;
                }
            };
        }

        public ScriptListView(Context context) {
            super(context);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Registration is tied to the window attach so the bus and hub do not keep referring
            // to the view after it is removed. EventBus throws if the same object is registered
            // twice, so this must stay paired with the unregister below.
            EventBus.getDefault().register(this);
            ListenerHub.getInstance().addListener(scriptChangeListener);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            EventBus.getDefault().unregister(this);
            ListenerHub.getInstance().removeListener(scriptChangeListener);
        }

        //监听脚本仓库变化
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onScriptRepositoryChange(ScriptRepoChangeEvent event) {
            // MAIN thread mode delivers the event on the UI thread, where the adapter may be
            // touched; rows are rebound from data already loaded, with no new request.
            getListBaseAdapter().notifyDataSetChanged();
        }

        /**
         * The change type is ignored; any script change triggers the same rebind of the loaded
         * rows.
         */
        private ScriptChangeListener scriptChangeListener = new ScriptChangeListener() {
            @Override
            public void onScriptChanged(int type) {
                getListBaseAdapter().notifyDataSetChanged();
            }
        };
    }
}
