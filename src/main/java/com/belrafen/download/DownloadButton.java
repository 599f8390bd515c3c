package com.belrafen.download;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.belrafen.api.ScriptApi;
import com.belrafen.common.FloatPage;
import com.belrafen.config.BroadcastActions;
import com.belrafen.data.ScriptDownloadData;
import com.belrafen.engine.ScriptEngine;
import com.belrafen.event.ScriptRepoChangeEvent;
import com.belrafen.navigation.BrowserUtils;
import com.belrafen.net.NetCallback;
import com.belrafen.net.NetResponse;
import com.belrafen.proto.ScriptProto;
import com.belrafen.proto.SearchProto;
import com.belrafen.script.ScriptData;
import com.belrafen.soft.SoftManager;
import com.belrafen.thread.ThreadManager;
import com.belrafen.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The action button of a script row (setData) or a game row (setSoftData). A script shows
 * "download" while its file is not in the script folder: a tap fetches it there off the main
 * thread, then posts ScriptRepoChangeEvent. Once the file is there it shows "run": a tap hands the
 * file to the script engine when the user's purchase allows it. A game shows "open" when installed
 * (a tap starts it), else "download" (a tap opens the game's page, which offers it). A fetch's start
 * and end are broadcast (BroadcastActions.DOWNLOAD_CHANGE with the state).
 */
public class DownloadButton extends TextView {
    public static final int BUTTON_DOWNLOAD = 1004;
    public static final int BUTTON_OPEN = 1007;
    /** The "state" of a BroadcastActions.DOWNLOAD_CHANGE broadcast: a download started, or ended. */
    public static final int STATE_DOWNLOADING = 100;
    public static final int STATE_ENDED = 101;
    /** The script files being fetched, so that every button showing one says so. */
    private static final Set<File> DOWNLOADING = new HashSet<File>();

    private final List<DownloadButtonListener> listeners = new ArrayList<DownloadButtonListener>();
    private ScriptDownloadData data;
    private SearchProto.SoftItem softItem;
    private OnButtonClickListener buttonClickListener;

    public DownloadButton(Context context) {
        this(context, null);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundResource(R.color.common_blue);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTap();
            }
        });
    }

    /** Shows the script; the listeners added for the script shown before are dropped. */
    public void setData(ScriptDownloadData data) {
        this.data = data;
        softItem = null;
        listeners.clear();
        refresh();
    }

    /** Shows the script of a detail page. */
    public void setData(ScriptData data) {
        ScriptProto.ScriptDetail script = data.getScript();
        setData(new ScriptDownloadData(ScriptProto.ScriptInfo.newBuilder().setId(script.getId()).setName(script.getTitle())
                .setDownloadUrl(script.getDownloadUrl()).build()));
    }

    /** In the floating window over a game the button takes less room. */
    public void setFloatMode(boolean floatMode) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, floatMode ? 12 : 14);
    }

    public void addButtonListener(DownloadButtonListener listener) {
        listeners.add(listener);
    }

    public void setSoftData(SearchProto.SoftItem item) {
        softItem = item;
        data = null;
        refresh();
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        buttonClickListener = listener;
    }

    private boolean installed() {
        return SoftManager.getInstance().isInstalled(softItem.getSoft().getAppInfo().getPackageName());
    }

    private void refresh() {
        if (softItem != null) {
            setText(installed() ? R.string.download_button_open : R.string.download_button_download);
        } else if (data != null) {
            File file = data.getFile();
            setText(DOWNLOADING.contains(file) ? R.string.download_button_downloading
                    : file.exists() ? R.string.download_button_run : R.string.download_button_download);
        }
    }

    private void onTap() {
        if (softItem != null) {
            if (buttonClickListener != null) {
                buttonClickListener.onButtonClick(installed() ? BUTTON_OPEN : BUTTON_DOWNLOAD, softItem);
            }
            SearchProto.AppInfo app = softItem.getSoft().getAppInfo();
            BrowserUtils.openGame(app.getName(), softItem.getId(), app.getPackageName());
        } else if (data != null && !DOWNLOADING.contains(data.getFile())) {
            boolean present = data.getFile().exists();
            for (DownloadButtonListener listener : new ArrayList<DownloadButtonListener>(listeners)) {
                if (present) {
                    listener.onStartClick();
                } else {
                    listener.onDownloadClick();
                }
            }
            if (present) {
                run(data);
            } else {
                download(data);
            }
        }
    }

    /**
     * Runs the script only as its purchase allows now, as the backend tells this user's state of it
     * (free, or bought or on trial with time left); else the tap says why.
     */
    private void run(final ScriptDownloadData script) {
        ScriptApi.requestScriptDetail(script.getScriptInfo().getId(), new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                ScriptData state = new ScriptData((ScriptProto.ScriptDetailResponse) response.data);
                if (!state.canRun()) {
                    ToastUtil.show(getContext(), state.getBlockedState(getContext()));
                    return;
                }
                ScriptEngine.run(script.getFile());
                // While it runs, the floating window over the game shows the script.
                FloatPage.show(getContext(), new FloatPage.Params(script.getScriptInfo().getId()));
            }

            @Override
            public void onFailure(NetResponse response) {
                ToastUtil.show(getContext(), response.getMessage(getContext().getString(R.string.download_button_run_offline)));
            }
        });
    }

    private void download(final ScriptDownloadData script) {
        final File file = script.getFile();
        DOWNLOADING.add(file);
        refresh();
        sendDownloadChange(STATE_DOWNLOADING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean done = fetch(script.getDownloadUrl(), file);
                ThreadManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        DOWNLOADING.remove(file);
                        refresh();
                        sendDownloadChange(STATE_ENDED);
                        if (done) {
                            EventBus.getDefault().post(new ScriptRepoChangeEvent());
                        } else {
                            ToastUtil.show(getContext(), getContext().getString(R.string.download_button_failed));
                        }
                    }
                });
            }
        }, "script-download").start();
    }

    public static int getDownloadingCount() {
        return DOWNLOADING.size();
    }

    private void sendDownloadChange(int state) {
        getContext().sendBroadcast(new Intent(BroadcastActions.DOWNLOAD_CHANGE).setPackage(getContext().getPackageName())
                .putExtra("state", state));
    }

    /** Saves the URL's content as the file (whole or not at all). */
    private static boolean fetch(String url, File file) {
        HttpURLConnection connection = null;
        File part = new File(file.getPath() + ".part");
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            return part.renameTo(file);
        } catch (IOException e) {
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Hears the taps on a script's button. */
    public interface DownloadButtonListener {
        void onDownloadClick();

        void onStartClick();
    }

    /** Hears the taps on a game's button: BUTTON_DOWNLOAD or BUTTON_OPEN. */
    public interface OnButtonClickListener {
        void onButtonClick(int buttonType, SearchProto.SoftItem data);
    }
}
