/*
 * Runs YoutubeDataDownloader for one id and checks what reaches its callback. The first test
 * clears the static cache, fetches a known id and checks its title and thumbnail URL. It then
 * edits the cached JSON and fetches again to show that the cache answers the second call. The
 * second test expects no callback at all for an id the server does not hold.
 */
package kids.com.rhyme;

import android.os.AsyncTask;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.YoutubeDataDownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A video's title and thumbnail by id from the YouTube Data API, cached, through a callback. */
public class YoutubeDataDownloaderTest extends AppTest {

    /**
     * Collects what the callback gets, status first and then the object. An empty list means the
     * callback never ran.
     */
    private static List<Object> fetch(String id) throws Exception {
        final List<Object> got = new ArrayList<>();
        final YoutubeDataDownloader task = new YoutubeDataDownloader(id, new BasicCallBack() {
            @Override
            public void callBack(int status, Object object) {
                got.add(status);
                got.add(object);
            }
        }, false);
        // Runs the task on AsyncTask's thread pool. AsyncTask marks a task FINISHED only after
        // onPostExecute returns, so a callback made there is already in got when waitFor ends.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        return got;
    }

    @Test
    public void titleAndThumbnailFetchedThenCached() throws Exception {
        // Empties the static cache so this first fetch must go to the server, not to a result left
        // by another test.
        YoutubeDataDownloader.detailMap.clear();
        List<Object> got = fetch("vidTwinkle1");
        assertEquals(ActivitySwitchHelper.STATUS_SUCCESS, got.get(0));
        YoutubeDataDownloader.OnYouTubeDataFetchedResponse video = (YoutubeDataDownloader.OnYouTubeDataFetchedResponse) got.get(1);
        assertEquals("Twinkle Twinkle Little Star", video.title);
        // The stub server builds the default and medium thumbnail URLs from the id. This
        // mqdefault.jpg one is the medium size.
        assertEquals("https://config.example/vi/vidTwinkle1/mqdefault.jpg", video.selectedThumbnailURL);

        // Alters the cached response in place. If the next fetch returns "Cached", it came from
        // detailMap and not from the server.
        YoutubeDataDownloader.detailMap.get("vidTwinkle1").getJSONArray("items").getJSONObject(0)
                .getJSONObject("snippet").put("title", "Cached");
        assertEquals("Cached", ((YoutubeDataDownloader.OnYouTubeDataFetchedResponse) fetch("vidTwinkle1").get(1)).title);
    }

    @Test
    public void unknownIdGivesNoCallback() throws Exception {
        // The server gives empty items for an id it does not hold. The downloader then makes no
        // callback, so nothing is collected.
        assertTrue(fetch("vidUnknown1").isEmpty());
    }
}
