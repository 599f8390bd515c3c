package com.belrafen.data;

import android.os.Environment;

import com.belrafen.config.StoragePaths;
import com.belrafen.proto.ScriptProto;

import java.io.File;

/** What a DownloadButton needs of a script: where its file comes from and where it is kept. */
public class ScriptDownloadData {
    private final ScriptProto.ScriptInfo info;

    public ScriptDownloadData(ScriptProto.ScriptInfo info) {
        this.info = info;
    }

    public ScriptProto.ScriptInfo getScriptInfo() {
        return info;
    }

    public String getDownloadUrl() {
        return info.getDownloadUrl();
    }

    /** The script's file in the script folder. */
    public File getFile() {
        return new File(getScriptDir(), info.getId() + ".lua");
    }

    /** StoragePaths.SCRIPT_DIR, /sdcard being the external storage. */
    public static File getScriptDir() {
        return new File(StoragePaths.SCRIPT_DIR.replaceFirst("^/sdcard/", Environment.getExternalStorageDirectory() + "/"));
    }
}
