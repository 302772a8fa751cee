/*
 * Holds the named menu constant for the autohost list screen.
 */
package tv.twitch.android.feature.channelprefs;

public final class R$menu {
    public static int autohost_list_menu = 2131755009;

    private R$menu() {
    }
}
