package com.belrafen.page;

import com.belrafen.g.h;

/** A page of the main screen's tabs. */
public class TabPage extends h {
}
