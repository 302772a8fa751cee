/*
 * View ids for the shortcuts panel layouts. horizontal_list, icon, icon_background and title match
 * values in the other panels' id classes.
 */
package tv.twitch.android.shared.creator.home.feed.shortcuts.panel;

public final class R$id {
    public static int cta_label = 2131428772;
    public static int horizontal_list = 2131429703;
    public static int icon = 2131429732;
    public static int icon_background = 2131429733;
    public static int title = 2131432127;

    private R$id() {
    }
}
