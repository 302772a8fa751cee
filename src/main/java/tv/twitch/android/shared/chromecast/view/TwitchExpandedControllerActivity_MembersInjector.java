/*
 * Sets the ChromecastHelper field of TwitchExpandedControllerActivity; the one static method
 * assigns the given helper directly, replacing any value already held.
 */
package tv.twitch.android.shared.chromecast.view;

import dagger.MembersInjector;

import tv.twitch.android.shared.chromecast.ChromecastHelper;

public final class TwitchExpandedControllerActivity_MembersInjector implements MembersInjector<TwitchExpandedControllerActivity> {
  public static void injectChromecastHelper(TwitchExpandedControllerActivity instance,
      ChromecastHelper chromecastHelper) {
    instance.chromecastHelper = chromecastHelper;
  }
}
