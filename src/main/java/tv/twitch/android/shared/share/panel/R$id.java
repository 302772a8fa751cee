/*
 * Holds integer view IDs for the share panel's rows and its two VOD share checkboxes. The private
 * constructor prevents instances.
 */
package tv.twitch.android.shared.share.panel;

public final class R$id {
  public static int copy_link_row = 2131428694;

  public static int share_to_row = 2131431562;

  public static int share_vod_at_current_checkbox = 2131431563;

  public static int share_vod_at_start_checkbox = 2131431564;

  public static int share_with_briefs_row = 2131431565;

  public static int share_with_whisper_row = 2131431567;

  private R$id() {
  }
}
