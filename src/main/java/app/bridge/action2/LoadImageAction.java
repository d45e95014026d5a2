/*
 * Turns a bridge request into an ImageConfig, hands it to the handler context to execute, and maps
 * the resulting AsyncResult to a result code. Along the way it stores two optional data entries
 * per id in NameCache and UrlCache. It places the image from the screen size, the density and the
 * layout offsets. When the request enables it, the instance also registers itself with
 * DownloadNotifier. The four public fields set in handle are the state onLoadComplete later reads
 * to save the finished bitmap, so handle must run first.
 */
package app.bridge.action2;

import app.bridge.AsyncResult;
import app.common.json.JsonUtil;
import app.common.utils.IntentLauncher;
import app.common.utils.ScreenInfo;
import app.common.image.listener.ImageLoadListener;
import app.ads.model.ExtraInfo;
import app.bridge.handler.HandlerContext;
import app.bridge.handler.HandlerParams;
import app.bridge.handler.JsonHandler;
import app.bridge.handler.ResultFactory;
import app.bridge.cache.NameCache;
import app.bridge.cache.UrlCache;
import app.bridge.config.ImageConfig;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import app.download.notify.DownloadNotifier;

import org.json.JSONObject;

public final class LoadImageAction extends JsonHandler implements ImageLoadListener {
    /**
     * The activity's application context, set in handle and reused by onLoadComplete for saving
     * and for removing the listener.
     */
    public Context context;
    /**
     * Set in handle from the top-level request; onLoadComplete acts only when an incoming id
     * equals it.
     */
    public String expectedId;
    public String sourceName;
    public String sourceUrl;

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

            // A null application context stops the request with code 3 before any cache write,
            // download registration or config is made.
            this.context = activity.getApplicationContext();
            if (context == null) {
                return ResultFactory.create(3);
            }

            int screenWidth = ScreenInfo.get(activity).getWidth();
            int screenHeight = ScreenInfo.get(activity).getHeight();
            float density = ScreenInfo.get(activity).getDensity();

            // The id is required: without it the request fails with code 3 and nothing is cached
            // or configured.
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
            int type = JsonUtil.getInt(json, "", 0);

            JSONObject layout = JsonUtil.getJSONObject(json, "", null);
            int left = JsonUtil.getInt(layout, "", -9999);
            int top = JsonUtil.getInt(layout, "", -9999);
            // The default anchor is 40 dp in from the right and bottom edges. On a 1080x1920
            // screen at density 3.0, x = 1080 - 120 = 960 and y = 1920 - 120 = 1800.
            int x = (int) (screenWidth - 40 * density);
            int y = (int) (screenHeight - 40 * density);
            // The -9999 defaults keep these branches off when top or left is absent. A top of 300
            // on the same screen gives y = 1920 - 300 - 60 = 1560, and left works the same way
            // against the width.
            if (top > 0) {
                y = (int) (screenHeight - top - 20 * density);
            }
            if (left > 0) {
                x = (int) (screenWidth - left - 20 * density);
            }
            // An explicit value in the layout replaces the computed position, which serves only as
            // the fallback.
            x = JsonUtil.getInt(layout, "", x);
            y = JsonUtil.getInt(layout, "", y);

            int gravity = JsonUtil.getInt(layout, "", 0);
            // The flag is true only when the layout value equals 0, and an absent value defaults
            // to 1, so by default false reaches setHidden.
            boolean visible = JsonUtil.getInt(layout, "", 1) == 0;
            double alpha = JsonUtil.getDouble(layout, "", 0f);
            double degree = JsonUtil.getDouble(layout, "", 0f);
            String sourceTag = JsonUtil.getString(json, "", null);

            // Cache writes sit in their own try, so a failure there still lets the image be
            // configured and executed.
            try {
                if (cacheName != null) {
                    NameCache.getInstance().put(expectedId, cacheName);
                }
                if (cacheUrl != null) {
                    UrlCache.getInstance().put(expectedId, cacheUrl);
                }
            } catch (Throwable e) {
            }

            int cacheMode = JsonUtil.getInt(json, "", 0);
            JSONObject extraInfo = JsonUtil.getJSONObject(json, "", null);
            int extraLevel = 0;
            String extraText = null;
            if (extraInfo != null) {
                extraLevel = JsonUtil.getInt(extraInfo, "", 0);
                extraText = JsonUtil.getString(extraInfo, "", null);
            }
            int enable = JsonUtil.getInt(json, "", 0);

            // Unlike the same-named locals above, these fields come from the top-level request.
            // sourceUrl takes the request id, and all three are read only by onLoadComplete.
            this.sourceName = JsonUtil.getString(json, "", "");
            this.expectedId = JsonUtil.getString(json, "", "");
            this.sourceUrl = expectedId.toString();

            // The source name and url set here are the locals read from the data object, not the
            // fields just assigned.
            final ImageConfig imageConfig = new ImageConfig(handlerContext.getWidth(), handlerContext.getHeight());
            imageConfig.setSourceName(sourceName);
            imageConfig.setSourceUrl(sourceUrl);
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

            // A cacheMode of 0 passes the id as an expected id; any other value passes it as a
            // local path.
            if (cacheMode == 0) {
                imageConfig.setExpectedId(expectedId);
            } else {
                imageConfig.setLocalPath(expectedId);
            }
            // Extra info is attached only for a non-zero level; text without a level is dropped.
            if (extraLevel != 0) {
                ExtraInfo exta = new ExtraInfo();
                exta.text = extraText;
                exta.level = extraLevel;
                imageConfig.setExtra(exta);
            }
            // Only enable == 1 registers this instance with DownloadNotifier and queues the id
            // stored in the field. A failure here is swallowed and does not stop the load.
            if (enable == 1) {
                try {
                    DownloadNotifier.getInstance(context).addListener(this);
                    DownloadNotifier.getInstance(context).addTask(this.expectedId);
                } catch (Exception e) {
                }
            }

            // Success maps to 0, UnSupport to 4, and any other outcome to 3.
            final AsyncResult result = handlerContext.execute(imageConfig);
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
        // Reached only when something in the try throws, in which case the caller receives null
        // instead of a code.
        return null;
    }

    @Override
    public void onLoadStart(String expectedId) {
    }

    @Override
    public void onLoadComplete(String expectedId, Bitmap bitmap) {
        try {
            // Both fields are set in handle; callbacks that arrive before then return without
            // effect.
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
