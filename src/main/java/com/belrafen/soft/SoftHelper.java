package com.belrafen.soft;

import com.belrafen.proto.SearchProto;

/** What the stats tell of a game. */
public class SoftHelper {
    /** The game's id, by which the stats name where a game's download came from. */
    public static String getRefer(SearchProto.SoftInfo info) {
        return String.valueOf(info.getGameId());
    }

    public static String getPackageName(SearchProto.SoftInfo info) {
        return info.getPackageName();
    }

    public static int getGameId(SearchProto.SoftItem item) {
        return item.getId();
    }

    public static String getPackageName(SearchProto.SoftItem item) {
        return item.getSoft().getAppInfo().getPackageName();
    }
}
