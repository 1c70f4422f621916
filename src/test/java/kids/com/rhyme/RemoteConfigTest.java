/*
 * Feeds remote config values through a JSON file named by the firebase.remoteconfig.file system
 * property, then checks RemoteConfig's getters. fetch() writes the url_module and ads_config
 * strings into that file and calls getInstance. Until idling, the getters are expected to return
 * the defaults, and after it the fetched values. Empty fetched strings must leave the defaults in
 * place.
 */
package kids.com.rhyme;

import android.app.Application;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import kids.com.naniteremorni.R;
import kids.com.rhyme.firebaseConfig.RemoteConfig;
import kids.com.rhyme.firebaseConfig.RemoteConfigDefaults;
import kids.com.rhyme.model.AdsConfig;
import kids.com.rhyme.model.UrlsConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Remote config's defaults, its fetched values and its fallbacks. */
public class RemoteConfigTest extends AppTest {

    /**
     * This default url_module JSON serves both as the base for the edited feed and as the expected
     * fallback.
     */
    private static final String URLS = RemoteConfigDefaults.defaultMap.get("url_module").toString();

    private static void fetch(String urls, String ads) throws Exception {
        File file = File.createTempFile("config", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), new JSONObject().put("url_module", urls).put("ads_config", ads).toString().getBytes("UTF-8"));
        System.setProperty("firebase.remoteconfig.file", file.getPath());
        RemoteConfig.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void fetchedUrlsFeedTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String feed = "https://config.example/trackapps/master/new_inside_story";
        fetch(new JSONObject(URLS).put("front_page_top", feed).toString(), "{\"adsEnabled\":false}");
        // Right after the fetch the getter still equals the Gson-parsed defaults; the fetched feed
        // appears only after idling.
        assertEquals(new Gson().fromJson(URLS, UrlsConfig.class), RemoteConfig.getUrlsConfig(app));
        idle(100);
        assertEquals(feed, RemoteConfig.getUrlsConfig(app).getFront_page_top());
        assertFalse(RemoteConfig.getAdsConfig(app).getAdsEnabled());
        // The edited front_page_top feed is what puts "The Thirsty Crow" on the home list.
        withText(home().findViewById(R.id.rhyme_rv), "The Thirsty Crow");
    }

    @Test
    public void failedOrEmptyFetchKeepsDefaults() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UrlsConfig urls = new Gson().fromJson(URLS, UrlsConfig.class);
        AdsConfig ads = new Gson().fromJson(RemoteConfigDefaults.ADS_MODULE_CONFIG.value().toString(), AdsConfig.class);
        RemoteConfig.getInstance(app);
        idle(100);
        assertEquals(urls, RemoteConfig.getUrlsConfig(app));
        assertEquals(ads, RemoteConfig.getAdsConfig(app));

        // The held instance is set to null before the empty fetch; empty url_module and ads_config
        // strings must leave both getters on their defaults.
        RemoteConfig.Companion.setMFirebaseRemoteConfig(null);
        fetch("", "");
        idle(100);
        assertEquals(urls, RemoteConfig.getUrlsConfig(app));
        assertEquals(ads, RemoteConfig.getAdsConfig(app));
    }
}
