package com.belrafen.mh;

import android.content.Context;

import com.belrafen.data.ScriptDownloadData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The download tasks: the files of the script folder, fetched or being fetched (.part). */
public class TaskManager {
    public TaskManager(Context context) {
    }

    public List<File> getTasks() {
        File[] files = ScriptDownloadData.getScriptDir().listFiles();
        return files == null ? new ArrayList<File>() : Arrays.asList(files);
    }
}
