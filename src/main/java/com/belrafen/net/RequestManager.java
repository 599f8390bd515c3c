/*
 * Each request is posted from its own new thread, and its NetResponse is handed back through the
 * main handler. post fills the response in one of three ways. A non-200 answer gives the HTTP
 * status and its reason phrase. A 200 answer gives the parsed message and the result read from its
 * descriptor. Any exception gives -1 and the exception text. send judges success only by data
 * being set and code being 0, so a parsed answer with a nonzero result still goes to onFailure.
 * RESPONSES is filled once in the static block and is only read afterwards.
 */
package com.belrafen.net;

import com.belrafen.proto.CommonProto;
import com.belrafen.proto.GameData;
import com.belrafen.proto.GiftData;
import com.belrafen.proto.LevelProtos;
import com.belrafen.proto.ScriptProto;
import com.belrafen.proto.ScriptSearchProto;
import com.belrafen.proto.SearchProto;
import com.belrafen.proto.SquareData;
import com.belrafen.proto.TaskResponseProtos;
import com.belrafen.proto.UserProto;
import com.belrafen.thread.ThreadManager;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the request messages: POSTs the bytes to the URL off the main thread, parses the answer
 * into the message type of the request id and calls back on the main thread. An answer whose
 * result (or result_code) is not 0 is a failure with that code (1001: login expired); so are
 * HTTP, connection and parse errors.
 */
public class RequestManager {
    /**
     * Created eagerly, so getInstance needs no locking. The instance holds no fields; all state is
     * the static map and each call's locals.
     */
    private static final RequestManager INSTANCE = new RequestManager();
    /** The answer's message type of each request id. */
    private static final Map<String, Parser<? extends Message>> RESPONSES = new HashMap<>();

    static {
        // Several ids share a parser; for example, the buy, tip and score requests all parse into
        // CommonResponse. A new request id must be added here, or send refuses it.
        RESPONSES.put("REQUEST_XXDATA_LIST", SearchProto.SearchResult.parser());
        RESPONSES.put("REQUEST_SEARCH", SearchProto.SearchResult.parser());
        RESPONSES.put("REQUEST_SEARCH_SCRIPT", ScriptSearchProto.SearchResponse.parser());
        RESPONSES.put("REQUEST_FUZZY_KEYS", SearchProto.FuzzySearchKeyRes.parser());
        RESPONSES.put("REQUEST_HOT_SEARCH_KEYS", SearchProto.FuzzySearchKeyRes.parser());
        RESPONSES.put("REQUEST_GAME_CATEGORY", GameData.CategoryResponse.parser());
        RESPONSES.put("REQUEST_CATEGORY_GAMES", SearchProto.SearchResult.parser());
        RESPONSES.put("REQUEST_RANK_INFO", SearchProto.RankInfoResponse.parser());
        RESPONSES.put("REQUEST_RANK_LIST", SearchProto.RankListResponse.parser());
        RESPONSES.put("REQUEST_MINE_MODULES", SearchProto.ModuleListResponse.parser());
        RESPONSES.put("REQUEST_MODULE_SCRIPTS", SquareData.ModuleScriptListRes.parser());
        RESPONSES.put("REQUEST_SCRIPT_LIST", SquareData.ScriptListResponse.parser());
        RESPONSES.put("REQUEST_SCRIPT_DETAIL", ScriptProto.ScriptDetailResponse.parser());
        RESPONSES.put("REQUEST_BUY_SCRIPT", CommonProto.CommonResponse.parser());
        RESPONSES.put("REQUEST_TIP_SCRIPT", CommonProto.CommonResponse.parser());
        RESPONSES.put("REQUEST_SCORE_SCRIPT", CommonProto.CommonResponse.parser());
        RESPONSES.put("REQUEST_ACTIVE_CODE", CommonProto.CommonResponse.parser());
        RESPONSES.put("REQUEST_BUY_RECORDS", ScriptProto.UserScriptsResponse.parser());
        RESPONSES.put("REQUEST_ADDED_SCRIPTS", ScriptProto.UserScriptsResponse.parser());
        RESPONSES.put("REQUEST_GIFT_LIST", GiftData.GiftListResponse.parser());
        RESPONSES.put("REQUEST_DELETE_GIFT", CommonProto.CommonResponse.parser());
        RESPONSES.put("REQUEST_LOGIN", UserProto.LoginResponse.parser());
        RESPONSES.put("REQUEST_USER_INFO", UserProto.UserInfoResponse.parser());
        RESPONSES.put("REQUEST_LEVEL_RECORDS", LevelProtos.LevelRecordResponse.parser());
        RESPONSES.put("REQUEST_TASK_LIST", TaskResponseProtos.TaskListResponse.parser());
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /** Returns false, and calls nothing back, when the request id has no known answer type. */
    public boolean send(final String url, final byte[] body, final NetCallback callback, String requestId) {
        // The lookup happens before any thread starts, so an unknown id makes send return false at
        // once. No callback ever fires in that case, so ScriptPresenter checks this return to
        // report the failure itself.
        final Parser<? extends Message> parser = RESPONSES.get(requestId);
        if (parser == null) {
            return false;
        }
        // Each request gets a plain thread named after its id, with no pool or queue. Concurrent
        // requests therefore run in parallel, and their callbacks can arrive in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final NetResponse response = post(url, body, parser);
                // The response is complete before it is posted, and the worker never touches it
                // afterwards. Running the callback on the main handler lets it touch views.
                ThreadManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // data is null after an HTTP error or an exception, and code is nonzero
                        // after a failing result. For example, HTTP 500 leaves data null and code
                        // 500, so onFailure gets code 500.
                        if (response.data != null && response.code == 0) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFailure(response);
                        }
                    }
                });
            }
        }, requestId).start();
        // true only means the worker thread was started, not that the request will succeed.
        return true;
    }

    private static NetResponse post(String url, byte[] body, Parser<? extends Message> parser) {
        NetResponse response = new NetResponse();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The limits are 10 s to connect and 20 s per read. Running past either throws, which
            // lands in the catch with code -1.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-protobuf");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            // The HTTP status goes into code first. On 200, readResult overwrites it; otherwise it
            // stays as the failure code, for example 404 with the reason phrase in message.
            response.code = connection.getResponseCode();
            if (response.code != HttpURLConnection.HTTP_OK) {
                response.message = connection.getResponseMessage();
                return response;
            }
            InputStream in = connection.getInputStream();
            // parseFrom reads the whole stream. Malformed bytes throw, which the catch below turns
            // into code -1.
            Message message = parser.parseFrom(in);
            in.close();
            response.data = message;
            // data is set before the result is read, so a nonzero result still carries the parsed
            // message to onFailure.
            response.code = readResult(message, response);
        } catch (Exception e) {
            // -1 marks connection, timeout and parse errors alike. ScriptPresenter shows its
            // no-network state for this code.
            response.code = -1;
            response.message = e.toString();
        } finally {
            // disconnect runs on every path, including the early return for a non-200 status.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    /** The message's int field result or result_code (0 without one); its message goes to the response. */
    private static int readResult(Message message, NetResponse response) {
        // Reading fields through the descriptor lets one method serve every registered response
        // type without knowing its class.
        Descriptors.Descriptor type = message.getDescriptorForType();
        Descriptors.FieldDescriptor text = type.findFieldByName("message");
        // The type check skips a field named message that is not a string, such as a nested
        // message.
        if (text != null && text.getJavaType() == Descriptors.FieldDescriptor.JavaType.STRING) {
            response.message = (String) message.getField(text);
        }
        // result is tried before result_code, and the first int-typed one found wins. A 64-bit
        // field has JavaType LONG, so it is not read here.
        for (String name : new String[]{"result", "result_code"}) {
            Descriptors.FieldDescriptor result = type.findFieldByName(name);
            if (result != null && result.getJavaType() == Descriptors.FieldDescriptor.JavaType.INT) {
                return (Integer) message.getField(result);
            }
        }
        // With neither field, any answer that parsed counts as success.
        return 0;
    }
}
