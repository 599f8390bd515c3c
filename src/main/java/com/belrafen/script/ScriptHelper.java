package com.belrafen.script;

import com.belrafen.proto.ScriptProto;

/** The id and name of a list's script. */
public class ScriptHelper {
    public static int getScriptId(ScriptProto.Script script) {
        return script.getScriptInfo().getId();
    }

    public static String getScriptName(ScriptProto.Script script) {
        return script.getScriptInfo().getName();
    }
}
