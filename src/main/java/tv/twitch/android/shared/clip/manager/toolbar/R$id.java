/*
 * Holds the clip manager toolbar's integer view ids: three button containers and two guidelines.
 * ClipManagerToolbarBinding.bind looks each of them up by name.
 */
package tv.twitch.android.shared.clip.manager.toolbar;

public final class R$id {
    public static int delete_button_container = 2131428853;
    public static int download_button_container = 2131428954;
    public static int menu_item_button_end_guideline = 2131430069;
    public static int menu_item_button_start_guideline = 2131430071;
    public static int share_button_container = 2131431552;

    private R$id() {
    }
}
