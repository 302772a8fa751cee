/*
 * Resource ID constant for the web view toolbar's action menu.
 */
package tv.twitch.android.shared.webview;

public final class R$menu {
    public static int fragment_web_view_actions = 2131755023;

    private R$menu() {
    }
}
