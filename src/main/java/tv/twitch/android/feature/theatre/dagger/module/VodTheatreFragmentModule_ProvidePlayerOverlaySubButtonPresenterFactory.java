/*
 * Gives dependents the module's Optional-wrapped SubscribeButtonPresenter, built from nothing but
 * the module instance.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.subscriptions.button.SubscribeButtonPresenter;
import tv.twitch.android.util.Optional;

public final class VodTheatreFragmentModule_ProvidePlayerOverlaySubButtonPresenterFactory implements Factory<Optional<SubscribeButtonPresenter>> {
    public static Optional<SubscribeButtonPresenter> providePlayerOverlaySubButtonPresenter(
            VodTheatreFragmentModule instance) {
        // Only the Optional wrapper is null-checked, so an Optional holding no presenter still
        // passes through to dependents.
        return Preconditions.checkNotNullFromProvides(instance.providePlayerOverlaySubButtonPresenter());
    }
}
