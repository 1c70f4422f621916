/*
 * Shows baby tips, fetched from a URL taken from remote config, in a vertical pager. onCreateView
 * inflates the layout once and reuses the cached view on later calls, detaching it from any old
 * parent first. onViewCreated then checks connectivity, shows a wait layout and starts a
 * background fetch. The fetch's callback hides the wait layout and installs a
 * VerticalViewPagerAdapter over the response's "data" array. The analytics event is sent only when
 * the fetch is started, since the offline branch returns before it.
 */
package kids.com.rhyme.fragments;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.AnalyticsApplication;
import kids.com.rhyme.New.CheckNetwork;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BaseCustomAsyncClass;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.adapters.VerticalViewPagerAdapter;
import kids.com.rhyme.firebaseConfig.RemoteConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class BabyFactsFragment extends Fragment {

    ArrayList<String> facts = new ArrayList<>();
    View rootView;
    ViewPager viewPager;
    Tracker tracker;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // The view is built once per fragment instance, and the two hard-coded facts are added
        // only on this first pass, so a recreated view does not add them again.
        if(rootView==null) {
            facts.add("The pituitary hormone otherwise called the growth hormone is produced in children only in the fourth stage of sleep, this is usually the fourth hour into a deep sleep");
            facts.add("Lying a child on his bak frequently for extended periods could lead to the baby developing a flat area where the head rests.\n");

            rootView=inflater.inflate(R.layout.baby_facts_fragment,container,false);
            viewPager=rootView.findViewById(R.id.vertical_view_pager);
        }else{
            // A View can have only one parent, so the cached view is removed from the container it
            // was last attached to before it is returned for reattachment.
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
        final LinearLayout waitLayout=view.findViewById(R.id.wait_layout);

        final BasicCallBack basicCallBack = new BasicCallBack() {
            @Override
            public void callBack(int status, Object object) {
                // On any status but STATUS_SUCCESS the wait layout stays visible.
                if(status == ActivitySwitchHelper.STATUS_SUCCESS) {
                    waitLayout.setVisibility(View.GONE);
                    // optJSONArray returns null when "data" is missing or is not an array. In that
                    // case no adapter is set and the pager stays empty, though the wait layout is
                    // already hidden.
                    JSONArray tips = ((JSONObject) object).optJSONArray("data");

                    if (tips != null) {
                        VerticalViewPagerAdapter verticalViewPagerAdapter = new VerticalViewPagerAdapter(ActivitySwitchHelper.getContext(), tips);
                        viewPager.setAdapter(verticalViewPagerAdapter);
                    }
                }
            }
        };

        if(!CheckNetwork.isInternetAvailable(ActivitySwitchHelper.getContext())){
            ActivitySwitchHelper.showToast("Internet is not available,");
            return;
        }
        else {
            waitLayout.setVisibility(View.VISIBLE);
            // This runs on the shared thread pool rather than the default serial executor, so the
            // fetch does not queue behind other AsyncTasks.
            new BaseCustomAsyncClass(basicCallBack, RemoteConfig.getUrlsConfig(ActivitySwitchHelper.getContext()).getTips_json()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
        }

        AnalyticsApplication application=(AnalyticsApplication)getActivity().getApplication();
        tracker=application.getDefaultTracker();
        tracker.send(new HitBuilders.EventBuilder().setCategory("Facts").setAction("Facts Open").build());
    }
}
