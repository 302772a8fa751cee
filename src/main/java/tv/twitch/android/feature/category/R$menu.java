/*
 * Holds the named menu constant for the category screen's actions.
 */
package tv.twitch.android.feature.category;

public final class R$menu {
    public static int category_fragment_actions = 2131755010;

    private R$menu() {
    }
}
