/*
 * Maps each named view of the login module's layouts to an integer resource ID, with one public
 * static field per view, so code can refer to a view by name instead of by a raw number.
 */
package tv.twitch.android.login;

/**
 * The fields are static but not final, so Java does not treat them as compile-time constants: they
 * cannot serve as switch case labels, and each read returns the field's current value.
 */
public final class R$id {
    /**
     * Values rise in the order the names are listed but leave gaps, so no ID can be worked out
     * from its neighbour's.
     */
    public static int actionBar = 2131427537;
    public static int category_text_guideline = 2131428294;
    /**
     * The left series runs from 1 to 8 and the right series from 1 to 9, so code that pairs the
     * two sides by index finds no left partner for the ninth right entry.
     */
    public static int category_text_left_1 = 2131428295;
    public static int category_text_left_2 = 2131428296;
    public static int category_text_left_3 = 2131428297;
    public static int category_text_left_4 = 2131428298;
    public static int category_text_left_5 = 2131428299;
    public static int category_text_left_6 = 2131428300;
    public static int category_text_left_7 = 2131428301;
    public static int category_text_left_8 = 2131428302;
    public static int category_text_right_1 = 2131428303;
    public static int category_text_right_2 = 2131428304;
    public static int category_text_right_3 = 2131428305;
    public static int category_text_right_4 = 2131428306;
    public static int category_text_right_5 = 2131428307;
    public static int category_text_right_6 = 2131428308;
    public static int category_text_right_7 = 2131428309;
    public static int category_text_right_8 = 2131428310;
    public static int category_text_right_9 = 2131428311;
    public static int country_code_stub = 2131428708;
    public static int creating_account_benefit = 2131428716;
    public static int date_picker = 2131428812;
    public static int disclaimer_container = 2131428923;
    public static int email_phone_number_input = 2131429088;
    public static int error_banner = 2131429184;
    public static int error_banner_container = 2131429185;
    public static int error_banner_icon = 2131429186;
    public static int error_subtitle = 2131429196;
    public static int error_title = 2131429198;
    public static int extra_view_container = 2131429281;
    public static int forgot_password = 2131429422;
    public static int fragment_container = 2131429429;
    public static int greeting_text = 2131429556;
    public static int help_text = 2131429658;
    public static int input_container = 2131429814;
    public static int kftc_please_agree = 2131429858;
    public static int legal_text = 2131429924;
    public static int loading_spinner = 2131429961;
    public static int log_in_button_guideline = 2131429975;
    public static int login_button = 2131429977;
    /**
     * Same name as R$layout.login_view but a different value: this one names a view inside a
     * layout, and the other names a layout. Passing one where the other is expected finds the
     * wrong resource or none at all.
     */
    public static int login_view = 2131429980;
    public static int password_input = 2131430583;
    public static int phone_email_switcher = 2131430646;
    public static int privacy_checkbox = 2131430994;
    public static int reactivate_button = 2131431163;
    public static int sign_up_button = 2131431595;
    public static int sign_up_button_guideline = 2131431596;
    /**
     * Distinct from sign_up_button above despite the near-identical name; the two IDs differ, so a
     * lookup with the wrong one does not find the intended view.
     */
    public static int signup_button = 2131431598;
    public static int static_country_code = 2131431740;
    public static int subtitle_end_text_guideline = 2131431951;
    public static int tos_checkbox = 2131432182;
    public static int two_factor_container = 2131432255;
    public static int username_input = 2131432315;
    public static int username_reset_change_name_body = 2131432316;
    public static int username_reset_change_name_button = 2131432317;
    public static int username_reset_change_name_input = 2131432318;
    public static int username_reset_introduction_change_name_button = 2131432321;
    public static int username_reset_introduction_logout_button = 2131432324;
    public static int username_reset_introduction_primary_body = 2131432325;
    public static int username_reset_introduction_secondary_body = 2131432327;
    public static int username_reset_success_login_button = 2131432329;
    public static int username_reset_success_primary_body = 2131432330;
    public static int verify_phone_container = 2131432369;

    private R$id() {
    }
}
