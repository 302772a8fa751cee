/*
 * Holds integer ids for this package's layout resources as non-final static fields, like R$id,
 * with values rising in the alphabetical order of the names.
 */
package tv.twitch.android.feature.viewer.main;

public final class R$layout {
    public static int debug_settings_fragment = 2131624250;
    public static int debug_settings_fragment_spinner_item = 2131624251;
    public static int edit_profile_button_ui = 2131624314;
    public static int main_activity = 2131624595;
    public static int mvp_lifecycle_my_controls_item = 2131624689;
    public static int mvp_lifecycle_test = 2131624690;
    public static int mvp_tracked_lifecycle_event_item = 2131624691;
    public static int rating_banner_widget = 2131624890;

    private R$layout() {
    }
}
