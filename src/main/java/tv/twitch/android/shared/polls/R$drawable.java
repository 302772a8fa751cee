/*
 * Static holder for one int constant; the private constructor blocks instantiation.
 */
package tv.twitch.android.shared.polls;

public final class R$drawable {
    public static int poll_crystal_ball = 2131232512;

    private R$drawable() {
    }
}
