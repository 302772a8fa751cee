/*
 * Integer view IDs for the three children of the headliner ad layout: the overlay, the web view
 * container and the DSA container.
 */
package tv.twitch.android.shared.headliner.ads;

public final class R$id {
    public static int headliner_ad_overlay = 2131429652;
    public static int headliner_ad_webview_container = 2131429653;
    public static int headliner_ads_dsa_container = 2131429654;

    private R$id() {
    }
}
