/*
 * Holds static int view ids for the clips list module; the bindings here look up empty_layout,
 * recycler_view, image and title by ids with these names.
 */
package tv.twitch.android.shared.creator.clips.list;

public final class R$id {
    public static int empty_layout = 2131429137;
    public static int image = 2131429752;
    public static int least_popular = 2131429910;
    public static int most_popular = 2131430193;
    public static int most_recent = 2131430194;
    public static int oldest = 2131430427;
    public static int recycler_view = 2131431193;
    public static int title = 2131432127;
    public static int trending = 2131432212;

    private R$id() {
    }
}
