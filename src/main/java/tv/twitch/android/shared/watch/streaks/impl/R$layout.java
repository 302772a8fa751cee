/*
 * Integer handle for the watch streaks debug menu layout, used when inflating it.
 */
package tv.twitch.android.shared.watch.streaks.impl;

public final class R$layout {
  public static int watch_streaks_theater_debug_menu=2131625230;

  private R$layout() {}
}
