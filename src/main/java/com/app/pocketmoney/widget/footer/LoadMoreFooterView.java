/*
 * Provides a list footer that shows one of three inflated child views according to a LoadStatus
 * and passes taps on the error view to a retry listener. setStatus stores the status and calls
 * updateViewVisibility, which shows the matching child and hides the other two. canLoadMore lets
 * the caller check whether a new page may be requested. The constructor inflates the layout, wires
 * the error click and starts in GONE.
 */
package com.app.pocketmoney.widget.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.smallgoal.luck.release.R;

public class LoadMoreFooterView extends FrameLayout {
    public interface OnRetryListener {
        void onRetry(LoadMoreFooterView loadMoreFooterView);
    }

    /**
     * GONE hides every child; each other value shows exactly one of loadingView, errorView or
     * theEndView.
     */
    public enum LoadStatus{
        GONE,
        LOADING,
        ERROR,
        THE_END
    };
    public View loadingView;
    public View errorView;
    public  View theEndView;
    public LoadStatus status;
    public OnRetryListener retryListener;

    public LoadMoreFooterView(Context context) {
        this(context,null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Has to run before the click listener and setStatus, because both use the child views it
        // assigns.
        initView(context);

        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the error view before a listener is set do nothing.
                if (retryListener != null) {
                    retryListener.onRetry(LoadMoreFooterView.this);
                }
            }
        });
        // Starts with a non-null status, since switching on a null enum throws a
        // NullPointerException.
        setStatus(LoadStatus.GONE);
    }

    public void initView(Context context) {
        // attachToRoot true places the layout's children under this FrameLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_load_more_footer_view, this, true);
        loadingView = findViewById(R.id.loadingView);
        errorView = findViewById(R.id.errorView);
        theEndView = findViewById(R.id.theEndView);
    }

    public LoadStatus getStatus() {
        return status;
    }

    public void setOnRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }


    public boolean canLoadMore() {
        // LOADING blocks a second concurrent load and THE_END stops further loads, while ERROR
        // allows a retry.
        return status == LoadStatus.GONE || status == LoadStatus.ERROR;
    }

    public void setStatus(LoadStatus status) {
        this.status = status;
        updateViewVisibility();
    }

    public final void updateViewVisibility() {
        // Every branch sets all three children, so the result depends only on the new status and
        // not on the earlier one.
        switch (status) {
            case GONE:
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                theEndView.setVisibility(View.GONE);
                break;
            case LOADING:
                loadingView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                theEndView.setVisibility(View.GONE);
                break;
            case ERROR:
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                theEndView.setVisibility(View.GONE);
                break;
            case THE_END:
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                theEndView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
