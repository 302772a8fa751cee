/*
 * Layout resource ids, each passed to LayoutInflater.inflate by exactly one binding class in the
 * databinding package.
 */
package tv.twitch.android.stories.composer.background;

public final class R$layout {
   public static int stories_composer_background = 2131624987;
   public static int stories_composer_clip_player = 2131624989;
   public static int stories_composer_color_background = 2131624990;
   public static int stories_composer_photo_background = 2131624991;
   public static int stories_composer_video_player = 2131624992;

   private R$layout() {
   }
}
