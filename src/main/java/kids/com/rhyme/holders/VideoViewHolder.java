/*
 * Shows one video or story card with a name and a thumbnail, and opens a player or story screen
 * when tapped. fill sizes the card from the screen size and the "bottom" flag, and loads the
 * thumbnail from a YouTube id when one is given. Items whose tag contains "story" get a full-width
 * card, larger text, no play button and a fallback story image. The card and the play button share
 * one click path: a shake animation on the item view with a callback that opens the video or story
 * screen using this holder's fields.
 */
package kids.com.rhyme.holders;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.Utils;

import org.json.JSONObject;

public class VideoViewHolder extends RecyclerView.ViewHolder {
    ImageView thumbnailView;
    TextView nameView;
    Button playButton;

    private String name, description, catUrl, tag, videoId;
    String resource;
    private String thumbUrl;
    /**
     * Screen size is read once, when the holder is built, and reused on every fill.
     */
    private int screenWidth = Util.getScreenWidth();
    private int screenHeight = Util.getScreenHeight();
    CardView cardView;
    boolean isBottom;
    /** The layout's name text size in px, put back on cards that are not stories. */
    private final float nameTextSize;

    public VideoViewHolder(View view) {
        super(view);
        thumbnailView = view.findViewById(R.id.btnYoutube_player);
        nameView = view.findViewById(R.id.video_name);
        nameTextSize = nameView.getTextSize();
        cardView = view.findViewById(R.id.video_layout);
    }

    public void fill(final JSONObject object, String key, final int position) {
        isBottom = object.optBoolean("bottom", false);
        playButton = itemView.findViewById(R.id.play_img);

        // Bottom cards are a fifth of the screen width and keep their height; other cards are half
        // the width minus 50 px and a sixth of the height. On a 1080 by 1920 px screen that is 216
        // px wide, or 490 by 320 px.
        if (isBottom) {
            cardView.getLayoutParams().width = screenWidth / 5;
        } else {
            cardView.getLayoutParams().width = screenWidth / 2 - 50;
            cardView.getLayoutParams().height = screenHeight / 6;
        }
        tag = object.optString("tag", "Video");
        name = object.optString("name", "Video");
        description = object.optString("des", "Video");
        resource = object.optString("res", null);

        nameView.setText(name);
        videoId = object.optString("videoId", null);

        if (videoId != null) {
            // The video id is put into YouTube's medium-quality thumbnail url.
            thumbUrl = "https://i.ytimg.com/vi/" + videoId + "/mqdefault.jpg";
            Glide.with(ActivitySwitchHelper.getContext())
                    .load(thumbUrl)
                    .error(R.drawable.placeholder)
                    .placeholder(R.drawable.placeholder)
                    .thumbnail(0.05f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(thumbnailView);
        }
        // Story items: hide the play button, fall back to the story thumbnail and enlarge the card
        if (tag.contains("story")) {
            playButton.setVisibility(View.GONE);
            if (videoId == null) {
                Glide.with(ActivitySwitchHelper.getContext())
                        .load(R.drawable.story)
                        .thumbnail(0.05f)
                        .into(thumbnailView);
            }
            // Story cards get new layout params with 10 px margins, full screen width and a third
            // of the screen height.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            params.setMargins(10, 10, 10, 10);
            cardView.setLayoutParams(params);
            cardView.getLayoutParams().width = screenWidth;
            cardView.getLayoutParams().height = screenHeight / 3;
        } else {
            playButton.setVisibility(View.VISIBLE);
            // The text size read in the constructor is put back, so a reused card that was a story
            // drops its 20 sp text.
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
        }

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performClickVideo(videoId, position, description);
            }
        });

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performClickVideo(videoId, position, description);
            }
        });
    }

    private void performClickVideo(final String id, final int position, final String desc) {
        // The id, position and description are fixed when fill runs, but tag, name and resource
        // are read from fields when the callback runs, so they follow the item this holder was
        // filled with last.
        BasicCallBack callBack = new BasicCallBack() {
            @Override
            public void callBack(int status, Object obj) {
                if (!tag.contains("story")) {
                    ActivitySwitchHelper.openVideoActivity(id, name, resource, position);
                } else {
                    ActivitySwitchHelper.openStoryActivity(id, name, desc, position, resource);
                }
            }
        };
        // The screen is opened from the callback handed to the shake animation, not directly by
        // the tap.
        Utils.shakeAnimation(itemView, callBack, false);
    }
}
