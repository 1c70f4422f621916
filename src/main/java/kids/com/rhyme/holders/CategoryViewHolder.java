/*
 * Binds a category tile: an image, a name and a click action. A click speaks the name aloud, sends
 * an analytics event and runs a shake animation. The animation's callback then opens either a
 * custom URL fragment or a fragment that searches by the tile's playlist. Each click builds a new
 * callback, which reads the holder's searchString, url and title fields as they stand when it
 * runs.
 */
package kids.com.rhyme.holders;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mapzen.speakerbox.Speakerbox;

import kids.com.naniteremorni.R;
import kids.com.rhyme.AnalyticsApplication;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.Utils;

import org.json.JSONObject;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

    private TextView textView;
    private ImageView imageView;
    private Tracker mTracker;
    private String searchString;
    private boolean isCustom;
    private String url = null;
    private String title = null;
    private Speakerbox speakerbox;

    public CategoryViewHolder(View item) {
        super(item);
        imageView = item.findViewById(R.id.cat_image);
        // The analytics tracker is fetched once, when the holder is created, and reused for every
        // click on this tile.
        mTracker = AnalyticsApplication.getDefaultTracker();
        textView = item.findViewById(R.id.cat_text);
    }

    public void fill(JSONObject j, int pos) {
        String image = j.optString("image");
        Glide.with(ActivitySwitchHelper.context)
                .load(image)
                .thumbnail(0.1f)
                .error(R.drawable.placeholder)
                .placeholder(R.drawable.placeholder)
                .into(imageView);
        final String name = j.optString("name");
        // Without a "playlist" key, the search falls back to the category name, so a tile named
        // "Animals" searches for "Animals".
        searchString = j.optString("playlist", name);
        textView.setText(name);
        isCustom = j.optBoolean("is_custom", false);
        // url and title are assigned only for custom tiles; binding a non-custom tile leaves
        // whatever a previous bind stored in them.
        if(isCustom) {
            url = j.optString("custom_url");
            title = j.optString("custom_title");
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasicCallBack callBack = new BasicCallBack(){
                    @Override
                    public void callBack(int status, Object obj) {
                        // The callback's object must be a Boolean, since it is unboxed here;
                        // status is not read. A true value opens the custom URL, and false opens
                        // the playlist search.
                        boolean isCustomTile = (boolean) obj;
                        if (isCustomTile) {
                            ActivitySwitchHelper.openCustomFragment(url, title);
                        } else {
                            ActivitySwitchHelper.openCustomFragment(searchString, name, false);
                        }
                    }
                };
                // The tile's Speakerbox is created on its first click and says the category name.
                if (speakerbox == null) speakerbox = new Speakerbox((Application) ActivitySwitchHelper.context.getApplicationContext());
                speakerbox.play(name);
                // isCustom goes to the animation helper, and the fragment opened depends on the
                // Boolean that the helper hands back to the callback.
                Utils.shakeAnimation(itemView, callBack, isCustom);
                // One "Categories" event is sent per click, with the tile's name as its action.
                mTracker.send(new HitBuilders.EventBuilder().setCategory("Categories").setAction(name).build());
            }
        });
    }
}
