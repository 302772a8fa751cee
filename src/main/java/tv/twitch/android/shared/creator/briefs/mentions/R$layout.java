/*
 * Holds integer layout identifiers, one for each mentions layout that the bindings inflate. The
 * class only carries static fields, so its constructor is private.
 */
package tv.twitch.android.shared.creator.briefs.mentions;

public final class R$layout {
    public static int creator_briefs_mentions_editor_navigation_layout = 2131624193;
    public static int creator_briefs_mentions_search_result_list_item = 2131624194;
    public static int creator_briefs_mentions_search_results_layout = 2131624195;
    public static int creator_briefs_mentions_sticker_editor_layout = 2131624196;

    private R$layout() {
    }
}
