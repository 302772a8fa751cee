/*
 * Dagger member injector that stores the given theater debug presenter in the fragment's presenter
 * field, with no checks.
 */
package tv.twitch.android.shared.watchstreaks.impl;

import dagger.MembersInjector;

public final class WatchStreaksTheaterDebugDialogFragment_MembersInjector implements MembersInjector<WatchStreaksTheaterDebugDialogFragment> {
    public static void injectPresenter(WatchStreaksTheaterDebugDialogFragment instance, WatchStreaksTheaterDebugPresenter presenter) {
        instance.presenter = presenter;
    }
}
