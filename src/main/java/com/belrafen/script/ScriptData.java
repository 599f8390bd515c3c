package com.belrafen.script;

import android.content.Context;

import com.alnoVo.R;
import com.belrafen.proto.ScriptProto;

/** A script's detail, and whether this user has bought it or may try it, and for how long. */
public class ScriptData {
    private final ScriptProto.ScriptDetailResponse response;

    public ScriptData(ScriptProto.ScriptDetailResponse response) {
        this.response = response;
    }

    public int getId() {
        return response.getScript().getId();
    }

    public ScriptProto.ScriptDetail getScript() {
        return response.getScript();
    }

    public boolean isFree() {
        return getScript().getPrice() == 0;
    }

    public boolean isPaid() {
        return response.getPaid();
    }

    /** Seconds left of the purchase, or of the trial when canTrial(). */
    public long getRemainingTime() {
        return response.getRemainingTime();
    }

    public boolean canTrial() {
        return response.getCanTrial();
    }

    public boolean isAdvanced() {
        return getScript().getAdvanced();
    }

    public boolean isNormal() {
        return !isAdvanced();
    }

    public boolean isExamining() {
        return getScript().getExamining();
    }

    /** Whether this user may run it now, as the detail page tells its state: free, or bought or on trial with time left. */
    public boolean canRun() {
        boolean onSale = getScript().getStatus() == 0;
        return isFree() && onSale || getRemainingTime() > 0 && (isPaid() || canTrial() && onSale);
    }

    /** Why it may not run: the detail page's word for its state (off sale, redeemable or not redeemed). */
    public String getBlockedState(Context context) {
        if (getScript().getStatus() == 1) {
            return context.getString(R.string.script_state_of_off);
        }
        return context.getString(isPaid() || canTrial() && getScript().getStatus() == 0 ? R.string.script_state_redeemable
                : R.string.script_state_not_redeemed);
    }
}
