/*
 * Shows categories as plain centred text cells in a grid rather than the parent's icon rows. It
 * reuses the parent's data list, getItem and click handling. Each cell is a TextView built in code
 * once and then recycled.
 */
package com.belrafen.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alnoVo.R;
import com.belrafen.proto.GameData;
import com.belrafen.util.DensityUtil;

/** Grid cells of categories, each a name of getItemHeight() pixels; a tap opens the category's games. */
public class CategoryGridAdapter extends PersonalCategoryAdapter {
    public CategoryGridAdapter(Context context, GameData.CategoryDataType dataType) {
        super(context, dataType);
    }

    public int getItemHeight() {
        // Converts 48dp to pixels for the screen's density, so the cell height follows the device.
        // The same value becomes each new cell's height below.
        return DensityUtil.dip2px(context, 48);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        // Only a new cell gets its size, style and background. A recycled convertView keeps them
        // and only has its text and click rebound, so any convertView must be a TextView made
        // here.
        if (cell == null) {
            cell = new TextView(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getItemHeight()));
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            cell.setTextColor(context.getResources().getColor(R.color.Black));
            cell.setBackgroundResource(R.drawable.cell_shape);
        }
        GameData.Category category = getItem(position);
        cell.setText(category.getName());
        // Sets the listener again on every bind, so that a recycled cell opens the category now at
        // this position.
        openOnClick(cell, category);
        return cell;
    }
}
