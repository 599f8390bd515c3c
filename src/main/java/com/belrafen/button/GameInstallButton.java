package com.belrafen.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alnoVo.R;
import com.belrafen.proto.SearchProto;
import com.belrafen.soft.SoftManager;

/**
 * The button of a script's game: "open" when the game is installed, else "download". A tap tells
 * the OnClickHook first; the page's own click listener does the rest.
 */
public class GameInstallButton extends TextView {
    private OnClickHook hook;

    public GameInstallButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSoftData(SearchProto.SoftInfo info) {
        setText(SoftManager.getInstance().isInstalled(info.getPackageName()) ? R.string.download_button_open
                : R.string.download_button_download);
    }

    public void setOnClickHook(OnClickHook hook) {
        this.hook = hook;
    }

    @Override
    public boolean performClick() {
        if (hook != null) {
            hook.onClick();
        }
        return super.performClick();
    }

    public interface OnClickHook {
        void onClick();
    }
}
