/*
 * Holds int view IDs for the raidable channels list layout.
 */
package tv.twitch.android.shared.raidable.channels.list;

public final class R$id {
   public static int list_container = 2131429940;
   public static int recommended_channels_list_title = 2131431182;

   private R$id() {
   }
}
