/*
 * String resource identifiers used by the login components, including error messages for
 * credential storage, token revocation, push token cleanup and phone formatting, plus two help URL
 * strings.
 */
package tv.twitch.android.shared.login.components;

public final class R$string {
    /**
     * Each field holds only an int identifier, not the text itself; the text comes from the
     * resource lookup.
     */
    public static int authy_help_url = 2132082944;
    public static int failed_to_clear_credentials_credential_manager = 2132084438;
    public static int failed_to_login_credentials_credential_manager = 2132084457;
    public static int failed_to_remove_token_from_twitch_server = 2132084464;
    /**
     * The name of this entry suggests a message that takes an error message and a response code,
     * but the field holds only the id.
     */
    public static int failed_to_revoke_auth_token_error_message_x_response_code_y = 2132084465;
    public static int failed_to_save_credentials_credential_manager = 2132084466;
    public static int failed_to_send_credentials_save_intent = 2132084468;
    public static int fcm_token_failure_on_logout = 2132084499;
    public static int format_phone_number_failed_message = 2132084606;
    public static int login_presenter_request_sms_passport_error = 2132085220;
    public static int twitch_guard_help_url = 2132087224;

    private R$string() {
    }
}
