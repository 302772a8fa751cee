/*
 * Holds the layout resource ID for the edit-stream-info quick action.
 */
package tv.twitch.android.feature.creator.quick.action.edit.stream.info;

public final class R$layout {
    public static int creator_quick_action_edit_stream_info = 2131624236;

    private R$layout() {
    }
}
