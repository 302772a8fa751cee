/*
 * Integer resource ids for the landscape and portrait quick action layouts; not instantiable.
 */
package tv.twitch.android.feature.creator.broadcast.overlay.quick.actions;

public final class R$layout {
    public static int broadcast_overlay_quick_actions_landscape_layout = 2131624057;
    public static int broadcast_overlay_quick_actions_portrait_layout = 2131624058;

    private R$layout() {
    }
}
