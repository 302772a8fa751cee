/*
 * Integer layout resource constants for this module's adapter items and headers.
 */
package tv.twitch.android.core.adapters;

public final class R$layout {
    public static int filter_by_header = 2131624380;
    public static int horizontal_list_recycler_item = 2131624514;
    public static int recycler_header_item = 2131624897;

    private R$layout() {
    }
}
