/*
 * Integer view ids for the hero panel layouts. horizontal_list and icon have the same values as
 * the actions panel's ids.
 */
package tv.twitch.android.shared.creator.home.feed.hero.panel;

public final class R$id {
    public static int header = 2131429640;
    public static int horizontal_list = 2131429703;
    public static int icon = 2131429732;
    public static int icon_background = 2131429733;
    public static int message = 2131430093;

    private R$id() {
    }
}
