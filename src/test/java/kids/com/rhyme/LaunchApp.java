package kids.com.rhyme;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric: opens the launcher activity as the phone does (extras from
 * -Dlaunch.extras="key=value;..." go on the intent, as a notification's do), lets the feeds load,
 * prints what the screen shows and writes target/screen.png. Run by `bash run.sh start`.
 */
public class LaunchApp extends AppTest {

    @Test
    public void start() throws Exception {
        List<String> extras = new ArrayList<>();
        for (String pair : System.getProperty("launch.extras", "").split(";")) {
            if (pair.contains("=")) {
                extras.add(pair.substring(0, pair.indexOf('=')));
                extras.add(pair.substring(pair.indexOf('=') + 1));
            }
        }
        Activity activity = home(extras.toArray(new String[0]));
        for (int i = 0; i < 80; i++) {
            idle(100);
            Thread.sleep(50);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " " + activity.getIntent().getExtras());
        View root = activity.getWindow().getDecorView();
        for (String text : texts(root)) {
            System.out.println("  " + text);
        }
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("Started: " + started + " " + started.getExtras());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
