package tv.twitch.android.shared.creator.briefs.player.overlay.dagger

import javax.inject.Named

import kotlin.Pair

import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.creator.briefs.player.overlay.reactions.touchHandler.CreatorBriefsPlayerOverlayReactionsTouchPresenter
import tv.twitch.android.shared.creator.reactions.network.ReactionModel
import tv.twitch.android.shared.creator.reactions.network.ReactionsListEvent

/**
 * Each provider builds a new dispatcher, so two classes share events only when they receive the
 * same provided instance.
 */
class CreatorBriefsPlayerOverlayModule {
    fun provideReactionsListEventDispatcher(): SharedEventDispatcher<ReactionsListEvent> =
        SharedEventDispatcher()

    @Named
    fun provideReactionsAnimationRequestEventDispatcher(): SharedEventDispatcher<Pair<ReactionModel, Boolean>> =
        SharedEventDispatcher()

    @Named
    fun providesReactionsFtueRequestEventDispatcher(): SharedEventDispatcher<Pair<ReactionModel, Boolean>> =
        SharedEventDispatcher()

    @Named
    fun provideReactionsButtonStateEventDispatcher(): SharedEventDispatcher<CreatorBriefsPlayerOverlayReactionsTouchPresenter.ReactionsPanelState> =
        SharedEventDispatcher()

    @Named
    fun provideReactionsOverlayHideRequestEventDispatcher(): SharedEventDispatcher<Boolean> =
        SharedEventDispatcher()

    companion object
}
