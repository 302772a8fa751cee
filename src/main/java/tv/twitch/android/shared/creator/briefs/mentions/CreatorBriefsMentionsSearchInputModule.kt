/*
 * Supplies the fragment-scoped repositories shared by the mentions search screen. One holds the
 * search text and one holds the selected channel.
 */
package tv.twitch.android.shared.creator.briefs.mentions

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.models.channel.ChannelModel

@Module
class CreatorBriefsMentionsSearchInputModule {
    @Provides
    @FragmentScope
    @Named("mentionsSearchInput")
    fun provideMentionsSearchInputRepository(): StateObserverRepository<String> {
        return StateObserverRepository()
    }

    @Provides
    @FragmentScope
    @Named("selectedMention")
    fun provideSelectedMentionRepository(): StateObserverRepository<ChannelModel> {
        return StateObserverRepository()
    }

    companion object
}
