/*
 * Pairs a callouts update request with the presenter state, request first, so the two can be
 * handled as one value.
 */
package tv.twitch.android.shared.callouts

import tv.twitch.android.shared.callouts.event.PrivateCalloutsUpdateRequest

internal object UpdateRequestWithStatePairer :
    (
        PrivateCalloutsUpdateRequest,
        PrivateCalloutsPresenter.State,
    ) -> Pair<PrivateCalloutsUpdateRequest, PrivateCalloutsPresenter.State> by { request, state ->
    request to state
}
