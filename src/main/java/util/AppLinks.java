package util;

/** Links from the more-apps feed (filled by FirstActivity). */
public class AppLinks {
    public static String acLink = "";
    public static String privacyLink = "";
}
