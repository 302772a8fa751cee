/*
 * Layout resource ids for the emote picker, its emote grid wrapper and its search input; the class
 * is never instantiated.
 */
package tv.twitch.android.shared.creator.briefs.emote.picker;

public final class R$layout {
    public static int creator_briefs_emote_picker = 2131624190;
    public static int creator_briefs_emotes_grid_wrapper = 2131624191;
    public static int creator_briefs_emotes_search_input = 2131624192;

    private R$layout() {
    }
}
