/*
 * Holds resource id constants for the views the binding classes look up; bind passes them to
 * findChildViewById and, on failure, to getResourceName for the error message.
 */
package tv.twitch.android.stories.composer.background;

public final class R$id {
   public static int blur_background = 2131427972;
   public static int blurred_background_photo = 2131427974;
   public static int interactive_photo_container = 2131429825;
   public static int photo_container = 2131430650;
   public static int player_container = 2131430686;
   public static int story_background_container = 2131431792;
   public static int story_photo_container = 2131431797;
   public static int story_video_container = 2131431800;
   public static int thumbnail = 2131432110;

   private R$id() {
   }
}
