/*
 * Holds integer identifiers for the settings menu views: the account settings container, the
 * profile summary card with its icon, username, status indicator and live button, and the dismiss
 * button.
 */
package tv.twitch.android.feature.settings.menu;

public final class R$id {
    public static int account_settings_container = 2131427532;
    public static int menu_profile_icon = 2131430079;
    public static int menu_profile_live_button = 2131430080;
    public static int menu_profile_live_button_text = 2131430081;
    public static int menu_profile_status_indicator = 2131430082;
    public static int menu_profile_summary_card = 2131430084;
    public static int menu_profile_username = 2131430085;
    public static int settings_menu_dismiss_button = 2131431545;

    private R$id() {
    }
}
