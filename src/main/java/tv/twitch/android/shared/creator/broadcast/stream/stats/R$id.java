/*
 * Integer view ids for the stream stats header, grouped per statistic. Follower count, live
 * status, session timestamp and viewer count each have a value view, an accessibility overlay and
 * a label. All but follower count also have a guideline. The horizontal header binding looks these
 * up by name.
 */
package tv.twitch.android.shared.creator.broadcast.stream.stats;

public final class R$id {
    public static int follower_count=2131429394;
    public static int follower_count_accessibility_overlay=2131429395;
    public static int follower_count_label=2131429396;
    public static int live_status_indicator=2131429949;
    public static int live_status_indicator_accessibility_overlay=2131429950;
    public static int live_status_indicator_guideline=2131429951;
    public static int live_status_indicator_label=2131429952;
    public static int session_timestamp=2131431531;
    public static int session_timestamp_accessibility_overlay=2131431532;
    public static int session_timestamp_guideline=2131431533;
    public static int session_timestamp_label=2131431534;
    public static int viewer_count=2131432470;
    public static int viewer_count_accessibility_overlay=2131432471;
    public static int viewer_count_guideline=2131432472;
    public static int viewer_count_label=2131432473;

    private R$id() {}
}
