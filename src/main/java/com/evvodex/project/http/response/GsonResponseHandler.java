package com.evvodex.project.http.response;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Handles asynchronous responses that are deserialized with Gson. <br>The type argument of the
 * subclass gives the class type the incoming response is converted to.
 */
public abstract class GsonResponseHandler<T> implements IResponseHandler {

    Type mType;
    
    public GsonResponseHandler() {
        Type superClass = getClass().getGenericSuperclass();
        // Only a directly parameterized superclass carries T, so a raw subclass fails here at
        // construction rather than during deserialization.
        if (superClass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        mType = $Gson$Types.canonicalize(((ParameterizedType) superClass).getActualTypeArguments()[0]);
    }
    
    public final Type getType() {
        return mType;
    }

    public abstract void onSuccess(String url, int statusCode, T response);

    /**
     * Progress is optional for Gson callers, so the default ignores it.
     */
    public void onProgress(String url, long totalbytes, long currentbytes) {

    }
}
