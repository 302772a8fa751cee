/*
 * Holds four static int view ids; the class cannot be instantiated.
 */
package tv.twitch.android.feature.annual.recaps;

public final class R$id {
    public static int error_group = 2131429190;
    public static int loading_indicator = 2131429960;
    public static int toolbar = 2131432155;
    public static int web_view = 2131432597;

    private R$id() {
    }
}
