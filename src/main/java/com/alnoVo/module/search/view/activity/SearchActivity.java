/*
 * Runs the search screen as one activity whose states share the input box: a landing list, a
 * suggestion view fed while typing, and a results area with three fragments. Every search goes
 * through onQueryChanged. It writes the key into the box with the typing flag lowered, stops
 * pending suggestions, puts the key at the head of the saved history, rebuilds the landing list
 * and shows the current tab. The history is a single newline-joined preference string that
 * getHistory reads back. The tabs built in onCreate share their indexes with TITLES and pages.
 */
package com.alnoVo.module.search.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.module.search.view.widget.FuzzySearchView;
import com.belrafen.base.BaseActivity;
import com.belrafen.listitem.BaseItem;
import com.belrafen.mw.HotSearchProvider;
import com.belrafen.net.NetCallback;
import com.belrafen.net.NetResponse;
import com.belrafen.proto.SearchProto;
import com.belrafen.qq.Prefs;
import com.belrafen.search.callback.QueryListener;
import com.belrafen.search.factory.SearchHolderFactory;
import com.belrafen.search.result.BaseSearchResultFragment;
import com.belrafen.search.result.DefaultSearchFragment;
import com.belrafen.search.result.GameSearchFragment;
import com.belrafen.search.result.GiftSearchFragment;
import android.support.v7.widget.LinearLayoutManager;
import com.belrafen.widget.XxRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search page (BrowserUtils.openSearchPage: extras "from", "type", "key"). Before a search it
 * lists the hot words and the history; typing shows the keys that complete the text; a search
 * (the button, a key, a word) saves the key to the history and shows what matches it: scripts,
 * games and gifts, a tab each ("type" 1000 starts on games, others on scripts).
 */
public class SearchActivity extends BaseActivity implements QueryListener {
    /**
     * The "type" extra value that opens the page on tab index 1.
     */
    private static final int TYPE_GAME = 1000;
    private static final String PREF_HISTORY = "SEARCH_HISTORY";
    /**
     * At most this many keys stay in the saved history; older keys drop off the end.
     */
    private static final int HISTORY_SIZE = 10;
    /**
     * Tab titles, in the same order as pages.
     */
    private static final int[] TITLES = {R.string.main_tab_script, R.string.main_tab_game, R.string.search_tab_gift};

    /**
     * Created with the activity; showPage adds each one only when its tab is first chosen.
     */
    private final BaseSearchResultFragment[] pages = {new DefaultSearchFragment(), new GameSearchFragment(), new GiftSearchFragment()};
    private EditText mInput;
    private FuzzySearchView mFuzzyView;
    private XxRecyclerView mLanding;
    private LinearLayout mTabs;
    private final SearchHolderFactory landingAdapter = new SearchHolderFactory();
    private List<String> hotWords = new ArrayList<String>();
    /**
     * Index of the chosen tab, kept across searches so a new key opens on the same tab.
     */
    private int page;
    /**
     * Lowered while onQueryChanged sets the box text, so afterTextChanged ignores that change and
     * asks for no suggestions.
     */
    private boolean typing = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mInput = (EditText) findViewById(R.id.search_input);
        mFuzzyView = (FuzzySearchView) findViewById(R.id.search_fuzzy);
        mLanding = (XxRecyclerView) findViewById(R.id.search_landing);
        mTabs = (LinearLayout) findViewById(R.id.search_tabs);
        mFuzzyView.setFromWhere(getIntent().getIntExtra("from", 0));
        mFuzzyView.setOnSearchListener(this);
        mLanding.setLayoutManager(new LinearLayoutManager(this));
        mLanding.setAdapter(landingAdapter);
        // Any other type, including a missing extra (0), starts on index 0.
        page = getIntent().getIntExtra("type", 0) == TYPE_GAME ? 1 : 0;
        for (int i = 0; i < TITLES.length; i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(index);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the row.
            mTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        findViewById(R.id.search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onQueryChanged(mInput.getText().toString());
            }
        });
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                onQueryChanged(mInput.getText().toString());
                // Returning true consumes every editor action, so the keyboard's action key runs
                // the search.
                return true;
            }
        });
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!typing) {
                    return;
                }
                // Typing again re-enables the suggestion requests that the last search turned off.
                mFuzzyView.setIsStopRequest(false);
                String text = s.toString().trim();
                if (text.isEmpty()) {
                    // An emptied box goes back to the hot words and the history.
                    mLanding.setVisibility(View.VISIBLE);
                    findViewById(R.id.search_results).setVisibility(View.GONE);
                }
                // The short-circuit means search is never called with empty text. Suggestions are
                // also cleared whenever search returns false.
                if (text.isEmpty() || !mFuzzyView.search(text)) {
                    mFuzzyView.clearResults();
                }
            }
        });
        // Shows the history at once; the hot words join the list when the request below answers.
        showLanding();
        HotSearchProvider.requestHotWords(new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                // On success the hot words replace the list and the landing is rebuilt. A failure
                // leaves the landing with the history only.
                hotWords = ((SearchProto.FuzzySearchKeyRes) response.data).getKeysList();
                showLanding();
            }

            @Override
            public void onFailure(NetResponse response) {
            }
        });
        // A key from the intent is searched at once; a null or blank key is dropped by
        // onQueryChanged and the landing stays.
        onQueryChanged(getIntent().getStringExtra("key"));
    }

    /** Searches the key (from the box, a suggested key, a hot word or the history) and saves it. */
    @Override
    public void onQueryChanged(String query) {
        String key = query == null ? "" : query.trim();
        if (key.isEmpty()) {
            return;
        }
        // setText runs afterTextChanged synchronously, so the flag must be false around it or the
        // search would also request suggestions.
        typing = false;
        mInput.setText(key);
        // Puts the cursor after the key.
        mInput.setSelection(key.length());
        typing = true;
        // Keys still on their way for the typed text must not cover the results.
        mFuzzyView.setIsStopRequest(true);
        mFuzzyView.clearResults();
        List<String> history = getHistory();
        // Removing first keeps each key only once. Example: searching "a" with history [b, a, c]
        // gives [a, b, c].
        history.remove(key);
        history.add(0, key);
        // Only the first HISTORY_SIZE keys are saved. With 10 keys already saved, a new one makes
        // 11 and the oldest is dropped.
        Prefs.putString(PREF_HISTORY, TextUtils.join("\n", history.subList(0, Math.min(HISTORY_SIZE, history.size()))));
        // Rebuilt while hidden, so the updated history is there when the box is emptied.
        showLanding();
        mLanding.setVisibility(View.GONE);
        findViewById(R.id.search_results).setVisibility(View.VISIBLE);
        // Every tab gets the key, not only the one shown, so switching tabs shows results for the
        // same search.
        for (BaseSearchResultFragment fragment : pages) {
            fragment.setSearchKey(key);
        }
        showPage(page);
    }

    /** Shows the results of the tab's kind (made the first time) and hides the others. */
    private void showPage(int index) {
        page = index;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            ((TextView) mTabs.getChildAt(i)).setTextColor(getResources().getColor(i == index ? R.color.common_blue : R.color.xx_text_gray));
            // A fragment is added only when its tab is chosen; tabs never chosen keep theirs
            // unattached.
            if (!pages[i].isAdded()) {
                if (i == index) {
                    transaction.add(R.id.search_result_container, pages[i]);
                }
            } else if (i == index) {
                transaction.show(pages[i]);
            } else {
                transaction.hide(pages[i]);
            }
        }
        // commitAllowingStateLoss does not throw if the activity's state is already saved.
        // executePendingTransactions applies the switch at once, so isAdded is already true on the
        // next call.
        transaction.commitAllowingStateLoss();
        manager.executePendingTransactions();
    }

    private List<String> getHistory() {
        String saved = Prefs.getString(PREF_HISTORY, "");
        // An empty string means no history. The list is copied into an ArrayList so callers can
        // remove and add keys.
        return saved.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(saved.split("\n")));
    }

    /** The hot words, then the history under its title. */
    private void showLanding() {
        List<BaseItem> items = new ArrayList<BaseItem>();
        if (!hotWords.isEmpty()) {
            // Each view type below is matched by SearchHolderFactory. 9001 carries the hot-word
            // list, 9003 comes before the keys, and each 9004 carries one key.
            items.add(new Section(9001, hotWords));
        }
        List<String> history = getHistory();
        if (!history.isEmpty()) {
            if (!items.isEmpty()) {
                // This row is added only when both hot words and history are shown, so it always
                // sits between them.
                items.add(new Section(9002, null));
            }
            items.add(new Section(9003, null));
            for (String key : history) {
                items.add(new Section(9004, key));
            }
        }
        landingAdapter.setData(items);
    }

    /** A row of the landing list: its view type (SearchHolderFactory's) and what it shows. */
    public static class Section extends BaseItem {
        private final int type;
        /**
         * Public so the holders can read the word or list they show.
         */
        public final Object data;

        Section(int type, Object data) {
            this.type = type;
            this.data = data;
        }

        @Override
        public int getViewType() {
            return type;
        }
    }
}
