/*
 * Holds the integer resource ID of the stories facepile border dimension.
 */
package tv.twitch.android.feature.discovery.feed;

public final class R$dimen {
  public static int discovery_feed_stories_facepile_border = 2131165633;

  private R$dimen() {
  }
}
