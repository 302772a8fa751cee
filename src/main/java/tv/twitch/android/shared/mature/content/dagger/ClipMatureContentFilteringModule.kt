/*
 * Dagger bindings for clip screens. The stop sign data source is bound to the clip implementation,
 * while the view delegate factory reuses the VOD one. The gating model provider and updater are
 * both empty implementations, so no gating state is stored or shared here. The disclosure
 * presenter is supplied wrapped in a present Optional.
 */
package tv.twitch.android.shared.mature.content.dagger

import dagger.Binds
import dagger.Module
import dagger.Provides
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.EmptyDataProvider
import tv.twitch.android.core.data.source.EmptyDataUpdater
import tv.twitch.android.models.ads.MatureGatingModel
import tv.twitch.android.shared.mature.content.disclosure.MatureContentDisclosurePresenter
import tv.twitch.android.shared.mature.content.stopsign.ClipStopSignDataSource
import tv.twitch.android.shared.mature.content.stopsign.MatureContentStopSignViewDelegateFactory
import tv.twitch.android.shared.mature.content.stopsign.StopSignDataSource
import tv.twitch.android.shared.mature.content.stopsign.VodMatureContentStopSignViewDelegateFactory
import tv.twitch.android.util.Optional

@Module
abstract class ClipMatureContentFilteringModule {

    @Binds
    abstract fun provideDataSource(clipDataSource: ClipStopSignDataSource): StopSignDataSource

    /**
     * Binding the VOD factory means clips render the stop sign with the same view delegate as
     * VODs.
     */
    @Binds
    abstract fun provideViewDelegateFactory(
            vodStopSignViewDelegateFactory: VodMatureContentStopSignViewDelegateFactory
    ): MatureContentStopSignViewDelegateFactory

    companion object {

        /**
         * An empty provider and updater are returned, so gating updates pushed on clips are not
         * backed by any repository in this module.
         */
        @Provides
        fun provideGatingModellProvider(): DataProvider<MatureGatingModel> =
            EmptyDataProvider()

        @Provides
        fun provideGatingModelUpdater(): DataUpdater<MatureGatingModel> =
                EmptyDataUpdater()

        /**
         * Optional.of always yields a present value, so consumers that accept an optional
         * presenter always receive one on clips.
         */
        @Provides
        fun provideMatureContentDisclosurePresenter(
                presenter: MatureContentDisclosurePresenter)
                : Optional<MatureContentDisclosurePresenter> = Optional.of(presenter)
    }
}
