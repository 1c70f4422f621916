package kids.com.rhyme.Utilities;

/**
 * Fixed values shared by the app.
 */
public class Constants {
    /** Package name of the Play Store app. */
    public static final String GOOGLE_PLAY_STORE_ID = "com.android.vending";
}
