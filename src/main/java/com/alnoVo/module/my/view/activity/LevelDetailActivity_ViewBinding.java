/*
 * Connects LevelDetailActivity's annotated fields to views found under a source view, wires two
 * click handlers, and undoes all of it in unbind. The constructor finds every view by id with
 * ButterKnife's required lookups, which throw when a view is missing or has the wrong type, so the
 * layout must contain each id. The refresh and go-to-task button views are also kept in private
 * fields, so unbind can detach their listeners after the target's fields are nulled. unbind works
 * once per instance; a second call finds target null and throws.
 */
package com.alnoVo.module.my.view.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrafen.widget.XxRecyclerView;
import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;

public class LevelDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, and that is how a repeated unbind is detected.
     */
    private LevelDetailActivity target;

    /**
     * Refresh button view, kept here as well as on the target so unbind can still reach it to
     * clear its listener after the target fields are nulled.
     */
    private View viewButtonRefresh;

    private View viewButtonGoToMyTask;

    public LevelDetailActivity_ViewBinding(final LevelDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", XxTopbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XxRecyclerView.class);
        target.mTextNoNet = Utils.findRequiredViewAsType(source, R.id.text_no_net, "field 'mTextNoNet'", TextView.class);
        // One lookup serves both the field and the click wiring, and the description text names
        // both, so a missing view reports each use.
        view = Utils.findRequiredView(source, R.id.button_refresh, "field 'mButtonRefresh' and method 'onClickLogin'");
        target.mButtonRefresh = Utils.castView(view, R.id.button_refresh, "field 'mButtonRefresh'", TextView.class);
        viewButtonRefresh = view;
        // A debounced tap on the refresh button is forwarded to onClickLogin, not to a refresh
        // method. The target is captured as final so this inner class can use it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLogin();
            }
        });
        target.mLayoutNoLogin = Utils.findRequiredViewAsType(source, R.id.layout_no_login, "field 'mLayoutNoLogin'", LinearLayout.class);
        target.mTextLevelNameCombined = Utils.findRequiredViewAsType(source, R.id.text_level_name_combined, "field 'mTextLevelNameCombined'", TextView.class);
        target.mProgressLevel = Utils.findRequiredViewAsType(source, R.id.progress_level, "field 'mProgressLevel'", SeekBar.class);
        target.mEndPointLeft = Utils.findRequiredView(source, R.id.end_point_left, "field 'mEndPointLeft'");
        target.mEndPointRight = Utils.findRequiredView(source, R.id.end_point_right, "field 'mEndPointRight'");
        target.mTextLevelInEnglish = Utils.findRequiredViewAsType(source, R.id.text_level_in_english, "field 'mTextLevelInEnglish'", TextView.class);
        target.mTextLevelExp = Utils.findRequiredViewAsType(source, R.id.text_level_exp, "field 'mTextLevelExp'", TextView.class);
        target.mLayoutCurrentLevelDetail = Utils.findRequiredViewAsType(source, R.id.layout_current_level_detail, "field 'mLayoutCurrentLevelDetail'", ConstraintLayout.class);
        target.mTextLevelDescriptionTitle = Utils.findRequiredViewAsType(source, R.id.text_level_description_title, "field 'mTextLevelDescriptionTitle'", TextView.class);
        // Same pattern as the refresh button: the view is cast into mButtonGoToMyTask and its
        // debounced taps call onClickGoToTask.
        view = Utils.findRequiredView(source, R.id.button_go_to_my_task, "field 'mButtonGoToMyTask' and method 'onClickGoToTask'");
        target.mButtonGoToMyTask = Utils.castView(view, R.id.button_go_to_my_task, "field 'mButtonGoToMyTask'", TextView.class);
        viewButtonGoToMyTask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGoToTask();
            }
        });
        target.mTextLevelDescriptionMain = Utils.findRequiredViewAsType(source, R.id.text_level_description_main, "field 'mTextLevelDescriptionMain'", TextView.class);
        target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mLayoutHeader'", ConstraintLayout.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LevelDetailActivity target = this.target;
        // This guard makes unbind single-use. The target is cleared first, so a second call fails
        // here instead of touching fields that are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mRecyclerView = null;
        target.mTextNoNet = null;
        target.mButtonRefresh = null;
        target.mLayoutNoLogin = null;
        target.mTextLevelNameCombined = null;
        target.mProgressLevel = null;
        target.mEndPointLeft = null;
        target.mEndPointRight = null;
        target.mTextLevelInEnglish = null;
        target.mTextLevelExp = null;
        target.mLayoutCurrentLevelDetail = null;
        target.mTextLevelDescriptionTitle = null;
        target.mButtonGoToMyTask = null;
        target.mTextLevelDescriptionMain = null;
        target.mLayoutHeader = null;
        target.mRoot = null;

        // Listeners are removed last, through the saved views, so the views stop holding anonymous
        // classes that reference the activity.
        viewButtonRefresh.setOnClickListener(null);
        viewButtonRefresh = null;
        viewButtonGoToMyTask.setOnClickListener(null);
        viewButtonGoToMyTask = null;
    }
}
