/*
 * Pairs whether a watch party is active with its optional metadata, and serves as both presenter
 * and view state.
 */
package tv.twitch.android.watchparty.model

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

data class WatchPartyCoordinatorState(
    val watchPartyActive: Boolean,
    val watchPartyMetadata: WatchPartyMetadataModel?
) : PresenterState, ViewDelegateState
