package com.belrafen.listfragment;

/** What a BaseListFragment inflates and shows: its layout, list, state view and footer texts. */
public class ListFragmentConfig {
    int layoutId;
    int listViewId;
    int stateViewId;
    int noMoreTextId;
    int netErrorTextId;

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setListViewId(int listViewId) {
        this.listViewId = listViewId;
    }

    public void setStateViewId(int stateViewId) {
        this.stateViewId = stateViewId;
    }

    public void setNoMoreTextId(int noMoreTextId) {
        this.noMoreTextId = noMoreTextId;
    }

    public void setNetErrorTextId(int netErrorTextId) {
        this.netErrorTextId = netErrorTextId;
    }
}
