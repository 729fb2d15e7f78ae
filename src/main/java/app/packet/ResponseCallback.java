/*
 * Captures the type argument of an anonymous or direct subclass when it is constructed.
 * HttpCallbackAdapter uses that type to decide between passing the raw string and deserializing it
 * with Gson.
 */
package app.packet;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;

public abstract class ResponseCallback<T> {

    Type responseType;

    public ResponseCallback() {
        responseType = resolveResponseType(getClass());
    }

    static Type resolveResponseType(Class<?> subclass) {
        // Only the direct superclass is examined. A subclass of a subclass whose parent is not
        // itself parameterized reaches the exception below. For example, new
        // ResponseCallback<List<String>>(){} resolves to List<String>.
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public abstract void onSuccess(T response);

    public abstract void onFailure(Request request, Exception e);
}
