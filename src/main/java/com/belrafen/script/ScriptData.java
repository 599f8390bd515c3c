package com.belrafen.script;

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
}
