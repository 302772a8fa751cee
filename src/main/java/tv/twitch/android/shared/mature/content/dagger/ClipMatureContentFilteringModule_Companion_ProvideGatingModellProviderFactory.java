/*
 * A Dagger factory that supplies the DataProvider for the mature gating model through the clip
 * filtering module's companion method. The get() method simply calls the static
 * provideGatingModellProvider, which callers can also use without a factory instance.
 */
package tv.twitch.android.shared.mature.content.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.DataProvider;
import tv.twitch.android.models.ads.MatureGatingModel;

public final class ClipMatureContentFilteringModule_Companion_ProvideGatingModellProviderFactory implements Factory<DataProvider<MatureGatingModel>> {
    @Override
    public DataProvider<MatureGatingModel> get() {
        // Each call goes back to the module method, because the factory keeps no result between
        // calls.
        return provideGatingModellProvider();
    }

    public static DataProvider<MatureGatingModel> provideGatingModellProvider() {
        // A null result from the module triggers a NullPointerException from Dagger's
        // Preconditions instead of being passed on to callers.
        return Preconditions.checkNotNullFromProvides(ClipMatureContentFilteringModule.Companion.provideGatingModellProvider());
    }
}
