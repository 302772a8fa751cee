/*
 * Static integer identifiers for a content view and its footer view, grouped as public fields.
 */
package tv.twitch.android.shared.legal;

public final class R$id {
    public static int kftc_content = 2131429856;
    public static int kftc_footer = 2131429857;

    private R$id() {
    }
}
