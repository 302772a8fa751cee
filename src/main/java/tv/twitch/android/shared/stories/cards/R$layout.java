/*
 * Lists integer handles for nine layout resources: avatars, short and long empty-shelf cards,
 * active-story cards, a placeholder and viewer cards. The fields are static but not final.
 */
package tv.twitch.android.shared.stories.cards;

public final class R$layout {
    public static int stories_avatar = 2131624974;
    public static int stories_creator_card_layout = 2131624993;
    public static int stories_empty_shelf_card = 2131624994;
    public static int stories_empty_shelf_card_long = 2131624995;
    public static int stories_my_active_story_avatar = 2131624996;
    public static int stories_my_active_story_card = 2131624997;
    public static int stories_placeholder_card = 2131624998;
    public static int stories_viewer_avatar = 2131625007;
    public static int stories_viewer_preview_card = 2131625008;

    private R$layout() {
    }
}
