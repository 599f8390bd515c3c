package com.belrafen.stat;

/** The keys of the values that stats events carry. */
public class StatKeys {
    public static final String KEY_REFER = "Refer";
    public static final String KEY_RANK_NAME = "RankName";
    public static final String KEYWORD = "Keyword";
}
