/*
 * Identifier of the single string resource this package declares.
 */
package tv.twitch.android.shared.filterable.content;

public final class R$string {
  public static int transition_toggle_sort_method = 2132087179;

  private R$string() {
  }
}
