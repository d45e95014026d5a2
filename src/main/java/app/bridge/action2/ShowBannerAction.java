/*
 * Configures and shows an image from a bridge request. It caches two optional data entries per id,
 * positions the image from screen metrics and layout values, and passes the ImageConfig to the
 * handler context's run method, mapping the AsyncResult to a result code. Unlike the load actions,
 * it keeps no instance state, always sets the id as the expected id and registers no download
 * listener.
 */
package app.bridge.action2;

import app.bridge.AsyncResult;
import app.common.json.JsonUtil;
import app.common.utils.ScreenInfo;
import app.bridge.handler.HandlerContext;
import app.bridge.handler.HandlerParams;
import app.bridge.handler.JsonHandler;
import app.bridge.handler.ResultFactory;
import app.bridge.cache.NameCache;
import app.bridge.cache.UrlCache;
import app.bridge.config.ImageConfig;

import org.json.JSONObject;

public final class ShowBannerAction extends JsonHandler {
	@Override
	public JSONObject handle(HandlerContext handlerContext, HandlerParams handlerParams, JSONObject json) {
		try {
			if (handlerContext == null) {
				return ResultFactory.create(3);
			}

			// Screen metrics come from the handler context's own context rather than from an
			// activity.
			int screenWidth = ScreenInfo.get(handlerContext.getContext()).getWidth();
			int screenHeight = ScreenInfo.get(handlerContext.getContext()).getHeight();
			float density = ScreenInfo.get(handlerContext.getContext()).getDensity();

			String expectedId = JsonUtil.getString(json, "", null);
			if (expectedId == null) {
				return ResultFactory.create(3);
			}

			final JSONObject dataObj = JsonUtil.getJSONObject(json, "", null);

			// the first two data entries are cached per id, the next two configure the image
			final String cacheName = JsonUtil.getString(dataObj, "", null);
			final String cacheUrl = JsonUtil.getString(dataObj, "", null);
			final String sourceName = JsonUtil.getString(dataObj, "", null);
			final String sourceUrl = JsonUtil.getString(dataObj, "", null);
			final String sourceTag = JsonUtil.getString(json, "", null);

			// Cache writes are isolated so a failure there does not stop the banner from being
			// configured.
			try {
				if (cacheName != null) {
					NameCache.getInstance().put(expectedId, cacheName);
				}
				if (cacheUrl != null) {
					UrlCache.getInstance().put(expectedId, cacheUrl);
				}
			} catch (Throwable e) {
			}

			JSONObject layout = JsonUtil.getJSONObject(json, "", null);
			int left = JsonUtil.getInt(layout, "", -9999);
			int top = JsonUtil.getInt(layout, "", -9999);
			// Defaults sit 40 dp in from the right and bottom: on a 720x1280 screen at density
			// 2.0, x = 720 - 80 = 640 and y = 1280 - 80 = 1200.
			int x = (int) (screenWidth - 40 * density);
			int y = (int) (screenHeight - 40 * density);
			if (top > 0) {
				y = (int) (screenHeight - top - 20 * density);
			}
			// The -9999 default disables this when left is absent. A left of 50 on the same screen
			// gives x = 720 - 50 - 40 = 630; top adjusts y the same way.
			if (left > 0) {
				x = (int) (screenWidth - left - 20 * density);
			}
			// Explicit layout coordinates override the computed ones, which remain only as
			// fallbacks.
			x = JsonUtil.getInt(layout, "", x);
			y = JsonUtil.getInt(layout, "", y);

			int gravity = JsonUtil.getInt(layout, "", 0);
			// True only when the layout value is 0; an absent value defaults to 1, giving false.
			boolean visible = JsonUtil.getInt(layout, "", 1) == 0;
			double alpha = JsonUtil.getDouble(layout, "", 0f);
			double degree = JsonUtil.getDouble(layout, "", 0f);
			int type = JsonUtil.getInt(json, "", 0);

			final ImageConfig imageConfig = new ImageConfig(handlerContext.getWidth(), handlerContext.getHeight());
			imageConfig.setSourceName(sourceName);
			imageConfig.setSourceUrl(sourceUrl);
			// The id is always set as the expected id; this action has no local-path mode.
			imageConfig.setExpectedId(expectedId);
			imageConfig.setType(type);
			imageConfig.setLeft(left);
			imageConfig.setTop(top);
			imageConfig.setX(x);
			imageConfig.setY(y);
			imageConfig.setAlpha(alpha);
			imageConfig.setRotation(degree);
			imageConfig.setGravity(gravity);
			imageConfig.setTag(sourceTag);
			imageConfig.setHidden(visible);

			// This action calls run, while the load actions call execute; the AsyncResult is
			// mapped the same way, 0, 4 or 3.
			final AsyncResult result = handlerContext.run(imageConfig);
			switch (result) {
				case UnSupport:
					return ResultFactory.create(4);
				case Success:
					return ResultFactory.create(0);
				default:
					return ResultFactory.create(3);
			}
		} catch (Throwable e) {
		}
		// Reached only when the try throws; the caller then receives null instead of a result
		// code.
		return null;
	}
}
