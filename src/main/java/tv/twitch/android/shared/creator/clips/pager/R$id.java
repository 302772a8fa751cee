/*
 * Holds the static int view ids clip_chooser_view_pager and sliding_tabs.
 */
package tv.twitch.android.shared.creator.clips.pager;

public final class R$id {
    public static int clip_chooser_view_pager = 2131428501;
    public static int sliding_tabs = 2131431629;

    private R$id() {
    }
}
