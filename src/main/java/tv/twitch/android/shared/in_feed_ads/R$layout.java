/*
 * Integer resource ID of the discovery feed display ad layout.
 */
package tv.twitch.android.shared.in_feed_ads;

public final class R$layout {
    public static int discovery_feed_display_ad_layout = 2131624280;

    private R$layout() {
    }
}
