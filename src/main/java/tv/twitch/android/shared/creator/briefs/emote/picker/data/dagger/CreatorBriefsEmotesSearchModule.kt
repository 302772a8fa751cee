/*
 * Provides one fragment-scoped, named string repository for the emote search text, starting as an
 * empty string so the grid presenter passes emote sets through unfiltered until text arrives.
 */
package tv.twitch.android.shared.creator.briefs.emote.picker.data.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named

import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.StateObserverRepository

@Module
class CreatorBriefsEmotesSearchModule {
    @Provides
    @FragmentScope
    @Named("emotesSearchInput")
    fun provideEmotesSearchInputRepository() = StateObserverRepository("")

    companion object
}
