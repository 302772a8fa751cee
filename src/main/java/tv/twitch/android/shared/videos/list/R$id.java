/*
 * Integer handles for this module's view ids, passed to Android view lookups instead of raw
 * numbers.
 */
package tv.twitch.android.shared.videos.list;

public final class R$id {
  public static int delete_video_action=2131428860;

  public static int root=2131431348;

  public static int video_section_header_text=2131432411;

  public static int view_all_button=2131432418;

  private R$id() {}
}
