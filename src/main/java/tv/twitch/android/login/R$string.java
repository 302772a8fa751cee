/*
 * Integer string resource IDs for the login module, one non-final static field per string, read
 * the same way as R$id; the private constructor keeps the class from being instantiated, so it
 * only holds these fields.
 */
package tv.twitch.android.login;

public final class R$string {
    public static int community_guidelines_link = 2132083593;
    public static int could_not_start_hint_picker_intent = 2132083778;
    public static int failed_to_get_phone_num_hint = 2132084447;
    public static int failed_to_get_phone_num_hint_intent = 2132084448;
    public static int failed_to_send_credentials_request_intent = 2132084467;
    public static int login_presenter_request_sms_passport_error = 2132085220;
    public static int username_appeal_link = 2132087368;
    public static int username_reset_learn_more_link = 2132087387;
    public static int username_reset_token_missing_error = 2132087391;

    private R$string() {
    }
}
