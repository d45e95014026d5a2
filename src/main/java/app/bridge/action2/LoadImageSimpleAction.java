/*
 * Builds a WebConfig from a bridge request, wraps it in a ConfigHolder and has the handler context
 * execute it, mapping the AsyncResult to a result code. Like the image variant, it records two
 * optional data entries per id in NameCache and UrlCache. It can also register itself with
 * DownloadNotifier, keeping the context and source fields for onLoadComplete. Here the layout
 * supplies only a count, and a callback name is passed along. A missing id answers 2 and a missing
 * context 3.
 */
package app.bridge.action2;

import app.bridge.AsyncResult;
import app.common.json.JsonUtil;
import app.common.utils.IntentLauncher;
import app.common.image.listener.ImageLoadListener;
import app.ads.model.ExtraInfo;
import app.bridge.handler.HandlerContext;
import app.bridge.handler.HandlerParams;
import app.bridge.handler.JsonHandler;
import app.bridge.handler.ResultFactory;
import app.bridge.cache.NameCache;
import app.bridge.cache.UrlCache;
import app.bridge.config.ConfigHolder;
import app.bridge.config.WebConfig;
import android.content.Context;
import android.graphics.Bitmap;
import app.download.notify.DownloadNotifier;

import org.json.JSONObject;

public final class LoadImageSimpleAction extends JsonHandler implements ImageLoadListener {
    /**
     * Set from the handler context in handle; onLoadComplete does nothing while it is null.
     */
    public Context context;
    public String expectedId;
    public String sourceName;
    public String sourceUrl;

    @Override
    public JSONObject handle(HandlerContext handlerContext, HandlerParams handlerParams, JSONObject json) {
        try {
            if (handlerContext == null) {
                return ResultFactory.create(3);
            }

            // The id is checked before the context, so a request without an id answers code 2 even
            // when the context is also missing.
            final String expectedId = JsonUtil.getString(json, "", null);
            if (expectedId == null) {
                return ResultFactory.create(2);
            }

            context = handlerContext.getContext();
            if (context == null) {
                return ResultFactory.create(3);
            }

            final JSONObject dataObj = JsonUtil.getJSONObject(json, "", null);

            // the first two data entries are cached per id, the next two configure the page
            final String cacheName = JsonUtil.getString(dataObj, "", null);
            final String cacheUrl = JsonUtil.getString(dataObj, "", null);
            final String sourceName = JsonUtil.getString(dataObj, "", null);
            final String sourceUrl = JsonUtil.getString(dataObj, "", null);
            int type = JsonUtil.getInt(json, "", 0);

            JSONObject layout = JsonUtil.getJSONObject(json, "", null);
            // The null check keeps the count at 0 when no layout object is sent.
            int duration = layout != null ? JsonUtil.getInt(layout, "", 0) : 0;
            String sourceTag = JsonUtil.getString(json, "", "");
            String callbackName = JsonUtil.getString(json, "", null);

            int useCache = JsonUtil.getInt(json, "", 0);
            JSONObject extaObj = JsonUtil.getJSONObject(json, "", null);
            int level = 0;
            String text = null;
            if (extaObj != null) {
                level = JsonUtil.getInt(extaObj, "", 0);
                text = JsonUtil.getString(extaObj, "", null);
            }
            int enable = JsonUtil.getInt(json, "", 0);

            // These fields come from the top-level request, not the data object. sourceUrl takes
            // the request id, and all three are read only by onLoadComplete.
            this.sourceName = JsonUtil.getString(json, "", "");
            this.expectedId = JsonUtil.getString(json, "", "");
            this.sourceUrl = expectedId.toString();

            // Cache errors are swallowed so the page still gets configured and executed.
            try {
                if (cacheName != null) {
                    NameCache.getInstance().put(expectedId, cacheName);
                }
                if (cacheUrl != null) {
                    UrlCache.getInstance().put(expectedId, cacheUrl);
                }
            } catch (Throwable e) {
            }

            final ConfigHolder configHolder = new ConfigHolder();
            final WebConfig webConfig = new WebConfig(handlerContext.getWidth(), handlerContext.getHeight());
            webConfig.setTag(sourceTag);
            // Uses the locals read from the data object rather than the fields set above.
            webConfig.setSourceName(sourceName);
            webConfig.setSourceUrl(sourceUrl);
            webConfig.setType(type);
            webConfig.setCallback(callbackName);
            webConfig.setCount(duration);
            if (level != 0) {
                ExtraInfo exta = new ExtraInfo();
                exta.level = level;
                exta.text = text;
                webConfig.setExtra(exta);
            }
            // A useCache of 0 passes the id as an expected id; any other value passes it as a
            // cache path.
            if (useCache == 0) {
                webConfig.setExpectedId(expectedId);
            } else {
                webConfig.setCachePath(expectedId);
            }
            // The config goes into the holder before execute, which receives the holder rather
            // than the WebConfig itself.
            configHolder.setConfig(webConfig);
            // With enable == 1, this instance listens for download completions and queues the
            // stored id; failures here are ignored.
            if (enable == 1) {
                try {
                    DownloadNotifier.getInstance(context).addListener(this);
                    DownloadNotifier.getInstance(context).addTask(this.expectedId);
                } catch (Exception e) {
                }
            }

            // Success maps to 0, UnSupport to 4, and any other outcome to 3.
            final AsyncResult result = handlerContext.execute(configHolder);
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
        // Reached only when the try throws; the caller then gets null.
        return null;
    }

    @Override
    public void onLoadStart(String expectedId) {
    }

    @Override
    public void onLoadComplete(String expectedId, Bitmap bitmap) {
        try {
            if (this.expectedId == null || context == null) {
                return;
            }
            if (this.expectedId.equals(expectedId) == true) {
                IntentLauncher.saveImage(context, sourceName, sourceUrl, bitmap);
                DownloadNotifier.getInstance(context).removeListener(this);
            }
        } catch (Throwable e) {
        }
    }

}
