/*
 * Binds LevelRecordActivity's header, progress and list fields to views under a source view, and
 * clears them again in unbind. Each lookup is required, so a layout that lacks any id or holds the
 * wrong view type fails at bind time. No click listeners are wired, so unbind only nulls fields.
 */
package com.alnoVo.module.my.view.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrafen.widget.XxRecyclerView;
import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;

public class LevelRecordActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind sets it to null, and a second unbind then
     * throws.
     */
    private LevelRecordActivity target;

    public LevelRecordActivity_ViewBinding(LevelRecordActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", XxTopbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XxRecyclerView.class);
        target.mTextLevelNameCombined = Utils.findRequiredViewAsType(source, R.id.text_level_name_combined, "field 'mTextLevelNameCombined'", TextView.class);
        target.mProgressLevel = Utils.findRequiredViewAsType(source, R.id.progress_level, "field 'mProgressLevel'", SeekBar.class);
        // The end points are bound as plain Views with no cast, so any view type with these ids
        // satisfies the lookup.
        target.mEndPointLeft = Utils.findRequiredView(source, R.id.end_point_left, "field 'mEndPointLeft'");
        target.mEndPointRight = Utils.findRequiredView(source, R.id.end_point_right, "field 'mEndPointRight'");
        target.mTextLevelInEnglish = Utils.findRequiredViewAsType(source, R.id.text_level_in_english, "field 'mTextLevelInEnglish'", TextView.class);
        target.mTextLevelExp = Utils.findRequiredViewAsType(source, R.id.text_level_exp, "field 'mTextLevelExp'", TextView.class);
        target.mLayoutCurrentLevelDetail = Utils.findRequiredViewAsType(source, R.id.layout_current_level_detail, "field 'mLayoutCurrentLevelDetail'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        LevelRecordActivity target = this.target;
        // Reading and clearing target before nulling the fields makes unbind single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mRecyclerView = null;
        target.mTextLevelNameCombined = null;
        target.mProgressLevel = null;
        target.mEndPointLeft = null;
        target.mEndPointRight = null;
        target.mTextLevelInEnglish = null;
        target.mTextLevelExp = null;
        target.mLayoutCurrentLevelDetail = null;
    }
}
