/*
 * Shows the detail page for one script inside a floating window and fills it from the data a
 * presenter delivers. The constructor inflates the layout, binds the views, registers with the
 * event bus, builds the presenter and starts it. The presenter then calls back through the
 * contract methods: bindScriptData fills the header, score, state, screen ratio and update
 * sections, and the other methods handle the tip list, the install button and the loading and
 * failed states. Clicks go back to the presenter. Successful score events and state text events
 * from the event bus update the same views while the page is shown.
 */
package com.alnoVo.module.float_view.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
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

import com.belrafen.common.FloatPage;
import com.belrafen.contract.ScriptDetailContract;
import com.belrafen.download.DownloadButton;
import com.belrafen.button.GameInstallButton;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.belrafen.proto.ScriptProto;
import com.belrafen.proto.SearchProto;
import com.belrafen.score.event.ScoreSuccessEvent;
import com.belrafen.script.ScreenRatioChecker;
import com.belrafen.script.ScriptData;
import com.belrafen.script.RemainingTimeFormatter;
import com.belrafen.shadow.ShadowView;
import com.belrafen.widget.EmptyView;
import com.belrafen.scroll.ScrollContainer;
import com.belrafen.widget.FlowLayout;
import com.belrafen.ca.CommonImageView;
import com.belrafen.utils.AppContext;
import com.belrafen.util.DensityUtil;
import com.belrafen.util.NumberUtil;
import com.belrafen.util.DateUtil;
import com.alnoVo.R;
import com.alnoVo.Widget.StarRateView;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.module.base.view.ExpandableTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FloatScriptDetailView extends com.belrafen.floating.BaseFloatView implements ScriptDetailContract.View {
    /**
     * Built in the constructor, after the state listener is set but before start; every click
     * handler, reload and onDestroy calls through it.
     */
    private ScriptDetailContract.Presenter presenter;

    @BindView(R.id.root)
    ConstraintLayout mRoot;
    @BindView(R.id.title_bar)
    XxTopbar mTitleBar;
    @BindView(R.id.scroll_view)
    ScrollContainer mScrollView;

    @BindView(R.id.text_script_title)
    TextView mTextScriptTitle;

    @BindView(R.id.button_script_action)
    DownloadButton mButtonScriptAction;
    @BindView(R.id.button_contact)
    TextView mButtonContact;

    @BindView(R.id.icon_script)
    CommonImageView mIconScript;
    @BindView(R.id.text_rate)
    TextView mRateTextView;

    @BindView(R.id.text_script_description)
    TextView mTextScriptDescription;
    @BindView(R.id.text_game_name)
    TextView mTextGameName;
    @BindView(R.id.text_author)
    TextView mTextAuthor;
    @BindView(R.id.text_script_version)
    TextView mTextScriptVersion;

    @BindView(R.id.layout_script_score)
    ConstraintLayout mLayoutScriptScore;
    @BindView(R.id.layout_script_no_score)
    ConstraintLayout mLayoutScriptNoScore;
    @BindView(R.id.txt_score)
    TextView mTextScore;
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
    @BindView(R.id.text_script_score_total_count)
    TextView mTextScoreTotalCount;
    @BindView(R.id.button_buy_bottom)
    TextView mButtonBuyBottom;

    @BindView(R.id.shadow_view_upper)
    ShadowView mShadowViewUpper;
    @BindView(R.id.divider_upper)
    View mDividerUpper;

    @BindView(R.id.text_title_script_info)
    TextView mTextTitleScriptInfo;
    @BindView(R.id.guideline_upper)
    View mGuidelineUpper;

    @BindView(R.id.text_script_info)
    ExpandableTextView mTextScriptInfo;

    @BindView(R.id.shadow_view_tip)
    ShadowView mShadowViewTip;
    @BindView(R.id.text_title_tip)
    TextView mTextTitleTip;
    @BindView(R.id.guideline_upper_2)
    View mGuidelineUpper2;
    @BindView(R.id.text_tip_hint_bottom)
    TextView mTextTipHintBottom;
    /**
     * A plain LinearLayout that bindTipRecords fills by hand with one inflated row per tip record.
     */
    @BindView(R.id.tip_recycler_view_wrapper)
    LinearLayout mTipRecyclerView;
    @BindView(R.id.text_tip_hint)
    TextView mTextTipHint;
    @BindView(R.id.button_tip_bottom)
    TextView mButtonTipBottom;
    @BindView(R.id.button_tip_right)
    TextView mButtonTipRight;
    @BindView(R.id.button_go_to_rank_list)
    TextView mButtonGoToRankList;

    @BindView(R.id.shadow_view_script_state)
    ShadowView mShadowViewScriptState;
    @BindView(R.id.text_title_script_state)
    TextView mTextTitleScriptState;
    @BindView(R.id.guideline_script_state)
    View mGuidelineScriptState;
    @BindView(R.id.button_buy)
    TextView mButtonBuy;
    @BindView(R.id.guild_line_right_of_buy)
    View mGuildLineRightOfBuy;
    @BindView(R.id.text_hint_install_game)
    TextView mTextHintInstallGame;

    /**
     * Written by setScriptState on every bind and also by onChangeScriptStateText, so the last of
     * the two to run decides the shown text.
     */
    @BindView(R.id.text_script_state)
    TextView mTextScriptState;
    @BindView(R.id.stub_on_right_of_image)
    View mStubOnRightOfImage;
    @BindView(R.id.text_normal_state)
    ImageView mTextNormalState;
    @BindView(R.id.text_advance)
    ImageView mTextAdvance;
    @BindView(R.id.text_examining)
    ImageView mTextExamining;
    @BindView(R.id.text_screen_ratio_usability)
    TextView mTextScreenRatioUsability;
    @BindView(R.id.text_title_screen_ratio)
    TextView mTextTitleScreenRatio;
    @BindView(R.id.layout_screen_ratio_list)
    FlowLayout mLayoutScreenRatioList;
    @BindView(R.id.button_go_to_usage_detail)
    TextView mButtonGoToUsageDetail;
    @BindView(R.id.button_go_to_video_usage_detail)
    TextView mButtonGoToVideoUsageDetail;

    @BindView(R.id.shadow_view_script_update_info)
    ShadowView mShadowViewScriptUpdateInfo;
    @BindView(R.id.text_title_script_update_info)
    TextView mTextTitleScriptUpdateInfo;
    @BindView(R.id.guideline_script_update_info)
    View mGuidelineScriptUpdateInfo;
    @BindView(R.id.text_update_time)
    TextView mTextUpdateTime;
    @BindView(R.id.text_script_update_info)
    ExpandableTextView mTextScriptUpdateInfo;

    @BindView(R.id.icon_game)
    CommonImageView mIconGame;
    @BindView(R.id.button_install_game)
    GameInstallButton mButtonInstallGame;
    @BindView(R.id.shadow_view_install_game)
    ShadowView mShadowViewInstallGame;

    @BindView(R.id.text_is_fit_device)
    TextView mIsFitDeviceTextView;

    /**
     * Wraps the scroll view so one of its states (loading, failed or content) can be shown in its
     * place.
     */
    com.belrafen.state.StateHelper pageSwitcher;
    /**
     * Released in onDestroy; after that the bound view fields can no longer be relied on.
     */
    Unbinder unbinder;

    /**
     * Call order matters: the layout must be set before ButterKnife binds against rootView, and
     * every view must be set up before presenter.start so that callbacks find a ready page.
     */
    public FloatScriptDetailView(Context context, FloatPage.Params parentViewConfig) {
        super(context, parentViewConfig);

        setContentView(R.layout.activity_script_detail);
        unbinder = ButterKnife.bind(this, rootView);

        EventBus.getDefault().register(this);

        mTitleBar.setVisibility(View.GONE);
        setInstallPanelVisibility(View.GONE);

        pageSwitcher = new com.belrafen.state.StateHelper();
        pageSwitcher.attach(mRoot, R.id.scroll_view);
        pageSwitcher.setState(EmptyView.STATE_LOADING);
        // When the switcher reports state 3, the state that showEmptyState sets, the page goes
        // back to state 1 and the presenter reloads. The presenter is assigned below before any
        // such callback can run.
        pageSwitcher.setOnStateChangeListener(new EmptyView.OnStateChangeListener() {
            @Override
            public void onStateChanged(int state) {
                if (state == EmptyView.STATE_FAILED) {
                    showLoadingState();
                    presenter.reload();
                }
            }
        });

        presenter = new com.belrafen.presenter.ScriptDetailPresenter(this);

        // The presenter takes an Intent, so a bare one is built only to carry the script id from
        // the float page params under the key it reads.
        Intent intent = new Intent();
        intent.putExtra("script_id", parentViewConfig.scriptId);
        presenter.parseIntent(intent);

        setActionBarTitle(getString(R.string.script_detail_title));
        setActionBarRightVisible(false);
        mButtonScriptAction.setFloatMode(true);
        mIconGame.setVisibility(View.GONE);
        mButtonInstallGame.setVisibility(View.GONE);
        mShadowViewInstallGame.setVisibility(View.GONE);
        mTextHintInstallGame.setVisibility(View.GONE);
        // Passing null sets the tip section to its empty layout before any data arrives.
        bindTipRecords(null, 0);
        presenter.start();
    }

    @Override
    protected void onShow() {
        super.onShow();

        // Page stats begin each time the float view is shown and end on hide or stop, so one shown
        // period is counted per show.
        statsLogger.pageStart(120001);
    }

    @Override
    protected void onHide() {
        super.onHide();

        statsLogger.pageEnd();
    }

    @Override
    protected void onStop() {
        super.onStop();

        statsLogger.pageEnd();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Unregistering first stops event callbacks from reaching views after unbind; the presenter is
     * destroyed before the views it calls back into are unbound.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        presenter.destroy();
        unbinder.unbind();
    }

    @Override
    public void showLoadingState() {
        pageSwitcher.setState(EmptyView.STATE_LOADING);
    }

    @Override
    public void bindScriptData(final ScriptData script) {
        ExpandableTextView.OnExpandListener scriptInfoExpandListener = new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand() {
            }
        };

        mButtonScriptAction.setData(script);
        mTextScriptInfo.setOnExpandListener(scriptInfoExpandListener);
        mTextScriptUpdateInfo.setOnExpandListener(scriptInfoExpandListener);

        setScriptState(script);
        setScreenRatioInfo(script);
        setScriptUpdateInfo(script);

        String urlIcon = script.getScript().getIcon().getUrl();
        mIconScript.setImageUrl(urlIcon, com.belrafen.imageloader.ImageOptions.getDefault());

        mTextScriptTitle.setText(script.getScript().getTitle());
        mTextScriptDescription.setText(script.getScript().getDescription());
        mTextGameName.setText(getResources().getString(
                R.string.script_game_zone,
                script.getScript().getGameName()
        ));

        // The author line is ellipsized to the measured width of its view, which is only known
        // once layout has run, so the text is set in a one-time pre-draw listener.
        mTextAuthor.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removed first so the listener runs only for the next draw and not on
                        // every frame.
                        mTextAuthor.getViewTreeObserver().removeOnPreDrawListener(this);

                        final String text = getResources().getString(
                                R.string.script_author,
                                script.getScript().getAuthor().getName()
                        );
                        mTextAuthor.setText(
                                TextUtils.ellipsize(
                                        text,
                                        mTextAuthor.getPaint(),
                                        mTextAuthor.getMeasuredWidth(),
                                        TextUtils.TruncateAt.END
                                )
                        );
                        // Returning false cancels this frame so the view is drawn again with the
                        // new text.
                        return false;
                    }
                }
        );

        mTextScriptVersion.setText(getResources().getString(
                R.string.script_version,
                script.getScript().getVersion()
        ));
        // Falls back to "5" when the script has no score or the average is empty.
        mRateTextView.setText(getResources().getString(
                R.string.script_rate,
                (script.getScript().hasScore() && !TextUtils.isEmpty(script.getScript().getScore().getAverage()) ?
                        script.getScript().getScore().getAverage() :
                        "5")
        ));

        mTextScriptInfo.setText(script.getScript().getInfo());

        StateListDrawable pressed = new StateListDrawable();
        pressed.addState(
                new int[]{android.R.attr.state_pressed},
                (new com.belrafen.drawable.GradientBackgroundDrawable(getContext()))
                        .setRounded(true)
                        .setHorizontal(true)
                        .setStartColor("#6d56f2")
                        .setEndColor("#a860f4")
        );

        pressed.addState(
                new int[]{},
                (new com.belrafen.drawable.GradientBackgroundDrawable(getContext()))
                        .setRounded(true)
                        .setHorizontal(true)
                        .setStartColor("#796df5")
                        .setEndColor("#bf7af7")
        );

        // The content replaces the loading state before the score block, so the page is shown even
        // when no score is present.
        pageSwitcher.showContent();
        // The score block is shown only when the average is neither "0.0" nor "0" and the count is
        // not zero; any other case shows the no-score layout.
        if (!TextUtils.equals("0.0", script.getScript().getScore().getAverage()) && !TextUtils.equals("0", script.getScript().getScore().getAverage()) && script.getScript().getScore().getCount() != 0) {
            mLayoutScriptScore.setVisibility(View.VISIBLE);
            mLayoutScriptNoScore.setVisibility(View.GONE);

            // The average is a string holding the score times 100: "450" shows as
            // NumberUtil.format(4.5) and sets the stars from NumberUtil.round(4.5).
            Float score = Float.valueOf(script.getScript().getScore().getAverage());
            mTextScore.setText(NumberUtil.format(score / 100));
            int scriptScoreTotalCount = script.getScript().getScore().getCount();
            // Counts above 100000 are shown in units of 10000 with a "W" suffix, so 123456 becomes
            // NumberUtil.format(12.3456) + "W"; exactly 100000 is still shown in full.
            if (scriptScoreTotalCount > 100000) {
                String content = String.format(getString(R.string.script_score_total_count), NumberUtil.format((float) scriptScoreTotalCount / 10000) + "W");
                mTextScoreTotalCount.setText(content);
            } else {
                mTextScoreTotalCount.setText(String.format(getString(R.string.script_score_total_count), String.valueOf(scriptScoreTotalCount)));
            }
            setStarRate(Float.valueOf(NumberUtil.round(score / 100)));
        } else {
            mLayoutScriptScore.setVisibility(View.GONE);
            mLayoutScriptNoScore.setVisibility(View.VISIBLE);
        }

        // With no video URL, the video button is removed and the text usage button gets full-size
        // params with no right margin, so it fills the row alone.
        if (TextUtils.isEmpty(script.getScript().getUsage().getVideoUrl())) {
            mButtonGoToVideoUsageDetail.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            lp.rightMargin = DensityUtil.dip2px(AppContext.getContext(), 0f);
            mButtonGoToUsageDetail.setLayoutParams(lp);
        } else {
            mButtonGoToVideoUsageDetail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the five stars in order: stars wholly below the rate get 1, the first star the rate
     * does not reach gets the fraction left over, and every star after it gets 0. For a rate of
     * 3.5, stars one to three get 1, star four gets 0.5 and star five gets 0; a rate of 3 gives 1,
     * 1, 1, 0, 0, and any rate of 5 or more fills all five.
     */
    private void setStarRate(final Float rate) {
        List<StarRateView> list = new ArrayList<>();
        list.add(mImageScoreOne);
        list.add(mImageScoreTwo);
        list.add(mImageScoreThree);
        list.add(mImageScoreFour);
        list.add(mImageScoreFive);
        boolean full = true;
        for (int i = 0; i < list.size(); i++) {
            if (full) {
                if (rate >= i + 1) {
                    list.get(i).setRate(1f);
                } else {
                    list.get(i).setRate(rate - i);
                    full = false;
                }
            } else {
                list.get(i).setRate(0f);
            }
        }
    }

    /**
     * A successful score shows the loading state and reloads, so the new average and count are
     * shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScoreSucc(ScoreSuccessEvent event) {
        showLoadingState();
        presenter.reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeScriptStateText(com.belrafen.scriptstate.event.StateTextChangeEvent event) {
        mTextScriptState.setText(event.getText());
    }

    /**
     * Buy buttons and the install shadow are made visible first, because later branches only hide
     * them and a reload reuses the same views.
     */
    private void setScriptState(final ScriptData data) {
        com.alnoVo.module.script.view.widget.ScriptLabelHelper.setLabel(mTextExamining, 5);
        com.alnoVo.module.script.view.widget.ScriptLabelHelper.setLabel(mTextAdvance, 4);
        mButtonBuy.setVisibility(View.VISIBLE);
        mButtonBuyBottom.setVisibility(View.VISIBLE);
        mShadowViewInstallGame.setVisibility(View.VISIBLE);

        String buttonBuyTextDefault = hostView.getContext().getString(R.string.script_button_buy_script);
        mButtonBuy.setText(buttonBuyTextDefault);
        mButtonBuyBottom.setText(buttonBuyTextDefault);
        // The branches are checked in order, so a free script with status 0 wins over the paid,
        // status 1 and trial checks.
        if (data.isFree() && data.getScript().getStatus() == 0) {
            mTextScriptState.setText("任你玩");

            com.alnoVo.module.script.view.widget.ScriptLabelHelper.setLabel(mTextNormalState, 1);
            mButtonBuy.setVisibility(View.GONE);
            mButtonBuyBottom.setVisibility(View.GONE);
            mShadowViewInstallGame.setVisibility(View.GONE);
        } else if (data.isPaid()) {
            // Paid scripts always relabel both buy buttons with the renew text, whatever their
            // remaining time or status.
            mButtonBuy.setText("续时");
            mButtonBuyBottom.setText("续时");
            // With time left, the state shows the remaining time through RemainingTimeFormatter;
            // with none, the text depends on status 0 or 1.
            if (data.getRemainingTime() > 0) {
                mTextScriptState.setText("已兑换，剩余" + RemainingTimeFormatter.format(data.getRemainingTime()));
                com.alnoVo.module.script.view.widget.ScriptLabelHelper.setLabel(mTextNormalState, 3);
            } else {
                if (data.getScript().getStatus() == 0) {
                    mTextScriptState.setText("可兑换");
                    com.alnoVo.module.script.view.widget.ScriptLabelHelper.setLabel(mTextNormalState, 2);
                } else if (data.getScript().getStatus() == 1) {
                    mTextNormalState.setVisibility(View.GONE);
                    mTextScriptState.setText(R.string.script_state_of_off);
                }

            }
        } else if (data.getScript().getStatus() == 1) {
            mTextScriptState.setText(R.string.script_state_of_off);
        } else if (data.canTrial() && data.getScript().getStatus() == 0) {
            // Trial mode 1 shows the remaining trial time while it is above zero; every other
            // trial mode shows the trial text followed by the formatted remaining time.
            if (data.getScript().getTrialMode() == 1) {
                if (data.getRemainingTime() > 0) {
                    mTextScriptState.setText("试玩中，剩余" + RemainingTimeFormatter.format(data.getRemainingTime()));
                } else {
                    mTextScriptState.setText("可兑换");
                }
            } else {
                mTextScriptState.setText("可试玩" + RemainingTimeFormatter.format(data.getRemainingTime()));
            }
            com.alnoVo.module.script.view.widget.ScriptLabelHelper.setLabel(mTextNormalState, 2);
        } else {
            mTextScriptState.setText("未兑换");
            com.alnoVo.module.script.view.widget.ScriptLabelHelper.setLabel(mTextNormalState, 6);
        }
        // The gray color is set after every branch and is overridden only by the examining case
        // below.
        mTextScriptState.setTextColor(getResources().getColor(R.color.script_standard_color_gray3));
        // If neither isAdvanced nor isNormal holds, the advance tag keeps the visibility setLabel
        // left on it.
        if (data.isAdvanced()) {
            mTextAdvance.setVisibility(View.VISIBLE);
        } else if (data.isNormal()) {
            mTextAdvance.setVisibility(View.GONE);
        }
        // An examining script hides the buy controls, shows the rate text and replaces the state
        // text in red, which overrides the branch text set above.
        if (data.isExamining()) {
            mTextExamining.setVisibility(View.VISIBLE);
            mButtonBuy.setVisibility(View.GONE);
            mButtonBuyBottom.setVisibility(View.GONE);
            mShadowViewInstallGame.setVisibility(View.GONE);
            mRateTextView.setVisibility(View.VISIBLE);
            mTextScriptState.setText(R.string.script_hint_can_not_buy_normal_script);
            mTextScriptState.setTextColor(Color.RED);
        } else {
            mTextExamining.setVisibility(View.GONE);
            mRateTextView.setVisibility(View.GONE);
            // When not examining, buy controls are shown again for any non-free script, including
            // ones the state branches above had hidden.
            if (!data.isFree()) {
                mButtonBuy.setVisibility(View.VISIBLE);
                mButtonBuyBottom.setVisibility(View.VISIBLE);
                mShadowViewInstallGame.setVisibility(View.VISIBLE);
            }
        }
        // Runs last, so status 1 hides the buy controls whatever the free, paid or examining
        // checks decided.
        if (data.getScript().getStatus() == 1) {
            mButtonBuy.setVisibility(View.GONE);
            mButtonBuyBottom.setVisibility(View.GONE);
            mShadowViewInstallGame.setVisibility(View.GONE);
        }
    }

    /**
     * The update time is formatted as year-month-day hour:minute with an English locale, so the
     * digits and layout do not depend on the device locale.
     */
    private void setScriptUpdateInfo(final ScriptData script) {
        mTextUpdateTime.setText(
                getResources().getString(
                        R.string.script_update_time,
                        DateUtil.format(
                                script.getScript().getUpdateTime(),
                                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
                        )
                )
        );

        this.mTextScriptUpdateInfo.setText(script.getScript().getUpdateInfo());
    }

    /**
     * The usability line is hidden for advanced scripts, but its text and color are still set
     * below.
     */
    private void setScreenRatioInfo(final ScriptData script) {
        if (script.isAdvanced()) {
            mTextScreenRatioUsability.setVisibility(View.GONE);
        } else {
            mTextScreenRatioUsability.setVisibility(View.VISIBLE);
        }

        // ScreenRatioChecker decides from the device and the script's ratio list whether this
        // device fits, and both the usability line and the fit label follow that one result.
        if (ScreenRatioChecker.isSupported(getContext(), script.getScript().getScreenRatioList())) {
            mTextScreenRatioUsability.setText(getResources().getString(
                    R.string.script_screen_ratio_state,
                    "适用"
            ));
            mTextScreenRatioUsability.setTextColor(getResources().getColor(
                    R.color.common_blue
            ));
            mIsFitDeviceTextView.setText("适用本机");
        } else {
            mTextScreenRatioUsability.setText(getResources().getString(
                    R.string.script_screen_ratio_state,
                    "不适用"
            ));
            mTextScreenRatioUsability.setTextColor(getResources().getColor(
                    R.color.xx_standard_color_gray3
            ));
            mIsFitDeviceTextView.setText("本机不可用");

        }

        // Cleared first so a rebind after reload does not add a second set of ratio chips.
        mLayoutScreenRatioList.removeAllViews();
        mLayoutScreenRatioList.setHorizontalSpacing(
                DensityUtil.dip2px(getContext(), 10f));
        mLayoutScreenRatioList.setVerticalSpacing(
                DensityUtil.dip2px(getContext(), 10f));
        // Advanced scripts get one fixed text in place of the list; otherwise one chip per ratio
        // reads width*height, such as 1080*1920, and an empty list leaves the layout empty.
        if (script.isAdvanced()) {
            TextView text = new TextView(getContext());
            text.setTextColor(getResources().getColor(R.color.script_standard_color_gray3));
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.pt_24));
            text.setText("支持全分辨率");
            mLayoutScreenRatioList.addView(text);
        } else {
            for (ScriptProto.ScreenRatio ratio : script.getScript().getScreenRatioList()) {
                // Inflated with attachToRoot false so the chip takes layout params from the flow
                // layout but is added explicitly right after its text is set.
                TextView text = (TextView) LayoutInflater.from(getContext()).inflate(
                        R.layout.item_screen_ratio,
                        mLayoutScreenRatioList,
                        false
                );
                text.setText(ratio.getWidth() + "*" + ratio.getHeight());
                mLayoutScreenRatioList.addView(text);
            }
        }
    }

    @Override
    public void showEmptyState() {
        pageSwitcher.setState(EmptyView.STATE_FAILED);
    }

    @Override
    public void bindGameInfo(final ScriptData script, final SearchProto.SoftInfo softData) {
        // do nothing
    }

    /**
     * Toggles the same four views as hideInstallPanel; the constructor uses it to start with the
     * panel hidden.
     */
    private void setInstallPanelVisibility(final int visibility) {
        mIconGame.setVisibility(visibility);
        mButtonInstallGame.setVisibility(visibility);
        mShadowViewInstallGame.setVisibility(visibility);
        mTextHintInstallGame.setVisibility(visibility);
    }

    @Override
    public void bindInstallButton(int scriptId, SearchProto.SoftInfo softData) {
        if (softData != null) {
            mButtonInstallGame.setSoftData(softData);
        }
    }

    @Override
    public void bindTipRecords(final List<com.belrafen.tip.TipRecord> records, final int total) {
        if (records == null || records.size() == 0) {
            mTipRecyclerView.setVisibility(View.GONE);
            mButtonTipBottom.setVisibility(View.GONE);
            mTextTipHintBottom.setVisibility(View.GONE);
            mButtonGoToRankList.setVisibility(View.GONE);
            mTextTipHint.setVisibility(View.VISIBLE);
            mButtonTipRight.setVisibility(View.VISIBLE);
        } else {
            mTipRecyclerView.setVisibility(View.VISIBLE);
            mButtonTipBottom.setVisibility(View.VISIBLE);
            mTextTipHintBottom.setVisibility(View.VISIBLE);
            mButtonGoToRankList.setVisibility(View.VISIBLE);
            // INVISIBLE instead of GONE keeps the space of the hint, so the views placed around it
            // keep their positions while rows are shown.
            mTextTipHint.setVisibility(View.INVISIBLE);
            mButtonTipRight.setVisibility(View.GONE);

            // Rows are rebuilt from scratch on each call so repeated binds do not stack old
            // records.
            mTipRecyclerView.removeAllViews();

            for (com.belrafen.tip.TipRecord record : records) {
                com.belrafen.holder.TipRecordViewHolder tipHolder = new com.belrafen.holder.TipRecordViewHolder(
                        LayoutInflater.from(getContext()).inflate(
                                R.layout.item_tip_record_simple,
                                mTipRecyclerView,
                                false
                        )
                );
                tipHolder.bind(record);
                mTipRecyclerView.addView(tipHolder.itemView);
            }

            // The count comes from total, not from the number of records, so it can exceed the
            // rows shown; a total of 12 reads "已有12人打赏过".
            mTextTipHintBottom.setText("已有" + total + "人打赏过");
        }
    }

    @Override
    public void hideInstallPanel() {
        mIconGame.setVisibility(View.GONE);
        mButtonInstallGame.setVisibility(View.GONE);
        mShadowViewInstallGame.setVisibility(View.GONE);
        mTextHintInstallGame.setVisibility(View.GONE);
    }

    @OnClick(R.id.button_contact)
    public void onClickContactButton() {
        presenter.contact();
    }

    /**
     * Both buy buttons share one handler, so the top and bottom buttons always do the same thing.
     */
    @OnClick({R.id.button_buy, R.id.button_buy_bottom})
    public void onClickBuyButton() {
        presenter.buy();
    }

    @OnClick(R.id.button_install_game)
    public void onClickInstallGameButton() {
        presenter.installGame();
    }

    @OnClick(R.id.button_go_to_usage_detail)
    public void onClickGoToUsageDetail() {
        presenter.openUsageDetail();
    }

    @OnClick(R.id.button_go_to_video_usage_detail)
    public void onClickGoToVideoUsageDetail() {
        presenter.openVideoUsageDetail();
    }

    /**
     * The bottom and right tip buttons share this handler; bindTipRecords decides which one is
     * visible.
     */
    @OnClick({R.id.button_tip_bottom, R.id.button_tip_right})
    public void onClickTip() {
        presenter.tip();
    }

    @OnClick(R.id.button_go_to_rank_list)
    public void onClickGoToTipRankList() {
        presenter.openTipRankList();
    }

    /**
     * Scoring goes through the presenter; a successful score arrives back as ScoreSuccessEvent,
     * which reloads the page.
     */
    @OnClick(R.id.btn_score)
    public void onClickScoreScript() {
        presenter.scoreScript();
    }

}
