/* Replacement for SwipeBackLayout (me.imid.swipebacklayout, not served by any registry): a FrameLayout
 * around an activity's content. Dragging the content from an enabled edge slides it away; let go past a
 * third of the width and the activity finishes, otherwise it slides back. */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
    public static final int EDGE_BOTTOM = ViewDragHelper.EDGE_BOTTOM;
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View content;
    private boolean enabled = true;
    private int edges = EDGE_LEFT;
    private int trackingEdge;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == content && (edges & trackingEdge) != 0;
            }

            @Override
            public void onEdgeTouched(int edgeFlags, int pointerId) {
                trackingEdge = edgeFlags;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return (edges & (EDGE_LEFT | EDGE_RIGHT)) != 0 ? getWidth() : 0;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return (edges & EDGE_BOTTOM) != 0 ? getHeight() : 0;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                if ((trackingEdge & EDGE_LEFT) != 0) {
                    return Math.min(getWidth(), Math.max(left, 0));
                }
                if ((trackingEdge & EDGE_RIGHT) != 0) {
                    return Math.min(0, Math.max(left, -getWidth()));
                }
                return 0;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return (trackingEdge & EDGE_BOTTOM) != 0 ? Math.min(0, Math.max(top, -getHeight())) : 0;
            }

            @Override
            public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
                if (activity != null && (Math.abs(left) >= getWidth() || Math.abs(top) >= getHeight())) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                int left = 0;
                int top = 0;
                if ((trackingEdge & EDGE_LEFT) != 0 && child.getLeft() > getWidth() / 3) {
                    left = getWidth();
                } else if ((trackingEdge & EDGE_RIGHT) != 0 && -child.getLeft() > getWidth() / 3) {
                    left = -getWidth();
                } else if ((trackingEdge & EDGE_BOTTOM) != 0 && -child.getTop() > getHeight() / 3) {
                    top = -getHeight();
                }
                dragHelper.settleCapturedViewAt(left, top);
                invalidate();
            }
        });
        dragHelper.setEdgeTrackingEnabled(edges);
    }

    /** Which edges (EDGE_* flags) start a swipe. */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        edges = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEnableGesture(boolean enable) {
        enabled = enable;
    }

    /** Moves the activity's content into this layout and puts this layout in its place. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View child = decor.getChildAt(0);
        decor.removeView(child);
        addView(child);
        content = child;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enabled || content == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            trackingEdge = 0;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled || content == null) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
