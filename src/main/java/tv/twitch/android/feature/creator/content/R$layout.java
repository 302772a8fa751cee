/*
 * Integer layout resource ids for the creator content screens, including the clip manager, clips
 * list, sort menu item and fragment layouts; not instantiable.
 */
package tv.twitch.android.feature.creator.content;

public final class R$layout {
    public static int creator_content_clip_manager_header = 2131624208;
    public static int creator_content_clip_manager_layout = 2131624209;
    public static int creator_content_clips_layout = 2131624210;
    public static int creator_content_clips_sort_menu_item_layout = 2131624211;
    public static int creator_content_fragment = 2131624212;
    public static int creator_content_layout = 2131624213;

    private R$layout() {
    }
}
