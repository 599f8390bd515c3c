package com.belrafen.score.event;

/** Posted when the user's score of a script was taken. */
public class ScoreSuccessEvent {
}
