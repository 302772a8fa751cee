/*
 * Holds the integer resource IDs of two layouts in the resub package.
 */
package tv.twitch.android.shared.resub;

public final class R$layout {
  public static int pinned_chat_message = 2131624766;

  public static int resub_notification_compose = 2131624903;

  private R$layout() {
  }
}
