/*
 * Integer color ids for the activity feed, one per tint name, kept as static fields that aren't
 * final.
 */
package tv.twitch.android.shared.activityfeed;

/**
 * The fields are listed in alphabetical order of name.
 */
public final class R$color {
  public static int follow_tint_color = 0x7f060192;

  public static int hosting_tint_color = 0x7f0601c9;

  public static int monetary_tint_color = 0x7f06042e;

  public static int multistage_tint_color = 0x7f06047a;

  public static int raiding_tint_color = 0x7f060535;

  public static int reward_request_tint_color = 0x7f060548;

  public static int subscription_tint_color = 0x7f06056a;

  public static int twitch_tint_color = 0x7f0605b7;

  private R$color() {
  }
}
