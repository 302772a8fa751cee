/*
 * Integer view ids for the two quick action buttons; not instantiable.
 */
package tv.twitch.android.feature.creator.broadcast.overlay.quick.actions;

public final class R$id {
    public static int edit_stream_info_quick_action = 2131429074;
    public static int share_stream_quick_action = 2131431560;

    private R$id() {
    }
}
