package app.bridge.handler;

import app.bridge.AsyncResult;
import app.bridge.config.ConfigHolder;
import app.bridge.config.ImageConfig;

import android.app.Activity;
import android.content.Context;

/** The host side of the bridge: where the page lives and what the host can do for actions. */
public interface HandlerContext {
    /** The page's Activity, or null. */
    Activity getActivity();

    Context getContext();

    AsyncResult getState();

    AsyncResult getStatus();

    /** Size of the page's view, in pixels. */
    int getWidth();

    int getHeight();

    /** Shows an image (loadImage). */
    AsyncResult execute(ImageConfig config);

    /** Opens a web content (loadImageSimple). */
    AsyncResult execute(ConfigHolder config);

    /** Shows a banner (showBanner). */
    AsyncResult run(ImageConfig config);
}
