/*
 * Shows a floating card in its own overlay window through FloatingWindowManager, with no backdrop.
 * addToWindow builds windowParams, sized to wrap the card and placed in screen coordinates by
 * applyPosition from the sizes and margins that show() computed with applySizeInfo. The touch
 * listener and addToWindow share windowParams: dragging rewrites its x and y and passes it to
 * updateView, so the whole window moves. The params therefore have to exist before the first
 * touch, and addToWindow is what creates them. A touch that stays within the touch slop counts as
 * a content click.
 */
package com.app.pocketmoney.widget.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.smallgoal.luck.release.R;

import app.floating.FloatingWindowManager;

public class FloatingNoMaskView extends FloatingView implements View.OnClickListener {
    public FloatingWindowManager floatingManager;

    public int touchSlop;
    /**
     * Null until the first addToWindow. After that, the drag handler changes x and y in place, so
     * this object always holds the window's current position.
     */
    public WindowManager.LayoutParams windowParams;
    /**
     * The window position and the raw pointer position captured at ACTION_DOWN, used as the origin
     * for every move of the same gesture.
     */
    public int startViewX;
    public int startViewY;
    public int startRawX;
    public int startRawY;
    public boolean dragging = false;

    public FloatingNoMaskView(Context context) {
        super(context);

        context.getApplicationContext();

        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        floatingManager = FloatingWindowManager.getInstance(context);

        LayoutInflater.from(context).inflate(R.layout.view_floating_no_mask, this, true);
        
        maskView = findViewById(R.id.float_mask);
        layoutView = findViewById(R.id.float_layout);
        closeButton = (ImageView) findViewById(R.id.close);
        imageView = (ImageView) findViewById(R.id.image_view);

        closeButton.setOnClickListener(this);

        // The listener covers the whole view because the wrap-content window is only as large as
        // the card.
        setOnTouchListener(touchListener);
    }

    @Override
    public void addToWindow() {
        windowParams = new WindowManager.LayoutParams();
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        // applyPosition reads info, the layout size and the margins, so it must run after show()
        // has called applySizeInfo.
        windowParams = applyPosition(windowParams);
        // The overlay window type differs by platform level: TYPE_APPLICATION_OVERLAY from Android
        // O on, and TYPE_SYSTEM_ALERT on older releases.
        windowParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        windowParams.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE leaves key input with the app underneath. NOT_TOUCH_MODAL lets touches
        // outside the window go to the windows behind it. WATCH_OUTSIDE_TOUCH reports those
        // outside touches as ACTION_OUTSIDE, which the touch listener has no case for.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        // Wrapping the content makes the window exactly the card's size, so the card's screen
        // position comes from x and y alone.
        windowParams.width = LayoutParams.WRAP_CONTENT;
        windowParams.height = LayoutParams.WRAP_CONTENT;

        floatingManager.addView(this, windowParams);

    }

    @Override
    public void removeFromWindow() {
        floatingManager.removeView(this);
    }

    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (!dragging) {
                        onContentClick();
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    // The drag origin is the window's position and not the view's, because
                    // dragging moves the window.
                    startViewX = windowParams.x;
                    startViewY = windowParams.y;
                    startRawX = (int) event.getRawX();
                    startRawY = (int) event.getRawY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // For example, a window at x 500 pressed at raw 520 and moved to 480 goes to x
                    // 460. Each move pushes the new params to the window with updateView.
                    if (dragging && draggable) {
                        windowParams.x = startViewX + (int)event.getRawX() - startRawX;
                        windowParams.y = startViewY + (int)event.getRawY() - startRawY;
                        floatingManager.updateView(FloatingNoMaskView.this, windowParams);
                    } else if (Math.abs(event.getRawX() - startRawX) > touchSlop || Math.abs(event.getRawY() - startRawY) > touchSlop) {
                        dragging = true;
                    }
                    break;
            }
            return true;
        }
    };

    @Override
    public void layoutViews() {
        // Only the card's size is set here; its screen position comes from the window params.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutView.getLayoutParams();
        params.width = layoutWidth;
        params.height = layoutHeight;
        layoutView.setLayoutParams(params);

        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        imgParams.width = imageWidth;
        imgParams.height = imageHeight;
        imageView.setLayoutParams(imgParams);


        // With no close position configured, the close button goes to the top-right corner of the
        // card.
        RelativeLayout.LayoutParams closeParams = buildLayoutParams(closeWidth, closeHeight, TextUtils.isEmpty(info.getClosePosition()) ? "right_top" : info.getClosePosition());
        closeButton.setLayoutParams(closeParams);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            onCloseClicked();
        }
    }

    // Places the window on screen according to the configured position.
    public WindowManager.LayoutParams applyPosition(WindowManager.LayoutParams params) {
        // x and y are the top-left corner for TOP|LEFT gravity. Any name not listed, such as "top"
        // or "right_bottom", falls to the default bottom-right corner. For example, "bottom" on a
        // 1080-pixel-wide screen with a 300-pixel card gives x = 540 - 150 = 390. A null position
        // would throw here, since a switch on a null String does.
        switch (info.getPosition()) {
            case "bottom":
                params.x = screenWidth / 2 - layoutWidth / 2;
                params.y = screenHeight - marginVertical - layoutHeight;
                break;
            case "left_bottom":
                params.x = marginHorizontal;
                params.y = screenHeight - marginVertical - layoutHeight;
                break;
            case "left_top":
                params.x = marginHorizontal;
                params.y = marginVertical;
                break;
            case "right_top":
                params.x = screenWidth - marginHorizontal - layoutWidth;
                params.y = marginVertical;
                break;
            case "center":
                params.x = screenWidth / 2 - layoutWidth / 2;
                params.y = screenHeight / 2 - layoutHeight / 2;
                break;
            default:
                params.x = screenWidth - marginHorizontal - layoutWidth;
                params.y = screenHeight - marginVertical - layoutHeight;
                break;
        }
        return params;
    }
}
