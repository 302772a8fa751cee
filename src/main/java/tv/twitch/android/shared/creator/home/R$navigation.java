/*
 * Holds one named integer constant for navigation; the class is never instantiated.
 */
package tv.twitch.android.shared.creator.home;

public final class R$navigation {
    public static int creator_home_navigation = 2131886083;

    private R$navigation() {
    }
}
