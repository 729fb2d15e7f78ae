/*
 * Bridges OkHttp's asynchronous callback to a ResponseCallback. Transport failures pass straight
 * through. A received body is read as text and handed over as-is when the declared type is String;
 * otherwise the shared Gson instance from HttpHelper turns it into that type.
 */
package app.packet;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class HttpCallbackAdapter implements Callback {

    final ResponseCallback callback;

    HttpCallbackAdapter(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onFailure(call.request(), e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Any exception in this block is reported through onFailure with the originating request,
        // including one thrown by the callback's own onSuccess.
        try {
            String resultString = response.body().string();

            if (callback.responseType == String.class) {
                callback.onSuccess(resultString);
            } else {
                Object object = HttpHelper.sessionHelper.fromJson(resultString, callback.responseType);

                //noinspection unchecked
                callback.onSuccess(object);
            }
        } catch (Exception e) {
            callback.onFailure(response.request(), e);
        }
    }
}
