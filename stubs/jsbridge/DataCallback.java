// Stands in for the Safe-Java-JS-WebView-Bridge's JsCallback: a JavaScript function that the page passed to
// a bridge method; onData calls it with the data as JSON.
package jsbridge;

import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class DataCallback {
    private final WeakReference<WebView> webView;
    private final String bridgeName;
    private final int index;

    public DataCallback(WebView webView, String bridgeName, int index) {
        this.webView = new WeakReference<>(webView);
        this.bridgeName = bridgeName;
        this.index = index;
    }

    public void onData(Object data) throws DataException {
        final WebView view = webView.get();
        if (view == null) {
            throw new DataException("the web view is gone");
        }
        final String js = "javascript:" + bridgeName + "._callback(" + index + "," + JSONObject.wrap(data) + ")";
        view.post(() -> view.loadUrl(js));
    }
}
