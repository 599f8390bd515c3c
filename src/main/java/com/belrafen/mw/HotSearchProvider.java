package com.belrafen.mw;

import com.belrafen.api.BaseRequest;
import com.belrafen.bq.GameFilterEvent;
import com.belrafen.config.ApiUrls;
import com.belrafen.net.NetCallback;
import com.belrafen.net.NetResponse;
import com.belrafen.net.RequestManager;
import com.belrafen.proto.SearchProto;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The backend's hot search words, handed out one at a time for the search box's hint; their coming
 * is posted as a GameFilterEvent.
 */
public class HotSearchProvider extends BaseRequest {
    private static final List<String> words = new ArrayList<>();
    private static int index = -1;
    private static boolean requested;

    /** The current hot word, "" until the words have come; next moves on to the following one. */
    public static String getHotSearchText(boolean next) {
        if (words.isEmpty()) {
            requestWords();
            return "";
        }
        if (next || index < 0) {
            index = (index + 1) % words.size();
        }
        return words.get(index);
    }

    private static void requestWords() {
        if (requested) {
            return;
        }
        requested = requestHotWords(new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                words.addAll(((SearchProto.FuzzySearchKeyRes) response.data).getKeysList());
                EventBus.getDefault().post(new GameFilterEvent());
            }

            @Override
            public void onFailure(NetResponse response) {
                requested = false;
            }
        });
    }

    /** Asks for the hot words; the callback gets a SearchProto.FuzzySearchKeyRes. */
    public static boolean requestHotWords(NetCallback callback) {
        SearchProto.FuzzySearchKeyReq request = SearchProto.FuzzySearchKeyReq.newBuilder()
                .setHeader(createHeader("REQUEST_HOT_SEARCH_KEYS"))
                .setType(SearchProto.XXHotSearchKeyType.XXHotSearchKeyType_Game)
                .build();
        return RequestManager.getInstance().send(ApiUrls.HOT_SEARCH_URL, request.toByteArray(), callback,
                "REQUEST_HOT_SEARCH_KEYS");
    }
}
