/*
 * Holds int view IDs for the search icon and the search text input.
 */
package tv.twitch.android.shared.raidable.channels.search.input;

public final class R$id {
   public static int search_icon = 2131431430;
   public static int search_input_view = 2131431435;

   private R$id() {
   }
}
