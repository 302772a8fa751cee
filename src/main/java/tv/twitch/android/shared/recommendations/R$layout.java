/*
 * Holds int layout IDs for the feedback reason row, the recommendation menu, the feedback bottom
 * sheet and the not-interested reasons view.
 */
package tv.twitch.android.shared.recommendations;

public final class R$layout {
   public static int feedback_reason_item = 2131624378;
   public static int recommendation_menu_view = 2131624893;
   public static int recommendations_feedback_bottom_sheet = 2131624894;
   public static int recommendations_not_interested_reasons_view = 2131624895;

   private R$layout() {
   }
}
