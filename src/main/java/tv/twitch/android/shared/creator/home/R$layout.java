/*
 * Layout IDs, one for each binding class in this package, which passes its ID to
 * LayoutInflater.inflate.
 */
package tv.twitch.android.shared.creator.home;

public final class R$layout {
    public static int creator_home_fragment = 2131624229;
    public static int creator_home_fragment_v2 = 2131624230;
    public static int creator_home_loading_fragment = 2131624231;

    private R$layout() {
    }
}
