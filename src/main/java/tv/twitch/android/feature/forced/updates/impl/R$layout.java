/*
 * Holds the integer resource id of the forced update dialog layout.
 */
package tv.twitch.android.feature.forced.updates.impl;

public final class R$layout {
  public static int forced_update_dialog_view = 2131624399;

  private R$layout() {
  }
}
