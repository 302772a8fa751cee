/*
 * Static holder for one int constant; the private constructor blocks instantiation.
 */
package tv.twitch.android.shared.player.presenters;

public final class R$string {
    public static int base_player_is_not_initialized = 2132082985;

    private R$string() {
    }
}
