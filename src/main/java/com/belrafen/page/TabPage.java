package com.belrafen.page;

import android.support.v4.app.Fragment;

/** A page of the main screen's tabs. */
public class TabPage extends Fragment {
}
