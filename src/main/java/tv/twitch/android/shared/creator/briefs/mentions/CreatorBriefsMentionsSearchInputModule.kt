package tv.twitch.android.shared.creator.briefs.mentions

import javax.inject.Named
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.models.channel.ChannelModel

class CreatorBriefsMentionsSearchInputModule {
    @Named
    fun provideMentionsSearchInputRepository(): StateObserverRepository<String> {
        return StateObserverRepository()
    }

    @Named
    fun provideSelectedMentionRepository(): StateObserverRepository<ChannelModel> {
        return StateObserverRepository()
    }

    companion object
}
