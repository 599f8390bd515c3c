package com.belrafen.constant;

/** Kinds of app built from this code. */
public enum AppType {
    MAIN
}
