/*
 * Holds the identifier of the drops toolbar's menu resource.
 */
package tv.twitch.android.feature.drops;

public final class R$menu {
    public static int drops_toolbar_menu = 2131755022;

    private R$menu() {
    }
}
