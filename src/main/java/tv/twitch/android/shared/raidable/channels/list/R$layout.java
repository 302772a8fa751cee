/*
 * Holds the int layout ID that the raidable channels container binding inflates.
 */
package tv.twitch.android.shared.raidable.channels.list;

public final class R$layout {
   public static int raidable_channels_container = 2131624889;

   private R$layout() {
   }
}
