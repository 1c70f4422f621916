/*
 * Feeds a ViewPager one page per element of a JSON array of tips, where each page inflates a
 * layout, shows the tip's number and text, and only the first page shows the swipe-up hint. Pages
 * are added to the container when created and removed when destroyed, and the page view itself is
 * the key object the pager matches back to its view.
 */
package kids.com.rhyme.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kids.com.naniteremorni.R;

import org.json.JSONArray;

public class VerticalViewPagerAdapter extends PagerAdapter {
    private Context context;
    private JSONArray tips;

    public VerticalViewPagerAdapter(Context context, JSONArray tips) {
        this.context = context;
        this.tips = tips;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.view_pager_item, container, false);
        TextView tipTxt = view.findViewById(R.id.baby_fact);
        TextView swipeUp = view.findViewById(R.id.swipe_up);
        // replacement characters stand for quotes in the fetched text
        String baby_tip = tips.optString(position).replace("\uFFFD","\"");

        // The label is the 1-based position, so position 0 shows 1, then two line breaks, then the
        // tip.
        tipTxt.setText(String.format("%s \n \n %s",(position+1),baby_tip));
        if(position == 0)
            swipeUp.setVisibility(View.VISIBLE);
        else
            swipeUp.setVisibility(View.GONE);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        // There is one page per array element, so an empty array gives a pager with no pages.
        return tips.length();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
