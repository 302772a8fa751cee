/*
 * Android string resource ids for Chromecast messages: a helper leak error and labels for
 * non-fatal failures in cast setup.
 */
package tv.twitch.android.shared.chromecast;

public final class R$string {
  public static int chromecast_helper_leak_error = 2132083482;

  public static int non_fatal_cast_context_helper = 2132085611;

  public static int non_fatal_cast_context_provider = 2132085612;

  public static int non_fatal_cast_module_options_builder = 2132085613;

  public static int non_fatal_chromecast_helper_options_builder = 2132085614;

  /**
   * CastOptionsProvider logs with this id when building the cast notification options throws.
   */
  public static int non_fatal_create_cast_notification = 2132085615;

  private R$string() {
  }
}
