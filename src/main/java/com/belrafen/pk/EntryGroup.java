package com.belrafen.pk;

import com.belrafen.proto.SearchProto;

import java.util.List;

/** The entry tiles of one module; its type says where they are shown (1: the Mine page). */
public class EntryGroup {
    private final int type;
    private final List<SearchProto.EntryItem> entries;

    public EntryGroup(SearchProto.Module module) {
        type = module.getType();
        entries = module.getEntriesList();
    }

    public List<SearchProto.EntryItem> getEntries() {
        return entries;
    }

    public int getType() {
        return type;
    }
}
