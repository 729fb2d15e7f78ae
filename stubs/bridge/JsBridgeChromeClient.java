// Stands in for the Safe-Java-JS-WebView-Bridge's InjectedChromeClient (not served): once a page has
// loaded past 25 %, it defines window.NAME with one function per public static method of the bridge class
// whose first parameter is a WebView. A call goes to Java through prompt() as JSON {method, args}; each
// argument becomes a String, a JSONObject, a JSONArray or (for a JavaScript function) a
// jsbridge.DataCallback, after the parameter's type.
package bridge;

import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import jsbridge.DataCallback;

public class JsBridgeChromeClient extends WebChromeClient {
    private final String name;
    private final Class<?> bridgeClass;
    private boolean injected;

    public JsBridgeChromeClient(String name, Class bridgeClass) {
        this.name = name;
        this.bridgeClass = bridgeClass;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress <= 25) {
            injected = false;
        } else if (!injected) {
            view.loadUrl("javascript:" + script());
            injected = true;
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        result.confirm(call(view, message));
        return true;
    }

    private String script() {
        StringBuilder js = new StringBuilder("(function(){if(window." + name + ")return;var b=window." + name
                + "={_cbs:[],_callback:function(i,d){b._cbs[i](d);},_call:function(m,a){var args=[];"
                + "for(var i=0;i<a.length;i++){if(typeof a[i]=='function'){b._cbs.push(a[i]);args.push({_cb:b._cbs.length-1});}"
                + "else args.push(a[i]);}return prompt(JSON.stringify({method:m,args:args}));}};");
        for (Method m : bridgeMethods()) {
            js.append("b.").append(m.getName()).append("=function(){return b._call('").append(m.getName()).append("',arguments);};");
        }
        return js.append("})()").toString();
    }

    /**
     * A call whose method name and argument count match no bridge method, or that throws, only
     * logs a warning and answers the page with an empty string. A matching call answers with just
     * String.valueOf of the returned value. The library instead answers with a JSON result that
     * carries a status code. A non-String parameter gets the parsed JSON value as it is, with no
     * conversion to numbers or booleans.
     */
    private String call(WebView view, String message) {
        try {
            JSONObject call = new JSONObject(message);
            JSONArray args = call.getJSONArray("args");
            for (Method m : bridgeMethods()) {
                Class<?>[] types = m.getParameterTypes();
                if (m.getName().equals(call.getString("method")) && types.length == args.length() + 1) {
                    Object[] values = new Object[types.length];
                    values[0] = view;
                    for (int i = 1; i < types.length; i++) {
                        Object arg = args.isNull(i - 1) ? null : args.get(i - 1);
                        if (types[i] == DataCallback.class) {
                            values[i] = new DataCallback(view, name, ((JSONObject) arg).getInt("_cb"));
                        } else if (types[i] == String.class) {
                            values[i] = arg == null ? null : String.valueOf(arg);
                        } else {
                            values[i] = arg;
                        }
                    }
                    Object returned = m.invoke(null, values);
                    return returned == null ? "" : String.valueOf(returned);
                }
            }
        } catch (Exception e) {
            Log.w("JsBridge", "call failed: " + message, e);
        }
        return "";
    }

    private List<Method> bridgeMethods() {
        List<Method> methods = new ArrayList<>();
        for (Method m : bridgeClass.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) && m.getParameterTypes().length > 0
                    && m.getParameterTypes()[0] == WebView.class) {
                methods.add(m);
            }
        }
        return methods;
    }
}
