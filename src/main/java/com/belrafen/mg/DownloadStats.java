package com.belrafen.mg;

import com.belrafen.download.DownloadButton;

/** How many downloads are under way. */
public class DownloadStats {
    public static int getDownloadingCount() {
        return DownloadButton.getDownloadingCount();
    }

    /** Downloads not finished yet (a script needs no install once it is fetched). */
    public static int getPendingCount() {
        return DownloadButton.getDownloadingCount();
    }
}
