/*
 * Holds the settings screen's layout resource id, set in the static initializer.
 */
package tv.twitch.android.feature.stream.manager.settings;

public final class R$layout {
  public static int stream_manager_settings;

  private R$layout() {
  }

  static {
    stream_manager_settings = 2131625024;
  }
}
