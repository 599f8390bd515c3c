/*
 * Tracks the last page applied, a module index running across pages, whether more pages exist and
 * whether content is on screen. Each request takes a fresh id, and a callback is applied only
 * while its id is still the latest, so a refresh that overtakes a next-page load wins. Page 0
 * replaces the rows; later pages append. shown decides whether a failure replaces the screen or
 * only shows a toast.
 */
package com.belrafen.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import com.alnoVo.R;
import com.alnoVo.module.script.view.fragment.MainScriptFragment;
import com.belrafen.api.BaseRequest;
import com.belrafen.config.ApiUrls;
import com.belrafen.model.GameScriptBundle;
import com.belrafen.model.ScriptBundle;
import com.belrafen.model.ScriptItem;
import com.belrafen.net.NetCallback;
import com.belrafen.net.NetResponse;
import com.belrafen.net.RequestManager;
import com.belrafen.proto.SquareData;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the Scripts tab page by page (REQUEST_SCRIPT_LIST: a page of script modules) and tells
 * MainScriptFragment what to show. Each module becomes its title row, then its scripts: one row
 * each (style 1), or rows of up to four (style 2 scripts, style 3 a game's scripts). A failed first
 * load shows the error state (a tap retries); a failed refresh or next page keeps the rows and says
 * so in a toast.
 */
public class ScriptPresenter {
    /** Modules per page. */
    public static final int PAGE_SIZE = 2;

    private final Context context;
    private MainScriptFragment view;
    /**
     * The last page applied, starting at 0; loadMore asks for the one after it.
     */
    private int page;
    /**
     * Runs across pages and restarts at page 0, giving each module's rows their index.
     */
    private int moduleCount;
    private boolean hasMore;
    /**
     * Set when a request is sent and cleared on its page or failure. loadMore does nothing while
     * it is set, but refresh does not check it.
     */
    private boolean loading;
    /**
     * True once page 0 has shown rows, and false again after an empty page 0.
     */
    private boolean shown;
    /**
     * Incremented for every request, and compared in each callback.
     */
    private int requestId;

    public ScriptPresenter(Context context) {
        this.context = context;
    }

    public void attach(MainScriptFragment view) {
        this.view = view;
    }

    public void loadData() {
        view.showLoading();
        request(0);
    }

    public void refresh() {
        request(0);
    }

    public void loadMore() {
        // With no more pages and nothing loading, the load-more indicator is just stopped; while
        // loading, the call is ignored.
        if (!loading && !hasMore) {
            view.stopLoadMore();
        } else if (!loading) {
            request(page + 1);
        }
    }

    private void request(final int target) {
        // For example, loadMore sends id 3 and then refresh sends id 4. When the answer to 3
        // arrives, requestId is 4, so that answer is dropped.
        final int id = ++requestId;
        loading = true;
        SquareData.ScriptListRequest request = SquareData.ScriptListRequest.newBuilder()
                .setHeader(BaseRequest.createHeader("REQUEST_SCRIPT_LIST")).setPage(target).setPageSize(PAGE_SIZE).build();
        boolean sent = RequestManager.getInstance().send(ApiUrls.TOUCH_ASSIST_DATA_URL, request.toByteArray(), new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                if (id == requestId) {
                    onPage(target, (SquareData.ScriptListResponse) response.data);
                }
            }

            @Override
            public void onFailure(NetResponse response) {
                if (id == requestId) {
                    onFailed(response.code);
                }
            }
        }, "REQUEST_SCRIPT_LIST");
        // An unsent request gets no callback, so failure is reported here at once. Code 0 leads to
        // the error state rather than the no-network state.
        if (!sent) {
            onFailed(0);
        }
    }

    private void onPage(int target, SquareData.ScriptListResponse response) {
        loading = false;
        page = target;
        hasMore = response.getHasMore();
        // The index restarts only on page 0. For example, page 0's two modules get 0 and 1, and
        // page 1's get 2 and 3.
        if (target == 0) {
            moduleCount = 0;
        }
        ArrayList rows = new ArrayList();
        for (SquareData.ScriptModule module : response.getModulesList()) {
            addRows(rows, module, moduleCount++);
        }
        view.stopRefreshing();
        view.stopLoadMore();
        // Later pages are appended even when they bring no rows.
        if (target > 0) {
            view.addScripts(rows);
        } else if (rows.isEmpty()) {
            shown = false;
            view.showNoData();
        } else {
            shown = true;
            view.showContent();
            view.refreshScripts(rows);
            showGuideOnceLaidOut();
        }
    }

    private void onFailed(int code) {
        loading = false;
        view.stopRefreshing();
        view.stopLoadMore();
        if (!shown) {
            // -1 is what RequestManager gives for connection, timeout and parse errors.
            if (code == -1) {
                view.showNoNetwork();
            } else {
                view.showError();
            }
        } else {
            view.showToast(context.getString(R.string.xx_script_load_failed));
        }
    }

    private void addRows(List rows, SquareData.ScriptModule module, int moduleIndex) {
        rows.add(module);
        List<SquareData.SquareItem> items = module.getScriptsList();
        // The loop steps 1 for style 1 and 4 otherwise. For example, style 2 with 10 scripts makes
        // rows at 0, 4 and 8 holding 4, 4 and 2 scripts.
        for (int i = 0; i < items.size(); i += module.getStyle() == 1 ? 1 : 4) {
            if (module.getStyle() == 1) {
                // The last flag is true only for the module's final script.
                rows.add(new ScriptItem().parse(items.get(i)).inModule(module, moduleIndex, i, i == items.size() - 1));
                continue;
            }
            ArrayList group = new ArrayList();
            for (int j = i; j < Math.min(i + 4, items.size()); j++) {
                group.add(new ScriptItem().parse(items.get(j)).inModule(module, moduleIndex, j, false));
            }
            // The flag marks the final group: with 10 scripts, i = 8 gives 12 >= 10, true, while i
            // = 4 gives 8, false. Any style other than 3 is bundled as ScriptBundle.
            rows.add(module.getStyle() == 3 ? new GameScriptBundle(group, i + 4 >= items.size()) : new ScriptBundle(group));
        }
    }

    /** The new-user guide points at the first row's button, so it is tried once the new rows are laid out. */
    private void showGuideOnceLaidOut() {
        // getView is null when the fragment has no view, and then no guide is shown.
        final View root = view.getView();
        if (root == null) {
            return;
        }
        // Posting first defers the listener until the current message ends; it then fires on the
        // next layout pass, after the rows are laid out.
        root.post(new Runnable() {
            @Override
            public void run() {
                root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so each successful page 0 asks for
                        // the guide only once.
                        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        view.showNewHandGuide();
                    }
                });
            }
        });
    }
}
