/*
 * Holds one layout id, account_connection_item, in a static field; the class can't be
 * instantiated.
 */
package tv.twitch.android.shared.account.connection.settings;

public final class R$layout {
  public static int account_connection_item = 0x7f0e001e;

  private R$layout() {
  }
}
