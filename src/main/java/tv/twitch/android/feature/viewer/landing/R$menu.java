/*
 * Holds three int menu resource ids: creator bottom navigation items, viewer bottom navigation
 * items and a viewer profile menu.
 */
package tv.twitch.android.feature.viewer.landing;

public final class R$menu {
    public static int creator_bottom_navigation_items = 2131755014;
    public static int viewer_bottom_navigation_items = 2131755030;
    public static int viewer_profile_menu = 2131755032;

    private R$menu() {
    }
}
