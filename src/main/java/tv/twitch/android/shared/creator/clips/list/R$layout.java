/*
 * Holds the layout resource id creator_clips_list_layout as a static int.
 */
package tv.twitch.android.shared.creator.clips.list;

public final class R$layout {
    public static int creator_clips_list_layout = 2131624206;

    private R$layout() {
    }
}
