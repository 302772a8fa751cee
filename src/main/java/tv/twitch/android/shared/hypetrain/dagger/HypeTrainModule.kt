package tv.twitch.android.shared.hypetrain.dagger

import dagger.Binds
import dagger.Module
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.shared.hypetrain.HypeTrainDisplayActionRouter
import tv.twitch.android.shared.hypetrain.HypeTrainStyle
import tv.twitch.android.shared.hypetrain.HypeTrainStyleProvider
import tv.twitch.android.shared.hypetrain.data.HypeTrainDataSource
import tv.twitch.android.shared.hypetrain.data.IHypeTrainDataSource

/**
 * The hype train presenter's data: the channel's hype train events, the card style, and its
 * display actions, which become community highlight updates.
 */
@Module
interface HypeTrainModule {
    @Binds
    fun bindHypeTrainDataSource(dataSource: HypeTrainDataSource): IHypeTrainDataSource

    @Binds
    fun bindHypeTrainStyleProvider(provider: HypeTrainStyleProvider): DataProvider<HypeTrainStyle>

    @Binds
    fun bindHypeTrainDisplayActionRouter(
        router: HypeTrainDisplayActionRouter
    ): DataUpdater<HypeTrainDisplayActionRouter.HypeTrainDisplayAction>
}
