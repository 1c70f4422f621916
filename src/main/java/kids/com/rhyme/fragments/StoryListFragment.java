/*
 * Shows a locally built list of stories in a UniversalRecyclerView with pull-to-refresh. The root
 * view is inflated once, and on later calls the cached instance is detached from its old parent
 * and reused. onViewCreated sends an analytics event, hides the banner ad and builds one row per
 * title from two string-array resources. It adds ad rows among the stories and fills the list, and
 * a refresh clears the list and refills it from the same rows.
 */
package kids.com.rhyme.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.AnalyticsApplication;
import kids.com.rhyme.New.CheckNetwork;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

public class StoryListFragment extends Fragment {

    View rootView;
    Tracker tracker;
    SwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        if(rootView==null) {
            rootView=inflater.inflate(R.layout.youtube_page,container,false);
        }else{
            ViewParent viewParent=rootView.getParent();
            if(viewParent instanceof ViewGroup){
                ((ViewGroup)viewParent).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsApplication application=(AnalyticsApplication)getActivity().getApplication();
        tracker=application.getDefaultTracker();
        tracker.send(new HitBuilders.EventBuilder().setCategory("Story").setAction("Story List Open").build());

        AdView adView = view.findViewById(R.id.unit_adview);
        adView.setVisibility(View.GONE);

        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        final UniversalRecyclerView recyclerView = view.findViewById(R.id.video_list_view);

        // Only a successful status stops the spinner here, and the refresh listener also stops the
        // spinner itself.
        final BasicCallBack callBack = new BasicCallBack() {
            @Override
            public void callBack(int status, Object object) {
                if (status == ActivitySwitchHelper.STATUS_SUCCESS) {
                    refreshLayout.setRefreshing(false);
                }
            }
        };

        // des is indexed by title position, so the description array needs at least as many
        // entries as the titles array, or des[i] throws ArrayIndexOutOfBoundsException.
        final String[] des = getResources().getStringArray(R.array.des);
        String[] title_items = getResources().getStringArray(R.array.titles);
        final ArrayList<JSONObject> items = new ArrayList<JSONObject>();

        for(int i=0;i<title_items.length;i++){
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("ty","yy");
                jsonObject.put("tag","story");
                jsonObject.put("des",des[i]);
                jsonObject.put("name",title_items[i]);
                items.add(jsonObject);

                // This runs after the story is added, so with i = 0, 10 and 20 an ad row follows
                // the 1st, 11th and 21st stories. For example, 12 titles give 12 story rows plus 2
                // ad rows.
                if(i%10==0){
                    JSONObject adobject = new JSONObject();
                    adobject.put("ty","ad");
                    adobject.put("company","admob");
                    adobject.put("type","native");
                    items.add(adobject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // No URL is given, so the list comes only from the prepared rows.
        recyclerView.fill(null, items, callBack);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The same rows list is reused, so a refresh shows the same stories and ads again.
                recyclerView.clearAllBlocks();

                recyclerView.fill(null, items, callBack);

                if(!CheckNetwork.isInternetAvailable(ActivitySwitchHelper.context)){
                    refreshLayout.setRefreshing(false);
                }
                refreshLayout.setRefreshing(false);
            }
        });
    }
}
