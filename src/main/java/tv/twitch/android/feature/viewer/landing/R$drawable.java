/*
 * Holds four int drawable resource ids for bottom navigation icons, among them the profile halo
 * and placeholder images.
 */
package tv.twitch.android.feature.viewer.landing;

public final class R$drawable {
    public static int bottom_nav_activity_icon_selector = 2131230984;
    public static int bottom_nav_home_icon_selector = 2131230986;
    public static int bottom_nav_profile_icon_active_halo = 2131230987;
    public static int bottom_nav_profile_icon_placeholder = 2131230988;

    private R$drawable() {
    }
}
