/*
 * Holds integer view IDs whose names match the reminder and schedule views that the schedule item
 * binding looks up. It cannot be instantiated.
 */
package tv.twitch.android.shared.search;

public final class R$id {
  public static int reminder_button = 2131431222;

  public static int reminder_icon = 2131431225;

  public static int reminder_text = 2131431226;

  public static int schedule_bar = 2131431384;

  public static int schedule_category = 2131431386;

  public static int schedule_time = 2131431403;

  public static int schedule_title = 2131431405;

  private R$id() {
  }
}
