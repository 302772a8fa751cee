/*
 * Holds two int constants; the private constructor blocks instantiation.
 */
package tv.twitch.android.shared.portal;

public final class R$layout {
    public static int portal_fragment = 2131624790;
    public static int portal_plugin_container = 2131624791;

    private R$layout() {
    }
}
