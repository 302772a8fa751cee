/*
 * Holds string resource identifiers for helper and transition messages, resolved to text through
 * Resources.
 */
package tv.twitch.android.shared.ui.elements;

public final class R$string {
  public static int annotation_span_helper_expected_spanned_for_x = 2132082911;
  
  public static int transition_helper_animating = 2132087125;
  
  public static int transition_manager_internal_crash = 2132087143;
  
  private R$string() {}
}
