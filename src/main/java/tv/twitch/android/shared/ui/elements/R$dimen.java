/*
 * Holds resource identifier fields for dimension values, such as status indicator sizes and bottom
 * navigation text sizes, that code resolves through Resources.
 */
package tv.twitch.android.shared.ui.elements;

public final class R$dimen {
  public static int status_indicator_size_large = 2131166727;
  
  public static int status_indicator_size_medium = 2131166728;
  
  public static int status_indicator_size_small = 2131166729;
  
  public static int ttv_bottom_navigation_text_size_active = 2131166806;
  
  public static int ttv_bottom_navigation_text_size_inactive = 2131166807;
  
  private R$dimen() {}
}
