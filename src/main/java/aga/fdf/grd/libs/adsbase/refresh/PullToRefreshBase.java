/*
 * Vertical container that stacks a refresh header above a content view created by the subclass. It
 * hides the header with a negative top padding equal to the header's measured height, and reveals
 * it by scrolling the whole layout to negative Y as the user drags down. onInterceptTouchEvent
 * decides when a downward drag is taken from the child, onTouchEvent feeds half of each finger
 * movement into pullBy, and pullBy switches the header between pull and release states against
 * headerHeight. A release past the threshold calls startRefreshing, which posts a RefreshStarter;
 * onRefreshComplete returns to RESET and scrolls back. The subclass's isReadyForPull gates every
 * step of a pull.
 */
package aga.fdf.grd.libs.adsbase.refresh;

import sdk.ads.base.lib.ui.widget.refresh.GlobalLayoutHandler;
import sdk.ads.base.lib.ui.widget.refresh.HeaderHeightUpdater;
import sdk.ads.base.lib.ui.widget.refresh.RefreshListener;
import sdk.ads.base.lib.ui.widget.refresh.RefreshState;
import sdk.ads.base.lib.ui.widget.refresh.RefreshStarter;
import sdk.ads.base.lib.ui.widget.refresh.ResetTask;
import sdk.ads.base.lib.ui.widget.refresh.ScrollRunnable;
import sdk.ads.base.lib.ui.widget.refresh.SizeChangedHandler;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase extends LinearLayout {
    
    /**
     * Y of the last event counted as movement; every ACTION_DOWN sets it before it is read.
     */
    public float lastY = -1.0f;
    /**
     * True once the current gesture has become a pull; onInterceptTouchEvent then claims every
     * later non-DOWN event.
     */
    public boolean isPulling = false;
    /**
     * This view's own refresh state, kept apart from the header's; isRefreshing and release
     * handling read it.
     */
    public RefreshState state = RefreshState.RESET;
    public RefreshListener onRefreshListener;
    public PullRefreshHeader headerLayout;
    public View refreshableView;
    /**
     * Header height in pixels, 0 until updateHeaderHeight runs after layout; pulling at least this
     * far makes a release start a refresh.
     */
    public int headerHeight;
    /**
     * When true, both touch handlers consume every event and no pull can happen.
     */
    public boolean disable = false;
    /**
     * True from an ACTION_DOWN until the gesture ends; MOVE events are ignored without it.
     */
    public boolean isTracking = false;
    public int touchSlop;

    /**
     * The scroll animation last posted, kept so that a new one can stop it first.
     */
    public ScrollRunnable scrollAnimator;

    public PullToRefreshBase(Context context,Object ...params) {
        super(context);
        initViews(context,params);
    }

    /**
     * Static forwarders to the instance members below; setDisable returns the value it stored.
     */
    public static void updateHeaderHeight(PullToRefreshBase view) {
        view.updateHeaderHeight();
    }

    public static void smoothScrollTo(PullToRefreshBase view, int yPosition) {
        view.smoothScrollTo(yPosition);
    }

    public static boolean setDisable(PullToRefreshBase view, boolean disable) {
        view.disable = disable;
        return disable;
    }

    public static PullRefreshHeader getHeaderLayout(PullToRefreshBase view) {
        return view.headerLayout;
    }

    public static int getHeaderHeight(PullToRefreshBase view) {
        return view.headerHeight;
    }

    public static RefreshListener getRefreshListener(PullToRefreshBase view) {
        return view.onRefreshListener;
    }

    /*Pull By*///////////////////////////////////////////////////////////////////////////////////////
    public void pullBy(float currY) {
        // An upward move that would carry the scroll to zero or past it snaps to 0, so the content
        // never scrolls below its rest position; e.g. scrollY −30 and currY −40 gives −30 + 40 =
        // 10 ≥ 0, so scrollTo(0, 0).
        if (currY < 0 && getScrollY() - currY >= 0) {
            scrollTo(0, 0);
            return;
        }

        // A positive currY (finger moving down) makes scrollY more negative, which pulls the
        // header into view.
        scrollBy(0, - (int) currY);
        int scrollY = Math.abs(getScrollY());
        // While refreshing, the header keeps REFRESHING; otherwise headerHeight 120 with |scrollY|
        // 130 gives RELEASE_TO_REFRESH, and 100 gives PULL_TO_REFRESH.
        if (!isRefreshing()) {
            state = scrollY >= headerHeight ? RefreshState.RELEASE_TO_REFRESH : RefreshState.PULL_TO_REFRESH;
            headerLayout.setState(state);
        }
    }

    /*Smooth Scroll To*/
    public final void smoothScrollTo(int yPosition) {
        scrollAnimatedTo(yPosition, 150L, 0L);
    }

    /*Set Refreshable View Height*/
    public void setRefreshableViewHeight(int currWidth, int currHeight) {
        if (refreshableView != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshableView.getLayoutParams();
            if (lp.height != currHeight) {
                lp.height = currHeight;
                refreshableView.requestLayout();
            }
        }
    }

    /*Smooth Scroll To With Animation*/
    public final void scrollAnimatedTo(int yScroll, long duration, long delayMillis) {
        // Stopping the old animator first keeps two animations from moving the scroll at once; if
        // the view is already at the target, no new animator is posted.
        if (scrollAnimator != null) {
            scrollAnimator.stop();
        }

        int currentYScroll = getScrollY();
        if (currentYScroll != yScroll) {
            scrollAnimator = new ScrollRunnable(this, currentYScroll, yScroll, duration);
            postDelayed(scrollAnimator, delayMillis);
        }
    }

    /*Init Views*/
    public final void initViews(Context context,Object ...params) {
        // The header is added first, so it sits above the content and is the part the negative top
        // padding hides.
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);

        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();

        headerLayout = new RefreshHeaderLayout(context);
        LinearLayout.LayoutParams headerLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(headerLayout, headerLP);

        // Runs during the constructor, before a subclass's own field initializers, so anything
        // createRefreshableView needs must arrive through params.
        refreshableView = createRefreshableView(context, params);
        LinearLayout.LayoutParams refreshLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        addView(refreshableView, refreshLP);

        ViewTreeObserver observer = getViewTreeObserver();
        // Sizes are unknown here (getHeight is 0 before layout), so the global layout listener
        // provides a hook once layout has happened.
        observer.addOnGlobalLayoutListener(new GlobalLayoutHandler(this));
    }

    /**
     * Consulted on every tracked MOVE and on release; returning false prevents or ends a pull.
     */
    public abstract boolean isReadyForPull();
    public abstract View createRefreshableView(Context context,Object ...params);

    /*Schedule Scroll Check*/
    public void scheduleScrollCheck() {
        post(new HeaderHeightUpdater(this));
    }

    /*Reset Position*/
    public void resetPosition() {
        // When refreshing and pulled beyond headerHeight, the scroll settles at −headerHeight with
        // the header shown, e.g. headerHeight 120 and scrollY −200 goes to −120. If pulled no more
        // than headerHeight, or not refreshing, it scrolls back to 0.
        int yScroll = Math.abs(getScrollY());
        boolean refreshing = isRefreshing();
        if (refreshing && yScroll <= headerHeight) {
            smoothScrollTo(0);
        } else if (refreshing) {
            smoothScrollTo(-headerHeight);
        } else {
            smoothScrollTo(0);
        }
    }

    /*Start Refreshing*/
    public void startRefreshing() {
        // Repeated calls while refreshing are ignored. The header switches first so its look
        // changes at once, and a RefreshStarter is posted after 150 ms, the scroll animation's
        // duration, only when a listener is set.
        if (isRefreshing()) {
            return;
        }

        if (headerLayout != null) {
            headerLayout.setState(RefreshState.REFRESHING);
        }
        state = RefreshState.REFRESHING;
        if (onRefreshListener != null) {
            postDelayed(new RefreshStarter(this), 150L);
        }
    }

    /*Is Refreshing*/
    public boolean isRefreshing() {
        return state == RefreshState.REFRESHING;
    }

    /*On Refresh Complete*/
    public void onRefreshComplete() {
        // State goes back to RESET before resetPosition so that it takes the not-refreshing branch
        // and scrolls to 0; the ResetTask runs 150 ms later.
        if (isRefreshing()) {
            state = RefreshState.RESET;
            postDelayed(new ResetTask(this), 150L);
            resetPosition();
        }
    }

    /**
     * headerHeight comes from the laid-out height, while the padding uses the measured height; the
     * negative top padding moves the header above the visible top edge.
     */
    public final void updateHeaderHeight() {
        if (headerLayout != null) {
            headerHeight = headerLayout.getHeight();
            setPadding(getPaddingLeft(), -headerLayout.getMeasuredHeight(), getPaddingRight(), getPaddingBottom());
        } else {
            headerHeight = 0;
        }
    }

    public PullRefreshHeader getHeaderLoadingLayout() {
        return headerLayout;
    }

    public View getRefreshableView() {
        return refreshableView;
    }

    /*On Intercept Touch Event*/
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        /*Disable Check*/

        if(disable){
            // While disabled, every event is intercepted, so children get nothing, and
            // onTouchEvent then consumes it.
            isTracking = false;
            return true;
        }

        if (action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_UP) {
            // Once a pull is under way, every later event of the gesture is intercepted and
            // delivered to onTouchEvent.
            if (event.getAction() != MotionEvent.ACTION_DOWN && isPulling) {
                return true;
            }

            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (isTracking) {
                            // lastY only advances once movement passes touchSlop, so small moves
                            // add up from the DOWN point; e.g. slop 16, down at 100 and a move to
                            // 120 gives diff 20, and if isReadyForPull a downward diff above 0.5
                            // starts pulling. While refreshing, any movement counts.
                            float diff = event.getY() - lastY;
                            if (Math.abs(diff) > touchSlop || isRefreshing()) {
                                lastY = event.getY();
                                if (isReadyForPull()) {
                                    isPulling = Math.abs(getScrollY()) > 0 || diff > 0.5F;
                                }
                            }
                        }
                    case MotionEvent.ACTION_DOWN:
                    default:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        isTracking = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        isTracking = false;
                }
            } else {
                // A new gesture starts tracking from this Y without intercepting, so the child
                // still receives the press.
                lastY = event.getY();
                isPulling = false;
                isTracking = true;
            }
            return isPulling;
        } else {
            isPulling = false;
            return false;
        }
    }

    /**
     * Header height and content height depend on the new size; SizeChangedHandler is posted to run
     * later on the UI thread.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateHeaderHeight();
        setRefreshableViewHeight(w, h);
        post(new SizeChangedHandler(this));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if(disable){
            isTracking = false;
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (isTracking) {
                    float move = event.getY();
                    // Half the finger movement is applied, e.g. a 40 px drag scrolls 20 px. If the
                    // content is not ready for a pull, isPulling is cleared and the event is not
                    // consumed.
                    float diff = move - lastY;
                    lastY = move;
                    if (isReadyForPull()) {
                        pullBy(diff / 2.0F);
                        return true;
                    } else {
                        isPulling = false;
                    }
                }
                return false;
            case MotionEvent.ACTION_DOWN:
                // Records the start of a gesture; returning false does not claim it.
                lastY = event.getY();
                isPulling = false;
                isTracking = true;
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A release only acts if this view was tracking and pulling. In RELEASE_TO_REFRESH
                // (set by pullBy), it starts refreshing and resetPosition then parks the scroll at
                // −headerHeight, or at 0 when pulled exactly headerHeight; otherwise it scrolls
                // back to 0.
                if (isTracking) {
                    isTracking = false;
                    if (isPulling) {
                        isPulling = false;
                        if (isReadyForPull()) {
                            if (state == RefreshState.RELEASE_TO_REFRESH) {
                                startRefreshing();
                                resetPosition();
                                return true;
                            }
                            resetPosition();
                            return false;
                        }
                    }
                }
                return false;
        }
        return false;
    }

    /* Set OnRefreshListener */
    public void setOnRefreshListener(RefreshListener mOnRefreshListener) {
        this.onRefreshListener = mOnRefreshListener;
    }
}
