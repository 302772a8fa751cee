/*
 * Holds the layout resource ID for the stream-marker quick action.
 */
package tv.twitch.android.feature.creator.quick.action.stream.marker;

public final class R$layout {
    public static int creator_quick_action_stream_marker = 2131624239;

    private R$layout() {
    }
}
