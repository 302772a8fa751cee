/*
 * Integer handles for this module's view ids, passed to Android view lookups instead of numbers.
 */
package tv.twitch.android.shared.viewer.growth.debug;

public final class R$id {
  public static int mdf_override_input=2131430048;

  public static int mdf_override_reset_button=2131430050;

  public static int mdf_switch=2131430052;

  private R$id() {}
}
