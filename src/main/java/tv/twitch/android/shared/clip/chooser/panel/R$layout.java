/*
 * Holds the layout id that ClipChooserPanelLayoutBinding inflates.
 */
package tv.twitch.android.shared.clip.chooser.panel;

public final class R$layout {
    public static int clip_chooser_panel_layout = 2131624132;

    private R$layout() {
    }
}
