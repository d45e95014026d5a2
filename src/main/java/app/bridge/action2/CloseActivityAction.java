/*
 * Finishes the activity held by the handler context and answers with result code 0 plus a small
 * nested data object. A missing context or activity answers 3 instead.
 */
package app.bridge.action2;

import app.bridge.handler.HandlerContext;
import app.bridge.handler.HandlerParams;
import app.bridge.handler.JsonHandler;
import app.bridge.handler.ResultFactory;
import android.app.Activity;

import org.json.JSONObject;

public final class CloseActivityAction extends JsonHandler {

	@Override
	public JSONObject handle(HandlerContext handlerContext, HandlerParams handlerParams, JSONObject json) {
		try {
			if (handlerContext == null) {
				return ResultFactory.create(3);
			}

			final Activity activity = handlerContext.getActivity();
			if (activity == null) {
				return ResultFactory.create(3);
			}

			// The activity is finished before the reply is built, so the caller only gets code 0
			// once finish() has been requested.
			activity.finish();

			JSONObject result = ResultFactory.create(0);

			JSONObject dataObj = new JSONObject();
			dataObj.put("", 1);
			result.put("", dataObj);

			return result;
		} catch (Throwable e) {
		}
		// Reached only when something in the try throws; the caller then gets null instead of a
		// code.
		return null;
	}

}
