/*
 * Layout identifiers for the onboarding holder and for a single education page.
 */
package tv.twitch.android.shared.firefly.onboarding;

public final class R$layout {
  public static int firefly_first_time_education_holder = 2131624383;

  public static int firefly_first_time_education_page = 2131624384;

  private R$layout() {
  }
}
