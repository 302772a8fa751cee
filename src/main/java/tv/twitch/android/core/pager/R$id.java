/*
 * Holds the integer resource identifier of the view pager view.
 */
package tv.twitch.android.core.pager;

public final class R$id {
  public static int view_pager = 2131432435;

  private R$id() {}
}
