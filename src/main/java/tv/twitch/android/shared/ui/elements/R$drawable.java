/*
 * Holds resource identifier fields for drawables, including indicator images and tooltip arrows
 * for four directions, for image calls such as setImageResource.
 */
package tv.twitch.android.shared.ui.elements;

public final class R$drawable {
  public static int new_item_indicator = 2131232393;
  
  public static int non_default_indicator = 2131232397;
  
  public static int tooltip_arrow_down = 2131232865;
  
  public static int tooltip_arrow_left = 2131232866;
  
  public static int tooltip_arrow_right = 2131232867;
  
  public static int tooltip_arrow_up = 2131232868;
  
  private R$drawable() {}
}
