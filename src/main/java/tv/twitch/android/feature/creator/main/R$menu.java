/*
 * Holds menu resource IDs for the creator-mode and viewer-mode swap menus.
 */
package tv.twitch.android.feature.creator.main;

public final class R$menu {
    public static int creator_mode_swap = 2131755018;
    public static int viewer_mode_swap = 2131755031;

    private R$menu() {
    }
}
