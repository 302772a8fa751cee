/*
 * Integer layout resource IDs for the login module, one non-final static field per layout;
 * login_view here names a whole layout and holds a different value from R$id.login_view.
 */
package tv.twitch.android.login;

public final class R$layout {
    public static int account_reactivation_view = 2131623967;
    public static int logged_out_category_text = 2131624587;
    public static int login_activity = 2131624588;
    public static int login_view = 2131624589;
    public static int signup_view = 2131624955;
    public static int user_name_reset_success_view = 2131625160;
    public static int username_reset_change_name_view = 2131625164;
    public static int username_reset_introduction_view = 2131625165;

    private R$layout() {
    }
}
