/*
 * Holds the layout resource id creator_clips_pager_layout as a static int.
 */
package tv.twitch.android.shared.creator.clips.pager;

public final class R$layout {
    public static int creator_clips_pager_layout = 2131624207;

    private R$layout() {
    }
}
