/*
 * Holds int identifiers of layout resources for the highlights package; each value is a key to a
 * layout, not its content.
 */
package tv.twitch.android.shared.community.highlights;

public final class R$layout {
    public static int community_highlight_debug_layout = 2131624152;
    public static int community_highlight_item = 2131624153;
    public static int community_highlight_layout = 2131624154;
    public static int default_community_highlight_layout = 2131624252;

    private R$layout() {
    }
}
