package com.belrafen.event;

/** The unread state of the news (notices, messages) changed; NewsManager has the new one. */
public class UnReadNewsEvent {
}
