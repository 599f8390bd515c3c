/*
 * A row that shows up to four scripts of a GameScriptBundle side by side. The constructor builds
 * four XXGameScriptHorizonItem cells once, each with weight 1 so they share the row width equally,
 * and every bindData call reuses them. Cells whose index has a script are made visible and bound
 * with the bundle and that index.
 */
package com.alnoVo.module.script.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrafen.model.GameScriptBundle;
import com.belrafen.util.DensityUtil;
import com.belrafen.widget.XxRecyclerView;
import com.alnoVo.R;
import com.alnoVo.module.script.view.widget.XXGameScriptHorizonItem;

import java.util.ArrayList;

public class HolderGameScriptHorizon extends XxRecyclerView.ViewHolder {

    public static int layoutRes = R.layout.xx_holder_game_script_horizon;
    private Context context;
    @BindView(R.id.xx_holder_game_script_horizon_outer)
    FrameLayout mRootOuter;

    private GameScriptBundle data;


    @BindView(R.id.xx_holder_game_script_horizon_root)
    LinearLayout mHorizonRoot;

    private ArrayList items;

    public HolderGameScriptHorizon(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);

        items = new ArrayList<XXGameScriptHorizonItem>();

        context = itemView.getContext();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        for (int i = 0;i<4;i++){
            XXGameScriptHorizonItem item = new XXGameScriptHorizonItem(context);
            items.add(item);
            mHorizonRoot.addView(item,params);
        }
    }

    public void bindData(GameScriptBundle data){
        this.data = data;

        // The bottom padding is 10 dp converted through the screen density, for example 30 px at
        // density 3. The else branch resets it to 0 so a reused row does not keep an earlier
        // padding.
        if (this.data.needBottomPadding()) {
            mRootOuter.setPadding(0,0,0,(int)(DensityUtil.getDensity() * 10));
        } else {
            mRootOuter.setPadding(0,0,0,0);
        }

        ArrayList list = this.data.getScriptList();

        // Example: with two scripts, cells 0 and 1 are bound and cells 2 and 3 become INVISIBLE,
        // which keeps their space so the visible cells do not widen. Scripts past index 3 are not
        // shown.
        for (int i = 0;i < 4; i++){
            if (i < list.size()){
                ((XXGameScriptHorizonItem)items.get(i)).setVisibility(View.VISIBLE);
                ((XXGameScriptHorizonItem)items.get(i)).bindData(this.data,i);
            } else {
                ((XXGameScriptHorizonItem)items.get(i)).setVisibility(View.INVISIBLE);
            }
        }
    }
}
