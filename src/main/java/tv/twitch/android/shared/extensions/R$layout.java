/*
 * Integer layout resource identifiers for the extensions module, passed to a LayoutInflater to
 * build its views; being static non-final ints, they are read at runtime rather than inlined.
 */
package tv.twitch.android.shared.extensions;

public final class R$layout {
  public static int extension_bits_product = 2131624370;

  public static int extension_entry_point_icons = 2131624372;

  public static int extension_entry_point_single_icon = 2131624374;

  public static int panel_extension_confirm_access = 2131624739;

  public static int panel_extension_info_bottom_sheet = 2131624740;

  public static int panel_extension_tab_view = 2131624741;

  public static int panel_extension_view = 2131624742;

  public static int panel_extensions_view = 2131624743;

  private R$layout() {
  }
}
