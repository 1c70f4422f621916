package kids.com.rhyme.Utilities;

/**
 * YouTube Data API key and the query tails appended to its request URLs.
 */
public class Urls {
    public static final String API_KEY = "YOUR_API_KEY";
    /** Tail of a videos?id=... request. */
    public static final String youtubeGetDataPart2 = "&part=snippet&key=" + API_KEY;
    /** Tail of a playlistItems?part=snippet&playlistId=... request. */
    public static final String fetchDataPart2 = "&maxResults=50&key=" + API_KEY;
}
