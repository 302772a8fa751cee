/*
 * Android view identifiers used by the login, password reset, phone verification and two-factor
 * screens. Each public static int field holds one resource identifier, and code reads it by field
 * name to find a view inside an inflated layout. The fields are listed alphabetically, and their
 * values rise in the same order, from 2131427650 for additional_note to 2131432375 for
 * verify_two_factor_auth_primary_button. No two fields here share a value.
 */
package tv.twitch.android.shared.login.components;

public final class R$id {
    /**
     * None of these fields is final, so any code that can reach the class can assign a new number,
     * and later lookups will use that number.
     */
    public static int additional_note = 2131427650;
    public static int confirm_new_password_input = 2131428596;
    public static int confirm_password_input = 2131428597;
    public static int confirmation_description = 2131428599;
    public static int contact_support_button = 2131428609;
    public static int contact_support_description = 2131428610;
    public static int current_password_input = 2131428780;
    /**
     * The disable, enable and verify two-factor groups use separate ids for their buttons, inputs
     * and error banners, so each layout can be addressed on its own even where roles match.
     */
    public static int disable_two_factor_auth_edu_container = 2131428907;
    public static int disable_two_factor_auth_edu_primary_button = 2131428909;
    public static int disable_two_factor_auth_edu_secondary_button = 2131428910;
    public static int disable_two_factor_auth_success_primary_button = 2131428915;
    public static int done = 2131428947;
    public static int download_authy_app_description = 2131428953;
    public static int enable_two_factor_auth_edu_primary_body = 2131429146;
    public static int enable_two_factor_auth_edu_primary_button = 2131429147;
    public static int enable_two_factor_auth_error_banner_container = 2131429151;
    public static int enable_two_factor_auth_phone_number_input = 2131429152;
    public static int enable_two_factor_auth_primary_button = 2131429154;
    public static int enable_two_factor_auth_success_primary_button = 2131429158;
    /**
     * error_banner_container is a plain id that sits next to the prefixed enable_ and verify_
     * banner ids; each of the three has its own value.
     */
    public static int error_banner_container = 2131429185;
    public static int error_subtitle = 2131429196;
    public static int error_title = 2131429198;
    public static int expiration_message = 2131429244;
    public static int forgot_email = 2131429421;
    public static int forgot_password = 2131429422;
    public static int forgot_username = 2131429424;
    public static int input = 2131429812;
    public static int input_view = 2131429818;
    public static int loading_spinner = 2131429961;
    public static int main_container = 2131429988;
    public static int need_help = 2131430325;
    public static int new_password_input = 2131430344;
    public static int not_you = 2131430380;
    public static int password_holder = 2131430582;
    public static int password_strength_bar = 2131430584;
    public static int password_strength_text = 2131430585;
    /**
     * The three phone_email_switcher ids hold consecutive values 2131430646, 2131430647 and
     * 2131430648, one each for the container, image and text.
     */
    public static int phone_email_switcher = 2131430646;
    public static int phone_email_switcher_image = 2131430647;
    public static int phone_email_switcher_text = 2131430648;
    public static int request_new_authy = 2131431268;
    public static int resend_code = 2131431273;
    public static int resend_code_button = 2131431274;
    public static int reset_account_information = 2131431275;
    public static int reset_account_type = 2131431276;
    public static int start_over = 2131431728;
    public static int submit = 2131431893;
    public static int submit_authentication = 2131431895;
    public static int submit_email = 2131431897;
    public static int submit_phone = 2131431898;
    public static int title = 2131432127;
    public static int toolbar = 2131432155;
    /**
     * The five two_factor_ ids hold consecutive values from 2131432255 through 2131432259.
     */
    public static int two_factor_container = 2131432255;
    public static int two_factor_error = 2131432256;
    public static int two_factor_header = 2131432257;
    public static int two_factor_input = 2131432258;
    public static int two_factor_sub_header = 2131432259;
    public static int update_contact_phone_number_primary_button = 2131432290;
    public static int update_contact_phone_number_secondary_button = 2131432292;
    public static int user_thumbnail = 2131432312;
    public static int username = 2131432314;
    public static int verify_phone_container = 2131432369;
    public static int verify_phone_description = 2131432370;
    public static int verify_two_factor_auth_error_banner_container = 2131432372;
    public static int verify_two_factor_auth_input_view = 2131432373;
    public static int verify_two_factor_auth_primary_body = 2131432374;
    public static int verify_two_factor_auth_primary_button = 2131432375;

    /**
     * The private constructor blocks instantiation, so the class only serves as a namespace for
     * its static fields.
     */
    private R$id() {
    }
}
