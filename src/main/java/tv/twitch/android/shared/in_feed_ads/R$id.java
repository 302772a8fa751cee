/*
 * Integer view IDs for the in-feed display ad layouts; the binding classes in this package pass
 * them to findChildViewById to find each required child, and to getResourceName to name a missing
 * one.
 */
package tv.twitch.android.shared.in_feed_ads;

public final class R$id {
    public static int ad_content_view = 2131427601;
    public static int ad_ftue_description = 2131427618;
    public static int ad_scroll_animation = 2131427634;
    public static int ad_view = 2131427639;
    public static int background_image = 2131427868;
    public static int display_ad_container = 2131428937;
    public static int first_feed_ftue_layout = 2131429340;
    public static int gradient_top_guideline = 2131429544;
    public static int in_feed_ad_dsa_container = 2131429779;
    public static int in_feed_ad_learn_more_button = 2131429780;
    public static int in_feed_ad_overlay_container = 2131429781;

    /**
     * The private constructor stops instances from being created; only the static fields are meant
     * to be read.
     */
    private R$id() {
    }
}
