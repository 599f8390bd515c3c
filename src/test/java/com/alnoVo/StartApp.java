/*
 * Runs the app under Robolectric and prints what each main tab shows. After starting the test
 * backend, it launches the activity that the manifest names as launcher and clicks each tab in
 * turn. It waits until the tab container shows some text and no loading text, then prints the
 * whole window's texts under a header with the tab's label. texts walks a view tree, and other
 * tests use it to read screens.
 */
package com.alnoVo;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrafen.net.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README "Start"): starts the backend stand-in, launches the app's launcher
 * activity under Robolectric and prints the texts that each main tab shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        TestBackend.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.alnoVo");
        // The launcher class is only known from the intent, so it is loaded by name and built with
        // that intent.
        final Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.main_tab_strip);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            TestBackend.runUntil(new TestBackend.Condition() {
                @Override
                public boolean holds() {
                    List<String> shown = texts(activity.findViewById(R.id.main_tab_container));
                    return !shown.isEmpty() && !shown.contains(activity.getString(R.string.lists_loading));
                }
            });
            System.out.println("== tab " + ((TextView) tabs.getChildAt(i)).getText() + " ==");
            for (String text : texts(activity.getWindow().getDecorView())) {
                System.out.println(text);
            }
        }
    }

    /** The texts of the shown text views under the view, in layout order; a list's rows each, as scrolling shows them. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof RecyclerView) {
            // Rows are read through TestBackend by position, up to its row count, and only while
            // the list is shown; a null row is skipped.
            for (int i = 0; view.isShown() && i < TestBackend.rows((RecyclerView) view); i++) {
                View row = TestBackend.row((RecyclerView) view, i);
                if (row != null) {
                    texts.addAll(texts(row));
                }
            }
            // Returning here keeps the list's attached child views from being walked as well, so
            // rows come only from the loop above.
            return texts;
        }
        // Because the instanceof test is part of the loop condition, the loop runs zero times for
        // a view that is not a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
