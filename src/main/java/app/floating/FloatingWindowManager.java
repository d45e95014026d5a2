/*
 * Wraps the system WindowManager so that adding, updating and removing views turns any exception
 * into a false result. One shared instance is cached by getInstance, though the public constructor
 * can also make separate ones.
 */
package app.floating;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public class FloatingWindowManager {

    private static FloatingWindowManager    instance;
    private        Context                  context;
    private        WindowManager            windowManager;

    public FloatingWindowManager(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) this.context.getSystemService(Context
            .WINDOW_SERVICE);
    }

    public static FloatingWindowManager getInstance(Context context) {
        // Only the first caller's context is kept; later calls get the same instance whatever
        // context they pass.
        if (instance == null) {
            instance = new FloatingWindowManager(context);
        }
        return instance;
    }

    public boolean updateView(View view, WindowManager.LayoutParams params) {
        // Any failure, such as a view not attached to this window manager, is printed and reported
        // as false.
        try {
            windowManager.updateViewLayout(view, params);
            return true;
        } catch (Exception ignore) {
            ignore.printStackTrace();
            return false;
        }
    }

    /**
     * Returns false instead of throwing when the window cannot be added.
     */
    public boolean addView(View view, WindowManager.LayoutParams params) {
        try {
            windowManager.addView(view, params);
            return true;
        } catch (Exception ignore) {
            ignore.printStackTrace();
            return false;
        }
    }

    public boolean removeView(View view) {
        try {
            windowManager.removeView(view);
            return true;
        } catch (Exception ignore) {
            ignore.printStackTrace();
            return false;
        }
    }
}
