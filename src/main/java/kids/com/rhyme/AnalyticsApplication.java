/*
 * Stores the running Application in a static field when it is created, so the static
 * getDefaultTracker can lazily build one analytics Tracker from it and return that same Tracker to
 * every later caller.
 */
package kids.com.rhyme;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The app's Application; holds the one analytics Tracker of the app.
 */
public class AnalyticsApplication extends Application {

    private static AnalyticsApplication instance;
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any getDefaultTracker call, which reads instance without checking it.
        instance = this;
    }

    /**
     * Synchronized so that two threads reaching the null check together cannot each create a
     * Tracker.
     */
    public static synchronized Tracker getDefaultTracker() {
        if (instance.tracker == null) {
            instance.tracker = GoogleAnalytics.getInstance(instance).newTracker("UA-XXXXXXXX-X");
        }
        return instance.tracker;
    }
}
