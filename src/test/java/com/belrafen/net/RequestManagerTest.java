/*
 * Runs the app's request path end to end against a local HTTP backend that is started before each
 * test. The tests cover a gift-list request before and after a uid is set, a body sent to a path
 * that has no case for its request id, a request with an unregistered id, and an image view
 * loading its picture. Each test waits for its callback by pumping the main looper through
 * TestBackend.
 */
package com.belrafen.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.belrafen.api.BaseRequest;
import com.belrafen.backend.BackendServer;
import com.belrafen.ca.CommonImageView;
import com.belrafen.config.ApiUrls;
import com.belrafen.gift.GiftRequests;
import com.belrafen.proto.GiftData;
import com.belrafen.proto.SearchProto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
        // uid is static and outlives the test, so it is reset here; the first test sets it to
        // 10001, and the next test must start logged out.
        BaseRequest.uid = 0;
    }

    @Test
    public void aNonZeroResultIsAFailureWithItsCode() throws Exception {
        TestBackend.Answer answer = new TestBackend.Answer();
        // The true return only means the request went out. With uid 0 no account matches, and the
        // gift list needs a login, so the backend answers with result 1001 and the callback gets a
        // failure that must carry NetResponse.CODE_LOGIN_EXPIRED.
        assertTrue(GiftRequests.requestGiftList(GiftData.GiftListType.XXGameGiftSoftDataListType_My_Book, 0, 10, null, answer));
        assertFalse(answer.await().success);
        assertEquals(NetResponse.CODE_LOGIN_EXPIRED, answer.response.code);

        // Uid 10001 has an account, so the same request (page index 0, 10 per page) now succeeds
        // with a full page of 10 items.
        BaseRequest.uid = 10001;
        answer = new TestBackend.Answer();
        GiftRequests.requestGiftList(GiftData.GiftListType.XXGameGiftSoftDataListType_My_Book, 0, 10, null, answer);
        assertTrue(answer.await().success);
        assertEquals(10, ((GiftData.GiftListResponse) answer.response.data).getListData().getItemsCount());
    }

    @Test
    public void anAnswerFromTheWrongPathIsAFailure() throws Exception {
        TestBackend.Answer answer = new TestBackend.Answer();
        byte[] body = SearchProto.DataListRequest.newBuilder()
                .setHeader(BaseRequest.createHeader("REQUEST_XXDATA_LIST")).build().toByteArray();
        // send accepts the known id and returns true. The server's switch has no case for this id
        // on the game URL's path, so it answers 404 with no body, and that status reaches
        // onFailure.
        assertTrue(RequestManager.getInstance().send(ApiUrls.GAME_URL, body, answer, "REQUEST_XXDATA_LIST"));
        assertFalse(answer.await().success);
        assertEquals(404, answer.response.code);
    }

    @Test
    public void anUnknownRequestIdIsNotSent() throws Exception {
        TestBackend.Answer answer = new TestBackend.Answer();
        // An unregistered id is refused before any network use. The sleep and the looper idle give
        // a stray callback time to arrive, so a null response shows that none was posted.
        assertFalse(RequestManager.getInstance().send(ApiUrls.DATA_LIST_URL, new byte[0], answer, "REQUEST_NONE"));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(answer.response);
    }

    @Test
    public void anImageShowsItsPlaceholderUntilThePictureHasLoaded() throws Exception {
        final CommonImageView view = new CommonImageView(RuntimeEnvironment.getApplication());
        // The server answers any .png path with a generated picture; until the loader finishes,
        // the view holds a ColorDrawable placeholder.
        view.setImageUrl("http://img.gamehub.example/game/1.png");
        assertTrue(view.getDrawable() instanceof ColorDrawable);
        // runUntil pumps the main looper for up to 30 s, so the bitmap handed over from the
        // loading thread gets set on the view.
        TestBackend.runUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return view.getDrawable() instanceof BitmapDrawable;
            }
        });
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
    }
}
