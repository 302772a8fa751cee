/*
 * Layout resource identifiers for the login-related screens, such as password change and reset,
 * forgot-password steps, phone sign-up and verification, and the two-factor flows. Each field is
 * an int that code passes to layout inflation by name.
 */
package tv.twitch.android.shared.login.components;

public final class R$layout {
    /**
     * The values rise in the same alphabetical order as the names, from 2131624093 up to
     * 2131625169, and each value is distinct.
     */
    public static int change_password_fragment = 2131624093;
    public static int contact_support = 2131624170;
    public static int disable_two_factor_auth_edu_view = 2131624275;
    public static int disable_two_factor_auth_success_view = 2131624276;
    public static int enable_two_factor_auth_education_view = 2131624343;
    public static int enable_two_factor_auth_success_view = 2131624344;
    public static int enable_two_factor_auth_view = 2131624345;
    public static int error_banner_view = 2131624348;
    public static int forgot_password_confirm = 2131624400;
    public static int forgot_password_email = 2131624401;
    public static int forgot_password_privileged_user_email = 2131624402;
    public static int forgot_password_username = 2131624403;
    public static int password_confirmation_fragment = 2131624744;
    public static int password_reset_completion_view = 2131624746;
    public static int phone_sign_up_view = 2131624765;
    public static int two_factor_auth_view = 2131625145;
    public static int update_contact_phone_number_view = 2131625156;
    public static int verify_phone_number_view = 2131625168;
    public static int verify_two_factor_auth_view = 2131625169;

    /**
     * Private so that no instance can be made; only the static fields are meant to be used.
     */
    private R$layout() {
    }
}
