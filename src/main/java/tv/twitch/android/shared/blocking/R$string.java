/*
 * Three public static int resource identifiers for failure messages, on a class whose private
 * constructor stops instantiation.
 */
package tv.twitch.android.shared.blocking;

public final class R$string {
    public static int block_user_failed = 2132083039;
    public static int fetch_blocked_users_failed = 2132084520;
    public static int unblock_user_failed = 2132087275;

    private R$string() {
    }
}
