/*
 * Feeds the Scripts tab's mixed list, picking one of four view types for each item by its class.
 * Script rows and titles take the base adapter's BaseHolder path, through createHolder and the
 * base binding. The two bundle kinds skip that path: onCreateViewHolder and onBindViewHolder build
 * and bind their horizontal holders directly. Any item that is not one of the three script classes
 * counts as a title and must be a SquareData.ScriptModule.
 */
package com.belrafen.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.common.widget.list.BaseHolder;
import com.alnoVo.module.script.view.activity.ModuleScriptListActivity;
import com.alnoVo.module.script.view.holder.HolderGameScriptHorizon;
import com.alnoVo.module.script.view.holder.HolderScriptHorizon;
import com.alnoVo.module.script.view.holder.HolderScriptVertical;
import com.belrafen.model.GameScriptBundle;
import com.belrafen.model.ScriptBundle;
import com.belrafen.model.ScriptItem;
import com.belrafen.proto.SquareData;
import com.belrafen.util.DensityUtil;
import com.belrafen.widget.XxRecyclerView;

/**
 * The rows of the Scripts tab, as ScriptPresenter gives them: a module's title
 * (SquareData.ScriptModule; its "more" opens the module's whole list), a script (ScriptItem), or a
 * row of up to four scripts (ScriptBundle, GameScriptBundle).
 */
public class ScriptAdapter extends BaseRecyclerAdapter<Object> {
    /**
     * View type ids, returned by getViewType and matched in onCreateViewHolder and createHolder.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_SCRIPT = 1;
    private static final int TYPE_BUNDLE = 2;
    private static final int TYPE_GAME_BUNDLE = 3;

    /** recyclerView: the list that shows the rows. */
    public ScriptAdapter(Context context, XxRecyclerView recyclerView) {
        // mContext is inherited from the base adapter and is set here directly.
        mContext = context;
    }

    @Override
    protected int getViewType(int position) {
        Object item = getItem(position);
        // Checks the classes in order. For example, a ScriptBundle gives 2, and a
        // SquareData.ScriptModule matches none of them and gets 0, the title type.
        return item instanceof ScriptItem ? TYPE_SCRIPT : item instanceof ScriptBundle ? TYPE_BUNDLE
                : item instanceof GameScriptBundle ? TYPE_GAME_BUNDLE : TYPE_TITLE;
    }

    @Override
    public XxRecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The bundle types get their holders here without going through the base class, so
        // createHolder only sees the script and title types.
        if (viewType == TYPE_BUNDLE) {
            return new HolderScriptHorizon(inflateView(HolderScriptHorizon.layoutRes, parent));
        }
        if (viewType == TYPE_GAME_BUNDLE) {
            return new HolderGameScriptHorizon(inflateView(HolderGameScriptHorizon.layoutRes, parent));
        }
        // Script and title rows are left to the base class.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected BaseHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SCRIPT) {
            return new HolderScriptVertical(inflateView(HolderScriptVertical.layoutRes, parent));
        }
        // Any type other than TYPE_SCRIPT that reaches here gets a title row.
        return new TitleHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(XxRecyclerView.ViewHolder holder, int position) {
        // Each holder's class matches the item at its position because getViewType chose the
        // holder from that item, so the casts below hold.
        if (holder instanceof HolderScriptHorizon) {
            ((HolderScriptHorizon) holder).bindData((ScriptBundle) getItem(position));
        } else if (holder instanceof HolderGameScriptHorizon) {
            ((HolderGameScriptHorizon) holder).bindData((GameScriptBundle) getItem(position));
        } else {
            // Script and title rows bind through the base class.
            super.onBindViewHolder(holder, position);
        }
    }

    /** A module's name, and "more", which opens the module's list (with icons unless its rows are vertical). */
    private static class TitleHolder extends BaseHolder {
        private final TextView name;
        private final TextView more;

        TitleHolder(Context context) {
            // The row is a horizontal LinearLayout built in code, with the name taking the spare
            // width and "more" at the end.
            super(new LinearLayout(context));
            int padding = DensityUtil.dip2px(context, 12);
            // Pads 12dp on the left, top and right and half that at the bottom. Integer division
            // rounds an odd pixel count down, so 33px gives 16.
            itemView.setPadding(padding, padding, padding, padding / 2);
            name = new TextView(context);
            // setTextSize with a plain number uses sp units.
            name.setTextSize(16);
            name.setTypeface(Typeface.DEFAULT_BOLD);
            more = new TextView(context);
            more.setText(R.string.xx_script_module_more);
            more.setTextColor(context.getResources().getColor(R.color.common_blue));
            ((LinearLayout) itemView).addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            ((LinearLayout) itemView).addView(more);
        }

        @Override
        public void bindData(Object... objects) {
            // This cast requires every item that got TYPE_TITLE to be a ScriptModule.
            final SquareData.ScriptModule module = (SquareData.ScriptModule) objects[0];
            name.setText(module.getName());
            // Sets the listener again on each bind so that a recycled title opens the module it
            // now shows.
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the module's name and id, and passes true for the icon flag for any
                    // style other than 1, so style 0 or 2 gives true.
                    v.getContext().startActivity(new Intent(v.getContext(), ModuleScriptListActivity.class)
                            .putExtra("INTENT_KEY_MODULE_NAME", module.getName())
                            .putExtra("INTENT_KEY_MODULE_ID", module.getId())
                            .putExtra("INTENT_KEY_MODULE_SCRIPT_WITH_ICON", module.getStyle() != 1));
                }
            });
        }
    }
}
