/*
 * Holds eight static int view ids: seven with the app_install_ prefix, plus tag_pill. None is
 * final, so none can be used as a switch case label.
 */
package tv.twitch.android.feature.app.install;

public final class R$id {
    public static int app_install_ad_icon = 2131427739;
    public static int app_install_close_ad = 2131427740;
    public static int app_install_data_wrapper = 2131427741;
    public static int app_install_install_button = 2131427742;
    public static int app_install_overflow_button = 2131427743;
    public static int app_install_product_name = 2131427744;
    public static int app_install_space = 2131427745;
    public static int tag_pill = 2131432016;

    private R$id() {
    }
}
