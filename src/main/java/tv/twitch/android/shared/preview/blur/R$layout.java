/*
 * Holds one int constant; the private constructor blocks instantiation.
 */
package tv.twitch.android.shared.preview.blur;

public final class R$layout {
    public static int obscured_network_image_widget = 2131624723;

    private R$layout() {
    }
}
