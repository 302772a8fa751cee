/*
 * Holds the two string resource ids for this module's overlay show and hide transitions.
 */
package tv.twitch.android.shared.player.overlay;

public final class R$string {
    public static int transition_hide_player_overlay = 2132087127;
    public static int transition_show_player_overlay = 2132087173;

    private R$string() {
    }
}
