/*
 * Holds named integer view identifiers for the category card's follow action, box art, name,
 * counts and tags.
 */
package tv.twitch.android.feature.category;

public final class R$id {
    public static int action_follow = 2131427558;
    public static int box_art = 2131428029;
    public static int category_name = 2131428287;
    public static int follower_viewer_count_text = 2131429397;
    public static int tags_container = 2131432039;

    private R$id() {
    }
}
