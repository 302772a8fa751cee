/*
 * Holds view identifiers for the quick action button's image and label.
 */
package tv.twitch.android.shared.quick.action.button;

public final class R$id {
    public static int action_image = 2131427561;
    public static int action_label = 2131427562;

    private R$id() {
    }
}
