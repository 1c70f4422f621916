/*
 * Stand-in for the Simple Chrome Custom Tabs library: opens links with the support library's
 * CustomTabsIntent when an activity can view them, else hands them to the fallback.
 */
package com.novoda.simplechromecustomtabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

import com.novoda.simplechromecustomtabs.navigation.NavigationFallback;

/**
 * Launches a custom tab whenever any activity can view the uri; initialize, connectTo and
 * disconnectFrom do nothing here, whereas the library connects to the custom tabs service.
 */
public class SimpleChromeCustomTabs {
    private static final SimpleChromeCustomTabs INSTANCE = new SimpleChromeCustomTabs(null);
    private final NavigationFallback fallback;

    private SimpleChromeCustomTabs(NavigationFallback fallback) {
        this.fallback = fallback;
    }

    public static void initialize(Context context) {
    }

    public static SimpleChromeCustomTabs getInstance() {
        return INSTANCE;
    }

    public void connectTo(Activity activity) {
    }

    public void disconnectFrom(Activity activity) {
    }

    public SimpleChromeCustomTabs withFallback(NavigationFallback fallback) {
        return new SimpleChromeCustomTabs(fallback);
    }

    public void navigateTo(Uri uri, Activity activity) {
        Intent view = new Intent(Intent.ACTION_VIEW, uri);
        if (view.resolveActivity(activity.getPackageManager()) != null) {
            new CustomTabsIntent.Builder().build().launchUrl(activity, uri);
        } else if (fallback != null) {
            fallback.onFallbackNavigateTo(uri);
        }
    }
}
