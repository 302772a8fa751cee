/*
 * Two drawable resource identifiers, kept as static ints on a class that cannot be instantiated.
 */
package tv.twitch.android.shared.broadcast;

public final class R$drawable {
    public static int bg_broadcast_control_button = 2131230946;
    public static int bg_control_button_inactive = 2131230952;

    private R$drawable() {
    }
}
