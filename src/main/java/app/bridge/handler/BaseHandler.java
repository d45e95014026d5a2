package app.bridge.handler;

import org.json.JSONObject;

/** An action that takes no arguments. Returns a result from ResultFactory, or null on failure. */
public abstract class BaseHandler {
    public abstract JSONObject handle(HandlerContext handlerContext, HandlerParams handlerParams);
}
