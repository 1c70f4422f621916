/*
 * Shows a refreshable list in a UniversalRecyclerView, fed either from a URL passed in the
 * arguments or from a YouTube playlist whose id comes in the "search" argument. onCreateView
 * builds the view once and starts the first load, then reuses the cached view afterwards.
 * onViewCreated wires the spinner, the language switch and pull-to-refresh. currentUrl holds the
 * source that a refresh reloads, and callBack is shared so that loads from both paths stop the
 * spinner. The language switch is shown only when the argument URL contains a particular host
 * string, and it toggles between that URL and a fixed feed.
 */
package kids.com.rhyme.fragments;

import android.app.Fragment;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.CheckNetwork;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BaseCustomAsyncClass;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.Urls;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomFragment extends Fragment {
    private String url;
    private View view;
    private ImageView backButton;
    private RelativeLayout relativeLayout;
    private boolean showToolBar = true;
    SwipeRefreshLayout refreshLayout;
    private UniversalRecyclerView recyclerView;
    Switch languageSwitch;
    String currentUrl;
    /**
     * The playlist callback builds the grid only while this is false, that is, when the fragment
     * was opened for a playlist.
     */
    Boolean hasUrl=false;
    BasicCallBack callBack;
    String playlistId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.custom_fragment, container, false);
            languageSwitch=view.findViewById(R.id.goparento_switch);
            Bundle bundle = getArguments();


            // A "url" argument selects the URL feed; otherwise the "search" argument is taken as
            // the playlist id.
            if (bundle != null && bundle.containsKey("url")){
                url = bundle.getString("url");
                currentUrl = url;

                if(url.contains("goparento")){
                    languageSwitch.setVisibility(View.VISIBLE);
                }
                else{
                    languageSwitch.setVisibility(View.GONE);
                }
                hasUrl=true;
            }
            else{
                hasUrl=false;
                playlistId = bundle.getString("search");
            }

            relativeLayout = view.findViewById(R.id.top_view);
            backButton = view.findViewById(R.id.back_button);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            TextView title = view.findViewById(R.id.custom_title);
            Typeface typeface = Typeface.createFromAsset(ActivitySwitchHelper.context.getAssets(), "fonts/foo.ttf");
            title.setTypeface(typeface);
            // An empty or absent title argument leaves the layout's own title text. A "title"
            // query parameter in the URL, applied below, overrides either one.
            String titleText = bundle.getString("title","");
            if(!TextUtils.isEmpty(titleText))
                title.setText(titleText);

            recyclerView = view.findViewById(R.id.cf_list);

            // url is set only from the "url" argument, so an empty or missing one falls through to
            // the playlist load.
            if ( !TextUtils.isEmpty(url)) {

                String videoTitle = Uri.parse(url).getQueryParameter("title");
                if(!TextUtils.isEmpty(videoTitle)){
                    title.setText(videoTitle);
                }
                // This callback only stops the refresh spinner, whether the load succeeded or
                // failed.
                callBack = new BasicCallBack() {
                    @Override
                    public void callBack(int status, Object object) {
                        refreshLayout.setRefreshing(false);
                    }

                };
                recyclerView.fill(url, null, callBack);

            }
            else{
                loadPlaylist();
            }
        } else {
            ViewParent viewParent = view.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(view);
            }
        }
        return view;
    }

    /**
     * Requests the playlist's items on a background thread and, on success, turns each item into a
     * row object that the recycler shows in a two-column grid. It hides the language switch, since
     * that toggle applies only to URL feeds. It is called from the first onCreateView and from
     * pull-to-refresh when currentUrl is empty.
     */
    void loadPlaylist(){
        languageSwitch.setVisibility(View.GONE);
        callBack= new BasicCallBack() {
            @Override
            public void callBack(int status, Object object) {
                if(status== ActivitySwitchHelper.STATUS_SUCCESS && !hasUrl){
                    JSONObject data = (JSONObject)object;

                    JSONArray items = data.optJSONArray("items");

                    ArrayList<JSONObject> videos = new ArrayList<>();
                    if(items != null && items.length()>0) {
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject video = new JSONObject();
                            // Each item's video id sits at snippet.resourceId.videoId and its
                            // title at snippet.title. Every row also carries the type tag "yy" and
                            // the whole response string under "res".
                            String id = items.optJSONObject(i).optJSONObject("snippet").optJSONObject("resourceId").optString("videoId");
                            String title = items.optJSONObject(i).optJSONObject("snippet").optString("title");
                            try {
                                video.put("videoId", id);
                                video.put("ty", "yy");
                                video.put("res",data.toString());
                                video.put("name", title);
                                videos.add(video);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    else {
                        ActivitySwitchHelper.showToast("Something went wrong...");
                    }


                    // The grid layout manager is set again on each successful load.
                    recyclerView.setLayoutManager(new GridLayoutManager(ActivitySwitchHelper.context,2));

                    recyclerView.fill(videos);
                    }
                // The spinner stops whether the load succeeded or failed.
                refreshLayout.setRefreshing(false);
            }
        };
        // The playlist id from the "search" argument goes straight into the query string, followed
        // by the remaining parameters in Urls.fetchDataPart2.
        String url="https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId="+playlistId+ Urls.fetchDataPart2;
        new BaseCustomAsyncClass(callBack,url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,null,null,null);
        
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner starts on so it shows while the first fill started in onCreateView is
        // loading; a later pass over the cached view starts no fill and keeps its spinner state.
        if (refreshLayout == null) {
            refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
            refreshLayout.setRefreshing(true);
        }
        // The listener is attached on every onViewCreated, which replaces the previous listener on
        // the same switch.
        languageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking switches to the fixed feed and unchecking returns to the argument URL;
                // either way the list is cleared first.
                if(isChecked){
                    currentUrl = "http://goparento.com/api/v1/dev/feed?key=YOUR_API_KEY&lang=en";
                    recyclerView.clearAllBlocks();

                    recyclerView.fill(currentUrl, null, callBack);
                    languageSwitch.setText("English");
                }
                else{
                    currentUrl=url;
                    recyclerView.clearAllBlocks();
                    recyclerView.fill(currentUrl, null, callBack);
                    languageSwitch.setText("Hindi");
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh clears the list, then reloads from currentUrl when it is set, which
                // covers the argument URL and either switch state. Otherwise it reloads the
                // playlist.
                recyclerView.clearAllBlocks();

                if(!TextUtils.isEmpty(currentUrl))
                    recyclerView.fill(currentUrl, null, callBack);
                else{
                    loadPlaylist();
                }
            // When offline, the spinner is stopped here at once rather than being left to the
            // load's callback.
            if(!CheckNetwork.isInternetAvailable(ActivitySwitchHelper.context)){
                refreshLayout.setRefreshing(false);
                }
            }
        });
    }

}
