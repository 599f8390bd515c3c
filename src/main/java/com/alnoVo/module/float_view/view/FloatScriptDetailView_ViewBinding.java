/*
 * Looks up each view of a FloatScriptDetailView layout by resource id, stores it in a field of the
 * target, and hooks ten clickable views to the target's click-handler methods. The constructor
 * does all the work in one pass over the source view tree and fails at once if an id is missing or
 * has the wrong type. unbind reverses this by nulling the target's view fields and detaching every
 * listener. The ten View fields exist only so unbind can reach the clicked views again, and unbind
 * may run just once per binding, after the constructor has completed.
 */
package com.alnoVo.module.float_view.view;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrafen.download.DownloadButton;
import com.belrafen.button.GameInstallButton;
import com.belrafen.scroll.ScrollContainer;
import com.belrafen.shadow.ShadowView;
import com.belrafen.ca.CommonImageView;
import com.belrafen.widget.FlowLayout;
import com.alnoVo.R;
import com.alnoVo.Widget.StarRateView;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.module.base.view.ExpandableTextView;

/**
 * Follows the Unbinder contract: construction binds and unbind releases. The instance holds the
 * target only between those two calls, and after unbind the binder cannot be used again.
 */
public class FloatScriptDetailView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value means the bindings
   * were already released.
   */
  private FloatScriptDetailView target;

  /**
   * The score button has no field on the target, so this is the only reference unbind can use to
   * remove its listener.
   */
  private View buttonScoreView;

  private View buttonContactView;

  private View buttonBuyView;

  /**
   * The right and bottom tip buttons both call onClickTip, yet each view still needs its own
   * reference so that each of their listeners can be removed.
   */
  private View buttonTipRightView;

  private View buttonGoToVideoUsageDetailView;

  private View buttonTipBottomView;

  private View buttonGoToUsageDetailView;

  private View buttonInstallGameView;

  private View buttonGoToRankListView;

  /**
   * Second view wired to onClickBuyButton, alongside buttonBuyView, so both buy views share one
   * handler.
   */
  private View buttonBuyBottomView;

  /**
   * source is the root that is searched for each id, and target is the object that receives the
   * references. Each lookup throws IllegalStateException naming the field when the id is absent,
   * and findRequiredViewAsType or castView throws when the view is not of the requested class. A
   * layout change that drops or retypes a view therefore fails here rather than later, when the
   * view is used.
   */
  public FloatScriptDetailView_ViewBinding(FloatScriptDetailView target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw lookup so the same instance can be cast
    // into the target field, saved for unbind and given a listener.
    View view;
    target.mShadowViewUpper = Utils.findRequiredViewAsType(source, R.id.shadow_view_upper, "field 'mShadowViewUpper'", ShadowView.class);
    target.mIconScript = Utils.findRequiredViewAsType(source, R.id.icon_script, "field 'mIconScript'", CommonImageView.class);
    target.mTextNormalState = Utils.findRequiredViewAsType(source, R.id.text_normal_state, "field 'mTextNormalState'", ImageView.class);
    target.mTextExamining = Utils.findRequiredViewAsType(source, R.id.text_examining, "field 'mTextExamining'", ImageView.class);
    target.mTextAdvance = Utils.findRequiredViewAsType(source, R.id.text_advance, "field 'mTextAdvance'", ImageView.class);
    target.mTextScriptTitle = Utils.findRequiredViewAsType(source, R.id.text_script_title, "field 'mTextScriptTitle'", TextView.class);
    target.mTextScriptDescription = Utils.findRequiredViewAsType(source, R.id.text_script_description, "field 'mTextScriptDescription'", TextView.class);
    target.mButtonScriptAction = Utils.findRequiredViewAsType(source, R.id.button_script_action, "field 'mButtonScriptAction'", DownloadButton.class);
    // Views bound with findRequiredView keep the plain View type, because the dividers, guidelines
    // and stubs need no specific class.
    target.mDividerUpper = Utils.findRequiredView(source, R.id.divider_upper, "field 'mDividerUpper'");
    target.mTextGameName = Utils.findRequiredViewAsType(source, R.id.text_game_name, "field 'mTextGameName'", TextView.class);
    target.mTextScriptVersion = Utils.findRequiredViewAsType(source, R.id.text_script_version, "field 'mTextScriptVersion'", TextView.class);
    target.mTextScreenRatioUsability = Utils.findRequiredViewAsType(source, R.id.text_screen_ratio_usability, "field 'mTextScreenRatioUsability'", TextView.class);
    target.mGuidelineUpper = Utils.findRequiredView(source, R.id.guideline_upper, "field 'mGuidelineUpper'");
    target.mTextAuthor = Utils.findRequiredViewAsType(source, R.id.text_author, "field 'mTextAuthor'", TextView.class);
    target.mTextUpdateTime = Utils.findRequiredViewAsType(source, R.id.text_update_time, "field 'mTextUpdateTime'", TextView.class);
    target.mGuidelineUpper2 = Utils.findRequiredView(source, R.id.guideline_upper_2, "field 'mGuidelineUpper2'");
    target.mShadowViewScriptState = Utils.findRequiredViewAsType(source, R.id.shadow_view_script_state, "field 'mShadowViewScriptState'", ShadowView.class);
    target.mTextTitleScriptState = Utils.findRequiredViewAsType(source, R.id.text_title_script_state, "field 'mTextTitleScriptState'", TextView.class);
    target.mTextScriptState = Utils.findRequiredViewAsType(source, R.id.text_script_state, "field 'mTextScriptState'", TextView.class);
    // The description names both the field and the method, so the error for a missing id points at
    // every binding that depends on it.
    view = Utils.findRequiredView(source, R.id.button_contact, "field 'mButtonContact' and method 'onClickContactButton'");
    target.mButtonContact = Utils.castView(view, R.id.button_contact, "field 'mButtonContact'", TextView.class);
    // Saved so that unbind can later clear exactly the view that holds this listener.
    buttonContactView = view;
    // The debouncing listener ignores further clicks until the first one has been handed off, so a
    // quick double tap calls the target method once. The anonymous class captures target, which
    // keeps the target reachable until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContactButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_buy, "field 'mButtonBuy' and method 'onClickBuyButton'");
    target.mButtonBuy = Utils.castView(view, R.id.button_buy, "field 'mButtonBuy'", TextView.class);
    buttonBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBuyButton();
      }
    });
    target.mGuidelineScriptState = Utils.findRequiredView(source, R.id.guideline_script_state, "field 'mGuidelineScriptState'");
    target.mShadowViewScriptUpdateInfo = Utils.findRequiredViewAsType(source, R.id.shadow_view_script_update_info, "field 'mShadowViewScriptUpdateInfo'", ShadowView.class);
    target.mTextTitleScriptUpdateInfo = Utils.findRequiredViewAsType(source, R.id.text_title_script_update_info, "field 'mTextTitleScriptUpdateInfo'", TextView.class);
    // The update notes and the script info are bound as ExpandableTextView rather than TextView,
    // so those fields must be declared with that type on the target.
    target.mTextScriptUpdateInfo = Utils.findRequiredViewAsType(source, R.id.text_script_update_info, "field 'mTextScriptUpdateInfo'", ExpandableTextView.class);
    target.mTextTitleScriptInfo = Utils.findRequiredViewAsType(source, R.id.text_title_script_info, "field 'mTextTitleScriptInfo'", TextView.class);
    target.mTextScriptInfo = Utils.findRequiredViewAsType(source, R.id.text_script_info, "field 'mTextScriptInfo'", ExpandableTextView.class);
    target.mTextTitleScreenRatio = Utils.findRequiredViewAsType(source, R.id.text_title_screen_ratio, "field 'mTextTitleScreenRatio'", TextView.class);
    target.mLayoutScreenRatioList = Utils.findRequiredViewAsType(source, R.id.layout_screen_ratio_list, "field 'mLayoutScreenRatioList'", FlowLayout.class);
    target.mShadowViewInstallGame = Utils.findRequiredViewAsType(source, R.id.shadow_view_install_game, "field 'mShadowViewInstallGame'", ShadowView.class);
    target.mIconGame = Utils.findRequiredViewAsType(source, R.id.icon_game, "field 'mIconGame'", CommonImageView.class);
    target.mTextHintInstallGame = Utils.findRequiredViewAsType(source, R.id.text_hint_install_game, "field 'mTextHintInstallGame'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_install_game, "field 'mButtonInstallGame' and method 'onClickInstallGameButton'");
    // Cast to GameInstallButton; if button_install_game in the layout is another class, castView
    // throws here.
    target.mButtonInstallGame = Utils.castView(view, R.id.button_install_game, "field 'mButtonInstallGame'", GameInstallButton.class);
    buttonInstallGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInstallGameButton();
      }
    });
    // Like every lookup here, this searches only within source, so source must be the inflated
    // root that contains these ids.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollContainer.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", ConstraintLayout.class);
    target.mRateTextView = Utils.findRequiredViewAsType(source, R.id.text_rate, "field 'mRateTextView'", TextView.class);
    target.mIsFitDeviceTextView = Utils.findRequiredViewAsType(source, R.id.text_is_fit_device, "field 'mIsFitDeviceTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_go_to_usage_detail, "field 'mButtonGoToUsageDetail' and method 'onClickGoToUsageDetail'");
    target.mButtonGoToUsageDetail = Utils.castView(view, R.id.button_go_to_usage_detail, "field 'mButtonGoToUsageDetail'", TextView.class);
    buttonGoToUsageDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoToUsageDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_go_to_video_usage_detail, "field 'mButtonGoToVideoUsageDetail' and method 'onClickGoToVideoUsageDetail'");
    target.mButtonGoToVideoUsageDetail = Utils.castView(view, R.id.button_go_to_video_usage_detail, "field 'mButtonGoToVideoUsageDetail'", TextView.class);
    buttonGoToVideoUsageDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoToVideoUsageDetail();
      }
    });
    target.mStubOnRightOfImage = Utils.findRequiredView(source, R.id.stub_on_right_of_image, "field 'mStubOnRightOfImage'");
    target.mGuildLineRightOfBuy = Utils.findRequiredView(source, R.id.guild_line_right_of_buy, "field 'mGuildLineRightOfBuy'");
    target.mTextTitleTip = Utils.findRequiredViewAsType(source, R.id.text_title_tip, "field 'mTextTitleTip'", TextView.class);
    target.mTextTipHint = Utils.findRequiredViewAsType(source, R.id.text_tip_hint, "field 'mTextTipHint'", TextView.class);
    // Bound to the wrapper id and typed as LinearLayout, so the target gets the wrapper layout
    // under this field name.
    target.mTipRecyclerView = Utils.findRequiredViewAsType(source, R.id.tip_recycler_view_wrapper, "field 'mTipRecyclerView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_tip_bottom, "field 'mButtonTipBottom' and method 'onClickTip'");
    target.mButtonTipBottom = Utils.castView(view, R.id.button_tip_bottom, "field 'mButtonTipBottom'", TextView.class);
    buttonTipBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTip();
      }
    });
    target.mTextTipHintBottom = Utils.findRequiredViewAsType(source, R.id.text_tip_hint_bottom, "field 'mTextTipHintBottom'", TextView.class);
    // Second binding for onClickTip; the bottom tip button above calls the same method.
    view = Utils.findRequiredView(source, R.id.button_tip_right, "field 'mButtonTipRight' and method 'onClickTip'");
    target.mButtonTipRight = Utils.castView(view, R.id.button_tip_right, "field 'mButtonTipRight'", TextView.class);
    buttonTipRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTip();
      }
    });
    target.mShadowViewTip = Utils.findRequiredViewAsType(source, R.id.shadow_view_tip, "field 'mShadowViewTip'", ShadowView.class);
    target.mGuidelineScriptUpdateInfo = Utils.findRequiredView(source, R.id.guideline_script_update_info, "field 'mGuidelineScriptUpdateInfo'");
    view = Utils.findRequiredView(source, R.id.button_go_to_rank_list, "field 'mButtonGoToRankList' and method 'onClickGoToTipRankList'");
    target.mButtonGoToRankList = Utils.castView(view, R.id.button_go_to_rank_list, "field 'mButtonGoToRankList'", TextView.class);
    buttonGoToRankListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoToTipRankList();
      }
    });
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", XxTopbar.class);
    // Reuses onClickBuyButton, so both buy buttons behave the same way.
    view = Utils.findRequiredView(source, R.id.button_buy_bottom, "field 'mButtonBuyBottom' and method 'onClickBuyButton'");
    target.mButtonBuyBottom = Utils.castView(view, R.id.button_buy_bottom, "field 'mButtonBuyBottom'", TextView.class);
    buttonBuyBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBuyButton();
      }
    });
    // The score and no-score layouts are both bound in every case, so each id must exist in the
    // layout.
    target.mLayoutScriptScore = Utils.findRequiredViewAsType(source, R.id.layout_script_score, "field 'mLayoutScriptScore'", ConstraintLayout.class);
    target.mLayoutScriptNoScore = Utils.findRequiredViewAsType(source, R.id.layout_script_no_score, "field 'mLayoutScriptNoScore'", ConstraintLayout.class);
    target.mTextScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'mTextScore'", TextView.class);
    target.mTextScoreTotalCount = Utils.findRequiredViewAsType(source, R.id.text_script_score_total_count, "field 'mTextScoreTotalCount'", TextView.class);
    // Five star views, each bound to its own field, in the order of the ids img_score_1 to
    // img_score_5.
    target.mImageScoreOne = Utils.findRequiredViewAsType(source, R.id.img_score_1, "field 'mImageScoreOne'", StarRateView.class);
    target.mImageScoreTwo = Utils.findRequiredViewAsType(source, R.id.img_score_2, "field 'mImageScoreTwo'", StarRateView.class);
    target.mImageScoreThree = Utils.findRequiredViewAsType(source, R.id.img_score_3, "field 'mImageScoreThree'", StarRateView.class);
    target.mImageScoreFour = Utils.findRequiredViewAsType(source, R.id.img_score_4, "field 'mImageScoreFour'", StarRateView.class);
    target.mImageScoreFive = Utils.findRequiredViewAsType(source, R.id.img_score_5, "field 'mImageScoreFive'", StarRateView.class);
    // Bound only for its click: no target field receives this view, so the error text names just
    // the method.
    view = Utils.findRequiredView(source, R.id.btn_score, "method 'onClickScoreScript'");
    buttonScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScoreScript();
      }
    });
  }

  /**
   * Must be called at most once. Copying target to a local and nulling the field first means a
   * second call sees null and throws, instead of clearing the fields twice.
   */
  @Override
  public void unbind() {
    FloatScriptDetailView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each view field stops the target from holding the view tree; any later access to
    // these fields gets null.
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
    target.mTitleBar = null;
    target.mButtonBuyBottom = null;
    target.mLayoutScriptScore = null;
    target.mLayoutScriptNoScore = null;
    target.mTextScore = null;
    target.mTextScoreTotalCount = null;
    target.mImageScoreOne = null;
    target.mImageScoreTwo = null;
    target.mImageScoreThree = null;
    target.mImageScoreFour = null;
    target.mImageScoreFive = null;

    // Each listener is removed because it references target, and leaving it would keep the target
    // alive through the views. Each saved View is then nulled so that this binder lets go of the
    // views as well.
    buttonContactView.setOnClickListener(null);
    buttonContactView = null;
    buttonBuyView.setOnClickListener(null);
    buttonBuyView = null;
    buttonInstallGameView.setOnClickListener(null);
    buttonInstallGameView = null;
    buttonGoToUsageDetailView.setOnClickListener(null);
    buttonGoToUsageDetailView = null;
    buttonGoToVideoUsageDetailView.setOnClickListener(null);
    buttonGoToVideoUsageDetailView = null;
    buttonTipBottomView.setOnClickListener(null);
    buttonTipBottomView = null;
    buttonTipRightView.setOnClickListener(null);
    buttonTipRightView = null;
    buttonGoToRankListView.setOnClickListener(null);
    buttonGoToRankListView = null;
    buttonBuyBottomView.setOnClickListener(null);
    buttonBuyBottomView = null;
    // buttonScoreView is released like the others, even though no field of the target refers to
    // it.
    buttonScoreView.setOnClickListener(null);
    buttonScoreView = null;
  }
}
