/*
 * Maps each onboarding view name to an integer id that the layouts and view lookups use. The
 * fields are static and are read without an instance; the private constructor stops anyone from
 * creating one.
 */
package tv.twitch.android.feature.onboarding;

public final class R$id {
   public static int channel_thumbnail = 2131428376;
   public static int follow_count = 2131429380;
   public static int follow_indicator = 2131429386;
   public static int game_cover = 2131429472;
   public static int game_name = 2131429476;
   public static int games_container = 2131429486;
   public static int instruction_text = 2131429823;
   public static int navigation_button = 2131430322;
   public static int no_longer_live = 2131430361;
   public static int search_input = 2131431431;
   public static int selected_games_container = 2131431512;
   public static int selected_games_list_fragment_recycler = 2131431513;
   public static int skippable_onboarding_root = 2131431622;

   private R$id() {
   }
}
