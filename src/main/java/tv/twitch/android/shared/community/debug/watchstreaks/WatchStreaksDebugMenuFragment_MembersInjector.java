/*
 * Writes the given presenter straight into the fragment's presenter field from outside the
 * fragment, with no null check, so passing null leaves the field null.
 */
package tv.twitch.android.shared.community.debug.watchstreaks;

import dagger.MembersInjector;

public final class WatchStreaksDebugMenuFragment_MembersInjector implements MembersInjector<WatchStreaksDebugMenuFragment> {
  public static void injectPresenter(WatchStreaksDebugMenuFragment instance,
      WatchStreaksDebugMenuPresenter presenter) {
    instance.presenter = presenter;
  }
}
