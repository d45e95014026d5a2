/*
 * Reports the handler context's state as a result code. Success maps to 0, UnSupport to 4, and
 * every other state or a null context to 3.
 */
package app.bridge.action2;

import app.bridge.handler.BaseHandler;
import app.bridge.handler.HandlerContext;
import app.bridge.handler.HandlerParams;
import app.bridge.handler.ResultFactory;

import org.json.JSONObject;

public final class GetStateAction extends BaseHandler {
	@Override
	public JSONObject handle(HandlerContext handlerContext, HandlerParams handlerParams) {
		try {
			if (handlerContext == null) {
				return ResultFactory.create(3);
			}
			JSONObject result;
			switch (handlerContext.getState()) {
				case UnSupport:
					result = ResultFactory.create(4);
					break;
				case Success:
					result = ResultFactory.create(0);
					break;
				default:
					result = ResultFactory.create(3);
			}
			return result;
		} catch (Throwable e) {
		}
		// Reached only when something in the try throws, so the caller gets null instead of a
		// code.
		return null;
	}
}
