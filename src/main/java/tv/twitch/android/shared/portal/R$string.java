/*
 * Static holder for seven int constants, keyed by names such as portal_fragment_url_missing, that
 * callers read directly; the private constructor keeps the class from being instantiated, and
 * nothing here checks or changes the values.
 */
package tv.twitch.android.shared.portal;

public final class R$string {
    public static int capacitor_cookies_conflict = 2132083138;
    public static int missing_portal_stack_name = 2132085316;
    public static int portal_fragment_report_fatal_error = 2132085869;
    public static int portal_fragment_url_missing = 2132085870;
    public static int rx_mvp_portal_view_report_fatal_error = 2132086390;
    public static int tachyon_on_twilight_interactive = 2132086987;
    public static int twitch_bridge_web_view_client_plugin_twitch_bridge_fragment = 2132087221;

    private R$string() {
    }
}
