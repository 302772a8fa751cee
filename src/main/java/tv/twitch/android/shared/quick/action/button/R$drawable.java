/*
 * Holds the drawable resource identifier for the quick action button background.
 */
package tv.twitch.android.shared.quick.action.button;

public final class R$drawable {
    public static int quick_action_button_background = 2131232600;

    private R$drawable() {
    }
}
