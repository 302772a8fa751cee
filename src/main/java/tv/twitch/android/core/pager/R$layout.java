/*
 * Holds the integer resource identifier of the tabbed pager layout.
 */
package tv.twitch.android.core.pager;

public final class R$layout {
  public static int tabbed_viewpager = 2131625096;

  private R$layout() {}
}
