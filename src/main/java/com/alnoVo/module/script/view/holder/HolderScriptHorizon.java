/*
 * A row that lays out up to four scripts of a ScriptBundle in four equal-weight
 * XXScriptHorizonItem cells, created once in the constructor. bindData binds each cell whose index
 * is below the script list size, passing the bundle and that index.
 */
package com.alnoVo.module.script.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrafen.model.ScriptBundle;
import com.belrafen.widget.XxRecyclerView;
import com.alnoVo.R;
import com.alnoVo.module.game.view.widget.XXScriptHorizonItem;

import java.util.ArrayList;

public class HolderScriptHorizon extends XxRecyclerView.ViewHolder {

    public static int layoutRes = R.layout.xx_holder_script_horizon;
    private Context context;

    @BindView(R.id.xx_holder_script_horizon_root)
    LinearLayout mRoot;

    private ScriptBundle data;

    private ArrayList items;

    public HolderScriptHorizon(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);

        items = new ArrayList<XXScriptHorizonItem>();

        context = itemView.getContext();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        for (int i = 0;i<4;i++){
            XXScriptHorizonItem item = new XXScriptHorizonItem(context);
            items.add(item);
            mRoot.addView(item,params);
        }
    }

    public void bindData(ScriptBundle data){
        this.data = data;
        ArrayList list = this.data.getScriptList();

        // Cells with no script become INVISIBLE and still take their share of the width. The count
        // is fixed at four, so scripts past index 3 are not shown.
        for (int i = 0;i < 4; i++){
            if (i < list.size()){
                ((XXScriptHorizonItem)items.get(i)).bindData(this.data,i);
            } else {
                ((XXScriptHorizonItem)items.get(i)).setVisibility(View.INVISIBLE);
            }
        }
    }
}
