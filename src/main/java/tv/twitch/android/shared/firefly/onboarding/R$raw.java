/*
 * Identifier of one raw resource, following_drawer_animation, for this onboarding package.
 */
package tv.twitch.android.shared.firefly.onboarding;

public final class R$raw {
  public static int following_drawer_animation = 2132017237;

  private R$raw() {
  }
}
