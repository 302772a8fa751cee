/*
 * View identifiers for the onboarding pager and for each page's animation, title, body and
 * call-to-action button, matching the names the binding classes look up.
 */
package tv.twitch.android.shared.firefly.onboarding;

public final class R$id {
  public static int firefly_first_time_education_pager = 2131429327;

  public static int firefly_ftue_animation = 2131429328;

  public static int firefly_ftue_body = 2131429329;

  public static int firefly_ftue_cta = 2131429330;

  public static int firefly_ftue_title = 2131429331;

  private R$id() {
  }
}
