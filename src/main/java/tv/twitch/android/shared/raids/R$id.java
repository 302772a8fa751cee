/*
 * Holds int view IDs for the raid message views: the raid action and its progress bar, the
 * container, the subtitle and title text, and the target image.
 */
package tv.twitch.android.shared.raids;

public final class R$id {
   public static int raid_action = 2131431109;
   public static int raid_action_progress_bar = 2131431110;
   public static int raid_container = 2131431112;
   public static int raid_subtitle_text = 2131431117;
   public static int raid_target_image = 2131431118;
   public static int raid_title_text = 2131431120;

   private R$id() {
   }
}
