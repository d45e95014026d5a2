/*
 * Keeps a process-wide list of activities in one static stack that every instance shares, with a
 * lazily created instance for the add and remove calls.
 */
package app.core;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
    public static ActivityStack instance;
    public static Stack<Activity> stack = new Stack();

    public ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }

        return instance;
    }

    public void removeActivity(Activity activity) {
        // Removes the first entry equal to the activity; an activity that is not in the stack
        // leaves the stack unchanged.
        stack.remove(activity);
    }

    public void addActivity(Activity activity) {
        stack.add(activity);
    }
}
