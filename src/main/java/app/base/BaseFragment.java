package app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.app.pocketmoney.widget.floating.FloatingView;

import app.floating.FloatingViewManager;

/**
 * Base of the app's fragments. Like BaseActivity it is a floating red-packet host: the page key
 * selects which floating views the server configured for this page.
 */
public class BaseFragment extends Fragment implements FloatingViewManager.FloatingHost {

    public FloatingViewManager floatingManager;

    public final FloatingViewManager.FloatingObserver floatingCallback = new FloatingViewManager.FloatingObserver() {
        @Override
        public void onChanged() {
            showFloatingView();
        }
    };

    /**
     * Key of this page in the floating-view configuration. Subclasses return their own key;
     * by default it is the class name, as in BaseActivity.
     */
    @Override
    public String getPageKey() {
        return getClass().getName();
    }

    @Override
    public Context getHostContext() {
        return getActivity();
    }

    /**
     * Floating views go into the fragment's own view when it can stack children (FrameLayout or
     * RelativeLayout), so they disappear with the page; otherwise into the activity's content.
     */
    @Override
    public void addFloatingView(FloatingView view, WindowManager.LayoutParams layoutParams, boolean isService) {
        View root = getView();
        if (root instanceof FrameLayout || root instanceof RelativeLayout) {
            ((ViewGroup) root).addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (getActivity() != null) {
            getActivity().addContentView(view, layoutParams);
        }
    }

    public void showFloatingView() {
        if (getActivity() == null || getView() == null) {
            return;
        }
        if (FloatingViewManager.hasFloatingInfo(this)) {
            if (floatingManager == null) {
                floatingManager = new FloatingViewManager(this);
            }
            floatingManager.loadAndSchedule();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showFloatingView();
        FloatingViewManager.addObserver(floatingCallback);
    }

    @Override
    public void onDestroyView() {
        FloatingViewManager.removeObserver(floatingCallback);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (floatingManager != null) {
            floatingManager.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (floatingManager != null) {
            floatingManager.resume();
        }
    }
}
