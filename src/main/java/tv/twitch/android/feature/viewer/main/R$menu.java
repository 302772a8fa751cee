/*
 * Integer ids for this package's two menu resources, read at run time.
 */
package tv.twitch.android.feature.viewer.main;

public final class R$menu {
    public static int debug_app_actions = 2131755020;
    public static int main_activity_actions = 2131755025;

    private R$menu() {
    }
}
