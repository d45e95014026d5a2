/*
 * Shows a floating card inside a full-size frame that is handed to FloatingViewManager, with an
 * optional dimmed backdrop behind the card. The constructor inflates the layout and fills the
 * shared FloatingView fields. The base class's show() then calls layoutViews to size and place the
 * card within the frame, and addToWindow to attach the frame. Dragging moves only the card, by
 * setting layoutView's X and Y, so the frame stays where it is. A touch that never passes the
 * touch slop counts as a content click.
 */
package com.app.pocketmoney.widget.floating;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.smallgoal.luck.release.R;

import app.floating.FloatingViewManager;

public class FloatingMaskView extends FloatingView implements View.OnClickListener {
    public FloatingViewManager floatingManager;

    /**
     * Distance in pixels the finger must travel from ACTION_DOWN before the gesture counts as a
     * drag and no longer as a click.
     */
    public int touchSlop;
    /**
     * The card position and the raw pointer position captured at ACTION_DOWN; each move adds the
     * pointer's total travel to the captured card position.
     */
    public int startViewX;
    public int startViewY;
    public int startRawX;
    public int startRawY;
    public boolean dragging = false;
    public Context context;

    public FloatingMaskView(FloatingViewManager floatingManager) {
        super(floatingManager.getContext());

        this.floatingManager = floatingManager;
        context = floatingManager.getContext();

        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        
        // Attaching to this frame puts the inflated children inside it, which the findViewById
        // calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_floating_mask, this, true);
        
        maskView = findViewById(R.id.float_mask);
        layoutView = findViewById(R.id.float_layout);
        closeButton = (ImageView) findViewById(R.id.close);
        imageView = (ImageView) findViewById(R.id.image_view);

        closeButton.setOnClickListener(this);

        // The listener sits on the card and not on the frame, so a touch on the backdrop reaches
        // the mask click handler in layoutViews instead.
        layoutView.setOnTouchListener(touchListener);
    }

    @Override
    public void addToWindow() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.TOP | Gravity.LEFT;
        // Reads info, so this must run after show() has stored it, which show() does before
        // calling addToWindow.
        floatingManager.addFloatingView(this, params, info.isMask());
    }

    @Override
    public void removeFromWindow() {
        ((ViewGroup)getParent()).removeView(this);
    }

    /**
     * Returns true for every event so the card keeps receiving the rest of a gesture it took at
     * ACTION_DOWN.
     */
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
                    startViewX = (int) layoutView.getX();
                    startViewY = (int) layoutView.getY();
                    startRawX = (int) event.getRawX();
                    startRawY = (int) event.getRawY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The card is at startViewX plus the finger's travel: a card at x 100 pressed
                    // at raw 300 and moved to 340 goes to 140. The move that first crosses the
                    // slop only sets dragging, so the card follows from the next move. When
                    // draggable is false, dragging still turns true, which suppresses the click on
                    // ACTION_UP without moving the card.
                    if (dragging && draggable) {
                        int x = startViewX + (int)event.getRawX() - startRawX;
                        int y = startViewY + (int)event.getRawY() - startRawY;
                        layoutView.setX(x);
                        layoutView.setY(y);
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
        // Places the card within the frame by the relative rules for info's position, with the
        // same margin on the left and right and on the top and bottom.
        RelativeLayout.LayoutParams params = buildLayoutParams(layoutWidth, layoutHeight, info.getPosition());
        params.rightMargin = params.leftMargin = marginHorizontal;
        params.topMargin = params.bottomMargin = marginVertical;
        layoutView.setLayoutParams(params);

        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        imgParams.width = imageWidth;
        imgParams.height = imageHeight;
        imageView.setLayoutParams(imgParams);


        // With no close position configured, the close button goes to the top-right corner of the
        // card.
        RelativeLayout.LayoutParams closeParams = buildLayoutParams(closeWidth, closeHeight, TextUtils.isEmpty(info.getClosePosition()) ? "right_top" : info.getClosePosition());
        closeButton.setLayoutParams(closeParams);

        // The backdrop is dimmed and clickable only in mask mode, and a tap on it dismisses the
        // card only when isMaskClose is set.
        if (info.isMask()) {
            maskView.setBackgroundColor(getResources().getColor(R.color.black_alpha_70));
            maskView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (info.isMaskClose()) {
                        dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            onCloseClicked();
        }
        
    }
}
