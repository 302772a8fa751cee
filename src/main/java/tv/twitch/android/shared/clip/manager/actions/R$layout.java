/*
 * Holds the layout ids that the delete, download and share button bindings inflate.
 */
package tv.twitch.android.shared.clip.manager.actions;

public final class R$layout {
    public static int delete_clip_button = 2131624254;
    public static int download_clip_button = 2131624295;
    public static int share_clip_button = 2131624949;

    private R$layout() {
    }
}
