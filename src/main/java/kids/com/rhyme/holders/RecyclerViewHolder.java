/*
 * Fills one section of a home screen, which is a nested list whose items come from a JSON section
 * description. fill picks a horizontal, grid or single-column layout from the "type" text, then
 * fills the list from the "load" value. Sections tagged "first" or "one" first show local items, a
 * stories button or offline-video placeholders, and then fetch more items in the background to
 * append. The root view's tag remembers which section is shown, so rebinding the same section does
 * nothing. The "loading" field links each background fetch to the last bind, so that only the
 * latest one may change the list.
 */
package kids.com.rhyme.holders;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BaseCustomAsyncClass;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.activity.MainRhymeActivity;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private UniversalRecyclerView universalRecyclerView;
    ArrayList<JSONObject> items = new ArrayList<JSONObject>();
    View rootView;
    /** The load of the section bound last; an earlier section's load that ends later is dropped. */
    private BasicCallBack loading;

    public RecyclerViewHolder(View view) {
        super(view);
        universalRecyclerView = view
                .findViewById(R.id.unit_rv);
        rootView = view;
    }

    public void fill(final JSONObject object, int i) {
        // Binding the same section again, as happens when the outer list rebinds this cell, keeps
        // the current content and any load still running.
        if (rootView.getTag() != null && rootView.getTag().equals(object.optString("tag"))) {
            return;
        }
        universalRecyclerView.clearAllBlocks();
        String type = object.optString("type", null);

        // Letters are checked in the order h, g, v, so a type like "vh" gets a horizontal list; a
        // type matching none of them gets a three-column grid.
        if (type.contains("h")) {
            Context context = ActivitySwitchHelper.context;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            universalRecyclerView.setLayoutManager(linearLayoutManager);
        } else if (type.contains("g")) {
            universalRecyclerView.setLayoutManager(new GridLayoutManager(ActivitySwitchHelper.context, 2));
        } else if (type.contains("v")) {
            universalRecyclerView.setLayoutManager(new GridLayoutManager(ActivitySwitchHelper.context, 1));
        } else {
            universalRecyclerView.setLayoutManager(new GridLayoutManager(ActivitySwitchHelper.context, 3));
        }

        String load = object.optString("load", null);

        rootView.setTag(object.optString("tag"));
        // Clearing first means a load started for an earlier section is dropped, even when this
        // section starts no load of its own.
        loading = null;
        if (object.optString("tag").contains("first")) {
            addStoriesButton();
            // The stories button is placed first and remote items are appended after it when the
            // load finishes.
            loadDataOnBottom(load);
        } else if (object.optString("tag").contains("one")) {
            loadOfflineVideos();
            loadDataOnBottom(load);
        } else {
            universalRecyclerView.fill(load);
        }
    }


    private void addStoriesButton() {
        JSONObject object = new JSONObject();
        try {
            object.put("ty", "button");
            object.put("text", "Read Stories Offline");
            object.put("tag", "stories");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList<JSONObject> obj = new ArrayList<>();
        obj.add(object);

        universalRecyclerView.fill(obj);
    }

    private void loadDataOnBottom(String load) {
        BasicCallBack callBack = new BasicCallBack() {
            @Override
            public void callBack(int status, Object obj) {
                // A failed load, or one for a section rebound since, leaves the list unchanged.
                if (status == ActivitySwitchHelper.STATUS_SUCCESS && loading == this) {
                    try {
                        ArrayList<JSONObject> items = new ArrayList<JSONObject>();

                        JSONObject object = (JSONObject) obj;
                        JSONArray jsonArray = object.getJSONArray("data");
                        // Each element of "data" must be an object; a bad element stops the loop
                        // through the catch, and nothing is added.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            items.add(jsonArray.getJSONObject(i));
                        }

                        // Appended after the local button or placeholders, not in place of them.
                        universalRecyclerView.addToListEnd(items);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        loading = callBack;
        BaseCustomAsyncClass customAsyncClass = new BaseCustomAsyncClass(callBack, load);
        customAsyncClass.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
    }

    private void loadOfflineVideos() {
        JSONObject object = new JSONObject();
        try {

            object.put("ty", "vv");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList<JSONObject> loader = new ArrayList<JSONObject>();
        // The same object is added VIDEO_COUNT times; with a count of 5 the list shows five "vv"
        // cells sharing one JSON object.
        for (int i = 1; i <= MainRhymeActivity.VIDEO_COUNT; i++) {
            loader.add(object);
        }
        universalRecyclerView.fill(loader);
    }
}
