package com.belrafen.mg;

/** Hears what happens to downloads; install: a package (id) was installed. */
public interface DownloadListener {
    void onDownloadEvent(Event event, String id);

    enum Event {
        install
    }
}
