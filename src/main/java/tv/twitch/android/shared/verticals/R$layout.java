/*
 * Holds the integer resource identifier for one recycler item layout.
 */
package tv.twitch.android.shared.verticals;

public final class R$layout {
  public static int vertical_selector_recycler_item = 2131625170;

  private R$layout() {}
}
