/*
 * Holds integer resource IDs for the tips-panel card images, with one static field per image
 * drawable. Other code passes these IDs to Android resource APIs to load a picture, so each value
 * must match a drawable packaged with the app.
 */
package tv.twitch.android.shared.creator.home.feed.tips.panel;

public final class R$drawable {
    public static int creator_home_feed_tips_panel_best_stream_times_image = 2131231189;
    public static int creator_home_feed_tips_panel_check_stream_quality_image = 2131231191;
    public static int creator_home_feed_tips_panel_choose_content_image = 2131231192;
    public static int creator_home_feed_tips_panel_encourage_clips_image = 2131231193;
    public static int creator_home_feed_tips_panel_engage_viewers_image = 2131231195;
    public static int creator_home_feed_tips_panel_have_fun_image = 2131231196;
    public static int creator_home_feed_tips_panel_invite_friends_image = 2131231198;
    public static int creator_home_feed_tips_panel_network_with_streamers_image = 2131231200;
    public static int creator_home_feed_tips_panel_remind_viewers_follow_image = 2131231201;
    public static int creator_home_feed_tips_panel_stream_consistently_image = 2131231202;
    public static int creator_home_feed_tips_panel_use_social_media_image = 2131231204;

    /**
     * The private constructor stops instances from being made; the class only carries static IDs.
     */
    private R$drawable() {
    }
}
