/*
 * Turns a client video ad presenter's state and an incoming event into the next state plus an
 * optional action, holding no fields of its own. The state is either Idle or AdActive, and both
 * carry a persistent state with the audio-ad flag, player mode and drop reason across transitions.
 * Ad requests start playback only from Idle when the persistent state allows it; otherwise they
 * produce a declined report. Audio-ad, player-mode and ad-ended events update or carry over the
 * persistent state and may fall back to Idle.
 */
package tv.twitch.android.shared.ads.vaes

import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.shared.ads.models.AdRequestInfo
import tv.twitch.android.shared.ads.models.edge.api.ResponseDropReason

class RxClientVideoAdStateMachineProcessor :
    (RxClientVideoAdPresenter.State, RxClientVideoAdPresenter.Event) -> StateAndAction<RxClientVideoAdPresenter.State, RxClientVideoAdPresenter.Action> {

    override operator fun invoke(
        state: RxClientVideoAdPresenter.State,
        event: RxClientVideoAdPresenter.Event
    ): StateAndAction<RxClientVideoAdPresenter.State, RxClientVideoAdPresenter.Action> {

        return when (event) {

            is RxClientVideoAdPresenter.Event.AdRequested -> {
                when (state) {

                    is RxClientVideoAdPresenter.State.Idle -> {
                        // Eligible means no audio ad is active and no drop reason is set, so
                        // audioAdActive = false with dropReason = null moves to AdActive and asks
                        // for the pod to be fetched and played.
                        if (state.persistentState.isEligibleToRequestAds()) {
                            RxClientVideoAdPresenter.State.AdActive(
                                adRequestInfo = event.adRequestInfo,
                                persistentState = state.persistentState
                            ) + RxClientVideoAdPresenter.Action.FetchAndPlayAdPod(
                                adRequestInfo = event.adRequestInfo
                            )
                        } else {
                            // When not eligible, the state stays Idle and a decline is reported
                            // only if a drop reason exists. If only an active audio ad blocked the
                            // request, dropReason is null, the let yields null and no action is
                            // attached.
                            RxClientVideoAdPresenter.State.Idle(
                                persistentState = state.persistentState
                            ) + state.persistentState.dropReason?.let { reason ->
                                RxClientVideoAdPresenter.Action.ReportVideoAdDeclined(
                                    adRequestInfo = event.adRequestInfo,
                                    reason = reason
                                )
                            }
                        }
                    }

                    is RxClientVideoAdPresenter.State.AdActive -> {
                        // A second request while an ad is active keeps the running ad's state
                        // and reports the new request as declined.
                        state + RxClientVideoAdPresenter.Action.ReportVideoAdDeclined(
                            adRequestInfo = event.adRequestInfo,
                            reason = ResponseDropReason.INTERRUPTIVE_AD_ALREADY_RUNNING
                        )
                    }
                }
            }

            is RxClientVideoAdPresenter.Event.AudioAdStateChange -> {
                // Idle and AdActive both keep their variant here and only audioAdActive changes,
                // so an active ad keeps its request info.
                val updatedState = updatePersistentState(
                    state = state,
                    setState = state.persistentState.copy(audioAdActive = event.isAudioAdActive)
                )
                if (state is RxClientVideoAdPresenter.State.Idle) {
                    // At Idle only the persistent state is updated.
                    updatedState.noAction()
                } else if (event.isAudioAdActive) {
                    // if audio ad started while we are playing an ad, clear the state and forget about the ad.
                    RxClientVideoAdPresenter.State.Idle(
                        persistentState = state.persistentState.copy(
                            audioAdActive = event.isAudioAdActive
                        )
                    ).noAction()
                } else {
                    // Note, we don't drop the ad just because an audio ad finished, we keep the updated state
                    // and track the event as unexpected.
                    updatedState + RxClientVideoAdPresenter.Action.TrackUnexpectedStateEvent(
                        state = state,
                        event = event
                    )
                }
            }

            is RxClientVideoAdPresenter.Event.OnPlayerModeChanged -> {
                val updatedState = updatePersistentState(
                    state = state,
                    setState = state.persistentState.copy(playerMode = event.playerMode)
                )
                // updatePersistentState never changes the variant, so this gives the active ad's
                // request info when the state was AdActive and null when it was Idle.
                val adRequestInfo: AdRequestInfo? = when (state) {
                    is RxClientVideoAdPresenter.State.Idle -> null
                    is RxClientVideoAdPresenter.State.AdActive ->
                        when (updatedState) {
                            is RxClientVideoAdPresenter.State.Idle -> null
                            is RxClientVideoAdPresenter.State.AdActive -> updatedState.adRequestInfo
                        }
                }
                // Read from the state after the new player mode was applied.
                val dropReason: ResponseDropReason? = updatedState.persistentState.dropReason

                // The state drops back to Idle and reports the decline only when an ad was active
                // and a drop reason is now set. An Idle state with a drop reason, or an active ad
                // without one, just keeps the updated state with no action.
                if (adRequestInfo != null && dropReason != null) {
                    RxClientVideoAdPresenter.State.Idle(
                        persistentState = updatedState.persistentState
                    ) + RxClientVideoAdPresenter.Action.ReportVideoAdDeclined(
                        adRequestInfo = adRequestInfo,
                        reason = dropReason
                    )
                } else {
                    updatedState.noAction()
                }
            }

            is RxClientVideoAdPresenter.Event.VideoAdEnded -> {
                // Any state, Idle included, returns to Idle here, and the persistent state is
                // carried over unchanged.
                RxClientVideoAdPresenter.State.Idle(
                    persistentState = state.persistentState
                ).noAction()
            }
        }
    }

    /**
     * Replaces the persistent state but keeps the variant and its other fields, so AdActive keeps
     * its adRequestInfo. Callers rely on this when they later branch on the resulting variant.
     */
    private fun updatePersistentState(
        state: RxClientVideoAdPresenter.State,
        setState: RxClientVideoAdPresenter.PersistentState
    ): RxClientVideoAdPresenter.State {
        return when (state) {
            is RxClientVideoAdPresenter.State.Idle -> state.copy(
                persistentState = setState
            )
            is RxClientVideoAdPresenter.State.AdActive -> state.copy(
                persistentState = setState
            )
        }
    }

    private fun RxClientVideoAdPresenter.PersistentState.isEligibleToRequestAds(): Boolean {
        // Ads can be requested only when no audio ad is running and shouldCancelAd is false.
        return !audioAdActive && !shouldCancelAd()
    }

    private fun RxClientVideoAdPresenter.PersistentState.shouldCancelAd(): Boolean {
        // Any non-null drop reason, whatever its value, counts as a reason to cancel.
        return dropReason != null
    }

}
