package app.bridge.handler;

import org.json.JSONObject;

/**
 * An action that takes JSON arguments. Returns a result from ResultFactory, or null on failure.
 * The listener is the host's callback for actions that report to it (e.g. AdsCallback).
 */
public abstract class JsonHandler {
    public Object listener;

    public JsonHandler() {
    }

    public JsonHandler(Object listener) {
        this.listener = listener;
    }

    public void setListener(Object listener) {
        this.listener = listener;
    }

    public abstract JSONObject handle(HandlerContext handlerContext, HandlerParams handlerParams, JSONObject json);
}
