/*
 * Supplies the event dispatchers that the overlay's reaction classes use to pass reaction list
 * events, reaction animation and first-time-use requests, reaction panel state and overlay hide
 * requests to each other. Each binding is scoped with @SingleInstance, and the @Named qualifiers
 * tell apart dispatchers whose payload types would otherwise clash.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named

import kotlin.Pair

import tv.twitch.android.core.dagger.scopes.SingleInstance
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.creator.briefs.player.overlay.reactions.touchHandler.CreatorBriefsPlayerOverlayReactionsTouchPresenter
import tv.twitch.android.shared.creator.reactions.network.ReactionModel
import tv.twitch.android.shared.creator.reactions.network.ReactionsListEvent

/**
 * Each provider builds a new dispatcher, so two classes share events only when they receive the
 * same provided instance: one of each per story page.
 */
@Module
class CreatorBriefsPlayerOverlayModule {
    /**
     * No qualifier is needed here because no other provider in this module returns a dispatcher of
     * ReactionsListEvent.
     */
    @Provides
    @SingleInstance
    fun provideReactionsListEventDispatcher(): SharedEventDispatcher<ReactionsListEvent> =
        SharedEventDispatcher()

    @Provides
    @SingleInstance
    @Named("reactionsAnimationRequest")
    fun provideReactionsAnimationRequestEventDispatcher(): SharedEventDispatcher<Pair<ReactionModel, Boolean>> =
        SharedEventDispatcher()

    @Provides
    @SingleInstance
    @Named("reactionsFtueRequest")
    fun providesReactionsFtueRequestEventDispatcher(): SharedEventDispatcher<Pair<ReactionModel, Boolean>> =
        SharedEventDispatcher()

    @Provides
    @SingleInstance
    @Named("reactionsButtonState")
    fun provideReactionsButtonStateEventDispatcher(): SharedEventDispatcher<CreatorBriefsPlayerOverlayReactionsTouchPresenter.ReactionsPanelState> =
        SharedEventDispatcher()

    /**
     * A plain Boolean payload type, kept apart from other Boolean dispatchers by its name.
     */
    @Provides
    @SingleInstance
    @Named("reactionsOverlayHideRequest")
    fun provideReactionsOverlayHideRequestEventDispatcher(): SharedEventDispatcher<Boolean> =
        SharedEventDispatcher()

    companion object
}
