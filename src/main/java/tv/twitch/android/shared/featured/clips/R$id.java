/*
 * View identifiers for the featured clips header cell and its show-all button, held as static
 * non-final ints that are read at runtime.
 */
package tv.twitch.android.shared.featured.clips;

public final class R$id {
  public static int fc_channel_home_header_cell_color_layer = 2131429289;

  public static int fc_header_cell_icon_default = 2131429290;

  public static int fc_header_cell_icon_emote_1 = 2131429291;

  public static int fc_header_cell_icon_emote_2 = 2131429292;

  public static int fc_header_cell_title = 2131429293;

  public static int show_all_button = 2131431580;

  private R$id() {
  }
}
