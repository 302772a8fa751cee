/*
 * Layout identifiers for the mature content screens, each a static int passed to layout inflation.
 */
package tv.twitch.android.shared.mature.content;

public final class R$layout {
    public static int dialog_mature_tag_selection = 2131624274;
    public static int list_item_mature_tag_selection = 2131624580;
    public static int mature_content_disclosure = 2131624612;
    public static int mature_content_disclosure_bottom_sheet = 2131624613;
    public static int mature_content_lock_bottom_sheet = 2131624614;
    /**
     * The stopsign view has three layout ids (a default one plus _land and _pip variants), and
     * code chooses which one to inflate.
     */
    public static int mature_content_stopsign_view = 2131624615;
    public static int mature_content_stopsign_view_land = 2131624616;
    public static int mature_content_stopsign_view_pip = 2131624617;
    public static int stream_info_mature_content_selector = 2131625020;

    private R$layout() {
    }
}
