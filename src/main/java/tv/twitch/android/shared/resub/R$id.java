/*
 * Holds integer resource IDs for views in the resub package as static fields. The private
 * constructor blocks instances.
 */
package tv.twitch.android.shared.resub;

public final class R$id {
  public static int banner_container = 2131427900;

  public static int bar_emote = 2131427910;

  public static int close_button = 2131428526;

  public static int countdown = 2131428701;

  public static int custom_message_text = 2131428795;

  public static int share_button = 2131431551;

  public static int subtitle = 2131431950;

  public static int title = 2131432127;

  private R$id() {
  }
}
