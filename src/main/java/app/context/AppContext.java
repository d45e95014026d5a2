/*
 * Holds one process-wide Android Context in a static field, set and read by anyone.
 */
package app.context;

import android.content.Context;

public class AppContext {

    public static Context context;

    public static void setContext(Context c) {
        context = c;
    }

    public static Context getContext() {
        return context;
    }

}
