/*
 * Holds the integer menu resource id for the clips menu.
 */
package tv.twitch.android.feature.creator.content;

public final class R$menu {
    public static int creator_content_clips_menu = 2131755016;

    private R$menu() {
    }
}
