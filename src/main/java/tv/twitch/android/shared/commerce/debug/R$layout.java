/*
 * The integer layout id of the commerce debug view.
 */
package tv.twitch.android.shared.commerce.debug;

public final class R$layout {
    public static int commerce_debug_view = 2131624144;

    private R$layout() {
    }
}
