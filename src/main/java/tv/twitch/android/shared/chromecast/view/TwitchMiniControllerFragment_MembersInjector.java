package tv.twitch.android.shared.chromecast.view;

import dagger.MembersInjector;

import tv.twitch.android.shared.chromecast.ChromecastHelper;

/**
 * Sets the ChromecastHelper on TwitchMiniControllerFragment; the static method writes the field
 * directly, replacing any earlier value.
 */
public final class TwitchMiniControllerFragment_MembersInjector implements MembersInjector<TwitchMiniControllerFragment> {
  public static void injectChromecastHelper(TwitchMiniControllerFragment instance,
      ChromecastHelper chromecastHelper) {
    instance.chromecastHelper = chromecastHelper;
  }
}
