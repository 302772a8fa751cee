/*
 * Holds integer resource ids for the forced update dialog's debug, primary and secondary buttons.
 */
package tv.twitch.android.feature.forced.updates.impl;

public final class R$id {
  public static int forced_update_debug_button = 2131429413;

  public static int forced_update_dialog_primary_button = 2131429417;

  public static int forced_update_secondary_button = 2131429419;

  private R$id() {
  }
}
