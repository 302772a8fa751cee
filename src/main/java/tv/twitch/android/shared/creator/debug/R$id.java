/*
 * Named integer constants, one public static field each, with no behaviour of their own. The
 * private constructor below keeps the class a plain holder that is never instantiated.
 */
package tv.twitch.android.shared.creator.debug;

public final class R$id {
    public static int broadcast_eligibility_picker = 2131428048;
    public static int change_last_used_network_ip = 2131428338;
    public static int clear_activity_feed_settings = 2131428487;
    public static int clear_amazon_login = 2131428488;
    public static int clear_ingest_results = 2131428492;
    public static int clear_prime_video_tracks = 2131428494;
    public static int clear_stream_tips_seen = 2131428495;
    public static int close_debug_menu = 2131428527;
    public static int ingest_debug_toasts_switch = 2131429799;
    public static int launch_amazon_login = 2131429889;
    public static int reset_briefs_callout_preferences = 2131431280;
    public static int reset_creator_mode_summary_definitions_item = 2131431284;
    public static int reset_game_broadcast_banner = 2131431288;
    public static int reset_stream_controls_onboarding = 2131431292;

    /**
     * Private and empty, so no instance can be created and all access goes through the static
     * fields.
     */
    private R$id() {
    }
}
