/*
 * Holds two static int layout ids; the class cannot be instantiated.
 */
package tv.twitch.android.feature.app.install;

public final class R$layout {
    public static int app_install_bottom_sheet = 2131623990;
    public static int app_install_view_delegate = 2131623991;

    private R$layout() {
    }
}
