/*
 * Checks SearchRequest.requestDataList against the local backend: paging of game search results, a
 * page of gift results, an unknown search type, and a stopped server. load asks for 3 items per
 * page, waits for a successful answer and returns its SearchResult.
 */
package com.belrafen.search.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrafen.backend.BackendServer;
import com.belrafen.net.TestBackend;
import com.belrafen.proto.SearchProto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchRequestTest {
    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    private static SearchProto.SearchResult load(int page, SearchProto.SearchType type) throws Exception {
        TestBackend.Answer answer = new TestBackend.Answer();
        assertTrue(SearchRequest.requestDataList(page, 3, type, answer));
        assertTrue(answer.await().success);
        return (SearchProto.SearchResult) answer.response.data;
    }

    @Test
    public void firstAndSecondPageOfATypeComeInOrder() throws Exception {
        List<String> names = new ArrayList<>();
        for (int page = 0; page < 2; page++) {
            // Pages 0 and 1 of size 3 must join into six names in data order, with no overlap and
            // no gap.
            for (SearchProto.SoftItem game : load(page, SearchProto.SearchType.XXDT_Game_Search).getGamesList()) {
                names.add(game.getSoft().getAppInfo().getName());
            }
        }
        assertEquals(Arrays.asList("王者荣耀", "和平精英", "原神", "阴阳师", "梦幻西游", "部落冲突"), names);
        // Page 1 of gifts starts at index 3 of the matches. total counts all 19 matches, not only
        // the 3 on the page.
        SearchProto.SearchResult gifts = load(1, SearchProto.SearchType.XXDT_Game_Search_Gift);
        assertEquals(19, gifts.getTotal());
        assertEquals("原神冒险礼包", gifts.getGifts(0).getName());
    }

    @Test
    public void anUnknownTypeGivesAnEmptyPage() throws Exception {
        // XXDT_None falls into neither branch of the server's search, so the result has no games,
        // no gifts and a total of 0.
        SearchProto.SearchResult result = load(0, SearchProto.SearchType.XXDT_None);
        assertEquals(0, result.getGamesCount() + result.getGiftsCount() + result.getTotal());
    }

    @Test
    public void aStoppedServerGivesAFailure() throws Exception {
        // The server is stopped before sending. requestDataList still returns true, and the
        // connection failure reaches onFailure with no data.
        BackendServer.stop();
        TestBackend.Answer answer = new TestBackend.Answer();
        assertTrue(SearchRequest.requestDataList(0, 3, SearchProto.SearchType.XXDT_Game_Search, answer));
        assertFalse(answer.await().success);
        assertEquals(null, answer.response.data);
    }
}
