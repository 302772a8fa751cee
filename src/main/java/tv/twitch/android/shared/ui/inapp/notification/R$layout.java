/*
 * Integer layout ids for the in-app notification container and its generic text variant. The class
 * cannot be instantiated.
 */
package tv.twitch.android.shared.ui.inapp.notification;

public final class R$layout {
  public static int in_app_notification_container = 0x7f0e0260;

  public static int in_app_notification_generic_text = 0x7f0e0261;

  private R$layout() {
  }
}
