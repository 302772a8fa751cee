/*
 * Static view IDs for the email settings and account verification screens, covering change, resend
 * and submit buttons, input views, titles, an error banner and a loading spinner; the private
 * constructor blocks instances.
 */
package tv.twitch.android.shared.email;

public final class R$id {
    public static int change_email = 2131428336;
    public static int change_email_button = 2131428337;
    public static int done_button = 2131428948;
    public static int email_cannot_be_updated = 2131429087;
    public static int email_verified_sub_title = 2131429090;
    public static int email_verified_title = 2131429091;
    public static int error_banner_container = 2131429185;
    public static int hide_banner = 2131429661;
    public static int input_view = 2131429818;
    public static int loading_spinner = 2131429961;
    public static int resend_code = 2131431273;
    public static int resend_code_button = 2131431274;
    public static int submit_authentication = 2131431895;
    public static int submit_button = 2131431896;
    public static int subtitle = 2131431950;
    /**
     * Same value as the title field in the drops package.
     */
    public static int title = 2131432127;
    public static int toolbar = 2131432155;
    public static int unverified_subtitle = 2131432282;
    public static int verify_account_email = 2131432366;
    public static int verify_account_input_view = 2131432367;

    private R$id() {
    }
}
