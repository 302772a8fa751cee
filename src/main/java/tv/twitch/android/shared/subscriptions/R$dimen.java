/*
 * Integer identifiers for subscription screen dimensions, covering gift bundle height and minimum
 * width, tab layout and indicator heights, landscape overlay margins, marquee sizes and the
 * minimum sub SKU width.
 */
package tv.twitch.android.shared.subscriptions;

public final class R$dimen {
    public static int gift_bundle_height = 2131165781;
    public static int gift_bundle_min_width = 2131165782;
    public static int icon_tab_layout_height = 2131165841;
    public static int landscape_subscription_overlay_margin = 2131165853;
    public static int landscape_subscription_overlay_tab_view_margin = 2131165855;
    public static int sub_marquee_page_indicator_dot_size = 2131166752;
    public static int sub_marquee_portrait_variant_height = 2131166753;
    public static int sub_sku_min_width = 2131166756;
    public static int tab_indicator_height = 2131166769;

    private R$dimen() {
    }
}
