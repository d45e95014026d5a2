/*
 * Provides an image button that the user can drag around the screen while ordinary taps still act
 * as clicks. Each constructor calls initBounds, which reads the screen size and sets the limits
 * the view may move within. onTouchEvent keeps the last raw pointer position and an isDragging
 * flag across one gesture. It records the start on down, moves the view by each pointer delta on
 * move, and on up decides whether the gesture was a drag or a click.
 */
package com.app.pocketmoney.widget.floatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.app.pocketmoney.app.MyApplication;

import util.system.DeviceInfo;

public class DragFloatView extends ImageButton {
    /**
     * Screen-relative pointer position from the last handled event, used as the origin for the
     * next move delta.
     */
    public int lastRawX;
    public int lastRawY;

    public int screenWidth;
    public int maxY;
    public int halfWidth;
    /**
     * Set on a move that shifts the pointer and cleared on each down; decides whether the gesture
     * is consumed as a drag.
     */
    public boolean isDragging;
    public int minY;

    public DragFloatView(Context context) {
        super(context);
        initBounds();
    }

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBounds();
    }

    public DragFloatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBounds();
    }

    /**
     * 初始化边界值
     */
    public final void initBounds() {
        screenWidth = DeviceInfo.getScreenWidth(MyApplication.getAppContext());
        halfWidth = screenWidth / 2;
        // Keeps a 200 px band clear at the top and bottom, e.g. screen height 1920 gives minY 200
        // and maxY 1720.
        maxY = DeviceInfo.getScreenHeight(MyApplication.getAppContext()) - 200;
        minY = 200;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                // Stops the parent from intercepting later events of this gesture, so a scrolling
                // container cannot take the move events.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = rawX - lastRawX;
                int dy = rawY - lastRawY;

                int distance = (int) Math.sqrt(dx * dx + dy * dy);
                // Zero only when dx and dy are both 0, so a move event with no shift leaves
                // isDragging unchanged.
                if (distance == 0) {
                    break;
                }
                isDragging = true;

                // Raw coordinates do not depend on where the view sits, so adding the delta to the
                // current position follows the finger.
                float x = getX() + dx;
                float y = getY() + dy;

                // Limits x to 0..screenWidth - width, e.g. 1080 wide screen and 150 wide view
                // gives 0..930.
                if (x < 0) {
                    x = 0;
                } else if (x > screenWidth - getWidth()) {
                    x = screenWidth - getWidth();
                }

                // Limits the view's bottom to maxY, e.g. maxY 1720 and height 150 caps y at 1570.
                if (y < minY) {
                    y = minY;
                } else if (y + getHeight() > maxY) {
                    y = maxY - getHeight();
                }

                setX(x);
                setY(y);

                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    // 修复 抬起时 在按下效果
                    setPressed(false);
                }
                break;
        }
        // While dragging, events are consumed without super, so no click fires; otherwise the
        // button handles press and click normally.
        return isDragging || super.onTouchEvent(event);
    }
}
