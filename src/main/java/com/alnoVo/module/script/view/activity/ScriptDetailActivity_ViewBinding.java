/*
 * Binds the views of a ScriptDetailActivity layout to the activity's fields, routes clicks on ten
 * of those views to its handler methods, and undoes all of it in unbind. The constructor looks up
 * each view by resource id under source, checks its class and stores it on the activity. For every
 * clickable view it also keeps its own reference and attaches a debouncing listener that calls one
 * handler method. unbind must follow the constructor and may run only once. It nulls the
 * activity's fields, removes every listener it attached, and a second call throws because target
 * is already null.
 */
package com.alnoVo.module.script.view.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrafen.shadow.ShadowView;
import com.belrafen.download.DownloadButton;
import com.belrafen.button.GameInstallButton;
import com.belrafen.scroll.ScrollContainer;
import com.alnoVo.R;
import com.alnoVo.Widget.StarRateView;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.module.base.view.ExpandableTextView;
import com.belrafen.ca.CommonImageView;
import com.belrafen.widget.FlowLayout;

/**
 * Implements the library's Unbinder, so the activity can hold this object under that interface and
 * release every binding with a single unbind call when its views go away.
 */
public class ScriptDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null afterwards is the only marker that
     * the bindings were cleared, and unbind checks it before doing anything.
     */
    private ScriptDetailActivity target;

    /**
     * These ten fields hold exactly the views that received a click listener, kept apart from the
     * activity's fields because unbind nulls those first and still needs the views to detach
     * listeners.
     */
    private View viewTextGameName;
    private View viewButtonContact;
    private View viewButtonBuy;
    private View viewButtonInstallGame;
    private View viewButtonGoToUsageDetail;
    private View viewButtonGoToVideoUsageDetail;
    private View viewButtonTipBottom;
    private View viewButtonTipRight;
    private View viewButtonGoToRankList;
    private View viewButtonScore;

    /**
     * Every lookup is "required": if an id is missing from the layout under source, or its view
     * has another class, the library throws with the quoted description in the message, so the
     * constructor either binds everything or fails.
     */
    public ScriptDetailActivity_ViewBinding(ScriptDetailActivity target, View source) {
        this.target = target;

        target.mTitleBar = (XxTopbar) Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", XxTopbar.class);
        target.mShadowViewUpper = (ShadowView) Utils.findRequiredViewAsType(source, R.id.shadow_view_upper, "field 'mShadowViewUpper'", ShadowView.class);
        target.mIconScript = (CommonImageView) Utils.findRequiredViewAsType(source, R.id.icon_script, "field 'mIconScript'", CommonImageView.class);
        target.mTextNormalState = (ImageView) Utils.findRequiredViewAsType(source, R.id.text_normal_state, "field 'mTextNormalState'", ImageView.class);
        target.mTextExamining = (ImageView) Utils.findRequiredViewAsType(source, R.id.text_examining, "field 'mTextExamining'", ImageView.class);
        target.mTextAdvance = (ImageView) Utils.findRequiredViewAsType(source, R.id.text_advance, "field 'mTextAdvance'", ImageView.class);
        target.mTextScriptTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.text_script_title, "field 'mTextScriptTitle'", TextView.class);
        target.mTextScriptDescription = (TextView) Utils.findRequiredViewAsType(source, R.id.text_script_description, "field 'mTextScriptDescription'", TextView.class);
        target.mButtonScriptAction = (DownloadButton) Utils.findRequiredViewAsType(source, R.id.button_script_action, "field 'mButtonScriptAction'", DownloadButton.class);
        // Views fetched with findRequiredView and no class, such as the divider, guidelines and
        // stub, are only checked for presence and stored as plain View, so any view type at that
        // id passes.
        target.mDividerUpper = Utils.findRequiredView(source, R.id.divider_upper, "field 'mDividerUpper'");
        // One local is reused for each clickable view: find it by id, cast it for the activity
        // field, save it in the matching private field for unbind, then attach the listener.
        View view;
        // The description names both the field and the handler method, so a missing id reports
        // both places that depend on it.
        view = Utils.findRequiredView(source, R.id.text_game_name, "field 'mTextGameName' and method 'onClickGameName'");
        // castView repeats the class check on the view already found; a layout that puts another
        // widget at text_game_name fails here rather than at first use.
        target.mTextGameName = (TextView) Utils.castView(view, R.id.text_game_name, "field 'mTextGameName'", TextView.class);
        viewTextGameName = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap normally reaches onClickGameName once; doClick ignores the clicked view and
        // passes nothing on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
            // The anonymous listener captures the constructor parameter target, not the field, so
            // clearing this.target in unbind does not stop it; only removing the listener there
            // does.
            target.onClickGameName();
          }
        });
        target.mTextScriptVersion = (TextView) Utils.findRequiredViewAsType(source, R.id.text_script_version, "field 'mTextScriptVersion'", TextView.class);

        // No cast is written here because findRequiredViewAsType returns the class passed as its
        // last argument.
        target.mTextScreenRatioUsability =
                Utils.findRequiredViewAsType(source, R.id.text_screen_ratio_usability, "field 'mTextScreenRatioUsability'", TextView.class);
        target.mGuidelineUpper = Utils.findRequiredView(source, R.id.guideline_upper, "field 'mGuidelineUpper'");
        target.mTextAuthor = (TextView) Utils.findRequiredViewAsType(source, R.id.text_author, "field 'mTextAuthor'", TextView.class);
        target.mTextUpdateTime = (TextView) Utils.findRequiredViewAsType(source, R.id.text_update_time, "field 'mTextUpdateTime'", TextView.class);
        target.mGuidelineUpper2 = Utils.findRequiredView(source, R.id.guideline_upper_2, "field 'mGuidelineUpper2'");
        target.mShadowViewScriptState = (ShadowView) Utils.findRequiredViewAsType(source, R.id.shadow_view_script_state, "field 'mShadowViewScriptState'", ShadowView.class);
        target.mTextTitleScriptState = (TextView) Utils.findRequiredViewAsType(source, R.id.text_title_script_state, "field 'mTextTitleScriptState'", TextView.class);
        target.mTextScriptState = (TextView) Utils.findRequiredViewAsType(source, R.id.text_script_state, "field 'mTextScriptState'", TextView.class);
        // The contact and buy views each get their own handler, and both are required, so the
        // layout must contain both even if one is hidden at runtime.
        view = Utils.findRequiredView(source, R.id.button_contact, "field 'mButtonContact' and method 'onClickContactButton'");
        target.mButtonContact = (TextView) Utils.castView(view, R.id.button_contact, "field 'mButtonContact'", TextView.class);
        viewButtonContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
            target.onClickContactButton();
          }
        });
        view = Utils.findRequiredView(source, R.id.button_buy, "field 'mButtonBuy' and method 'onClickBuyButton'");
        target.mButtonBuy = (TextView) Utils.castView(view, R.id.button_buy, "field 'mButtonBuy'", TextView.class);
        viewButtonBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
            target.onClickBuyButton();
          }
        });
        target.mGuidelineScriptState = Utils.findRequiredView(source, R.id.guideline_script_state, "field 'mGuidelineScriptState'");
        target.mShadowViewScriptUpdateInfo =
                (ShadowView) Utils.findRequiredViewAsType(source, R.id.shadow_view_script_update_info, "field 'mShadowViewScriptUpdateInfo'", ShadowView.class);
        target.mTextTitleScriptUpdateInfo =
                (TextView) Utils.findRequiredViewAsType(source, R.id.text_title_script_update_info, "field 'mTextTitleScriptUpdateInfo'", TextView.class);
        // The update-info and script-info texts must be ExpandableTextView at these ids; a plain
        // TextView in the layout fails the class check.
        target.mTextScriptUpdateInfo =
                (ExpandableTextView) Utils.findRequiredViewAsType(source, R.id.text_script_update_info, "field 'mTextScriptUpdateInfo'", ExpandableTextView.class);
        target.mTextTitleScriptInfo = (TextView) Utils.findRequiredViewAsType(source, R.id.text_title_script_info, "field 'mTextTitleScriptInfo'", TextView.class);
        target.mTextScriptInfo = (ExpandableTextView) Utils.findRequiredViewAsType(source, R.id.text_script_info, "field 'mTextScriptInfo'", ExpandableTextView.class);
        target.mTextTitleScreenRatio = (TextView) Utils.findRequiredViewAsType(source, R.id.text_title_screen_ratio, "field 'mTextTitleScreenRatio'", TextView.class);
        target.mLayoutScreenRatioList = (FlowLayout) Utils.findRequiredViewAsType(source, R.id.layout_screen_ratio_list, "field 'mLayoutScreenRatioList'", FlowLayout.class);
        target.mShadowViewInstallGame = (ShadowView) Utils.findRequiredViewAsType(source, R.id.shadow_view_install_game, "field 'mShadowViewInstallGame'", ShadowView.class);
        target.mIconGame = (CommonImageView) Utils.findRequiredViewAsType(source, R.id.icon_game, "field 'mIconGame'", CommonImageView.class);
        target.mTextHintInstallGame = (TextView) Utils.findRequiredViewAsType(source, R.id.text_hint_install_game, "field 'mTextHintInstallGame'", TextView.class);
        // Install-game is the one clickable view bound as GameInstallButton, so the layout must
        // hold that widget type at button_install_game.
        view = Utils.findRequiredView(source, R.id.button_install_game, "field 'mButtonInstallGame' and method 'onClickInstallGameButton'");
        target.mButtonInstallGame = (GameInstallButton) Utils.castView(view, R.id.button_install_game, "field 'mButtonInstallGame'", GameInstallButton.class);
        viewButtonInstallGame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
            target.onClickInstallGameButton();
          }
        });
        // The scroll container and the root ConstraintLayout are bound like any other view and are
        // also required.
        target.mScrollView = (ScrollContainer) Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollContainer.class);
        target.mRoot = (ConstraintLayout) Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", ConstraintLayout.class);
        target.mRateTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.text_rate, "field 'mRateTextView'", TextView.class);
        target.mIsFitDeviceTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.text_is_fit_device, "field 'mIsFitDeviceTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_go_to_usage_detail, "field 'mButtonGoToUsageDetail' and method 'onClickGoToUsageDetail'");
        target.mButtonGoToUsageDetail = (TextView) Utils.castView(view, R.id.button_go_to_usage_detail, "field 'mButtonGoToUsageDetail'", TextView.class);
        viewButtonGoToUsageDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
            target.onClickGoToUsageDetail();
          }
        });
        // Usage-detail and video-usage-detail are separate views calling separate handlers, bound
        // in the same find, cast, store and listen order.
        view = Utils.findRequiredView(source, R.id.button_go_to_video_usage_detail, "field 'mButtonGoToVideoUsageDetail' and method 'onClickGoToVideoUsageDetail'");
        target.mButtonGoToVideoUsageDetail =
                (TextView) Utils.castView(view, R.id.button_go_to_video_usage_detail, "field 'mButtonGoToVideoUsageDetail'", TextView.class);
        viewButtonGoToVideoUsageDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
            target.onClickGoToVideoUsageDetail();
          }
        });
        target.mStubOnRightOfImage = Utils.findRequiredView(source, R.id.stub_on_right_of_image, "field 'mStubOnRightOfImage'");
        target.mGuildLineRightOfBuy = Utils.findRequiredView(source, R.id.guild_line_right_of_buy, "field 'mGuildLineRightOfBuy'");
        target.mTextTitleTip = (TextView) Utils.findRequiredViewAsType(source, R.id.text_title_tip, "field 'mTextTitleTip'", TextView.class);
        target.mTextTipHint = (TextView) Utils.findRequiredViewAsType(source, R.id.text_tip_hint, "field 'mTextTipHint'", TextView.class);
        // The field named mTipRecyclerView receives the LinearLayout with id
        // tip_recycler_view_wrapper, so code using this field works with that LinearLayout.
        target.mTipRecyclerView =
                (LinearLayout) Utils.findRequiredViewAsType(source, R.id.tip_recycler_view_wrapper, "field 'mTipRecyclerView'", LinearLayout.class);
        // The bottom and right tip buttons both call onClickTip, and doClick drops the view, so
        // the handler cannot tell which of the two was tapped.
        view = Utils.findRequiredView(source, R.id.button_tip_bottom, "field 'mButtonTipBottom' and method 'onClickTip'");
        target.mButtonTipBottom = (TextView) Utils.castView(view, R.id.button_tip_bottom, "field 'mButtonTipBottom'", TextView.class);
        viewButtonTipBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
            target.onClickTip();
          }
        });
        target.mTextTipHintBottom = (TextView) Utils.findRequiredViewAsType(source, R.id.text_tip_hint_bottom, "field 'mTextTipHintBottom'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_tip_right, "field 'mButtonTipRight' and method 'onClickTip'");
        target.mButtonTipRight = (TextView) Utils.castView(view, R.id.button_tip_right, "field 'mButtonTipRight'", TextView.class);
        viewButtonTipRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
            target.onClickTip();
          }
        });
        target.mShadowViewTip = (ShadowView) Utils.findRequiredViewAsType(source, R.id.shadow_view_tip, "field 'mShadowViewTip'", ShadowView.class);
        target.mGuidelineScriptUpdateInfo = Utils.findRequiredView(source, R.id.guideline_script_update_info, "field 'mGuidelineScriptUpdateInfo'");
        // Clicks on button_go_to_rank_list go to onClickGoToTipRankList.
        view = Utils.findRequiredView(source, R.id.button_go_to_rank_list, "field 'mButtonGoToRankList' and method 'onClickGoToTipRankList'");
        target.mButtonGoToRankList = (TextView) Utils.castView(view, R.id.button_go_to_rank_list, "field 'mButtonGoToRankList'", TextView.class);
        viewButtonGoToRankList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
            target.onClickGoToTipRankList();
          }
        });
        // Both the score layout and the no-score layout are required, so both must exist in the
        // layout whatever the script's score state.
        target.mLayoutScriptScore = (ConstraintLayout) Utils.findRequiredViewAsType(source, R.id.layout_script_score, "field 'mLayoutScriptScore'", ConstraintLayout.class);
        target.mLayoutScriptNoScore = (ConstraintLayout) Utils.findRequiredViewAsType(source, R.id.layout_script_no_score, "field 'mLayoutScriptNoScore'", ConstraintLayout.class);
        target.mTextScore = (TextView) Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'mTextScore'", TextView.class);
        target.mTextScoreTotalCount = (TextView) Utils.findRequiredViewAsType(source, R.id.text_script_score_total_count, "field 'mTextScoreTotalCount'", TextView.class);
        // The five star views are bound one by one from img_score_1 to img_score_5; each must be a
        // StarRateView.
        target.mImageScoreOne = (StarRateView) Utils.findRequiredViewAsType(source, R.id.img_score_1, "field 'mImageScoreOne'", StarRateView.class);
        target.mImageScoreTwo = (StarRateView) Utils.findRequiredViewAsType(source, R.id.img_score_2, "field 'mImageScoreTwo'", StarRateView.class);
        target.mImageScoreThree = (StarRateView) Utils.findRequiredViewAsType(source, R.id.img_score_3, "field 'mImageScoreThree'", StarRateView.class);

        target.mImageScoreFour = (StarRateView) Utils.findRequiredViewAsType(source, R.id.img_score_4, "field 'mImageScoreFour'", StarRateView.class);
        target.mImageScoreFive = (StarRateView) Utils.findRequiredViewAsType(source, R.id.img_score_5, "field 'mImageScoreFive'", StarRateView.class);
        // btn_score is bound only for its click and has no field on the activity, so
        // viewButtonScore is the only reference to it and the description names just the method.
        view = Utils.findRequiredView(source, R.id.btn_score, "method 'onClickScoreScript'");
        viewButtonScore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
            target.onClickScoreScript();
          }
        });
    }

    /**
     * Clears in a fixed order: take target, fail if it is already null, null this.target, null
     * every activity field, then detach each listener and drop each stored view.
     */
    @Override
    public void unbind() {
        ScriptDetailActivity target = this.target;
        // A second call finds the field null and throws IllegalStateException with "Bindings
        // already cleared."; for example, calling unbind twice on one binding fails on the second
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before any other step, so if a later step throws, a retry fails at
        // the guard instead of repeating the work.
        this.target = null;

        // After these assignments every bound field on the activity reads null, so code touching
        // one after unbind hits a NullPointerException rather than a view from the old layout.
        target.mTitleBar = null;
        target.mShadowViewUpper = null;
        target.mIconScript = null;
        target.mTextNormalState = null;
        target.mTextExamining = null;
        target.mTextAdvance = null;
        target.mTextScriptTitle = null;
        target.mTextScriptDescription = null;
        target.mButtonScriptAction = null;
        target.mDividerUpper = null;
        target.mTextGameName = null;
        target.mTextScriptVersion = null;

        target.mTextScreenRatioUsability = null;
        target.mGuidelineUpper = null;
        target.mTextAuthor = null;
        target.mTextUpdateTime = null;
        target.mGuidelineUpper2 = null;
        target.mShadowViewScriptState = null;
        target.mTextTitleScriptState = null;
        target.mTextScriptState = null;
        target.mButtonContact = null;
        target.mButtonBuy = null;
        target.mGuidelineScriptState = null;
        target.mShadowViewScriptUpdateInfo = null;
        target.mTextTitleScriptUpdateInfo = null;
        target.mTextScriptUpdateInfo = null;
        target.mTextTitleScriptInfo = null;
        target.mTextScriptInfo = null;
        target.mTextTitleScreenRatio = null;
        target.mLayoutScreenRatioList = null;
        target.mShadowViewInstallGame = null;
        target.mIconGame = null;
        target.mTextHintInstallGame = null;
        target.mButtonInstallGame = null;
        target.mScrollView = null;
        target.mRoot = null;
        target.mRateTextView = null;
        target.mIsFitDeviceTextView = null;
        target.mButtonGoToUsageDetail = null;
        target.mButtonGoToVideoUsageDetail = null;
        target.mStubOnRightOfImage = null;
        target.mGuildLineRightOfBuy = null;
        target.mTextTitleTip = null;
        target.mTextTipHint = null;
        target.mTipRecyclerView = null;
        target.mButtonTipBottom = null;
        target.mTextTipHintBottom = null;
        target.mButtonTipRight = null;
        target.mShadowViewTip = null;
        target.mGuidelineScriptUpdateInfo = null;
        target.mButtonGoToRankList = null;
        target.mLayoutScriptScore = null;
        target.mLayoutScriptNoScore = null;
        target.mTextScore = null;
        target.mTextScoreTotalCount = null;
        target.mImageScoreOne = null;
        target.mImageScoreTwo = null;
        target.mImageScoreThree = null;

        target.mImageScoreFour = null;
        target.mImageScoreFive = null;

        // Each listener is removed before its reference is dropped, because the listener holds the
        // activity through the captured target; a view that outlived the binding would otherwise
        // keep calling handlers.
        viewTextGameName.setOnClickListener(null);
        viewTextGameName = null;
        viewButtonContact.setOnClickListener(null);
        viewButtonContact = null;
        viewButtonBuy.setOnClickListener(null);
        viewButtonBuy = null;
        viewButtonInstallGame.setOnClickListener(null);
        viewButtonInstallGame = null;
        viewButtonGoToUsageDetail.setOnClickListener(null);
        viewButtonGoToUsageDetail = null;
        viewButtonGoToVideoUsageDetail.setOnClickListener(null);
        viewButtonGoToVideoUsageDetail = null;
        // The two tip views have separate listeners, so each is removed on its own even though
        // both call the same handler.
        viewButtonTipBottom.setOnClickListener(null);
        viewButtonTipBottom = null;
        viewButtonTipRight.setOnClickListener(null);
        viewButtonTipRight = null;
        viewButtonGoToRankList.setOnClickListener(null);
        viewButtonGoToRankList = null;
        // The score view is reachable only through this field, so this is the one place its
        // listener can be removed.
        viewButtonScore.setOnClickListener(null);
        viewButtonScore = null;
    }
}
