/*
 * Integer view ids for an upcoming stream row: profile icon and title, reminder button, icon and
 * text, schedule bar, category and time, and segment title.
 */
package tv.twitch.android.shared.upcoming.streams;

public final class R$id {
  public static int profile_icon = 0x7f0b0e62;

  public static int profile_title = 0x7f0b0e6f;

  public static int reminder_button = 0x7f0b0f36;

  public static int reminder_icon = 0x7f0b0f39;

  public static int reminder_text = 0x7f0b0f3a;

  public static int schedule_bar = 0x7f0b0fd8;

  public static int schedule_category = 0x7f0b0fda;

  public static int schedule_time = 0x7f0b0feb;

  public static int segment_title = 0x7f0b1050;

  private R$id() {
  }
}
