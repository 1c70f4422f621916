package kids.com.rhyme.Utilities;

/**
 * String checks shared by the app.
 */
public class CommonUtils {

    /** True when the string is null or empty. */
    public static boolean isNull(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotNull(String value) {
        return !isNull(value);
    }
}
