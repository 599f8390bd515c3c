package com.belrafen.adapter;

import com.belrafen.proto.RecordProtos;

/** A growth record row of LevelAdapter. */
public class LevelItem {
    public RecordProtos.TaskEntry record;
}
