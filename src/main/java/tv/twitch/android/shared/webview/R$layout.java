/*
 * Resource ID constant for the layout that the web view dialog inflates.
 */
package tv.twitch.android.shared.webview;

public final class R$layout {
    public static int web_view_fragment = 2131625232;

    private R$layout() {
    }
}
