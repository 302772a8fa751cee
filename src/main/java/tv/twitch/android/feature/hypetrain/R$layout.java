/*
 * Holds static int layout resource identifiers for the hypetrain package; the private constructor
 * keeps the class from being instantiated.
 */
package tv.twitch.android.feature.hypetrain;

public final class R$layout {
    /**
     * HypeTrainApproachingBannerLayoutBinding.inflate uses a layout with this name, and
     * HypeTrainApproachingExpandedLayoutBinding.inflate uses the one two entries later.
     */
    public static int hype_train_approaching_banner_layout = 2131624518;
    public static int hype_train_approaching_debug_settings = 2131624520;
    /**
     * The events binding has no inflate method; this layout's views are reached only through the
     * banner's check_circles child.
     */
    public static int hype_train_approaching_events = 2131624521;
    public static int hype_train_approaching_expanded_layout = 2131624522;
    public static int hype_train_container_layout = 2131624524;
    public static int hype_train_debug_settings = 2131624525;
    public static int hype_train_default_all_time_high_approaching_layout = 2131624526;
    public static int hype_train_default_compact_all_time_high_approaching_layout = 2131624527;
    public static int hype_train_default_compact_layout = 2131624528;
    public static int hype_train_default_layout = 2131624529;
    public static int hype_train_emote_reward_item = 2131624530;
    public static int hype_train_emote_rewards_list_layout = 2131624531;
    public static int hype_train_empty_layout = 2131624532;
    public static int hype_train_expanded_layout = 2131624533;
    public static int hype_train_expired_layout = 2131624534;
    public static int hype_train_rewards_layout = 2131624535;

    private R$layout() {
    }
}
