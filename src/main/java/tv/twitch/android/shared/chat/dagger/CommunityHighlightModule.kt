/*
 * Supplies community highlight wiring: a request dispatcher created once per fragment scope and
 * exposed as both DataProvider and DataUpdater, a debug event provider bound to its interface, and
 * the highlight presenter exposed as the CommunityHighlightUpdater. Requests written through the
 * updater reach the provider's observers on that same dispatcher within a fragment.
 */
package tv.twitch.android.shared.chat.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.chat.communityhighlight.debug.CommunityHighlightDebugEventProvider
import tv.twitch.android.shared.chat.pub.model.communityhighlights.CommunityHighlightsRequest
import tv.twitch.android.shared.community.highlights.CommunityHighlightPresenter
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater
import tv.twitch.android.shared.community.highlights.debug.ICommunityHighlightDebugEventProvider

@Module
internal class CommunityHighlightModule {

    @Provides
    @FragmentScope
    fun provideCommunityHighlightRequestDispatcher() =
        SharedEventDispatcher<CommunityHighlightsRequest>()

    @Provides
    fun provideCommunityHighlightDebugEventProvider(
        debugEventProvider: CommunityHighlightDebugEventProvider
    ) = debugEventProvider as ICommunityHighlightDebugEventProvider

    /**
     * Both this provider and the updater below return the scoped dispatcher unchanged.
     */
    @Provides
    fun provideCommunityHighlightRequestProvider(
        sharedEventDispatcher: SharedEventDispatcher<CommunityHighlightsRequest>
    ): DataProvider<CommunityHighlightsRequest> = sharedEventDispatcher

    @Provides
    fun provideCommunityHighlightRequestUpdater(
        sharedEventDispatcher: SharedEventDispatcher<CommunityHighlightsRequest>
    ): DataUpdater<CommunityHighlightsRequest> = sharedEventDispatcher

    @Provides
    fun provideHighlightUpdater(presenter: CommunityHighlightPresenter): CommunityHighlightUpdater =
        presenter
}
