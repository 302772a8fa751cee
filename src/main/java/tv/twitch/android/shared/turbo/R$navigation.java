/*
 * Holds the navigation graph resource identifier for the turbo package.
 */
package tv.twitch.android.shared.turbo;

public final class R$navigation {
    public static int turbo_navigation = 2131886087;

    private R$navigation() {
    }
}
