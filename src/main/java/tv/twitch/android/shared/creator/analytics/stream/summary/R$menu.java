/*
 * Holds the integer ID of a single menu resource as a static field.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary;

public final class R$menu {
    public static int creator_analytics_stream_settings_menu = 2131755013;

    private R$menu() {
    }
}
