/*
 * Provides the preview theatre's optional SubscribeButtonPresenter from
 * PreviewTheatreFragmentModule, taking no inputs.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.subscriptions.button.SubscribeButtonPresenter;
import tv.twitch.android.util.Optional;

public final class PreviewTheatreFragmentModule_ProvidePlayerOverlaySubButtonPresenterFactory implements Factory<Optional<SubscribeButtonPresenter>> {
    /**
     * Only the Optional is checked: a null wrapper throws NullPointerException, so the absence of
     * a presenter must be carried inside the Optional.
     */
    public static Optional<SubscribeButtonPresenter> providePlayerOverlaySubButtonPresenter(PreviewTheatreFragmentModule previewTheatreFragmentModule) {
        return Preconditions.checkNotNullFromProvides(previewTheatreFragmentModule.providePlayerOverlaySubButtonPresenter());
    }
}
