/*
 * Holds the integer resource identifier for the guest star broadcast actions menu.
 */
package tv.twitch.android.feature.gueststar;

public final class R$menu {
    public static int guest_star_broadcast_actions = 2131755024;

    private R$menu() {
    }
}
