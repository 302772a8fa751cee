/*
 * Holds the layout resource ID for the share-stream quick action.
 */
package tv.twitch.android.feature.creator.quick.action.share.stream;

public final class R$layout {
    public static int creator_quick_action_share_stream = 2131624238;

    private R$layout() {
    }
}
