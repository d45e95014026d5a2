/*
 * Parses a plain JSON response body straight into responseClass, without BaseCallback's envelope,
 * error codes, decryption or caching. Bodies that are not JSON object strings cancel the call and
 * yield null.
 */
package d.a.a.net.callback;

import com.google.gson.Gson;

import app.request.ResponseWrapper;
import util.common.EmptyUtils;
import app.net.params.Logger2;

public abstract class JsonCallback<T> extends ErrorCallback<T> {
    public final Class<T> responseClass;

    public JsonCallback(Class<T> cls) {
        this.responseClass = cls;
    }

    @Override
    public T parse(ResponseWrapper wrapper) {
        String fromJsonString = wrapper.getBodyString();
        Logger2.logInfo("__PM.__JSON_PURE", "handleResponseInBackground : class = " + responseClass.getSimpleName() + " fromJsonString = " + fromJsonString);
        if (responseClass == null) {
            return null;
        }
        if (!EmptyUtils.isJsonObjectString(fromJsonString)) {
            setCancelled(true);
            return null;
        }
        Gson gson = new Gson();
        Class<T> cls = responseClass;
        return parseJson(gson, cls, fromJsonString);
    }

    public final T parseJson(Gson gson, Class<T> cls, String json) {
        if (cls == String.class) {
            return (T) json;
        }
        // Unlike BaseCallback.parseJson, a JsonSyntaxException from Gson is not caught here and
        // propagates out of parse.
        return gson.fromJson(json, cls);
    }
}
