/*
 * Fetches YouTube video details for one id on a background thread and keeps parsed responses in a
 * static map shared by every instance. doInBackground takes a cached response or requests the
 * videos endpoint through API.makeServiceCall and parses the body into resultJson. onPostExecute
 * then runs on the main thread. It reads the first item's snippet, picks the medium thumbnail or
 * else the default one, and passes title, thumbnails, URL and height to the callback with
 * STATUS_SUCCESS. When the snippet carries a channel id, it starts a second downloader for that id
 * on the thread pool executor.
 */
package kids.com.rhyme.Utilities;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeDataDownloader extends AsyncTask {

    /**
     * Concurrent because doInBackground reads it on worker threads while onPostExecute writes it
     * on the main thread; 45 is only the initial capacity.
     */
    public static final ConcurrentHashMap<String, JSONObject> detailMap = new ConcurrentHashMap<String, JSONObject>(45);
    private static HashSet<String> fetchedIds = new HashSet<String>();
    private JSONObject resultJson;
    private BasicCallBack onTaskFinished;
    private String fetchingId;
    private String url;


    public YoutubeDataDownloader(String id, BasicCallBack onTaskFinished, boolean putDefault) {
        this.onTaskFinished = onTaskFinished;
        fetchingId = id;
    }

    @Override
    protected Object doInBackground(Object[] objects) {


        // A cached response skips the network call. The cache is written only in onPostExecute, on
        // the main thread, and only after a non-empty "items" array was found.
        resultJson = detailMap.get(fetchingId);
        if (resultJson == null) {
            // The id is trimmed before it joins the query, so " abc " becomes "?id=abc" followed
            // by the fixed tail from Urls.youtubeGetDataPart2.
            url = "https://www.googleapis.com/youtube/v3/videos?id=" + fetchingId.trim() + Urls.youtubeGetDataPart2;
            String jsonStr = API.makeServiceCall(url);
            // A null body or a parse failure leaves resultJson null, and onPostExecute then
            // returns at once without a callback.
            if (jsonStr != null) {
                try {
                    resultJson = new JSONObject(jsonStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The result travels in the resultJson field, not the return value, so the parameter of
        // onPostExecute is ignored.
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Object o) {
        if (resultJson == null) return;
        try {
            JSONArray jArray = resultJson.optJSONArray("items");
            // An empty or missing "items" array is not cached, so a later request for the same id
            // goes to the network again.
            if (jArray == null || jArray.length() == 0) {
                return;
            }
            // The response is cached before the snippet is checked, so an id whose item has no
            // thumbnail is still served from the map next time.
            detailMap.put(fetchingId, resultJson);
            JSONObject snippet = ((JSONObject) jArray.get(0)).optJSONObject("snippet");

            String channelId = null;
            String title = "";
            JSONObject thumb = null;
            JSONObject thumbnailInfo = null;
            if (snippet != null) {
                channelId = snippet.optString("channelId");
                title = snippet.optString("title", "");
                thumbnailInfo = snippet.optJSONObject("thumbnails");
                thumb = thumbnailInfo.optJSONObject("medium");
                // The medium size is preferred; the default size is used only when medium is
                // absent.
                if (thumb == null) thumb = thumbnailInfo.optJSONObject("default");
            }
            if (thumb != null) {
                String url = thumb.optString("url", "");
                // A thumbnail without a height reports 180.
                int height = thumb.optInt("height", 180);
                // Width and position are not set here, so the receiver sees 0 and null unless it
                // fills them in.
                OnYouTubeDataFetchedResponse response = new OnYouTubeDataFetchedResponse(title, thumbnailInfo, url, height);
                onTaskFinished.callBack(ActivitySwitchHelper.STATUS_SUCCESS, response);
            }
            if (!TextUtils.isEmpty(channelId) && !fetchedIds.contains(channelId)) {
                new YoutubeDataDownloader(channelId, null, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Inner, non-static class, so each instance holds its creating downloader.
     */
    public class OnYouTubeDataFetchedResponse {

        public String selectedThumbnailURL;
        public String title;
        public JSONObject thumbnailInfo;
        public Integer position;
        public int width;
        public int height;

        public OnYouTubeDataFetchedResponse(String title, JSONObject thumbnailInfo, String selectedThumbnailURL, int height) {
            this.title = title;
            this.height = height;
            this.thumbnailInfo = thumbnailInfo;
            this.selectedThumbnailURL = selectedThumbnailURL;
        }
    }
}
