/*
 * Static layout resource IDs for the email settings, unverified, verified and account verification
 * views; not instantiable.
 */
package tv.twitch.android.shared.email;

public final class R$layout {
    public static int email_settings_unverified_view = 2131624327;
    public static int email_settings_view = 2131624328;
    public static int email_verified_view = 2131624329;
    public static int verify_account_view = 2131625167;

    private R$layout() {
    }
}
