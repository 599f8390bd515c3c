package com.belrafen.bq;

/** Tells the search box that it may show the hot words: posted once the main screen is up, and when the words come. */
public class GameFilterEvent {
}
