/*
 * Gives dependents the module's Optional-wrapped MatureContentDisclosurePresenter, which the
 * module builds from its own state alone because no other inputs are passed.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.mature.content.disclosure.MatureContentDisclosurePresenter;
import tv.twitch.android.util.Optional;

public final class WatchPartyTheatreFragmentModule_ProvideMatureContentDisclosurePresenterFactory implements Factory<Optional<MatureContentDisclosurePresenter>> {
    public static Optional<MatureContentDisclosurePresenter> provideMatureContentDisclosurePresenter(
            WatchPartyTheatreFragmentModule instance) {
        // The check covers only the Optional wrapper, so an Optional holding no presenter is still
        // injected normally.
        return Preconditions.checkNotNullFromProvides(instance.provideMatureContentDisclosurePresenter());
    }
}
