/*
 * Shows the header image of one of two bundled offline videos and, on click, opens
 * VideoViewActivity with the row position as the "pos" extra.
 */
package kids.com.rhyme.holders;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.VideoViewActivity;

import org.json.JSONObject;

public class OfflineVideoViewHolder extends RecyclerView.ViewHolder {
    ImageView headerImage;
    /**
     * The adapter position indexes this array directly, so only positions 0 and 1 are valid;
     * position 2 would throw ArrayIndexOutOfBoundsException in fill.
     */
    int[] images = new int[]{R.drawable.logo, R.drawable.twinkle};

    public OfflineVideoViewHolder(View itemView) {
        super(itemView);
        headerImage = itemView.findViewById(R.id.header);
    }

    public void fill(final JSONObject j, final int position) {
        Glide.with(ActivitySwitchHelper.context).load(images[position]).into(headerImage);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideo(position);
            }
        });
    }

    /**
     * The same position used to choose the header image tells VideoViewActivity which video to
     * play.
     */
    private void openVideo(int position) {
        Intent intent = new Intent(ActivitySwitchHelper.context, VideoViewActivity.class);
        intent.putExtra("pos", position);
        ActivitySwitchHelper.context.startActivity(intent);
    }


}
