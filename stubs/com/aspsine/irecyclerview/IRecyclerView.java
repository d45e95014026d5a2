/* Replacement for IRecyclerView (com.aspsine:irecyclerview, not served by any registry): a RecyclerView
 * with pull-to-refresh and load-more. setIAdapter wraps the adapter as [refresh header, header container,
 * items..., load-more footer]. The refresh header and load-more footer views come from the layout
 * attributes "refreshHeaderLayout" and "loadMoreFooterLayout" (layout references, looked up by name). */
package com.aspsine.irecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

public class IRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_HEADERS = Integer.MIN_VALUE + 1;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 2;
    private static final int ITEM_OFFSET = 2;

    private final FrameLayout refreshHeaderContainer;
    private final LinearLayout headerContainer;
    private final FrameLayout loadMoreFooterContainer;
    private View refreshHeaderView;
    private View loadMoreFooterView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loadMoreEnabled = true;
    private boolean pulling;
    private float lastY;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeaderContainer = new FrameLayout(context);
        refreshHeaderContainer.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        headerContainer = new LinearLayout(context);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        loadMoreFooterContainer = new FrameLayout(context);
        loadMoreFooterContainer.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                int res = attrs.getAttributeResourceValue(i, 0);
                if (res == 0) {
                    continue;
                }
                if ("refreshHeaderLayout".equals(name)) {
                    refreshHeaderView = LayoutInflater.from(context).inflate(res, refreshHeaderContainer, false);
                    refreshHeaderContainer.addView(refreshHeaderView, new FrameLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                } else if ("loadMoreFooterLayout".equals(name)) {
                    loadMoreFooterView = LayoutInflater.from(context).inflate(res, loadMoreFooterContainer, false);
                    loadMoreFooterContainer.addView(loadMoreFooterView);
                }
            }
        }
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && isAtEnd() && loadMoreEnabled && !refreshing && loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public LinearLayout getHeaderContainer() {
        return headerContainer;
    }

    public void addHeaderView(View view) {
        headerContainer.addView(view);
    }

    public View getRefreshHeaderView() {
        return refreshHeaderView;
    }

    public View getLoadMoreFooterView() {
        return loadMoreFooterView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        loadMoreFooterContainer.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setIAdapter(Adapter adapter) {
        setAdapter(new WrapperAdapter(adapter));
    }

    /** true shows the refresh header and calls onRefresh (once, until set back to false). */
    public void setRefreshing(boolean refresh) {
        if (refresh && !refreshing) {
            refreshing = true;
            int h = headerHeight();
            setHeaderHeight(h);
            RefreshTrigger trigger = trigger();
            if (trigger != null) {
                trigger.onStart(true, h, h);
                trigger.onRefresh();
            }
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else if (!refresh && refreshing) {
            refreshing = false;
            collapse();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = e.getY();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = e.getY() - lastY;
                lastY = e.getY();
                int current = refreshHeaderContainer.getLayoutParams().height;
                if (!refreshing && refreshHeaderView != null && isAtTop() && (dy > 0 || current > 0)) {
                    RefreshTrigger trigger = trigger();
                    if (!pulling) {
                        pulling = true;
                        if (trigger != null) {
                            trigger.onStart(false, headerHeight(), headerHeight());
                        }
                    }
                    int next = Math.max(0, current + (int) (dy / 2));
                    setHeaderHeight(next);
                    if (trigger != null) {
                        trigger.onMove(false, next >= headerHeight(), next);
                    }
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    RefreshTrigger trigger = trigger();
                    if (trigger != null) {
                        trigger.onRelease();
                    }
                    if (refreshHeaderContainer.getLayoutParams().height >= headerHeight()) {
                        setRefreshing(true);
                    } else {
                        collapse();
                    }
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private RefreshTrigger trigger() {
        return refreshHeaderView instanceof RefreshTrigger ? (RefreshTrigger) refreshHeaderView : null;
    }

    private int headerHeight() {
        if (refreshHeaderView == null) {
            return 0;
        }
        int w = getWidth() > 0 ? MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        refreshHeaderView.measure(w, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return refreshHeaderView.getMeasuredHeight();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshHeaderContainer.getLayoutParams();
        lp.height = height;
        refreshHeaderContainer.setLayoutParams(lp);
    }

    private void collapse() {
        setHeaderHeight(0);
        RefreshTrigger trigger = trigger();
        if (trigger != null) {
            trigger.onReset();
        }
    }

    /** The refresh header is laid out at the top (canScrollVertically(-1) counts it as content above, at zero height). */
    private boolean isAtTop() {
        return getChildCount() > 0 && getChildLayoutPosition(getChildAt(0)) == 0 && getChildAt(0).getTop() >= 0;
    }

    /** The last laid-out child is the footer (it may be 0 high while its status hides it). */
    private boolean isAtEnd() {
        Adapter adapter = getAdapter();
        return getChildCount() > 0 && adapter != null
                && getChildLayoutPosition(getChildAt(getChildCount() - 1)) >= adapter.getItemCount() - 1;
    }

    private static class ContainerHolder extends ViewHolder {
        ContainerHolder(View view) {
            super(view);
        }
    }

    /** The caller's adapter with the refresh header, the header container and the footer around it. */
    private class WrapperAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        WrapperAdapter(Adapter adapter) {
            inner = adapter;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + ITEM_OFFSET, count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + ITEM_OFFSET, count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + ITEM_OFFSET, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + ITEM_OFFSET, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyItemMoved(from + ITEM_OFFSET, to + ITEM_OFFSET);
                }
            });
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + ITEM_OFFSET + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position == 1) {
                return TYPE_HEADERS;
            }
            if (position == getItemCount() - 1) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            return inner.getItemViewType(position - ITEM_OFFSET);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View container = viewType == TYPE_REFRESH_HEADER ? refreshHeaderContainer
                    : viewType == TYPE_HEADERS ? headerContainer
                    : viewType == TYPE_LOAD_MORE_FOOTER ? loadMoreFooterContainer : null;
            if (container == null) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            if (container.getParent() != null) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
            return new ContainerHolder(container);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!(holder instanceof ContainerHolder)) {
                inner.onBindViewHolder(holder, position - ITEM_OFFSET);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!(holder instanceof ContainerHolder)) {
                inner.onBindViewHolder(holder, position - ITEM_OFFSET, payloads);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!(holder instanceof ContainerHolder)) {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof ContainerHolder)) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof ContainerHolder)) {
                inner.onViewRecycled(holder);
            }
        }
    }
}
