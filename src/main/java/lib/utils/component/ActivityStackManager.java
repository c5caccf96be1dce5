package lib.utils.component;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * The app's open activities, oldest first; held weakly so a finished screen can be collected.
 */
public class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final Stack<WeakReference<Activity>> stack = new Stack<>();

    /**
     * One instance for the whole process, created when the class loads.
     */
    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    /**
     * The live stack, not a copy: changes made through it change the manager's own list.
     */
    public Stack<WeakReference<Activity>> getStack() {
        return stack;
    }

    /**
     * Held weakly, so an activity left here can still be collected. It is not removed until
     * removeActivity is called.
     */
    public void addActivity(Activity activity) {
        stack.push(new WeakReference<>(activity));
    }

    /**
     * Removes every entry for this activity, matched by identity. Entries whose activity has
     * already been collected are dropped on the same pass.
     */
    public void removeActivity(Activity activity) {
        // The iterator's remove is used so entries can be dropped while walking the stack.
        Iterator<WeakReference<Activity>> it = stack.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }

    /**
     * The most recently added activity that is still alive, or null.
     */
    public Activity currentActivity() {
        // Walks from newest to oldest and skips collected entries without removing them.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a != null) {
                return a;
            }
        }
        return null;
    }
}
