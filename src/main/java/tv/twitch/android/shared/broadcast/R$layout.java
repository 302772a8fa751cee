/*
 * Identifiers of the two layouts that the overlay and broadcast button bindings inflate.
 */
package tv.twitch.android.shared.broadcast;

public final class R$layout {
    public static int be_right_back_overlay_view = 2131624002;
    public static int broadcast_button_layout = 2131624042;

    private R$layout() {
    }
}
