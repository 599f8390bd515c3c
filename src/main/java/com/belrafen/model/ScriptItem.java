package com.belrafen.model;

import com.belrafen.proto.ScriptProto;
import com.belrafen.proto.SquareData;

/**
 * A script row of a list: the script, where it came from (label "Search_Result" for search
 * results) and, in the Scripts tab, the module it belongs to.
 */
public class ScriptItem {
    private ScriptProto.Script script = ScriptProto.Script.getDefaultInstance();
    private String label;
    private boolean primary;
    private boolean embedded;
    private boolean bottomPadding;
    private int moduleStyle;
    private int moduleIndex;
    private String moduleName = "";
    private int moduleId;
    private int index;

    public ScriptItem parse(SquareData.SquareItem item) {
        script = item.getScript();
        return this;
    }

    /** Places the item at index in the module, the moduleIndex-th of its list; last: it ends the module. */
    public ScriptItem inModule(SquareData.ScriptModule module, int moduleIndex, int index, boolean last) {
        moduleStyle = module.getStyle();
        moduleId = module.getId();
        moduleName = module.getName();
        this.moduleIndex = moduleIndex;
        this.index = index;
        bottomPadding = last;
        return this;
    }

    public ScriptProto.Script getScript() {
        return script;
    }

    public ScriptProto.ScriptInfo getScriptInfo() {
        return script.getScriptInfo();
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public boolean isPrimary() {
        return primary;
    }

    public boolean isEmbedded() {
        return embedded;
    }

    public boolean showBottomPadding() {
        return bottomPadding;
    }

    public int getModuleStyle() {
        return moduleStyle;
    }

    public int getModuleIndex() {
        return moduleIndex;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getModuleId() {
        return moduleId;
    }

    public int getIndex() {
        return index;
    }
}
