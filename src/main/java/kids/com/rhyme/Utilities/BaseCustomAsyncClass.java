package kids.com.rhyme.Utilities;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a url in the background and calls back on the main thread with (STATUS_SUCCESS, the
 * parsed JSONObject), or with STATUS_FAILED and null when the fetch or the parse fails.
 */
public class BaseCustomAsyncClass extends AsyncTask<String, Void, JSONObject> {

    private static final int STATUS_FAILED = 1;
    private BasicCallBack callBack;
    private String url;

    public BaseCustomAsyncClass(BasicCallBack callBack, String url) {
        this.callBack = callBack;
        this.url = url;
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        String body = API.makeServiceCall(url);
        if (body == null) return null;
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        if (result == null) {
            callBack.callBack(STATUS_FAILED, null);
        } else {
            callBack.callBack(ActivitySwitchHelper.STATUS_SUCCESS, result);
        }
    }
}
