package tv.twitch.android.shared.portal

import tv.twitch.android.core.mvp.viewmodel.BaseViewModel

/**
 * Scoped to the fragment that hosts the bridge fragments: each event a bridge fragment pushes is
 * passed on to the host's collectors as is.
 */
class TwitchBridgeFragmentViewModel : BaseViewModel<TwitchBridgeFragmentEvent, TwitchBridgeFragmentEvent>() {
    override fun pushEvent(event: TwitchBridgeFragmentEvent) {
        pushAction(event)
    }
}
