/*
 * Holds the int layout ID for the pinned raid message.
 */
package tv.twitch.android.shared.raids;

public final class R$layout {
   public static int pinned_raid_message = 2131624771;

   private R$layout() {
   }
}
