/*
 * Computes the next presenter state from the current state and one update event, and records at
 * most one side effect per call in the returned state's sideEffect field. Most events copy one
 * field or switch the mode. Events meaning a MultiView, WatchParty or GuestStar stream has ended
 * leave the mode in place and emit HideForMode naming that mode's class. HideMode events carry a
 * mode class that is compared with the current mode. The two GuestStar stream events also push a
 * flag to the presenter's shouldRenderBelowPlayerObserver while the event is reduced.
 */
package tv.twitch.android.feature.theatre.metadata

import tv.twitch.android.models.streams.StreamModel

internal class StickyMetadataUpdateReducer(
    private val streamModel: StreamModel,
    private val presenter: StickyMetadataPresenter,
) : Function2<StickyMetadataPresenter.State, StickyMetadataPresenter.UpdateEvent,
    StickyMetadataPresenter.State> {

    override fun invoke(
        state: StickyMetadataPresenter.State,
        event: StickyMetadataPresenter.UpdateEvent,
    ): StickyMetadataPresenter.State {
        // Starts as null, so any event that sets no side effect clears the side effect carried by
        // the previous state, because the final copy always overwrites it.
        var sideEffect: StickyMetadataPresenter.SideEffect? = null

        val newState = when (event) {
            is StickyMetadataPresenter.UpdateEvent.MultiViewSupported -> {
                // Tracking fires only when entering MultiView; a repeated MultiViewSupported while
                // already in MultiView updates the metadata without tracking again.
                if (state.mode !is StickyMetadataPresenter.Mode.MultiView) {
                    sideEffect = StickyMetadataPresenter.SideEffect
                        .TrackMultiViewViewBanner(event.channelMultiViewMetadata)
                }
                // Keeps the stream model from the current mode, rewrapped as MultiView, and clears
                // the forced sub-only ad visibility.
                state.copy(
                    channelMultiViewMetadata = event.channelMultiViewMetadata,
                    mode = StickyMetadataPresenter.Mode.MultiView(state.mode.streamModel),
                    forceSubOnlyLiveAdViewVisibility = false,
                )
            }
            is StickyMetadataPresenter.UpdateEvent.MultiViewUnsupported -> {
                // Outside MultiView this event changes nothing. In MultiView it only requests a
                // MultiView hide.
                if (state.mode is StickyMetadataPresenter.Mode.MultiView) {
                    sideEffect = StickyMetadataPresenter.SideEffect.HideForMode(
                        StickyMetadataPresenter.Mode.MultiView::class.java,
                    )
                }
                // Keep existing state.
                state
            }
            is StickyMetadataPresenter.UpdateEvent.MetadataLayout ->
                state.copy(metadataLayoutState = event.metadataLayoutState)
            is StickyMetadataPresenter.UpdateEvent.ForceAdPlaying ->
                state.copy(forceAdPlaying = event.adPlaying)
            is StickyMetadataPresenter.UpdateEvent.Visibility ->
                state.copy(manualIsEnabledState = event.visible)
            is StickyMetadataPresenter.UpdateEvent.StreamBound ->
                state.copy(
                    mode = event.mode,
                    forceSubOnlyLiveAdViewVisibility = event.mode
                        is StickyMetadataPresenter.Mode.GuestStar,
                )
            is StickyMetadataPresenter.UpdateEvent.HideMode -> {
                // Compares exact runtime classes, so the reset applies only when the current mode
                // is exactly the named class; for example, a modeToHide of GuestStar leaves a
                // WatchParty state unchanged.
                if (state.mode.javaClass == event.modeToHide) {
                    // Exhaustive over the modes: only GuestStar yields a side effect, and every
                    // other mode falls through to the reset with no side effect.
                    when (state.mode) {
                        is StickyMetadataPresenter.Mode.MultiView,
                        is StickyMetadataPresenter.Mode.SubOnlyLive,
                        is StickyMetadataPresenter.Mode.LocalizedStreams,
                        is StickyMetadataPresenter.Mode.Unknown,
                        is StickyMetadataPresenter.Mode.WatchParty,
                        -> Unit
                        is StickyMetadataPresenter.Mode.GuestStar -> {
                            sideEffect = StickyMetadataPresenter.SideEffect.GuestStarMetadataBarDetached
                        }
                    }
                    // The mode is converted with toUnknown, and the forced sub-only ad visibility
                    // is cleared whichever mode was hidden.
                    state.copy(
                        mode = state.mode.toUnknown(),
                        forceSubOnlyLiveAdViewVisibility = false,
                    )
                } else {
                    state
                }
            }
            is StickyMetadataPresenter.UpdateEvent.WatchPartyActive ->
                state.copy(
                    mode = StickyMetadataPresenter.Mode.WatchParty(
                        streamModel,
                        event.watchPartyMetadata,
                    ),
                    forceSubOnlyLiveAdViewVisibility = false,
                )
            is StickyMetadataPresenter.UpdateEvent.WatchPartyInactive -> {
                // Requests a WatchParty hide whatever the current mode is; the mode itself is left
                // unchanged here.
                sideEffect = StickyMetadataPresenter.SideEffect.HideForMode(
                    StickyMetadataPresenter.Mode.WatchParty::class.java,
                )
                state
            }
            is StickyMetadataPresenter.UpdateEvent.GuestStarStreamActive -> {
                // The below-player flag is pushed directly on the presenter during reduction, not
                // through sideEffect; the new mode uses the constructor's streamModel, not the
                // current mode's.
                presenter.shouldRenderBelowPlayerObserver.pushState(true)
                state.copy(
                    mode = StickyMetadataPresenter.Mode.GuestStar(streamModel),
                    forceSubOnlyLiveAdViewVisibility = true,
                )
            }
            is StickyMetadataPresenter.UpdateEvent.GuestStarStreamInactive -> {
                // Pushes false before requesting the GuestStar hide, so the below-player flag
                // drops even if the current mode is not GuestStar.
                presenter.shouldRenderBelowPlayerObserver.pushState(false)
                sideEffect = StickyMetadataPresenter.SideEffect.HideForMode(
                    StickyMetadataPresenter.Mode.GuestStar::class.java,
                )
                state
            }
            is StickyMetadataPresenter.UpdateEvent.GuestStarChatOverlayVisibilityChanged ->
                state.copy(isGuestStarChatOverlayVisible = event.isOverlayVisible)
        }

        // Always replaces sideEffect, so a side effect lasts one reduction; for example, a
        // Visibility event following a TrackMultiViewViewBanner state returns a state whose
        // sideEffect is null.
        return newState.copy(sideEffect = sideEffect)
    }
}
