/*
 * Holds the result of the last successful load, data and softInfo, which buy, usage, game zone and
 * install read. Every load and action callback reaches the view through this presenter. The
 * destroyed flag makes late answers leave the view alone, but requests are never cancelled. An
 * action answered with the login-expired code reopens login, and a later successful login reloads
 * the page rather than resending the action.
 */
package com.belrafen.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.WindowManager;

import com.alnoVo.R;
import com.belrafen.api.BaseRequest;
import com.belrafen.api.ScriptApi;
import com.belrafen.config.ApiUrls;
import com.belrafen.contract.ScriptDetailContract;
import com.belrafen.listener.ListenerHub;
import com.belrafen.listener.LoginCallback;
import com.belrafen.navigation.BrowserUtils;
import com.belrafen.net.NetCallback;
import com.belrafen.net.NetResponse;
import com.belrafen.net.RequestManager;
import com.belrafen.nn.LoginManager;
import com.belrafen.pay.PayService;
import com.belrafen.proto.ScriptProto;
import com.belrafen.proto.SearchProto;
import com.belrafen.score.event.ScoreSuccessEvent;
import com.belrafen.script.ScriptData;
import com.belrafen.tip.TipRecord;
import com.belrafen.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the script of extra "script_id" (REQUEST_SCRIPT_DETAIL) and tells the page what to show; a
 * failed load shows the failed state. Buy and tip go to the payment service first: only a paid
 * answer sends REQUEST_BUY_SCRIPT / REQUEST_TIP_SCRIPT, and the page loads again once it is taken.
 * A score (REQUEST_SCORE_SCRIPT, 1 to 5) posts ScoreSuccessEvent. These three need a logged-in
 * user; a login from here loads the page again. Contact, usage, tip rank and game zone are web pages.
 */
public class ScriptDetailPresenter implements ScriptDetailContract.Presenter {
    /**
     * The tip dialog's item index picks from this array; for example, the second item pays 5 and
     * then sends value 5.
     */
    private static final int[] TIP_AMOUNTS = {1, 5, 10};

    private final ScriptDetailContract.View view;
    /**
     * Stays 0 when the intent has no "script_id" extra.
     */
    private int scriptId;
    private ScriptData data;
    private SearchProto.SoftInfo softInfo;
    /**
     * Set only by destroy and never reset, so one presenter serves one page.
     */
    private boolean destroyed;

    public ScriptDetailPresenter(ScriptDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void parseIntent(Intent intent) {
        scriptId = intent.getIntExtra("script_id", 0);
    }

    @Override
    public void start() {
        load();
    }

    @Override
    public void reload() {
        load();
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    private void load() {
        ScriptApi.requestScriptDetail(scriptId, new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                // The request still completes after destroy; only its result is ignored.
                if (!destroyed) {
                    show((ScriptProto.ScriptDetailResponse) response.data);
                }
            }

            @Override
            public void onFailure(NetResponse response) {
                if (!destroyed) {
                    view.showEmptyState();
                }
            }
        });
    }

    private void show(ScriptProto.ScriptDetailResponse response) {
        data = new ScriptData(response);
        // hasSoftInfo tells an absent message from a default one. The null that results still goes
        // to bindInstallButton, and also triggers hideInstallPanel.
        softInfo = response.hasSoftInfo() ? response.getSoftInfo() : null;
        view.bindScriptData(data);
        view.bindGameInfo(data, softInfo);
        view.bindInstallButton(scriptId, softInfo);
        if (softInfo == null) {
            view.hideInstallPanel();
        }
        List<TipRecord> tips = new ArrayList<TipRecord>();
        for (ScriptProto.TipRecord record : response.getTipRecordsList()) {
            tips.add(new TipRecord(record));
        }
        // The total count comes from getTipCount, separately from the size of the record list.
        view.bindTipRecords(tips, response.getTipCount());
    }

    @Override
    public void buy() {
        if (needsLogin()) {
            return;
        }
        // The loaded script's price is charged. REQUEST_BUY_SCRIPT, with value 0, is sent only
        // after the payment reports paid.
        PayService.pay(data.getScript().getPrice(), new PayService.Callback() {
            @Override
            public void onPayResult(boolean paid) {
                if (paid) {
                    act("REQUEST_BUY_SCRIPT", 0, R.string.script_buy_done);
                } else {
                    ToastUtil.show(R.string.script_not_paid);
                }
            }
        });
    }

    @Override
    public void tip() {
        if (needsLogin()) {
            return;
        }
        String[] items = new String[TIP_AMOUNTS.length];
        for (int i = 0; i < items.length; i++) {
            // Each label is formatted with its amount from TIP_AMOUNTS, so labels and payments
            // stay in step.
            items[i] = view.getContext().getString(R.string.script_tip_amount, TIP_AMOUNTS[i]);
        }
        choose(R.string.script_tip, items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {
                // which is final so that the nested payment callback can map the choice back to
                // the same amount.
                PayService.pay(TIP_AMOUNTS[which], new PayService.Callback() {
                    @Override
                    public void onPayResult(boolean paid) {
                        if (paid) {
                            act("REQUEST_TIP_SCRIPT", TIP_AMOUNTS[which], R.string.script_tip_done);
                        } else {
                            ToastUtil.show(R.string.script_not_paid);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void scoreScript() {
        if (needsLogin()) {
            return;
        }
        // Five choices: index 0 to 4 becomes score 1 to 5, so tapping the third item sends 3.
        String[] items = new String[5];
        for (int i = 0; i < items.length; i++) {
            items[i] = view.getContext().getString(R.string.script_score_item, i + 1);
        }
        choose(R.string.script_score, items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                act("REQUEST_SCORE_SCRIPT", which + 1, R.string.script_score_done);
            }
        });
    }

    /**
     * Returns true once it has opened login, so the caller stops. The interrupted action is not
     * resumed; a successful login only reloads the page.
     */
    private boolean needsLogin() {
        if (LoginManager.canProceed()) {
            return false;
        }
        login();
        return true;
    }

    /** The login screen; once it logs in, the page loads again for that user. */
    private void login() {
        ListenerHub.getInstance().requestLogin(new LoginCallback() {
            @Override
            public void onLoginResult(int code, int uid) {
                // Any nonzero code, such as the -1 LoginPresenter reports when login is left,
                // leaves the page as it is.
                if (code == 0 && !destroyed) {
                    view.showLoadingState();
                    load();
                }
            }
        });
    }

    /** On a page that is no activity (the floating window) the dialog is an overlay window of its own. */
    private void choose(int title, String[] items, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(view.getContext()).setTitle(title).setItems(items, listener).create();
        // The window type has to be set before show, which adds the dialog's window.
        if (!(view.getContext() instanceof Activity)) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        dialog.show();
    }

    /** Sends a buy, tip or score; once it is taken the page shows it. */
    private void act(final String requestId, int value, final int doneText) {
        // value is 0 for a buy, the tip amount for a tip, or 1 to 5 for a score.
        ScriptProto.ScriptActionRequest request = ScriptProto.ScriptActionRequest.newBuilder()
                .setHeader(BaseRequest.createHeader(requestId)).setScriptId(scriptId).setValue(value).build();
        RequestManager.getInstance().send(ApiUrls.TOUCH_ASSIST_DATA_URL, request.toByteArray(), new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                // The toast appears even when the page has been destroyed; only the reload checks
                // destroyed.
                ToastUtil.show(doneText);
                // A score only posts its event, while buy and tip reload the page so it reflects
                // the new state.
                if (requestId.equals("REQUEST_SCORE_SCRIPT")) {
                    EventBus.getDefault().post(new ScoreSuccessEvent());
                } else if (!destroyed) {
                    view.showLoadingState();
                    load();
                }
            }

            @Override
            public void onFailure(NetResponse response) {
                // 1001 is the login-expired code from the answer's result field. Any other code,
                // including -1 or an HTTP status, gets the generic toast.
                if (response.code == NetResponse.CODE_LOGIN_EXPIRED) {
                    login();
                } else {
                    ToastUtil.show(R.string.script_action_failed);
                }
            }
        }, requestId);
    }

    @Override
    public void contact() {
        // SCRIPT_CONTACT_URL is a format string that takes the script id.
        open(R.string.script_contact, String.format(ApiUrls.SCRIPT_CONTACT_URL, scriptId));
    }

    @Override
    public void openUsageDetail() {
        String url = data.getScript().getUsage().getUrl();
        // An empty usage URL gets a toast instead of an empty page.
        if (url.isEmpty()) {
            ToastUtil.show(R.string.script_no_usage);
        } else {
            open(R.string.script_usage, url);
        }
    }

    @Override
    public void openVideoUsageDetail() {
        open(R.string.script_video_usage, data.getScript().getUsage().getVideoUrl());
    }

    @Override
    public void openTipRankList() {
        open(R.string.script_tip_rank, String.format(ApiUrls.SCRIPT_TIP_RANK_URL, scriptId));
    }

    @Override
    public void openGameZone() {
        // The page title is the script_game_zone text formatted with the game's name; the game id
        // selects the page.
        BrowserUtils.openGameDetail(view.getContext().getString(R.string.script_game_zone, data.getScript().getGameName()),
                data.getScript().getGameId());
    }

    /** Starts the game if it is installed, else opens its page, which offers it. */
    @Override
    public void installGame() {
        BrowserUtils.openGame(softInfo.getBaseInfo().getAppInfo().getName(), softInfo.getGameId(), softInfo.getPackageName());
    }

    private void open(int title, String url) {
        // The title resource is resolved against the view's context before the page opens.
        BrowserUtils.openWeb(view.getContext().getString(title), url);
    }
}
