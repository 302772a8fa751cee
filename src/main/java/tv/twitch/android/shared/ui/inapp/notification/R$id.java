/*
 * Holds integer view ids for in-app notification parts: action button, avatar, close button,
 * content container, progress, subtitle and title. The private constructor prevents instantiation.
 */
package tv.twitch.android.shared.ui.inapp.notification;

public final class R$id {
  public static int in_app_action_button = 0x7f0b098a;

  public static int in_app_notification_avatar = 0x7f0b098b;

  public static int in_app_notification_close_button = 0x7f0b098c;

  public static int in_app_notification_content_container = 0x7f0b098e;

  public static int in_app_notification_progress = 0x7f0b098f;

  public static int in_app_notification_subtitle = 0x7f0b0991;

  public static int in_app_notification_title = 0x7f0b0992;

  private R$id() {
  }
}
