/*
 * Builds a channel collections list screen's dependencies from the ChannelInfo passed in the
 * fragment's arguments, and takes both the channel id and the screen name from that one model.
 */
package tv.twitch.android.feature.collections.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.feature.collections.channel.CollectionsListForChannelFragment
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.analytics.ProfileTrackerHelper

@Module
class CollectionsListForChannelFragmentModule {
    @Provides
    fun provideChannelInfo(fragment: CollectionsListForChannelFragment): ChannelInfo {
        // Without a ChannelInfo under this key, injection throws instead of supplying the rest of
        // the graph.
        return fragment.arguments?.getParcelable("channelInfo") as? ChannelInfo
            ?: throw IllegalStateException("Must launch CollectionsListForChannelFragment with a ChannelInfo model")
    }

    @Provides
    @Named
    fun provideChannelId(channelInfo: ChannelInfo): Int = channelInfo.id

    @Provides
    @Named
    fun provideScreenName(channelInfo: ChannelInfo, profileTrackerHelper: ProfileTrackerHelper): String {
        return profileTrackerHelper.getScreenName(channelInfo.id)
    }
}
