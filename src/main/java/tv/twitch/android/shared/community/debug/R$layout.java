/*
 * Integer layout ids for the community debug menu and the watch streaks debug menu.
 */
package tv.twitch.android.shared.community.debug;

public final class R$layout {
    public static int community_debug_menu = 2131624145;
    public static int watch_streaks_debug_menu = 2131625229;

    private R$layout() {
    }
}
