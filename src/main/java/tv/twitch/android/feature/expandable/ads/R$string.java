/*
 * Holds the integer resource id of the expandable_ads_started_without_html string.
 */
package tv.twitch.android.feature.expandable.ads;

public final class R$string {
  public static int expandable_ads_started_without_html = 2132084400;

  private R$string() {
  }
}
