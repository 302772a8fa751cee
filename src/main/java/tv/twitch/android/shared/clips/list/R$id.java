/*
 * Integer resource ids for views in the clips list layouts. root, criteria_text and
 * criteria_selected are the ones SortViewHolder looks up. The fields are static and not final.
 */
package tv.twitch.android.shared.clips.list;

public final class R$id {
    public static int bottom_content = 2131427992;
    public static int broadcaster_name = 2131428109;
    public static int clip_length = 2131428508;
    public static int clip_title = 2131428518;
    public static int clips_criteria_recycler = 2131428521;
    public static int creation_date_text = 2131428718;
    public static int criteria_selected = 2131428765;
    public static int criteria_text = 2131428766;
    public static int moderation_button = 2131430173;
    public static int player_container = 2131430686;
    public static int profile_icon = 2131431010;
    public static int root = 2131431348;
    public static int viewers_count = 2131432501;

    /**
     * The private constructor keeps this holder of ids from being instantiated.
     */
    private R$id() {
    }
}
