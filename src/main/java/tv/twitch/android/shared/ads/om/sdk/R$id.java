/*
 * Holds one int resource identifier, tag_obstructing_view, as a static field read by other code.
 */
package tv.twitch.android.shared.ads.om.sdk;

public final class R$id {
  public static int tag_obstructing_view = 2131432012;

  private R$id() {}
}
