/*
 * Shows one script's detail screen as the view side of a presenter contract. onCreate binds the
 * layout with ButterKnife, puts a StateHelper into loading, then builds a ScriptDetailPresenter,
 * passes it the launch intent and starts it. The presenter answers through the contract methods:
 * bindScriptData fills title, score, state, screen ratios and the share button, then switches to
 * content; bindGameInfo and bindInstallButton fill the game row; bindTipRecords fills the tip
 * list; showEmptyState shows the failed state. A reported failed state or a score success event
 * shows loading and calls presenter.reload, and every click handler forwards straight to the
 * presenter.
 */
package com.alnoVo.module.script.view.activity;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belrafen.base.BaseActivity;
import com.belrafen.download.DownloadButton;
import com.belrafen.config.AppFlags;
import com.belrafen.contract.ScriptDetailContract;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.belrafen.imageloader.ImageOptions;
import com.belrafen.log.Logger;
import com.belrafen.presenter.ScriptDetailPresenter;
import com.belrafen.proto.ScriptProto;
import com.belrafen.proto.SearchProto;
import com.belrafen.stat.StatKeys;
import com.belrafen.score.event.ScoreSuccessEvent;
import com.belrafen.script.RemainingTimeFormatter;
import com.belrafen.script.ScreenRatioChecker;
import com.belrafen.script.ScriptData;
import com.belrafen.scriptstate.event.StateTextChangeEvent;
import com.belrafen.scroll.ScrollContainer;
import com.belrafen.shadow.ShadowView;
import com.belrafen.share.ShareInfo;
import com.belrafen.share.ShareManager;
import com.belrafen.soft.SoftHelper;
import com.belrafen.soft.SoftManager;
import com.belrafen.widget.EmptyView;
import com.belrafen.state.StateHelper;
import com.belrafen.stat.EventTracker;
import com.belrafen.utils.AppContext;
import com.belrafen.util.DateUtil;
import com.belrafen.util.DensityUtil;
import com.belrafen.util.NumberUtil;
import com.belrafen.util.StringUtil;
import com.belrafen.widget.FlowLayout;
import com.belrafen.ca.CommonImageView;
import com.alnoVo.R;
import com.alnoVo.Widget.StarRateView;
import com.alnoVo.Widget.XxTopbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ScriptDetailActivity extends BaseActivity implements ScriptDetailContract.View {
    @BindView(R.id.title_bar)
    XxTopbar mTitleBar;
    @BindView(R.id.shadow_view_upper)
    ShadowView mShadowViewUpper;
    @BindView(R.id.icon_game)
    CommonImageView mIconGame;
    @BindView(R.id.text_game_name)
    TextView mTextGameName;
    @BindView(R.id.icon_script)
    CommonImageView mIconScript;
    @BindView(R.id.text_script_title)
    TextView mTextScriptTitle;
    @BindView(R.id.text_script_version)
    TextView mTextScriptVersion;
    @BindView(R.id.button_script_action)
    DownloadButton mButtonScriptAction;
    @BindView(R.id.text_script_state)
    TextView mTextScriptState;
    @BindView(R.id.guideline_upper)
    View mGuidelineUpper;
    @BindView(R.id.divider_upper)
    View mDividerUpper;
    @BindView(R.id.button_install_game)
    com.belrafen.button.GameInstallButton mButtonInstallGame;
    @BindView(R.id.shadow_view_install_game)
    ShadowView mShadowViewInstallGame;
    @BindView(R.id.text_script_description)
    TextView mTextScriptDescription;
    @BindView(R.id.text_author)
    TextView mTextAuthor;
    @BindView(R.id.img_score_1)
    StarRateView mImageScoreOne;
    @BindView(R.id.img_score_2)
    StarRateView mImageScoreTwo;
    @BindView(R.id.img_score_3)
    StarRateView mImageScoreThree;
    @BindView(R.id.img_score_4)
    StarRateView mImageScoreFour;
    @BindView(R.id.img_score_5)
    StarRateView mImageScoreFive;
    @BindView(R.id.text_rate)
    TextView mRateTextView;
    @BindView(R.id.guideline_script_update_info)
    View mGuidelineScriptUpdateInfo;
    @BindView(R.id.shadow_view_script_update_info)
    ShadowView mShadowViewScriptUpdateInfo;
    @BindView(R.id.text_update_time)
    TextView mTextUpdateTime;
    @BindView(R.id.text_script_info)
    com.alnoVo.module.base.view.ExpandableTextView mTextScriptInfo;
    @BindView(R.id.text_title_tip)
    TextView mTextTitleTip;
    @BindView(R.id.text_hint_install_game)
    TextView mTextHintInstallGame;
    @BindView(R.id.layout_screen_ratio_list)
    FlowLayout mLayoutScreenRatioList;
    @BindView(R.id.text_title_script_state)
    TextView mTextTitleScriptState;
    @BindView(R.id.text_is_fit_device)
    TextView mIsFitDeviceTextView;
    @BindView(R.id.text_script_update_info)
    com.alnoVo.module.base.view.ExpandableTextView mTextScriptUpdateInfo;
    @BindView(R.id.text_title_script_info)
    TextView mTextTitleScriptInfo;
    @BindView(R.id.text_title_script_update_info)
    TextView mTextTitleScriptUpdateInfo;
    @BindView(R.id.text_tip_hint)
    TextView mTextTipHint;
    @BindView(R.id.text_tip_hint_bottom)
    TextView mTextTipHintBottom;
    @BindView(R.id.button_tip_right)
    TextView mButtonTipRight;
    @BindView(R.id.button_tip_bottom)
    TextView mButtonTipBottom;
    @BindView(R.id.layout_script_score)
    ConstraintLayout mLayoutScriptScore;
    @BindView(R.id.layout_script_no_score)
    ConstraintLayout mLayoutScriptNoScore;
    @BindView(R.id.text_title_screen_ratio)
    TextView mTextTitleScreenRatio;
    @BindView(R.id.text_script_score_total_count)
    TextView mTextScoreTotalCount;
    @BindView(R.id.text_screen_ratio_usability)
    TextView mTextScreenRatioUsability;
    @BindView(R.id.txt_score)
    TextView mTextScore;
    @BindView(R.id.root)
    ConstraintLayout mRoot;
    @BindView(R.id.stub_on_right_of_image)
    View mStubOnRightOfImage;
    @BindView(R.id.guild_line_right_of_buy)
    View mGuildLineRightOfBuy;
    @BindView(R.id.guideline_upper_2)
    View mGuidelineUpper2;
    @BindView(R.id.guideline_script_state)
    View mGuidelineScriptState;
    @BindView(R.id.shadow_view_script_state)
    ShadowView mShadowViewScriptState;
    /**
     * A LinearLayout that bindTipRecords fills by adding inflated rows directly, with no adapter.
     */
    @BindView(R.id.tip_recycler_view_wrapper)
    LinearLayout mTipRecyclerView;
    @BindView(R.id.shadow_view_tip)
    ShadowView mShadowViewTip;
    @BindView(R.id.button_buy)
    TextView mButtonBuy;
    @BindView(R.id.button_contact)
    TextView mButtonContact;
    @BindView(R.id.button_go_to_usage_detail)
    TextView mButtonGoToUsageDetail;
    @BindView(R.id.button_go_to_video_usage_detail)
    TextView mButtonGoToVideoUsageDetail;
    @BindView(R.id.button_go_to_rank_list)
    TextView mButtonGoToRankList;
    @BindView(R.id.text_examining)
    ImageView mTextExamining;
    @BindView(R.id.text_advance)
    ImageView mTextAdvance;
    @BindView(R.id.text_normal_state)
    ImageView mTextNormalState;
    @BindView(R.id.scroll_view)
    ScrollContainer mScrollView;
    /**
     * Assigned in onCreate after stateHelper and dereferenced by the state listener, both event
     * handlers and every click handler without a null check.
     */
    private ScriptDetailContract.Presenter presenter;
    Unbinder unbinder;
    /**
     * Switches between loading, failed and content over the scroll view; bindScriptData moves it
     * to content and showEmptyState to failed.
     */
    StateHelper stateHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_script_detail);
        // ButterKnife fills every @BindView field here, so no view may be touched before this
        // call; the returned Unbinder is released in onDestroy.
        this.unbinder = ButterKnife.bind(this);
        // Registered once per instance and unregistered in onDestroy; the two @Subscribe methods
        // receive their events on the main thread.
        EventBus.getDefault().register(this);
        this.stateHelper = new StateHelper();
        // Needs the bound mRoot, so it must come after ButterKnife.bind; it starts in loading
        // until the presenter reports data or failure.
        this.stateHelper.attach(this.mRoot, R.id.scroll_view);
        this.stateHelper.setState(EmptyView.STATE_LOADING);
        // The listener reads presenter only when it fires, which relies on no failed state being
        // reported before presenter is assigned below.
        this.stateHelper.setOnStateChangeListener(new EmptyView.OnStateChangeListener() {
            @Override
            public void onStateChanged(int state) {
                // State 3 is the one shown when loading failed; reload from there
                if (state == EmptyView.STATE_FAILED) {
                    // Loading is shown before the reload so the failed view does not stay up while
                    // the request runs.
                    ScriptDetailActivity.this.showLoadingState();
                    ScriptDetailActivity.this.presenter.reload();
                }
            }
        });
        this.presenter = new ScriptDetailPresenter(this);
        this.presenter.parseIntent(getIntent());
        this.mTitleBar.setTitle(R.string.script_detail_title);
        this.mTitleBar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same effect as onBackPressed: both just finish the activity.
                ScriptDetailActivity.this.finish();
            }
        });
        // The game row stays hidden until bindGameInfo decides from softInfo and
        // AppFlags.closeDownload whether to show it.
        this.mIconGame.setVisibility(View.GONE);
        this.mButtonInstallGame.setVisibility(View.GONE);
        this.mShadowViewInstallGame.setVisibility(View.GONE);
        this.mTextHintInstallGame.setVisibility(View.GONE);
        // Passing null puts the tip area in its empty layout (right-side hint and button shown,
        // list, bottom button, bottom hint and rank button hidden) before any records arrive.
        bindTipRecords(null, 0);
        this.presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps score and state-text events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        this.presenter.destroy();
        this.unbinder.unbind();
    }

    @Override
    public void showLoadingState() {
        this.stateHelper.setState(EmptyView.STATE_LOADING);
    }

    /**
     * Fills the upper and middle screen from one ScriptData and ends by showing content; helpers
     * for state, screen ratio and update time run before the text fields are set.
     */
    @Override
    public void bindScriptData(final ScriptData scriptData) {
        com.alnoVo.module.base.view.ExpandableTextView.OnExpandListener infoViewExpandEvent = new com.alnoVo.module.base.view.ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand() {
            }
        };
        // Copied to a final local so the start-click listener can report the id after this method
        // returns.
        final int scriptId = scriptData.getId();
        this.mButtonScriptAction.setData(scriptData);
        // Only the start click is tracked, as event 4015 with the script id; the download callback
        // adds nothing here.
        this.mButtonScriptAction.addButtonListener(new DownloadButton.DownloadButtonListener() {
            @Override
            public void onDownloadClick() {
            }

            @Override
            public void onStartClick() {
                EventTracker.getInstance().newEvent().put("ScriptID", String.valueOf(scriptId)).send(4015);
            }
        });
        this.mTextScriptInfo.setOnExpandListener(infoViewExpandEvent);
        this.mTextScriptUpdateInfo.setOnExpandListener(infoViewExpandEvent);
        // bindScriptState also decides mRateTextView's visibility, while this method sets that
        // view's text a few lines below.
        bindScriptState(scriptData);
        bindScreenRatio(scriptData);
        bindUpdateTime(scriptData);
        this.mIconScript.setImageUrl(scriptData.getScript().getIcon().getUrl(), ImageOptions.getDefault());
        this.mTextScriptTitle.setText(scriptData.getScript().getTitle());
        this.mTextScriptDescription.setText(scriptData.getScript().getDescription());
        this.mTextGameName.setText(getResources().getString(R.string.script_game_zone, new Object[]{scriptData.getScript().getGameName()}));
        this.mTextGameName.setTextColor(getResources().getColor(R.color.common_blue));
        // The author line is ellipsized to the view's measured width, which is only known after
        // layout, so the text is set in a one-shot pre-draw callback instead of here.
        this.mTextAuthor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the callback runs once; otherwise the setText below would cause
                // another pre-draw and set the text again on each frame.
                ScriptDetailActivity.this.mTextAuthor.getViewTreeObserver().removeOnPreDrawListener(this);
                ScriptDetailActivity.this.mTextAuthor.setText(TextUtils.ellipsize(ScriptDetailActivity.this.getResources().getString(R.string.script_author, new Object[]{scriptData.getScript().getAuthor().getName()}), ScriptDetailActivity.this.mTextAuthor.getPaint(), (float) ScriptDetailActivity.this.mTextAuthor.getMeasuredWidth(), TextUtils.TruncateAt.END));
                // Returning false cancels this frame's draw; the new text requests a fresh layout
                // and draw with the ellipsized string.
                return false;
            }
        });
        this.mTextScriptVersion.setText(getResources().getString(R.string.script_version, new Object[]{scriptData.getScript().getVersion()}));
        // Uses the string 5 as the rate when there is no score message or its average string is
        // empty.
        if (scriptData.getScript().hasScore() && !TextUtils.isEmpty(scriptData.getScript().getScore().getAverage())) {
            this.mRateTextView.setText(getResources().getString(R.string.script_rate, new Object[]{scriptData.getScript().getScore().getAverage()}));
        } else {
            this.mRateTextView.setText(getResources().getString(R.string.script_rate, new Object[]{"5"}));
        }
        this.mTextScriptInfo.setText(scriptData.getScript().getInfo());
        StateListDrawable shadowViewTipDrawable = new StateListDrawable();
        shadowViewTipDrawable.addState(new int[]{android.R.attr.state_pressed}, new com.belrafen.drawable.GradientBackgroundDrawable(getContext()).setRounded(true).setShadowEnabled(true).setStartColor("#6d56f2").setEndColor("#a860f4"));
        shadowViewTipDrawable.addState(new int[0], new com.belrafen.drawable.GradientBackgroundDrawable(getContext()).setRounded(true).setShadowEnabled(true).setStartColor("#796df5").setEndColor("#bf7af7"));
        this.stateHelper.showContent();
        // Set again on each bind so the listener captures the latest scriptData.
        this.mTitleBar.setRightButton(R.drawable.icon_script_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setShareType(ShareInfo.ShareType.ST_WEBPAGE);
                shareInfo.setContent(StringUtil.format(ScriptDetailActivity.this.getContext().getString(R.string.script_share_to_other_content, new Object[]{scriptData.getScript().getTitle()}), new Object[0]));
                // The URL must be set before the next line, which reads it back through getUrl()
                // into the link text.
                shareInfo.setUrl(String.format("http://m.scripts.example/script/detail/%d.html", new Object[]{Integer.valueOf(scriptData.getScript().getId())}));
                shareInfo.setLinkContent(StringUtil.format(ScriptDetailActivity.this.getContext().getString(R.string.script_share_to_link, new Object[]{scriptData.getScript().getTitle(), shareInfo.getUrl()}), new Object[0]));
                shareInfo.setTitle(scriptData.getScript().getTitle());
                shareInfo.setWeiboContent(ScriptDetailActivity.this.getContext().getString(R.string.script_share_to_weibo_content));
                ShareManager.getInstance(ScriptDetailActivity.this.getContext()).share(ScriptDetailActivity.this.getContext(), shareInfo);
                EventTracker.getInstance().newEvent().put("ScriptID", "" + scriptData.getId()).send(4024);
            }
        });
        Logger.debug("ScriptDetailActivity", "score info : " + scriptData.getScript().hasScore() + " " + scriptData.getScript().getScore().getAverage());
        // An average of exactly "0.0" or "0", or a zero count, is treated as unrated and shows the
        // no-score layout; any other average string is parsed as a float below.
        if (TextUtils.equals("0.0", scriptData.getScript().getScore().getAverage()) || TextUtils.equals("0", scriptData.getScript().getScore().getAverage()) || scriptData.getScript().getScore().getCount() == 0) {
            this.mLayoutScriptScore.setVisibility(View.GONE);
            this.mLayoutScriptNoScore.setVisibility(View.VISIBLE);
        } else {
            this.mLayoutScriptScore.setVisibility(View.VISIBLE);
            this.mLayoutScriptNoScore.setVisibility(View.GONE);
            // The average is scaled by 100: an average of "450" parses to 450.0 and is divided to
            // 4.5 before NumberUtil formats it.
            Float score = Float.valueOf(Float.valueOf(scriptData.getScript().getScore().getAverage()).floatValue());
            this.mTextScore.setText(NumberUtil.format(score.floatValue() / 100.0f));
            int scoreCount = scriptData.getScript().getScore().getCount();
            // Counts above 100000 are divided by 10000 and given a W suffix, so 250000 passes 25.0
            // to NumberUtil.format; exactly 100000 still prints as the plain number.
            if (scoreCount > 100000) {
                this.mTextScoreTotalCount.setText(String.format(getString(R.string.script_score_total_count), new Object[]{NumberUtil.format(((float) scoreCount) / 10000.0f) + "W"}));
            } else {
                this.mTextScoreTotalCount.setText(String.format(getString(R.string.script_score_total_count), new Object[]{String.valueOf(scoreCount)}));
            }
            // The stars use the rounded value, while the text above uses the unrounded one.
            updateScoreStars(Float.valueOf(NumberUtil.round(score.floatValue() / 100.0f)));
        }
        // Without a video URL the video button is hidden and the usage button gets full-size
        // params with zero right margin so it fills the row alone; with a URL the usage button
        // keeps its current params.
        if (TextUtils.isEmpty(scriptData.getScript().getUsage().getVideoUrl())) {
            this.mButtonGoToVideoUsageDetail.setVisibility(View.GONE);
            LinearLayout.LayoutParams usageDetailLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            usageDetailLayoutParams.rightMargin = DensityUtil.dip2px(AppContext.getContext(), 0.0f);
            this.mButtonGoToUsageDetail.setLayoutParams(usageDetailLayoutParams);
        } else {
            this.mButtonGoToVideoUsageDetail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Spreads the score over the five StarRateViews. For 3.7, stars one to three get rate 1, the
     * fourth gets 0.7 and clears fillScoreStars, and the fifth gets 0; a whole score such as 3.0
     * gives the fourth star rate 0, and a score of 5 or more fills all five.
     */
    private void updateScoreStars(Float score) {
        Float fullStarScore = score;
        List<StarRateView> scoreImages = new ArrayList();
        scoreImages.add(this.mImageScoreOne);
        scoreImages.add(this.mImageScoreTwo);
        scoreImages.add(this.mImageScoreThree);
        scoreImages.add(this.mImageScoreFour);
        scoreImages.add(this.mImageScoreFive);
        // Whole stars first, then one partial star, the rest stay empty
        boolean fillScoreStars = true;
        for (int i = 0; i < scoreImages.size(); i++) {
            if (fillScoreStars) {
                // Star i, counted from zero, is full when the score reaches i + 1.
                if (fullStarScore.floatValue() >= ((float) (i + 1))) {
                    ((StarRateView) scoreImages.get(i)).setRate(1.0f);
                } else {
                    ((StarRateView) scoreImages.get(i)).setRate(fullStarScore.floatValue() - ((float) i));
                    // Only the first star short of full gets the fraction; each later star takes
                    // the else branch and is emptied.
                    fillScoreStars = false;
                }
            } else {
                ((StarRateView) scoreImages.get(i)).setRate(0.0f);
            }
        }
    }

    /**
     * A successful rating changes the score shown, so the page drops back to loading and reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScoreSucc(ScoreSuccessEvent event) {
        showLoadingState();
        this.presenter.reload();
    }

    /**
     * Replaces only the state text; the next bindScriptState run overwrites it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeScriptStateText(StateTextChangeEvent changeEvent) {
        this.mTextScriptState.setText(changeEvent.getText());
    }

    /**
     * Chooses the state text, the label on mTextNormalState and the visibility of the buy,
     * advance, examining and rate views from the purchase flags, status, trial data and remaining
     * time. Later steps win: the examining check overrides the text and color picked by the branch
     * chain, and status 1 finally hides buy whatever came before.
     */
    private void bindScriptState(ScriptData data) {
        com.alnoVo.module.script.view.widget.ScriptLabelHelper.setLabel(this.mTextExamining, 5);
        com.alnoVo.module.script.view.widget.ScriptLabelHelper.setLabel(this.mTextAdvance, 4);
        // Buy starts visible with its default text on each call (0 and 8 are View.VISIBLE and
        // View.GONE), so a rebind never keeps a hidden or relabeled button from before.
        this.mButtonBuy.setVisibility(0);
        String buyButtonHint = getString(R.string.script_button_buy_script);
        this.mButtonBuy.setText(buyButtonHint);
        // Free scripts with any status other than 0 do not stop here and fall through to the later
        // branches.
        if (data.isFree() && data.getScript().getStatus() == 0) {
            this.mTextScriptState.setText("\u4efb\u4f60\u73a9");
            com.alnoVo.module.script.view.widget.ScriptLabelHelper.setLabel(this.mTextNormalState, 1);
            this.mButtonBuy.setVisibility(8);
        } else if (data.isPaid()) {
            this.mButtonBuy.setText("\u7eed\u65f6");
            if (data.getRemainingTime() > 0) {
                this.mTextScriptState.setText("\u5df2\u5151\u6362\uff0c\u5269\u4f59" + RemainingTimeFormatter.format(data.getRemainingTime()));
                com.alnoVo.module.script.view.widget.ScriptLabelHelper.setLabel(this.mTextNormalState, 3);
            } else if (data.getScript().getStatus() == 0) {
                this.mTextScriptState.setText("\u53ef\u5151\u6362");
                com.alnoVo.module.script.view.widget.ScriptLabelHelper.setLabel(this.mTextNormalState, 2);
            } else if (data.getScript().getStatus() == 1) {
                this.mTextNormalState.setVisibility(8);
                this.mTextScriptState.setText(R.string.script_state_of_off);
            }
        } else if (data.getScript().getStatus() == 1) {
            this.mTextScriptState.setText(R.string.script_state_of_off);
        } else if (!data.canTrial() || data.getScript().getStatus() != 0) {
            this.mTextScriptState.setText("\u672a\u5151\u6362");
            com.alnoVo.module.script.view.widget.ScriptLabelHelper.setLabel(this.mTextNormalState, 6);
        } else if (data.getScript().getTrialMode() == 1) {
            if (data.getRemainingTime() > 0) {
                this.mTextScriptState.setText("\u8bd5\u73a9\u4e2d\uff0c\u5269\u4f59" + RemainingTimeFormatter.format(data.getRemainingTime()));
            } else {
                this.mTextScriptState.setText("\u53ef\u5151\u6362");
            }
            com.alnoVo.module.script.view.widget.ScriptLabelHelper.setLabel(this.mTextNormalState, 2);
        } else {
            this.mTextScriptState.setText("\u53ef\u8bd5\u73a9" + RemainingTimeFormatter.format(data.getRemainingTime()));
            com.alnoVo.module.script.view.widget.ScriptLabelHelper.setLabel(this.mTextNormalState, 2);
        }
        // The gray is reset on every call, which undoes the color the examining branch set on an
        // earlier bind.
        this.mTextScriptState.setTextColor(getResources().getColor(R.color.script_standard_color_gray3));
        // When the script is neither advanced nor normal, the advance badge keeps its previous
        // visibility.
        if (data.isAdvanced()) {
            this.mTextAdvance.setVisibility(0);
        } else if (data.isNormal()) {
            this.mTextAdvance.setVisibility(8);
        }
        // Examining scripts show the examining badge and the rate text, hide buy and replace the
        // state text in a fixed ARGB color; otherwise the rate text is hidden, so mRateTextView is
        // only visible while examining.
        if (data.isExamining()) {
            this.mTextExamining.setVisibility(0);
            this.mButtonBuy.setVisibility(8);
            this.mRateTextView.setVisibility(0);
            this.mTextScriptState.setText(R.string.script_hint_can_not_buy_normal_script);
            this.mTextScriptState.setTextColor(-65536);
        } else {
            this.mTextExamining.setVisibility(8);
            this.mRateTextView.setVisibility(8);
            if (!data.isFree()) {
                this.mButtonBuy.setVisibility(0);
            }
        }
        // Status 1 always ends with buy hidden, even for paid scripts relabeled above.
        if (data.getScript().getStatus() == 1) {
            this.mButtonBuy.setVisibility(8);
        }
    }

    /**
     * Formats the update time with an English-locale, minute-precision pattern through DateUtil
     * and sets the update notes alongside.
     */
    private void bindUpdateTime(ScriptData data) {
        this.mTextUpdateTime.setText(getResources().getString(R.string.script_update_time, new Object[]{DateUtil.format(data.getScript().getUpdateTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH))}));
        this.mTextScriptUpdateInfo.setText(data.getScript().getUpdateInfo());
    }

    /**
     * Sets the usability line from ScreenRatioChecker, then rebuilds the ratio chips; advanced
     * scripts hide that line, though its text is still set, and get one text view in place of
     * chips.
     */
    private void bindScreenRatio(ScriptData scriptData) {
        if (scriptData.isAdvanced()) {
            this.mTextScreenRatioUsability.setVisibility(View.GONE);
        } else {
            this.mTextScreenRatioUsability.setVisibility(View.VISIBLE);
        }
        if (ScreenRatioChecker.isSupported(getApplicationContext(), scriptData.getScript().getScreenRatioList())) {
            this.mTextScreenRatioUsability.setText(getResources().getString(R.string.script_screen_ratio_state, new Object[]{"\u9002\u7528"}));
            this.mTextScreenRatioUsability.setTextColor(getResources().getColor(R.color.common_blue));
            this.mIsFitDeviceTextView.setText("\u9002\u7528\u672c\u673a");
        } else {
            this.mTextScreenRatioUsability.setText(getResources().getString(R.string.script_screen_ratio_state, new Object[]{"\u4e0d\u9002\u7528"}));
            this.mTextScreenRatioUsability.setTextColor(getResources().getColor(R.color.xx_standard_color_gray3));
            this.mIsFitDeviceTextView.setText("\u672c\u673a\u4e0d\u53ef\u7528");
        }
        // Cleared first so binding again does not append a second copy of the chips.
        this.mLayoutScreenRatioList.removeAllViews();
        this.mLayoutScreenRatioList.setHorizontalSpacing(DensityUtil.dip2px(this, 10.0f));
        this.mLayoutScreenRatioList.setVerticalSpacing(DensityUtil.dip2px(this, 10.0f));
        if (scriptData.isAdvanced()) {
            TextView textView = new TextView(getContext());
            textView.setTextColor(getResources().getColor(R.color.script_standard_color_gray3));
            // The size is passed in pixels because getDimensionPixelSize has already converted the
            // dimension.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.pt_24));
            textView.setText("\u652f\u6301\u5168\u5206\u8fa8\u7387");
            this.mLayoutScreenRatioList.addView(textView);
            // Returns before the loop, so an advanced script's ratio list is never drawn.
            return;
        }
        for (ScriptProto.ScreenRatio ratio : scriptData.getScript().getScreenRatioList()) {
            TextView ratioView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_screen_ratio, this.mLayoutScreenRatioList, false);
            // Each chip reads width*height, so a 1080 by 1920 ratio shows as 1080*1920; an empty
            // list leaves the layout empty.
            ratioView.setText(ratio.getWidth() + "*" + ratio.getHeight());
            this.mLayoutScreenRatioList.addView(ratioView);
        }
    }

    /**
     * Uses the same failed state that the listener set in onCreate reacts to with a reload.
     */
    @Override
    public void showEmptyState() {
        this.stateHelper.setState(EmptyView.STATE_FAILED);
    }

    /**
     * The hint first gets the script's game name; a null softInfo or AppFlags.closeDownload hides
     * all four game views and returns, otherwise the hint is rewritten from the package's app
     * name.
     */
    @Override
    public void bindGameInfo(ScriptData scriptData, SearchProto.SoftInfo softInfo) {
        this.mIconGame.setImageUrl(scriptData.getScript().getIcon().getUrl(), ImageOptions.getDefault());
        String installGameHint = getResources().getString(R.string.script_game_not_install, new Object[]{scriptData.getScript().getGameName()});
        this.mTextHintInstallGame.setText(installGameHint);
        if (softInfo == null || AppFlags.closeDownload) {
            setInstallGameVisibility(View.GONE);
            return;
        }
        setInstallGameVisibility(View.VISIBLE);
        // Not installed gives the not-installed template filled with the app name; installed gives
        // the bare app name.
        if (!SoftManager.getInstance().getInstalledSoftMap().containsKey(softInfo.getPackageName())) {
            this.mTextHintInstallGame.setText(String.format(Locale.ENGLISH, getResources().getString(R.string.script_game_not_install), new Object[]{softInfo.getBaseInfo().getAppInfo().getName()}));
        } else {
            this.mTextHintInstallGame.setText(softInfo.getBaseInfo().getAppInfo().getName());
        }
    }

    /**
     * Keeps icon, install button, its shadow and hint in step so the row is never half shown.
     */
    private void setInstallGameVisibility(int visibility) {
        this.mIconGame.setVisibility(visibility);
        this.mButtonInstallGame.setVisibility(visibility);
        this.mShadowViewInstallGame.setVisibility(visibility);
        this.mTextHintInstallGame.setVisibility(visibility);
    }

    /**
     * A null softInfo changes nothing and leaves any earlier binding in place; otherwise the
     * button gets the data and a hook that tracks the click with refer, package name and script
     * id.
     */
    @Override
    public void bindInstallButton(final int scriptId, final SearchProto.SoftInfo softInfo) {
        if (softInfo != null) {
            this.mButtonInstallGame.setSoftData(softInfo);
            this.mButtonInstallGame.setOnClickHook(new com.belrafen.button.GameInstallButton.OnClickHook() {
                @Override
                public void onClick() {
                    EventTracker.getInstance().newEvent().put(StatKeys.KEY_REFER, SoftHelper.getRefer(softInfo)).put("PkgName", SoftHelper.getPackageName(softInfo)).put("ScriptID", String.valueOf(scriptId)).send(4006);
                }
            });
        }
    }

    /**
     * Switches the tip area between its empty layout and a list of records, then writes the
     * contributor count into the bottom hint.
     */
    @Override
    public void bindTipRecords(List tips, int totalContributorCount) {
        if (tips == null || tips.size() == 0) {
            this.mTipRecyclerView.setVisibility(View.GONE);
            this.mButtonTipBottom.setVisibility(View.GONE);
            this.mTextTipHintBottom.setVisibility(View.GONE);
            this.mButtonGoToRankList.setVisibility(View.GONE);
            this.mTextTipHint.setVisibility(View.VISIBLE);
            this.mButtonTipRight.setVisibility(View.VISIBLE);
            return;
        }
        this.mTipRecyclerView.setVisibility(View.VISIBLE);
        this.mButtonTipBottom.setVisibility(View.VISIBLE);
        this.mTextTipHintBottom.setVisibility(View.VISIBLE);
        this.mButtonGoToRankList.setVisibility(View.VISIBLE);
        // INVISIBLE keeps this hint's space while hidden, unlike the GONE used for the right
        // button, so the layout around it does not shift.
        this.mTextTipHint.setVisibility(View.INVISIBLE);
        this.mButtonTipRight.setVisibility(View.GONE);
        // Cleared before refilling so a repeated bind replaces rows instead of appending; each row
        // is inflated, bound by a TipRecordViewHolder and added directly.
        this.mTipRecyclerView.removeAllViews();
        // The raw list is cast unchecked, so each element must be a TipRecord that is also a
        // BaseItem or the cast throws.
        for (com.belrafen.tip.TipRecord tipRecord : (List<com.belrafen.tip.TipRecord>) tips) {
            com.belrafen.holder.TipRecordViewHolder viewHolder = new com.belrafen.holder.TipRecordViewHolder(LayoutInflater.from(this).inflate(R.layout.item_tip_record_simple, this.mTipRecyclerView, false));
            viewHolder.bind((com.belrafen.listitem.BaseItem) tipRecord);
            this.mTipRecyclerView.addView(viewHolder.itemView);
        }
        // The count comes from totalContributorCount, not tips.size(), so it can differ from the
        // number of rows shown.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\u5df2\u6709");
        stringBuilder.append(totalContributorCount);
        stringBuilder.append("\u4eba\u6253\u8d4f\u8fc7");
        this.mTextTipHintBottom.setText(stringBuilder.toString());
    }

    /**
     * Returns the activity itself, which the share listener and the drawables in bindScriptData
     * use as their Context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Finishes directly, matching the top bar's back button.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.button_contact)
    public void onClickContactButton() {
        this.presenter.contact();
    }

    @OnClick(R.id.button_buy)
    public void onClickBuyButton() {
        this.presenter.buy();
    }

    @OnClick(R.id.button_install_game)
    public void onClickInstallGameButton() {
        this.presenter.installGame();
    }

    @OnClick(R.id.button_go_to_usage_detail)
    public void onClickGoToUsageDetail() {
        this.presenter.openUsageDetail();
    }

    @OnClick(R.id.button_go_to_video_usage_detail)
    public void onClickGoToVideoUsageDetail() {
        this.presenter.openVideoUsageDetail();
    }

    /**
     * Both tip buttons, of which bindTipRecords shows exactly one, lead to the same presenter
     * call.
     */
    @OnClick({R.id.button_tip_bottom, R.id.button_tip_right})
    public void onClickTip() {
        this.presenter.tip();
    }

    @OnClick(R.id.button_go_to_rank_list)
    public void onClickGoToTipRankList() {
        this.presenter.openTipRankList();
    }

    @OnClick(R.id.btn_score)
    public void onClickScoreScript() {
        this.presenter.scoreScript();
    }

    /**
     * Tapping the game name, colored blue in bindScriptData, opens the game zone.
     */
    @OnClick(R.id.text_game_name)
    public void onClickGameName() {
        this.presenter.openGameZone();
    }
}
