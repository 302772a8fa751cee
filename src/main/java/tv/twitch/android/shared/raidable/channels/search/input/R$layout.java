/*
 * Holds the int layout ID that the search input binding inflates.
 */
package tv.twitch.android.shared.raidable.channels.search.input;

public final class R$layout {
   public static int raidable_channel_search_input_layout = 2131624888;

   private R$layout() {
   }
}
