/*
 * Forwards four string values from the request to the inherited listener when that listener is an
 * AdsCallback, answering 0 after the call. A null listener or one of another type answers 4, and a
 * thrown error yields null.
 */
package app.bridge.action2;

import app.common.json.JsonUtil;
import app.bridge.handler.HandlerContext;
import app.bridge.handler.HandlerParams;
import app.bridge.handler.JsonHandler;
import app.bridge.handler.ResultFactory;
import app.components.libs.adsbase.api.callback.AdsCallback;

import org.json.JSONObject;

public class ParamSetAction extends JsonHandler {
	@Override
	public JSONObject handle(HandlerContext handlerContext, HandlerParams handlerParams, JSONObject json) {
		try {
			if (listener == null) {
				return ResultFactory.create(4);
			}
			if (listener instanceof AdsCallback) {
				// Each value defaults to null when absent, and all four are passed to onParams in
				// this order.
				String adsId = JsonUtil.getString(json, "", null);
				String appId = JsonUtil.getString(json, "", null);
				String region = JsonUtil.getString(json, "", null);
				String gaid = JsonUtil.getString(json, "", null);
				((AdsCallback) listener).onParams(adsId, appId, region, gaid);
				return ResultFactory.create(0);
			} else {
				return ResultFactory.create(4);
			}
		} catch (Throwable e) {
		}
		return null;
	}
}
