/*
 * Static holder for one int constant; the private constructor blocks instantiation.
 */
package tv.twitch.android.shared.polls;

public final class R$integer {
    public static int poll_anim_delay_ms = 2131493008;

    private R$integer() {
    }
}
