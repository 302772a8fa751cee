/*
 * Identifier of the single layout resource in this featured clips package.
 */
package tv.twitch.android.shared.featured.clips;

public final class R$layout {
  public static int featured_clips_channel_home_header_cell_layout = 2131624377;

  private R$layout() {
  }
}
