package com.alnoVo.Widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnoVo.R;
import com.belrafen.navigation.BrowserUtils;
import com.belrafen.proto.ScriptProto;
import com.belrafen.util.DensityUtil;

/**
 * A script card of the script square: its name and its tag. A tap opens the script, a tap on the
 * tag (when tags can be clicked) its tag page; the Listener may do otherwise.
 */
public class SquareItemView extends LinearLayout {
    private final TextView name;
    private final TextView tag;
    private boolean tagCanClick = true;
    private ScriptProto.Script script;
    private Listener listener;

    public SquareItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = DensityUtil.dip2px(context, 12);
        setPadding(padding, padding, padding, padding);
        name = new TextView(context);
        name.setTextSize(16);
        tag = new TextView(context);
        tag.setTextColor(getResources().getColor(R.color.common_blue));
        addView(name);
        addView(tag);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(script);
            }
        });
        tag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagCanClick) {
                    listener.onTagClick(script);
                }
            }
        });
    }

    public ViewType getType() {
        return ViewType.VT_SCRIPT;
    }

    public void setTagCanClick(boolean tagCanClick) {
        this.tagCanClick = tagCanClick;
    }

    public void bind(ScriptProto.Script script, boolean selected, Listener listener) {
        this.script = script;
        this.listener = listener;
        setSelected(selected);
        name.setText(script.getName());
        tag.setText(script.getScriptInfo().getTag());
    }

    public enum ViewType {
        VT_SCRIPT
    }

    /** What a tap on the card does; by default, open the script or its tag page. */
    public interface Listener {
        default void onItemClick(ScriptProto.Script script) {
            BrowserUtils.openScriptDetail(script);
        }

        default void onTagClick(ScriptProto.Script script) {
            BrowserUtils.openTagPage(script.getScriptInfo().getTagId(), script.getScriptInfo().getTag(), "square");
        }
    }
}
