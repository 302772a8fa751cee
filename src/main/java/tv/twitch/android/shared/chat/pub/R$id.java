/*
 * Android view resource id constants for the debug views of the shared chat module, covering
 * predictions, hype train, goals, highlights, callouts and user notices.
 */
package tv.twitch.android.shared.chat.pub;

public final class R$id {
  public static int chat_spammer_debug_view = 2131428437;

  public static int creator_goals_debug_view = 2131428744;

  public static int guest_star_debug_view = 2131429591;

  public static int highlights_debug_view = 2131429695;

  public static int hype_train_debug_view = 2131429723;

  public static int multi_option_predictions_debug_view = 2131430281;

  public static int predictions_debug_view = 2131430762;

  public static int private_callouts_debug_view = 2131430998;

  public static int theatre_overlay_subscribe_button_debug_view = 2131432098;

  public static int user_notice_debug_view = 2131432310;

  /**
   * The private constructor stops instantiation; only the static id fields are used.
   */
  private R$id() {
  }
}
