/*
 * Holds one drawable resource identifier for the turbo package.
 */
package tv.twitch.android.shared.turbo;

public final class R$drawable {
    public static int glow_turbo_benefits = 2131231572;

    private R$drawable() {
    }
}
