/*
 * Holds the integer Android resource ids of the views in this panel's layouts. The private
 * constructor blocks instances, so the fields are read statically.
 */
package tv.twitch.android.shared.creator.home.feed.actions.panel;

public final class R$id {
    public static int actions_cards_container = 2131427581;
    public static int art = 2131427765;
    public static int body = 2131427975;
    public static int cta = 2131428767;
    public static int horizontal_list = 2131429703;
    public static int icon = 2131429732;
    public static int label = 2131429859;
    public static int pill = 2131430653;
    public static int title = 2131432127;

    private R$id() {
    }
}
