/*
 * Holds int view IDs for recommendation items and feedback screens, including the not-interested
 * action, the reasons container and a toolbar. The toolbar value matches the one in the report
 * module's R$id.
 */
package tv.twitch.android.shared.recommendations;

public final class R$id {
   public static int check_icon = 2131428456;
   public static int feedback_reasons_container = 2131429295;
   public static int not_interested_action = 2131430376;
   public static int reason = 2131431164;
   public static int recommendation_item_subtitle = 2131431176;
   public static int recommendation_item_title = 2131431177;
   public static int recommendation_remove_button = 2131431178;
   public static int recommendation_thumbnail = 2131431179;
   public static int toolbar = 2131432155;

   private R$id() {
   }
}
