package kids.com.rhyme.New;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;

import kids.com.naniteremorni.R;
import kids.com.rhyme.activity.YoutubeActivity;

/**
 * Helpers that take their context as an argument: installed apps, screen size, sharing and
 * opening videos.
 */
public class Util {

    /** Opens the video in the YouTube app when installed, else its watch page. */
    public static void watchYoutubeVideo(String id, Context context) {
        String uri = isAppInstalled("com.google.android.youtube", context)
                ? "vnd.youtube:" + id : "https://www.youtube.com/watch?v=" + id;
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    public static boolean isAppInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openVideoActivity(Context context, String videoId, String name) {
        openVideoActivity(context, videoId, name, null, 0);
    }

    /**
     * Starts the video screen; resource is the playlist JSON its row of further videos is built
     * from.
     */
    public static void openVideoActivity(Context context, String videoId, String name, String resource, int position) {
        Intent intent = new Intent(context, YoutubeActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("name", name);
        intent.putExtra("responseJson", resource);
        intent.putExtra("pos", position);
        context.startActivity(intent);
    }

    /** Opens the Instagram profile doc in the Instagram app. */
    public static void openInstagram(String doc, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/" + doc));
        intent.setPackage("com.instagram.android");
        context.startActivity(intent);
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Shares this app's store link through a chooser. */
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + "\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
