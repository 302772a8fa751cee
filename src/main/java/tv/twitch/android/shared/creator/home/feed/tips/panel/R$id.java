/*
 * Maps the view IDs used by the tips-panel layouts to integers. The binding classes look up
 * children by these fields, so each one must match an id in the layout.
 */
package tv.twitch.android.shared.creator.home.feed.tips.panel;

public final class R$id {
    public static int body = 2131427975;
    public static int cancel_button = 2131428192;
    public static int card_container = 2131428199;
    public static int cta_button = 2131428769;
    public static int image = 2131429752;
    public static int image_container = 2131429756;
    public static int panel_header = 2131430564;
    public static int radio_group = 2131431108;
    public static int submit_button = 2131431896;
    public static int title = 2131432127;
    public static int was_this_useful_button = 2131432535;

    private R$id() {
    }
}
