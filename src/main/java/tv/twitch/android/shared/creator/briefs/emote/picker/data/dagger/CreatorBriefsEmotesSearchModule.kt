package tv.twitch.android.shared.creator.briefs.emote.picker.data.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named

import tv.twitch.android.core.data.source.StateObserverRepository

@Module
class CreatorBriefsEmotesSearchModule {
    @Provides
    @Named
    fun provideEmotesSearchInputRepository() = StateObserverRepository("")

    companion object
}
