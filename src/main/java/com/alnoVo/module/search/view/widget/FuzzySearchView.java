/*
 * A vertical list of fuzzy keyword suggestions for the text typed into search. search() sends the
 * current key type and keyword to SearchDataLoader. Its callback passes the returned keys to
 * showResults on success and calls clearResults on failure. showResults shows the list only when
 * there are keys and stopRequest is off; otherwise it hides and empties it. Tapping a row may send
 * a tracking event chosen by fromWhere, then hands the row's keyword to the QueryListener, which
 * each holder copies when it is created.
 */
package com.alnoVo.module.search.view.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrafen.net.NetCallback;
import com.belrafen.net.NetResponse;
import com.belrafen.proto.SearchProto;
import com.belrafen.widget.XxRecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import com.belrafen.search.callback.QueryListener;
import com.belrafen.searchdata.SearchDataLoader;
import com.belrafen.stat.EventTracker;
import com.belrafen.stat.StatKeys;
import com.alnoVo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入模糊搜索的列表
 */
public class FuzzySearchView extends XxRecyclerView {

    private KeyAdapter adapter;
    /**
     * Sent with every request; a change applies only to later search calls, not to one already in
     * flight.
     */
    private SearchProto.XXHotSearchKeyType keyType = SearchProto.XXHotSearchKeyType.XXHotSearchKeyType_Game;
    /**
     * Read only when a row is clicked: 1100 and 1101 each select a tracking event, and any other
     * value sends none.
     */
    private int fromWhere;//记录从哪里点击的搜索

    /**
     * Checked only in showResults, so a request still goes out while this is true, but its
     * response is dropped and the list is hidden.
     */
    private boolean stopRequest = false;

    public FuzzySearchView(Context context) {
        this(context, null);
    }

    public FuzzySearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FuzzySearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // A linear manager stacks the suggestion rows top to bottom.
        setLayoutManager(new LinearLayoutManager(context));
        // 竖直方向的分割线
        addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // Created here so setOnSearchListener and showResults find a non-null adapter from
        // construction on.
        adapter = new KeyAdapter();
        setAdapter(adapter);
    }

    //显示模糊搜索的key的结果 list为null或者list的size为0都会隐藏列表
    private void showResults(List keys) {
        if (adapter != null) {
            // stopRequest wins over content: for example, three keys arriving while it is true
            // still hide and empty the list.
            if (keys == null || keys.size() == 0 || stopRequest) {
                setVisibility(GONE);
                adapter.clear();
                adapter.notifyDataSetChanged();
            } else {
                setVisibility(VISIBLE);
                // Copies the entries into the adapter's own list, replacing any previous results.
                adapter.setItems(keys);
                adapter.notifyDataSetChanged();
                // A new result set always starts at its first row, even if the old list had been
                // scrolled.
                scrollToPosition(0);
            }
        }
    }

    //隐藏模糊搜索结果列表
    public void clearResults() {
        showResults(null);
    }

    public void setIsStopRequest(boolean stop) {
        this.stopRequest = stop;
    }

    public void setXXHotSearchKeyType(SearchProto.XXHotSearchKeyType type) {
        this.keyType = type;
    }


    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    /**
     * The adapter copies this listener into each holder as the holder is created, so call it
     * before rows are first laid out; holders that already exist keep the listener they were built
     * with.
     */
    public void setOnSearchListener(QueryListener listener) {
        if (adapter != null) {
            adapter.setListener(listener);
        }
    }

    //运行搜索模糊结果
    public boolean search(final String keyword) {
        // Returns the loader's result unchanged; results arrive later through the callback below.
        return SearchDataLoader.requestFuzzyKeys(keyType,
                keyword,
                new NetCallback() {
                    @Override
                    public void onProgress(int handleState, int respState) {

                    }

                    @Override
                    public void onSuccess(NetResponse resp) {
                        // The response data is cast to FuzzySearchKeyRes, and its entries are
                        // later bound as Strings in bindHolder.
                        List keys = ((SearchProto.FuzzySearchKeyRes) resp.data).getKeysList();
                        showResults(keys);
                    }

                    @Override
                    public void onFailure(NetResponse resp) {
                        clearResults();//搜索出错的时候清除搜索结果列表
                    }
                }
        );
    }
    /*--------------------------------模糊搜索结果适配列表--------------------------------*/

    public class KeyAdapter extends Adapter {
        private List items = new ArrayList();
        private QueryListener listener;

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bindHolder((KeyViewHolder) holder, position);
        }

        public void setItems(List objectList) {
            items.clear();
            items.addAll(objectList);
        }

        public void clear() {
            items.clear();
        }

        public void setListener(QueryListener listener) {
            this.listener = listener;
        }

        public KeyViewHolder createHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated against the parent without attaching, so the row gets the parent's layout
            // params while the recycler does the attaching; the adapter's current listener is
            // copied into the new holder.
            return new KeyViewHolder(inflater.inflate(R.layout.xx_item_fuzzy_search, parent, false)).setListener(listener);
        }

        public void bindHolder(KeyViewHolder holder, int position) {
            holder.bind((String) items.get(position));
        }
    }

    public class KeyViewHolder extends ViewHolder {
        private TextView keyText;
        private QueryListener listener;

        public KeyViewHolder(View itemView) {
            super(itemView);
            keyText = (TextView) itemView.findViewById(R.id.xx_item_fuzzy_search_key);
        }

        public void bind(final String keyword) {
            keyText.setText(keyword);
            // The click listener is set again on every bind, so a recycled row reports the keyword
            // it shows now and not the one it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, a click does nothing at all, not even tracking.
                    if (listener != null) {
                        if (fromWhere == 1100) {
                            EventTracker.getInstance().newEvent().put(StatKeys.KEYWORD, keyword).send(4121);
                        } else if (fromWhere == 1101) {
                            EventTracker.getInstance().newEvent().put(StatKeys.KEYWORD, keyword).send(2911);
                        }
                        // Any tracking event is sent before the listener is told, both with the
                        // same keyword.
                        listener.onQueryChanged(keyword);
                    }
                }
            });
        }

        public KeyViewHolder setListener(QueryListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
