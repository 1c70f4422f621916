/* Stand-in for Simple Chrome Custom Tabs' NavigationFallback: for uris no app can view. */
package com.novoda.simplechromecustomtabs.navigation;

import android.net.Uri;

public interface NavigationFallback {
    void onFallbackNavigateTo(Uri uri);
}
