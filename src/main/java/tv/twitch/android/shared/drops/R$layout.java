/*
 * Static layout resource IDs for the drops package's claim confirmation, claim failure reminder,
 * expanded and main views; the class cannot be instantiated.
 */
package tv.twitch.android.shared.drops;

public final class R$layout {
    public static int drop_claim_confirm_wrapper = 2131624298;
    public static int drop_claim_failed_reminder = 2131624299;
    public static int drop_claimed_confirmation = 2131624300;
    public static int drops_expanded_layout = 2131624305;
    public static int drops_view_delegate = 2131624307;

    private R$layout() {
    }
}
