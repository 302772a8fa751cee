/*
 * Resource ID constants for the web view screen's toolbar, progress indicator, menu actions and
 * web view.
 */
package tv.twitch.android.shared.webview;

public final class R$id {
    public static int actionBar = 2131427537;
    public static int loading_indicator = 2131429960;
    public static int open_in_browser_menu_item = 2131430473;
    public static int share_menu_item = 2131431556;
    public static int web_view = 2131432597;

    private R$id() {
    }
}
