package app.base;

/**
 * A fragment shown as one of MainActivity's tabs. MainActivity only adds, shows and hides the
 * tabs, so the tab refreshes itself: whenever it becomes visible to the user, i.e. on resume
 * while shown, and when it is shown again after being hidden.
 */
public abstract class BaseTabFragment extends BaseFragment {

    /**
     * Reloads what the tab shows. Called by this class only while the tab is resumed and visible.
     */
    public abstract void refreshData();

    /**
     * Whether the tab refreshes by itself when it becomes visible.
     */
    public boolean isAutoRefreshEnabled() {
        return true;
    }

    /**
     * Lets the tab consume the back key (e.g. a web page going back in its history). MainActivity
     * moves the task to the background unless this returns true.
     */
    public boolean shouldSkipRefresh() {
        return false;
    }

    /**
     * Asks the tab to share the user's income to WeChat; tabs that cannot do it ignore it.
     */
    public void triggerShareIncomeToWechat() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden tabs are resumed with the activity as well; only the visible one refreshes.
        if (!isHidden()) {
            autoRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            autoRefresh();
        }
    }

    private void autoRefresh() {
        if (isAutoRefreshEnabled()) {
            refreshData();
        }
    }
}
