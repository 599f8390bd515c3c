/*
 * Lists each download task file by name in a vertical layout built in code, with an empty-state
 * text when there are no tasks. Two static flags are set from the lifecycle for other code to
 * read. isShowing is true between onResume and onPause. isRedDotDismissed is set on every resume
 * and is never cleared here.
 */
package com.alnoVo.module.download.view;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnoVo.R;
import com.belrafen.base.BaseActivity;
import com.belrafen.mh.TaskManager;

import java.io.File;
import java.util.List;

/**
 * The download manager's page: the download tasks. While it shows, the top bar's download dot is
 * hidden; once seen, the dot stays dismissed until the next download.
 */
public class DownloadAndUpdateActivity extends BaseActivity {
    public static boolean isShowing;
    public static boolean isRedDotDismissed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.download_page_title);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        List<File> tasks = new TaskManager(this).getTasks();
        for (File task : tasks) {
            TextView row = new TextView(this);
            row.setText(task.getName());
            list.addView(row);
        }
        // The empty text is added only when there are no tasks, so the layout holds either task
        // rows or that text.
        if (tasks.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(R.string.download_page_empty);
            list.addView(empty);
        }
        setContentView(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShowing = true;
        isRedDotDismissed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShowing = false;
    }
}
