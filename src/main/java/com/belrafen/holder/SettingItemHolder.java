/*
 * Binds one SettingItem to a setting row: the title, an optional description, the right-hand text,
 * the arrow and the tap handler. The row's views are looked up once, in the constructor.
 */
package com.belrafen.holder;

import android.view.View;
import android.widget.TextView;

import com.alnoVo.common.widget.list.BaseHolder;
import com.belrafen.settingitem.SettingItem;
import com.script.R;

/** Shows one SettingItem in a script_item_script_common_setting row. */
public class SettingItemHolder extends BaseHolder {
    private final TextView titleText;
    private final TextView descriptionText;
    private final TextView rightText;
    private final View arrow;

    public SettingItemHolder(View itemView) {
        super(itemView);
        titleText = (TextView) itemView.findViewById(R.id.setting_title);
        descriptionText = (TextView) itemView.findViewById(R.id.setting_description);
        rightText = (TextView) itemView.findViewById(R.id.setting_right_text);
        arrow = itemView.findViewById(R.id.setting_arrow);
    }

    public void bind(SettingItem item) {
        titleText.setText(item.title);
        descriptionText.setText(item.description);
        // A null description hides the line so the row shrinks to the title; an empty string still
        // shows an empty line.
        descriptionText.setVisibility(item.description == null ? View.GONE : View.VISIBLE);
        rightText.setText(item.rightText);
        arrow.setVisibility(item.showArrow ? View.VISIBLE : View.GONE);
        // Set on every bind, so a reused row drops the previous item's handler; a null listener
        // leaves the row with none.
        itemView.setOnClickListener(item.onClickListener);
    }

    @Override
    public void bindData(Object... objects) {
        // Only the first argument is used, and it must be a SettingItem or the cast throws.
        bind((SettingItem) objects[0]);
    }
}
