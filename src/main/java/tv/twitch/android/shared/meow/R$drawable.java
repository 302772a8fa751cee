/*
 * Holds the generated Android resource ID for one drawable in this module.
 */
package tv.twitch.android.shared.meow;

public final class R$drawable {
    public static int ic_glow_ghost = 2131231799;

    private R$drawable() {
    }
}
