/*
 * Holds three named integer identifiers for layouts, one of them for a debug menu; instances
 * cannot be created.
 */
package tv.twitch.android.shared.callouts;

public final class R$layout {
  public static int callouts_layout = 2131624072;

  public static int confirm_moment_claim_view = 2131624169;

  public static int private_callouts_debug_menu = 2131624860;

  private R$layout() {
  }
}
