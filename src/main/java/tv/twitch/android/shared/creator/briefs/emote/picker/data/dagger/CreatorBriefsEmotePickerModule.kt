/*
 * Keeps one fragment-scoped StateObserverRepository of unlocked clicked emotes and exposes that
 * same instance as its DataProvider and DataUpdater. Code that pushes a clicked emote and code
 * that reads it therefore share one state within a fragment.
 */
package tv.twitch.android.shared.creator.briefs.emote.picker.data.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.shared.emotes.emotepicker.models.ClickedEmote

@Module
class CreatorBriefsEmotePickerModule {
    /**
     * The scope keeps one repository per fragment scope; the two unscoped providers below return
     * whatever instance this yields rather than creating their own.
     */
    @Provides
    @FragmentScope
    fun provideEmotePickerClickedEmoteRepository() = StateObserverRepository<ClickedEmote.Unlocked>()

    @Provides
    fun provideEmotePickerClickedEmoteProvider(
        repository: StateObserverRepository<ClickedEmote.Unlocked>,
    ): DataProvider<ClickedEmote.Unlocked> = repository

    @Provides
    fun provideEmotePickerClickedEmoteUpdater(
        repository: StateObserverRepository<ClickedEmote.Unlocked>,
    ): DataUpdater<ClickedEmote.Unlocked> = repository
}
