package com.belrafen.contract;

import android.content.Context;
import android.content.Intent;

import com.belrafen.proto.SearchProto;
import com.belrafen.script.ScriptData;
import com.belrafen.tip.TipRecord;

import java.util.List;

/** The script detail page: what its presenter tells the page to show, and what the page asks of it. */
public interface ScriptDetailContract {
    interface View {
        void showLoadingState();

        /** Shows the script; the page's content replaces the loading or failed state. */
        void bindScriptData(ScriptData data);

        /** Loading failed; a tap on the state reloads. */
        void showEmptyState();

        /** The install panel of the script's game; softInfo is null when the game is not offered. */
        void bindGameInfo(ScriptData data, SearchProto.SoftInfo softInfo);

        void bindInstallButton(int scriptId, SearchProto.SoftInfo softInfo);

        /** The latest tips, of totalContributorCount in all. */
        void bindTipRecords(List<TipRecord> tips, int totalContributorCount);

        Context getContext();

        /** The script's game is not offered; for a page whose bindGameInfo leaves its install panel as it was. */
        default void hideInstallPanel() {
        }
    }

    interface Presenter {
        /** Takes the script id from extra "script_id". */
        void parseIntent(Intent intent);

        void start();

        void reload();

        void destroy();

        void contact();

        void buy();

        void installGame();

        void openUsageDetail();

        void openVideoUsageDetail();

        void tip();

        void openTipRankList();

        void scoreScript();

        void openGameZone();
    }
}
