/*
 * Layout resource identifiers, each inflated by its matching binding class, which then checks that
 * layout for its required child views.
 */
package tv.twitch.android.feature.prime.linking;

public final class R$layout {
  public static int activity_prime_linking = 2131623977;

  public static int prime_linking_error_layout = 2131624822;

  public static int prime_linking_login_layout = 2131624823;

  public static int prime_linking_progress_layout = 2131624824;

  public static int prime_linking_subscribe_layout = 2131624825;

  private R$layout() {
  }
}
