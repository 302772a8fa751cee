/*
 * Holds a single layout resource identifier as a static non-final int; instances are blocked by
 * the private constructor.
 */
package tv.twitch.android.feature.stream.manager;

public final class R$layout {
  public static int stream_manager_fragment = 2131625023;

  private R$layout() {
  }
}
