/*
 * Holds the menu resource id creator_clips_sort_popup_menu as a static int.
 */
package tv.twitch.android.shared.creator.clips.list;

public final class R$menu {
    public static int creator_clips_sort_popup_menu = 2131755015;

    private R$menu() {
    }
}
