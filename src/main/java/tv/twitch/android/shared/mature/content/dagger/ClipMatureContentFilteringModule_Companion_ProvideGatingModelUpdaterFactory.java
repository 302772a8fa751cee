/*
 * A Dagger factory that supplies the DataUpdater for the mature gating model by calling the
 * companion method of the clip filtering module. The get() method and the static helper return the
 * same thing; the helper lets callers skip building a factory.
 */
package tv.twitch.android.shared.mature.content.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.DataUpdater;
import tv.twitch.android.models.ads.MatureGatingModel;

public final class ClipMatureContentFilteringModule_Companion_ProvideGatingModelUpdaterFactory implements Factory<DataUpdater<MatureGatingModel>> {
    @Override
    public DataUpdater<MatureGatingModel> get() {
        // No caching happens here, so each call runs the module method again.
        return provideGatingModelUpdater();
    }

    public static DataUpdater<MatureGatingModel> provideGatingModelUpdater() {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so callers never receive null.
        return Preconditions.checkNotNullFromProvides(ClipMatureContentFilteringModule.Companion.provideGatingModelUpdater());
    }
}
