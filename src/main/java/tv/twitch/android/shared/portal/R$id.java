/*
 * Static holder for three int constants; the private constructor blocks instantiation.
 */
package tv.twitch.android.shared.portal;

public final class R$id {
    public static int portal_center_progress_bar = 2131430719;
    public static int portal_container = 2131430720;
    public static int portal_horizontal_progress_bar = 2131430724;

    private R$id() {
    }
}
