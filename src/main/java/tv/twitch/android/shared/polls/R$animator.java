/*
 * Static holder for one int constant; the private constructor blocks instantiation.
 */
package tv.twitch.android.shared.polls;

public final class R$animator {
    public static int icon_shake = 2130837515;

    private R$animator() {
    }
}
