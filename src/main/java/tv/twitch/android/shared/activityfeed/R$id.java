/*
 * Integer view ids used by the activity feed, stored as public static fields that aren't final;
 * the private constructor keeps the class from being instantiated.
 */
package tv.twitch.android.shared.activityfeed;

public final class R$id {
  /**
   * Names follow alphabetical order, and the values rise in that same order.
   */
  public static int action_and_description = 0x7f0b00d5;

  public static int banner = 0x7f0b023a;

  public static int channel_avatar = 0x7f0b03f4;

  public static int channel_name = 0x7f0b03fe;

  public static int comment = 0x7f0b04c7;

  public static int content_body_text = 0x7f0b050a;

  public static int content_view = 0x7f0b0524;

  public static int follow = 0x7f0b07f6;

  public static int icon = 0x7f0b0964;

  public static int overflow_menu = 0x7f0b0c81;

  public static int report = 0x7f0b0f48;

  public static int timestamp = 0x7f0b12bd;

  public static int username = 0x7f0b137a;

  private R$id() {
  }
}
