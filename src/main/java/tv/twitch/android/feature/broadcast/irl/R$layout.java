/*
 * Holds seven static int layout ids; the class cannot be instantiated.
 */
package tv.twitch.android.feature.broadcast.irl;

public final class R$layout {
    public static int irl_activity_feed_layout = 2131624554;
    public static int irl_broadcast_action_overflow_menu = 2131624555;
    public static int irl_broadcast_action_overflow_menu_item = 2131624556;
    public static int irl_broadcast_chat_wrapper = 2131624557;
    public static int irl_broadcast_controls = 2131624558;
    public static int irl_broadcast_layout = 2131624559;
    /**
     * The _land entry is its own id, separate from irl_broadcast_layout, so code that wants it
     * must name it explicitly.
     */
    public static int irl_broadcast_layout_land = 2131624560;

    private R$layout() {
    }
}
