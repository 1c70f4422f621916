/*
 * Shows one story full screen: the title and description come from launch-intent extras, and a
 * related list is filled from a remote-config value. The window flags go in before setContentView,
 * as requestWindowFeature requires.
 */
package kids.com.rhyme.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.firebaseConfig.RemoteConfig;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

public class StoryActivity extends AppCompatActivity {

    private static String NAME;
    TextView desTextView;
    String description;
    UniversalRecyclerView relativeRecyclerView;
    int position;
    TextView storyTitleView;
    String responseJson;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_story);
        ActivitySwitchHelper.setContext(this);
        Intent intent = getIntent();
        // The intent must carry extras, since getExtras is dereferenced directly; "pos" defaults
        // to 1.
        NAME = intent.getExtras().getString("name");
        responseJson = intent.getExtras().getString("responseJson", null);
        position = intent.getExtras().getInt("pos", 1);
        description = intent.getExtras().getString("des", null);

        desTextView = findViewById(R.id.des_textView);
        storyTitleView = findViewById(R.id.story_title);
        relativeRecyclerView = findViewById(R.id.relative_recyclerview);
        // The related list is filled straight from the remote-config value, with no network check
        // here.
        relativeRecyclerView.fill(RemoteConfig.getUrlsConfig(this).getStory_view_inside());

        desTextView.setText(description);
        storyTitleView.setText(NAME);
        // The font is read through the helper context, which was set to this screen a few lines
        // above.
        desTextView.setTypeface(Typeface.createFromAsset(ActivitySwitchHelper.context.getAssets(), "fonts/PTC55F.ttf"));


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting the helper context after returning keeps helper calls bound to this screen.
        ActivitySwitchHelper.setContext(this);
    }
}
