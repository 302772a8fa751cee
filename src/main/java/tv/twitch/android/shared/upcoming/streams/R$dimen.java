/*
 * Integer resource id of the minimum width dimension for upcoming stream items. The class cannot
 * be instantiated.
 */
package tv.twitch.android.shared.upcoming.streams;

public final class R$dimen {
  public static int upcoming_stream_min_width = 0x7f07067b;

  private R$dimen() {
  }
}
