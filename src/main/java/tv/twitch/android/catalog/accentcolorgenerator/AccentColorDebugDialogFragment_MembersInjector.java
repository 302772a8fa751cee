/*
 * Offers one static setter that writes the presenter field of an AccentColorDebugDialogFragment.
 * This class holds no providers, so the caller supplies the presenter.
 */
package tv.twitch.android.catalog.accentcolorgenerator;

import dagger.MembersInjector;

public final class AccentColorDebugDialogFragment_MembersInjector implements MembersInjector<AccentColorDebugDialogFragment> {
    public static void injectPresenter(AccentColorDebugDialogFragment accentColorDebugDialogFragment, AccentColorDebugPresenter accentColorDebugPresenter) {
        accentColorDebugDialogFragment.presenter = accentColorDebugPresenter;
    }
}
