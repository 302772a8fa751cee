/*
 * Groups six int resource identifiers named with an age_gating prefix as static fields. Other code
 * reads them directly, and the private constructor keeps the class from being instantiated.
 */
package tv.twitch.android.shared.age.gating;

public final class R$id {
  public static int age_gating_age_text = 2131427660;

  public static int age_gating_calendar_icon = 2131427662;

  public static int age_gating_center_calendar_icon = 2131427663;

  public static int age_gating_explanation_text = 2131427665;

  public static int age_gating_rejected = 2131427666;

  public static int age_gating_title = 2131427667;

  private R$id() {}
}
