/*
 * One row of a vertical script list, bound from a ScriptItem. bindItem hides rows whose script has
 * source 0. For other rows it fills name, developer, version, use count, tag, description and an
 * optional comment from the script's ScriptInfo, picks the corner tag image and the tag badge,
 * sets paddings and hands the script info to the DownloadButton. Depending on the item's label and
 * module style it also adds button listeners that send tracking events. The click handlers open
 * the tag page or the script detail page and send matching events.
 */
package com.alnoVo.module.script.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrafen.data.ScriptDownloadData;
import com.belrafen.download.DownloadButton;
import com.belrafen.model.ScriptItem;
import com.belrafen.navigation.BrowserUtils;
import com.belrafen.proto.ScriptProto;
import com.belrafen.script.ScriptHelper;
import com.belrafen.stat.EventTracker;
import com.belrafen.utils.AppContext;
import com.belrafen.util.DensityUtil;
import com.belrafen.util.NumberUtil;
import com.belrafen.util.StringUtil;
import com.alnoVo.R;
import com.alnoVo.common.widget.list.BaseHolder;
import com.alnoVo.module.script.view.widget.TagDrawables;

public class HolderScriptVertical extends BaseHolder {

    public static int layoutRes = R.layout.xx_holder_script_vertical;

    @BindView(R.id.xx_holder_script_vertical_root)
    RelativeLayout mXxHolderScriptVerticalRoot;

    @BindView(R.id.xx_holder_script_vertical_tv_developer)
    TextView mXxHolderScriptVerticalTvDeveloper;

    @BindView(R.id.xx_holder_script_vertical_tv_version)
    TextView mXxHolderScriptVerticalTvVersion;

    @BindView(R.id.xx_holder_script_vertical_tv_use_count)
    TextView mXxHolderScriptVerticalTvUseCount;

    @BindView(R.id.xx_holder_script_vertical_tv_tag)
    TextView mXxHolderScriptVerticalTvTag;

    @BindView(R.id.xx_holder_script_vertical_tv_description)
    TextView mXxHolderScriptVerticalTvDescription;

    @BindView(R.id.xx_holder_script_vertical_script_name)
    TextView mXxHolderScriptVerticalScriptName;

    @BindView(R.id.xx_holder_script_vertical_tv_script_comment)
    TextView mXxHolderScriptVerticalTvScriptComment;

    @BindView(R.id.xx_holder_script_vertical_btn_download)
    DownloadButton mXxHolderScriptVerticalBtnDownload;

    @BindView(R.id.xx_holder_script_vertical_iv_tag)
    View mXxHolderScriptVerticalIvTag;

    @BindView(R.id.xx_holder_script_vertical_icon_tag)
    TextView mXxHolderScriptVerticalIconTag;

    @BindView(R.id.xx_holder_script_vertical_out_root)
    LinearLayout mOutRoot;

    private Context context;

    /**
     * The last bound item. The click handlers and the module-style listener read it when clicked,
     * so they report whichever item is bound at that moment.
     */
    private ScriptItem data;

    public HolderScriptVertical(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(Object... objects) {
        // Only the first argument is used; it must be a ScriptItem or the cast throws.
        bindItem((ScriptItem) objects[0]);
    }

    public void bindItem(ScriptItem item) {
        data = item;
        // Visibility is restored first because a reused holder may still be GONE from an earlier
        // source-0 item.
        itemView.setVisibility(View.VISIBLE);
        // source 0 is not shown in this list
        if (item.getScript().getSource() == 0) {
            itemView.setVisibility(View.GONE);
        } else {
            ScriptProto.ScriptInfo info = item.getScript().getScriptInfo();

            boolean isHighLevelTag = false;
            boolean isNewestTag = false;
            boolean isBestTag = false;

            int usageCount = 0;
            String developer = "";
            String scriptName = "";
            String version = "";
            String description = "";
            String tag = "";
            String scriptComment = "";
            String useCountInfo = "";
            String developerInfo = "";
            String versionInfo = "";
            String tagInfo = "";

            // The badge kind follows a priority: a high-level flag of 1 wins, then any update or
            // recent flag above 0, else best. Example: high-level 0, update 0, recent 2 gives
            // newest. Exactly one of the three booleans ends up true.
            if (info.getHighLevelFlag() == 1) {
                isHighLevelTag = true;
            } else if (info.getUpdateFlag() > 0 || info.getRecentFlag() > 0) {
                isNewestTag = true;
            } else {
                isBestTag = true;
            }

            // An empty developer name falls back to the R.string.unknow text.
            developer = info.getDeveloper().getName().isEmpty() ? context.getString(R.string.unknow) : info.getDeveloper().getName();
            usageCount = info.getUseCount();
            scriptName = info.getName();
            scriptComment = info.getComment();
            tag = info.getTag();
            version = info.getVersion();
            description = info.getDescription();


            // The corner image is chosen from tagType and the special flag, separately from the
            // badge. Type 1 or special flag 1 gives high-level, 2 gives newest, 3 gives best, and
            // anything else hides the image. Example: tagType 2 with special flag 1 gives
            // high-level, because the first branch matches.
            if (info.getTagType() == 1 || info.getSpecialFlag() == 1) {
                mXxHolderScriptVerticalIvTag.setVisibility(View.VISIBLE);
                mXxHolderScriptVerticalIvTag.setBackgroundResource(R.drawable.xx_script_tag_high_level);
            } else if (info.getTagType() == 2) {
                mXxHolderScriptVerticalIvTag.setVisibility(View.VISIBLE);
                mXxHolderScriptVerticalIvTag.setBackgroundResource(R.drawable.xx_script_tag_newest);
            } else if (info.getTagType() == 3) {
                mXxHolderScriptVerticalIvTag.setVisibility(View.VISIBLE);
                mXxHolderScriptVerticalIvTag.setBackgroundResource(R.drawable.xx_script_tag_best);
            } else {
                mXxHolderScriptVerticalIvTag.setVisibility(View.GONE);
            }

            // The use count is shortened by NumberUtil with argument 1 before it is put into
            // the resource string.
            useCountInfo = String.format(context.getResources().getString(R.string.xx_script_use_count), NumberUtil.format(usageCount, 1));
            // Each label is a resource format string filled with one value; String.format uses the
            // default locale.
            developerInfo = String.format(context.getResources().getString(R.string.xx_script_developer), developer);
            versionInfo = String.format(context.getResources().getString(R.string.xx_script_version), version);
            // The tag label is resolved through AppContext's context, with the tag passed as the
            // format argument.
            tagInfo = AppContext.getContext().getString(R.string.xx_script_tag, tag);

            // Badge widths are 24 dp for high-level and newest and 36 dp for best, for example 48
            // px or 72 px at density 2. The layout params are changed in place, so requestLayout
            // below is needed to apply the new width.
            if (isHighLevelTag) {
                ((RelativeLayout.LayoutParams)mXxHolderScriptVerticalIconTag.getLayoutParams()).width = DensityUtil.dip2px(itemView.getContext(),24);
                mXxHolderScriptVerticalIconTag.setBackground(TagDrawables.create(1));
            } else if (isNewestTag) {
                ((RelativeLayout.LayoutParams)mXxHolderScriptVerticalIconTag.getLayoutParams()).width = DensityUtil.dip2px(itemView.getContext(),24);
                mXxHolderScriptVerticalIconTag.setBackground(TagDrawables.create(2));
            } else if (isBestTag) {
                ((RelativeLayout.LayoutParams)mXxHolderScriptVerticalIconTag.getLayoutParams()).width = DensityUtil.dip2px(itemView.getContext(),36);
                mXxHolderScriptVerticalIconTag.setBackground(TagDrawables.create(6));
            }
            mXxHolderScriptVerticalIconTag.requestLayout();

            mXxHolderScriptVerticalTvDeveloper.setText(developerInfo);
            mXxHolderScriptVerticalTvVersion.setText(versionInfo);
            mXxHolderScriptVerticalTvUseCount.setText(useCountInfo);
            mXxHolderScriptVerticalTvTag.setText(tagInfo);
            mXxHolderScriptVerticalTvDescription.setText(description);
            mXxHolderScriptVerticalScriptName.setText(scriptName);
            // The comment line appears only when the comment is non-empty. Otherwise it is GONE,
            // so a reused row shows no earlier comment.
            if (!StringUtil.isEmpty(scriptComment)) {
                mXxHolderScriptVerticalTvScriptComment.setVisibility(View.VISIBLE);
                String comment = String.format(context.getResources().getString(R.string.xx_script_description), scriptComment);
                mXxHolderScriptVerticalTvScriptComment.setText(comment);
            } else {
                mXxHolderScriptVerticalTvScriptComment.setVisibility(View.GONE);
            }

            // Top and bottom padding start at 10 dp, then the bottom becomes 10 dp or 0 according
            // to showBottomPadding. For an embedded primary item the last call sets every side to
            // 0. Example at density 2: top 20 px, bottom 20 or 0 px.
            mOutRoot.setPadding(0, (int)(DensityUtil.getDensity() * 10),0,(int)(DensityUtil.getDensity() * 10));
            if (data.showBottomPadding()) {
                mOutRoot.setPadding(0,mOutRoot.getPaddingTop(),0,(int)(DensityUtil.getDensity() * 10));
            } else {
                mOutRoot.setPadding(0,mOutRoot.getPaddingTop(),0,0);
            }

            if (data.isEmbedded() && data.isPrimary()) {
                mOutRoot.setPadding(0,0,0,(int)(DensityUtil.getDensity() * 0));
            }



            // The button gets a new ScriptDownloadData built from this item's ScriptInfo on every
            // bind.
            mXxHolderScriptVerticalBtnDownload.setData(new ScriptDownloadData(data.getScript().getScriptInfo()));

            // Only primary items labelled Search_Result get this listener. It sends event 4016
            // with the script id on a start click, and the download click does nothing.
            if (TextUtils.equals(item.getLabel(), "Search_Result")) {
                if (item.isPrimary()) {
                    mXxHolderScriptVerticalBtnDownload.addButtonListener(new DownloadButton.DownloadButtonListener() {
                        @Override
                        public void onDownloadClick() {

                        }

                        @Override
                        public void onStartClick() {
                            EventTracker.getInstance().newEvent().put("ScriptID", String.valueOf(ScriptHelper.getScriptId(item.getScript()))).send(4016);
                        }
                    });
                }
            }

            // module style 2: script list inside a game page
            if (data.getModuleStyle() == 2) {
                // Both button clicks send event 4001 with the same fields. The values are read
                // from HolderScriptVertical.this.data at click time, not captured at bind time.
                mXxHolderScriptVerticalBtnDownload.addButtonListener(new DownloadButton.DownloadButtonListener() {
                    @Override
                    public void onDownloadClick() {
                        EventTracker.getInstance().newEvent().put("ScriptName", ScriptHelper.getScriptName(HolderScriptVertical.this.data.getScript()))
                                .put("ScriptID", String.valueOf(ScriptHelper.getScriptId(HolderScriptVertical.this.data.getScript())))
                                .put("ModuleIndex", String.valueOf(HolderScriptVertical.this.data.getModuleIndex()))
                                .put("ModuleName", HolderScriptVertical.this.data.getModuleName())
                                .put("Index", String.valueOf(HolderScriptVertical.this.data.getIndex()))
                                .put("ModuleId", String.valueOf(HolderScriptVertical.this.data.getModuleId()))
                                .send(4001);
                    }

                    @Override
                    public void onStartClick() {
                        EventTracker.getInstance().newEvent().put("ScriptName", ScriptHelper.getScriptName(HolderScriptVertical.this.data.getScript()))
                                .put("ScriptID", String.valueOf(ScriptHelper.getScriptId(HolderScriptVertical.this.data.getScript())))
                                .put("ModuleIndex", String.valueOf(HolderScriptVertical.this.data.getModuleIndex()))
                                .put("ModuleName", HolderScriptVertical.this.data.getModuleName())
                                .put("Index", String.valueOf(HolderScriptVertical.this.data.getIndex()))
                                .put("ModuleId", String.valueOf(HolderScriptVertical.this.data.getModuleId()))
                                .send(4001);
                    }
                });
            }
        }
    }

    /**
     * For source 0 the tag id and name come from the script's RepoInfo, otherwise from its
     * ScriptInfo. Both are passed to the tag page together with a fixed source label.
     */
    @OnClick(R.id.xx_holder_script_vertical_icon_tag)
    public void onClickTag() {
        String tagId;
        String tagName;
        if (data.getScript().getSource() == 0) {
            tagId = data.getScript().getRepoInfo().getTagId();
            tagName = data.getScript().getRepoInfo().getTag();
        } else {
            tagId = data.getScript().getScriptInfo().getTagId();
            tagName = data.getScript().getScriptInfo().getTag();
        }
        BrowserUtils.openTagPage(tagId, tagName, "脚本列表");
    }

    /**
     * The detail page always opens first. A Search_Result item then sends event 4017 with the id,
     * and a module-style-2 item sends event 4002 with the same fields as the button events. Both
     * events fire when both conditions hold.
     */
    @OnClick(R.id.xx_holder_script_vertical_root)
    public void onClickRoot() {
        BrowserUtils.openScriptDetail(data.getScript());

        if (TextUtils.equals(data.getLabel(), "Search_Result")) {
            EventTracker.getInstance().newEvent().put("ScriptID", String.valueOf(ScriptHelper.getScriptId(data.getScript()))).send(4017);
        }
        if (data.getModuleStyle() == 2) {
            EventTracker.getInstance().newEvent().put("ScriptName", ScriptHelper.getScriptName(data.getScript()))
                    .put("ScriptID", String.valueOf(ScriptHelper.getScriptId(data.getScript())))
                    .put("ModuleIndex", String.valueOf(data.getModuleIndex()))
                    .put("ModuleName", data.getModuleName())
                    .put("Index", String.valueOf(data.getIndex()))
                    .put("ModuleId", String.valueOf(data.getModuleId()))
                    .send(4002);
        }
    }
}
