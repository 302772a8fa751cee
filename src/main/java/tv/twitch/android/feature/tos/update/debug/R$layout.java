/*
 * Holds a single static int for the terms-and-policy debug layout name.
 */
package tv.twitch.android.feature.tos.update.debug;

public final class R$layout {
  private R$layout() {}

  public static int terms_and_policy_debug = 2131625108;
}
