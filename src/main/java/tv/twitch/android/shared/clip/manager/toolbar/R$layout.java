/*
 * Holds the layout id that ClipManagerToolbarBinding inflates.
 */
package tv.twitch.android.shared.clip.manager.toolbar;

public final class R$layout {
    public static int clip_manager_toolbar = 2131624135;

    private R$layout() {
    }
}
