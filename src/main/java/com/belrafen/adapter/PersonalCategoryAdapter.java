/*
 * A ListView adapter over a list of GameData.Category items. setData replaces the list and
 * refreshes it, and getView inflates or reuses a row and fills in the icon, name and game count.
 * openOnClick attaches the tap that launches CategoryGameListActivity, passing along the data type
 * given at construction. CategoryGridAdapter reuses the list, getItem and openOnClick with its own
 * cells.
 */
package com.belrafen.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnoVo.R;
import com.belrafen.ca.CommonImageView;
import com.belrafen.category.CategoryGameListActivity;
import com.belrafen.proto.GameData;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of categories (GameData.Category): icon, name and game count. A tap opens the category's
 * game list, told the adapter's data type.
 */
public class PersonalCategoryAdapter extends BaseAdapter {
    protected final Context context;
    private final GameData.CategoryDataType dataType;
    /**
     * Starts empty, so getCount is 0 before setData. getItem casts each element to
     * GameData.Category, so the list must hold only categories.
     */
    private List data = new ArrayList();

    public PersonalCategoryAdapter(Context context, GameData.CategoryDataType dataType) {
        this.context = context;
        this.dataType = dataType;
    }

    public void setData(List data) {
        // Keeps the given list itself rather than a copy, and the list must not be null because
        // getCount calls size() on it.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public GameData.Category getItem(int position) {
        return (GameData.Category) data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an id names a row slot rather than a particular
        // category.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.xx_item_personal_category, parent, false);
        GameData.Category category = getItem(position);
        ((CommonImageView) row.findViewById(R.id.xx_item_personal_category_icon)).setImageUrl(category.getIconUrl());
        ((TextView) row.findViewById(R.id.xx_item_personal_category_name)).setText(category.getName());
        ((TextView) row.findViewById(R.id.xx_item_personal_category_count)).setText(
                context.getString(R.string.category_game_count, category.getGameCount()));
        // Sets the click again on recycled rows too, so that it opens this row's current category.
        openOnClick(row, category);
        return row;
    }

    protected void openOnClick(View view, final GameData.Category category) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the category as protobuf bytes under "Classify", which
                // CategoryGameListActivity parses back. The data type goes as a separate extra.
                context.startActivity(new Intent(context, CategoryGameListActivity.class)
                        .putExtra("Classify", category.toByteArray())
                        .putExtra("CATEGORY_DATA_TYPE", dataType));
            }
        });
    }
}
