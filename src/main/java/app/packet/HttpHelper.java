/*
 * Lazily creates one shared OkHttpClient and Gson pair and issues asynchronous GET requests. Their
 * replies reach a ResponseCallback through HttpCallbackAdapter.
 */
package app.packet;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.google.gson.Gson;

public class HttpHelper {

    private static OkHttpClient httpClient = null;

    /**
     * Created together with the client in init. HttpCallbackAdapter reads it to deserialize
     * non-String replies, which is why get calls init before enqueueing.
     */
    static Gson sessionHelper;

    public static void init() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
            sessionHelper = new Gson();
        }
    }

    public static <T> void get(String url, final ResponseCallback<T> callback) {
        init();

        Request request = new Request.Builder()
                .url(url)
                .build();

        execute(request, callback);
    }

    /**
     * Returns at once, and the callback runs later on an OkHttp dispatcher thread.
     */
    private static void execute(Request request, final ResponseCallback callback) {
        httpClient.newCall(request).enqueue(new HttpCallbackAdapter(callback));
    }

}
