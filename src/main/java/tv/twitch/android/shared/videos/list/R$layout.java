/*
 * Integer handles for this module's layouts, used when inflating them.
 */
package tv.twitch.android.shared.videos.list;

public final class R$layout {
  public static int video_options_menu=2131625180;

  public static int video_section_header=2131625182;

  private R$layout() {}
}
