/*
 * Named integer view IDs for this package. The three binding classes look views up by the R.id
 * values of these names, for example container and progress_bar in the loading binding and the
 * creator_home_feed panels in the v2 binding.
 */
package tv.twitch.android.shared.creator.home;

public final class R$id {
    public static int activity_feed_events_container = 2131427586;
    public static int container = 2131428611;
    public static int creator_bottom_nav_home = 2131428727;
    public static int creator_callouts_container = 2131428731;
    public static int creator_home_feed_actions_panel = 2131428749;
    public static int creator_home_feed_hero_panel = 2131428750;
    public static int creator_home_feed_shortcuts_panel = 2131428751;
    public static int creator_home_feed_tips_panel = 2131428752;
    public static int progress_bar = 2131431046;
    public static int see_all_activity_button = 2131431487;
    public static int stream_manager_description = 2131431828;
    public static int stream_preview_container = 2131431834;
    public static int stream_stats_container = 2131431842;

    /**
     * Private, so no instance ever exists.
     */
    private R$id() {
    }
}
