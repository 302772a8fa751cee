/*
 * Holds view ids for the player options menu rows: delete, download and report.
 */
package tv.twitch.android.shared.creator.briefs.player.options.menu;

public final class R$id {
    public static int option_delete_story = 2131430479;
    public static int option_download_story = 2131430481;
    public static int option_report_user = 2131430486;

    private R$id() {
    }
}
