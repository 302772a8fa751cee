/*
 * Holds one static integer identifier that names a layout resource.
 */
package tv.twitch.android.shared.legal;

public final class R$layout {
    public static int kftc_view = 2131624561;

    private R$layout() {
    }
}
