package tv.twitch.android.shared.subscriptions;

/**
 * Integer identifiers for raw resources: an anonymous gifting ghost animation, six numbered gift
 * bundles, four sub benefit assets and a subscribed badge progress asset.
 */
public final class R$raw {
    public static int anonymous_gifting_ghost_animation = 2132017166;
    /**
     * gift_bundle_1 through gift_bundle_6 share their numbers with static_gift_bundle_1 through 6
     * in R$drawable.
     */
    public static int gift_bundle_1 = 2132017239;
    public static int gift_bundle_2 = 2132017240;
    public static int gift_bundle_3 = 2132017241;
    public static int gift_bundle_4 = 2132017242;
    public static int gift_bundle_5 = 2132017243;
    public static int gift_bundle_6 = 2132017244;
    public static int sub_benefit_ad_free_popcorn = 2132017264;
    public static int sub_benefit_badge_progression = 2132017265;
    public static int sub_benefit_emote = 2132017266;
    public static int sub_benefit_intro_channel_avatar = 2132017267;
    public static int subscribed_badge_progress = 2132017268;

    private R$raw() {
    }
}
