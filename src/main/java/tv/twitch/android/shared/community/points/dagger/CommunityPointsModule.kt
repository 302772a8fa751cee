/*
 * Supplies Dagger bindings for community points: two debug flags, a predictions provider chosen
 * from them, and one visibility-state repository per fragment scope, exposed under both its
 * reading and writing interfaces. The debug predictions provider is used only when the debug build
 * config is enabled and either predictions debug preference is on.
 */
package tv.twitch.android.shared.community.points.dagger

import dagger.Lazy
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.shared.community.debug.CommunityDebugSharedPreferences
import tv.twitch.android.shared.community.points.data.IPredictionsProvider
import tv.twitch.android.shared.community.points.data.PredictionsDebugProvider
import tv.twitch.android.shared.community.points.data.PredictionsProvider
import tv.twitch.android.shared.community.points.presenters.CommunityPointsRewardsPresenter

@Module
class CommunityPointsModule {
    /**
     * The preferences are wrapped in Lazy, and && reads them only when the debug build config is
     * enabled.
     */
    @Provides
    @Named("showDebugMenu")
    fun provideShouldShowDebugMenu(predictionsSharedPrefs: Lazy<CommunityDebugSharedPreferences>) =
        BuildConfigUtil.isDebugConfigEnabled() && predictionsSharedPrefs.get().isPredictionsDebugEnabled()

    @Provides
    @Named("showMultiOptionsDebugMenu")
    fun provideShouldShowMultiOptionsDebugMenu(predictionsSharedPrefs: Lazy<CommunityDebugSharedPreferences>) =
        BuildConfigUtil.isDebugConfigEnabled() && predictionsSharedPrefs.get().isMultiOptionPredictionsDebugEnabled()

    /**
     * Only the selected provider is built, since each is a Lazy. For example, a debug build with
     * just multi-option debug enabled gets the debug provider.
     */
    @Provides
    fun provideCommunityPointsPredictionsProvider(
        @Named("showDebugMenu") showDebugMenu: Boolean,
        @Named("showMultiOptionsDebugMenu") showMultiOptionsDebugMenu: Boolean,
        predictionsDebugProvider: Lazy<PredictionsDebugProvider>,
        predictionsProvider: Lazy<PredictionsProvider>
    ): IPredictionsProvider =
        if (showDebugMenu || showMultiOptionsDebugMenu) predictionsDebugProvider.get() else predictionsProvider.get()

    /**
     * FragmentScope gives both bindings below the same instance within a fragment, so values
     * written through DataUpdater reach DataProvider readers.
     */
    @Provides
    @FragmentScope
    fun provideVisibilitySharedEventDispatcher() = StateObserverRepository<CommunityPointsRewardsPresenter.VisibilityState>()

    @Provides
    fun provideVisibilityStateDataProvider(
        impl: StateObserverRepository<CommunityPointsRewardsPresenter.VisibilityState>
    ): DataProvider<CommunityPointsRewardsPresenter.VisibilityState> = impl

    @Provides
    fun provideVisibilityStateDataUpdater(
        impl: StateObserverRepository<CommunityPointsRewardsPresenter.VisibilityState>
    ): DataUpdater<CommunityPointsRewardsPresenter.VisibilityState> = impl
}
