/*
 * Holds one string resource identifier for the amazon login package as a static int.
 */
package tv.twitch.android.shared.amazon.login;

public final class R$string {
  public static int error_amazon_prime_sign_out = 2132084333;

  private R$string() {}
}
