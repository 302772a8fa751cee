/*
 * Integer layout id of the upcoming stream recycler item. The private constructor blocks
 * instances.
 */
package tv.twitch.android.shared.upcoming.streams;

public final class R$layout {
  public static int upcoming_stream_recycler_item = 0x7f0e04c3;

  private R$layout() {
  }
}
