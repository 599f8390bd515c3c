/*
 * Walks a folder, optionally through its subfolders, collecting .lua files in sorted order. It
 * then switches the view between its list and no-data states and passes the list to the holder.
 */
package com.belrafen.presenter;

import android.os.Environment;

import com.belrafen.data.DataHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Finds the script files (.lua, as downloads save them) in a folder. */
public class LocalScriptPresenterImpl implements LocalScriptContract.LocalScriptPresenter {
    private LocalScriptContract.LocalScriptView view;

    @Override
    public void attachView(LocalScriptContract.LocalScriptView view) {
        this.view = view;
    }

    @Override
    public void loadScripts(String dir, boolean recursive, DataHolder holder) {
        List<File> found = new ArrayList<File>();
        // Only a leading "/sdcard/" is rewritten; for example, "/sdcard/scripts" becomes the
        // external storage path plus "/scripts". Any other path is used as given.
        scan(new File(dir.replaceFirst("^/sdcard/", Environment.getExternalStorageDirectory() + "/")), recursive, found);
        if (found.isEmpty()) {
            view.showNoData();
        } else {
            view.showList();
        }
        // The holder receives the list even when it is empty, after the view state has been set.
        holder.onDataLoaded(found);
    }

    private static void scan(File dir, boolean recursive, List<File> found) {
        File[] files = dir.listFiles();
        // listFiles returns null when the path is not a readable directory, so a missing folder
        // simply yields an empty result.
        if (files == null) {
            return;
        }
        // Files sort by path name, so each folder is alphabetical. Subfolders are expanded in
        // place, depth first.
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                if (recursive) {
                    scan(file, true, found);
                }
            } else if (file.getName().endsWith(".lua")) {
                // The suffix match is case-sensitive, so a file named "A.LUA" is not collected.
                found.add(file);
            }
        }
    }
}
