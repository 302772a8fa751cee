/*
 * Holds view ids for the stories canvas background picker. Its dismiss_button has the same value
 * as the shoutouts dismiss_button.
 */
package tv.twitch.android.shared.stories.background.canvas.picker;

public final class R$id {
    public static int background_item_container = 2131427870;
    public static int background_options_container = 2131427871;
    public static int dismiss_button = 2131428933;
    public static int header_container = 2131429644;
    public static int header_title = 2131429650;
    public static int list_container = 2131429940;

    private R$id() {}
}
