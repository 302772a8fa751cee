/*
 * Six view identifiers as static ints. The binding classes look up be_right_back_text,
 * profile_icon, broadcast_button_animation and broadcast_button_disabled_indicator under these
 * same names.
 */
package tv.twitch.android.shared.broadcast;

public final class R$id {
    public static int be_right_back_text = 2131427914;
    public static int broadcast_button_animation = 2131428044;
    public static int broadcast_button_disabled_indicator = 2131428046;
    public static int broadcast_viewer_count = 2131428099;
    public static int broadcast_viewer_icon = 2131428101;
    public static int profile_icon = 2131431010;

    private R$id() {
    }
}
