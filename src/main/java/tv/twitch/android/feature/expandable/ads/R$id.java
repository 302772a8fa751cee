/*
 * Holds integer resource ids for the expandable ad webview and toolbar views.
 */
package tv.twitch.android.feature.expandable.ads;

public final class R$id {
  public static int expandable_ad_webview = 2131429230;

  public static int toolbar = 2131432155;

  private R$id() {
  }
}
