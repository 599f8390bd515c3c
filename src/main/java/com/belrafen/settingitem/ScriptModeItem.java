/*
 * A settings row whose right text is the saved run mode's title, read once when the row is built.
 * A tap shows a single-choice dialog of every Mode title in enum order, with the saved one
 * checked. A pick dismisses the dialog, saves the mode through ScriptRunMode and posts a
 * ScriptModeChangeEvent.
 */
package com.belrafen.settingitem;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.belrafen.event.ScriptModeChangeEvent;
import com.belrafen.runmode.ScriptRunMode;

import org.greenrobot.eventbus.EventBus;

/** The current run mode; a tap offers the modes, and the one picked is saved and announced. */
public class ScriptModeItem extends SettingItem {
    public ScriptModeItem() {
        setTitle("运行模式").setRightText(ScriptRunMode.getCurrent().title).setShowArrow(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ScriptRunMode.Mode[] modes = ScriptRunMode.Mode.values();
                String[] titles = new String[modes.length];
                for (int i = 0; i < modes.length; i++) {
                    titles[i] = modes[i].title;
                }
                new AlertDialog.Builder(v.getContext()).setTitle("运行模式")
                        .setSingleChoiceItems(titles, ScriptRunMode.getCurrent().ordinal(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Picking the mode that is already saved still saves it and posts
                                // the event.
                                ScriptRunMode.setCurrent(modes[which]);
                                EventBus.getDefault().post(new ScriptModeChangeEvent());
                            }
                        }).show();
            }
        });
    }
}
