/*
 * Holds integer view identifiers for the mentions layouts, one static field per name, matching the
 * ids the mentions bindings look up. The private constructor blocks instantiation.
 */
package tv.twitch.android.shared.creator.briefs.mentions;

public final class R$id {
    public static int avatar = 2131427821;
    public static int cancel_button = 2131428192;
    public static int contents_wrapper = 2131428645;
    public static int display_name = 2131428940;
    public static int editable_mentions_sticker = 2131429076;
    public static int horizontal_list = 2131429703;
    public static int mentions_search_results_container = 2131430061;
    public static int navigation_container = 2131430323;

    private R$id() {
    }
}
