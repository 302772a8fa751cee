/*
 * Holds the layout IDs that the three overlay binding classes pass to LayoutInflater.inflate.
 */
package tv.twitch.android.shared.creator.briefs.composer.overlay;

public final class R$layout {
    public static int briefs_overlay_actions = 2131624030;
    public static int briefs_overlay_navigation = 2131624032;
    public static int briefs_overlay_view = 2131624033;

    private R$layout() {
    }
}
