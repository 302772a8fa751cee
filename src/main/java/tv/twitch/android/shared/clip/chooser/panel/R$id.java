/*
 * Holds the clip chooser panel's integer view ids; ClipChooserPanelLayoutBinding.bind looks up
 * each of these five names.
 */
package tv.twitch.android.shared.clip.chooser.panel;

public final class R$id {
    public static int clips_pager_container = 2131428523;
    public static int dismiss_button = 2131428933;
    public static int header_container = 2131429644;
    public static int header_title = 2131429650;
    public static int sort_button = 2131431652;

    /**
     * Private, so only the static fields are used.
     */
    private R$id() {
    }
}
