/*
 * Integer identifiers for the marquee colors, paired as start and end values for a background
 * gradient and for a background scrim.
 */
package tv.twitch.android.shared.subscriptions;

public final class R$color {
    public static int marquee_background_gradient_end = 2131100555;
    public static int marquee_background_gradient_start = 2131100556;
    public static int marquee_background_scrim_end = 2131100557;
    public static int marquee_background_scrim_start = 2131100558;

    private R$color() {
    }
}
