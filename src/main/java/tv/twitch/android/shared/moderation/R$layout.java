/*
 * Holds integer layout IDs for the strike timeout and strike warning bottom sheets.
 */
package tv.twitch.android.shared.moderation;

public final class R$layout {
    public static int mod_strike_timeout_bottomsheet = 2131624634;
    public static int mod_strike_warning_bottomsheet = 2131624635;

    private R$layout() {
    }
}
