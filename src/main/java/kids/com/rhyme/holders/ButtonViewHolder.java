/*
 * Binds one configurable button from JSON: its text, an optional text size and a custom font. A
 * click runs one action, chosen by matching substrings in the row's "tag": a custom fragment, a
 * mail intent, sharing the app, the stories screen or the baby-facts screen.
 */
package kids.com.rhyme.holders;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;

import org.json.JSONObject;

public class ButtonViewHolder extends RecyclerView.ViewHolder {

    Button button;
    View rootView;
    String tag;
    String message;
    public ButtonViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        button = rootView.findViewById(R.id.unit_button);
    }

    public void fill(final JSONObject object, int pos) {
        // A missing tag becomes "nothing", which matches no branch in the click handler, so the
        // button does nothing when tapped.
        tag = object.optString("tag","nothing");
        message = object.optString("message", null);

        button.setText(object.optString("text"));
        // A zero or missing "text_size" keeps the layout's size; a non-zero value is applied in sp
        // units.
        if (object.optInt("text_size") != 0) {
            button.setTextSize(object.optInt("text_size"));
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks use contains and stop at the first match, so order decides. A tag
                // such as "custom_share" opens the custom fragment and never shares.
                if (tag.contains("custom")) {
                    ActivitySwitchHelper.openCustomFragment(object.optString("url"), object.optString("name"));
                }
                else if (tag.contains("contact")){
                    // With a "mail" key the mail intent gets that address; otherwise the helper's
                    // overload with no address is used.
                    if (object.has("mail")) {
                        ActivitySwitchHelper.openMailIntent(object.optString("mail"));
                    } else {
                        ActivitySwitchHelper.openMailIntent();
                    }
                }
                else if(tag.contains("share")){

                    Util.shareApp(ActivitySwitchHelper.context);

                }
                else if(tag.contains("stories"))
                    ActivitySwitchHelper.openStoryFragment();
                else if(tag.contains("facts"))
                    ActivitySwitchHelper.openBabyFactsFragment();
            }
        });
        // The typeface file is read from assets on every fill, and createFromAsset throws if the
        // asset is not present.
        Typeface type = Typeface.createFromAsset(ActivitySwitchHelper.context.getAssets(),"fonts/PG_Roof Runners_active_bold-it.ttf");
        button.setTypeface(type);
    }


}
