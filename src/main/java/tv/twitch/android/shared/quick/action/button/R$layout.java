/*
 * Holds the layout resource identifier for the quick action button.
 */
package tv.twitch.android.shared.quick.action.button;

public final class R$layout {
    public static int quick_action_button = 2131624884;

    private R$layout() {
    }
}
