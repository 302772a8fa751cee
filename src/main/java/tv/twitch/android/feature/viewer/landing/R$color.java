/*
 * Holds two int color resource ids for the bottom navigation selectors.
 */
package tv.twitch.android.feature.viewer.landing;

public final class R$color {
    public static int bottom_nav_color_selector = 2131099802;
    public static int bottom_nav_create_button_live_selector = 2131099803;

    private R$color() {
    }
}
