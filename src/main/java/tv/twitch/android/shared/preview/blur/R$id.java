/*
 * Static holder for four int constants read directly by callers; the private constructor blocks
 * instantiation.
 */
package tv.twitch.android.shared.preview.blur;

public final class R$id {
    public static int aspect_ratio_image = 2131427767;
    public static int explanation_text = 2131429252;
    public static int image_widget = 2131429766;
    public static int privacy_icon = 2131430995;

    private R$id() {
    }
}
