/*
 * Provides the clip theatre's optional SubscribeButtonPresenter, taking no inputs and returning
 * whatever ClipTheatreFragmentModule builds.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.subscriptions.button.SubscribeButtonPresenter;
import tv.twitch.android.util.Optional;

public final class ClipTheatreFragmentModule_ProvidePlayerOverlaySubButtonPresenterFactory implements Factory<Optional<SubscribeButtonPresenter>> {
    /**
     * Only the Optional wrapper is checked: a null wrapper makes checkNotNullFromProvides throw,
     * so the absence of a presenter has to be carried inside the Optional, not as null.
     */
    public static Optional<SubscribeButtonPresenter> providePlayerOverlaySubButtonPresenter(ClipTheatreFragmentModule clipTheatreFragmentModule) {
        return Preconditions.checkNotNullFromProvides(clipTheatreFragmentModule.providePlayerOverlaySubButtonPresenter());
    }
}
