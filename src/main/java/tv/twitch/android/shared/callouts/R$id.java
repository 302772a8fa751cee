/*
 * Holds ten named integer identifiers for view elements, listed alphabetically with values rising
 * in declaration order; the private constructor blocks instantiation from outside the class.
 */
package tv.twitch.android.shared.callouts;

public final class R$id {
  public static int add_animated_emotes_callout = 2131427641;

  public static int add_callout = 2131427642;

  public static int add_share_callout = 2131427645;

  public static int callout_layout = 2131428162;

  public static int confirm_button = 2131428592;

  public static int cta_button = 2131428769;

  public static int dismiss_callout_icon = 2131428934;

  public static int pc_icon = 2131430615;

  public static int pc_progress_bar = 2131430617;

  public static int title_text = 2131432138;

  private R$id() {
  }
}
